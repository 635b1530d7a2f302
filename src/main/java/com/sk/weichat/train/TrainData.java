/*
 * Holds the aggregated payload of the training home page: banner pictures, a course catalog, live
 * courses, course packages, teacher groups, certificates, layout entries and a tag id. The lists
 * have getters only, so they stay null unless something else fills the package-private fields.
 */
package com.sk.weichat.train;

import com.sk.weichat.bean.ViewLayout;
import com.sk.weichat.train.bean.SpecialColumnBean;

import java.util.List;

public class TrainData {

    /**
     * Each entry pairs an image with the link it leads to.
     */
    List<Pic> picList;
    List<CourseCatalog> courseCatalogList;
    List<CourseLive> courseLiveList;
    List<SpecialColumnBean> sysCoursePackageList;
    /**
     * Each group carries its own nested list of teachers.
     */
    List<TeacherType> TeacherTypeList;
    List<Certificate> certificateList;
    List<ViewLayout> viewLayout;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * The only field with both a getter and a setter.
     */
    String tagId;

    public List<ViewLayout> getViewLayout() {
        return viewLayout;
    }

    public List<CourseLive> getCourseLiveList() {
        return courseLiveList;
    }

    public List<SpecialColumnBean> getSysCoursePackageList() {
        return sysCoursePackageList;
    }

    public List<TeacherType> getTeacherTypeList() {
        return TeacherTypeList;
    }

    public List<Certificate> getCertificateList() {
        return certificateList;
    }

    public List<CourseCatalog> getCourseCatalogList() {
        return courseCatalogList;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    /**
     * A picture address together with the link opened from it; either may be null if absent.
     */
    public static class Pic {
        String picUrl;
        String linkUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /**
     * The only nested type with a constructor, so catalog entries can be built directly in code as
     * well as filled field by field. icon is typed Object, so callers must check its runtime type
     * before use.
     */
    public static class CourseCatalog {
        String id;
        String name;
        Object icon;

        public CourseCatalog(String id, String name, Object icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getIcon() {
            return icon;
        }
    }

    /**
     * Describes one live course. liveState is kept as a raw int, and playUrl is the address to
     * play.
     */
    public static class CourseLive {
        String photo;
        String teacherName;
        String name;
        String liveTime;
        String id;
        String picture;
        int liveState;
        String playUrl;

        public String getPhoto() {
            return photo;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getName() {
            return name;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public int getLiveState() {
            return liveState;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }

    /**
     * Groups TeacherInfo entries under an id and a name; the nested list may be null when absent.
     */
    public static class TeacherType {

        String id;
        String name;
        List<TeacherInfo> TeacherInfoList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<TeacherInfo> getTeacherInfoList() {
            return TeacherInfoList;
        }
    }

    /**
     * One teacher's public profile: photo, name, speciality and introduction text.
     */
    public static class TeacherInfo {

        String id;
        String photo;
        String name;
        String speciality;
        String introduce;

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getName() {
            return name;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getIntroduce() {
            return introduce;
        }
    }

    /**
     * Every certificate field is a String, including passGradePercent, getNum and creatime, so any
     * numeric or date use needs parsing by the caller.
     */
    public static class Certificate {

        String  id;
        String  title;
        String  content;
        String picUrl;
        String tagId;
        String  passGradePercent;
        String creatime;
        String  getNum;
        String  globalTags;
        String  courseDetail;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTagId() {
            return tagId;
        }

        public String getPassGradePercent() {
            return passGradePercent;
        }

        public String getCreatime() {
            return creatime;
        }

        public String getGetNum() {
            return getNum;
        }

        public String getGlobalTags() {
            return globalTags;
        }

        public String getCourseDetail() {
            return courseDetail;
        }
    }
}
