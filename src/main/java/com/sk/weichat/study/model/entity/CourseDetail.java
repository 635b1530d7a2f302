/*
 * Maps one course's detail record into a plain mutable bean holding course, teacher, access and
 * counter fields, plus two nested lists: lesson items and related courses. Every getter and setter
 * reads or writes its field directly, with no checks or conversion. toString renders the whole
 * tree and calls each nested bean's own toString through the lists. Unset reference fields stay
 * null and unset numbers stay zero, so a partly filled record is still a valid object to hold.
 */
package com.sk.weichat.study.model.entity;

import java.util.List;

public class CourseDetail {

    private String keywords;
    /**
     * Kept as an int rather than a boolean, so it carries whatever number is set; a fresh instance
     * reads 0.
     */
    private int hasBuy;
    private String speciality;
    private String teacherType;
    private String teacher;
    private double price;
    /**
     * Another int flag kept apart from hasBuy and canWatch; the bean never derives any of the
     * three from another.
     */
    private int isCharged;
    private String id;
    private String introduction;
    private String image;
    /**
     * Held as raw text; nothing here parses it as a date, so whatever format is set comes back
     * unchanged.
     */
    private String createtime;
    private boolean canWatch;
    private int star;
    private int studyNum;
    private boolean isCollect;
    private String avatar;
    private String teacherTilte;
    private String target;
    private int itemCount;
    private String catalogName;
    private int commentNum;
    private boolean isThumb;
    private String teacherId;
    private int watcherNum;
    /**
     * Typed as Object, so it holds whatever value was set; callers must check its runtime type
     * before casting it.
     */
    private Object grade;
    private String name;
    private String teacherLevel;
    /**
     * Both lists start as null, not empty, until a setter runs, so code iterating them must handle
     * null.
     */
    private List<ItemInfoBean> itemInfo;
    private List<LikeCourseBean> likeCourse;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public double getPrice() {
        return price;
    }

    /**
     * A double, so inexact sums carry through: 0.1 + 0.2 is stored as 0.30000000000000004 and
     * prints that way in toString.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsCharged() {
        return isCharged;
    }

    public void setIsCharged(int isCharged) {
        this.isCharged = isCharged;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public boolean isCanWatch() {
        return canWatch;
    }

    public void setCanWatch(boolean canWatch) {
        this.canWatch = canWatch;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    /**
     * The doubled prefix follows from the field being named isCollect; isIsThumb follows the same
     * pattern.
     */
    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTeacherTilte() {
        return teacherTilte;
    }

    public void setTeacherTilte(String teacherTilte) {
        this.teacherTilte = teacherTilte;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isIsThumb() {
        return isThumb;
    }

    public void setIsThumb(boolean isThumb) {
        this.isThumb = isThumb;
    }


    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getWatcherNum() {
        return watcherNum;
    }

    public void setWatcherNum(int watcherNum) {
        this.watcherNum = watcherNum;
    }

    public Object getGrade() {
        return grade;
    }

    public void setGrade(Object grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public List<ItemInfoBean> getItemInfo() {
        return itemInfo;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItemInfo; passing null clears the field.
     */
    public void setItemInfo(List<ItemInfoBean> itemInfo) {
        this.itemInfo = itemInfo;
    }

    public List<LikeCourseBean> getLikeCourse() {
        return likeCourse;
    }

    /**
     * Same reference semantics as setItemInfo: the given list is kept, not copied.
     */
    public void setLikeCourse(List<LikeCourseBean> likeCourse) {
        this.likeCourse = likeCourse;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as name='null'.
        // Numbers, booleans, grade and the lists print bare, and each list expands through its
        // elements' toString.
        return "CourseDetail{" +
                "keywords='" + keywords + '\'' +
                ", hasBuy=" + hasBuy +
                ", speciality='" + speciality + '\'' +
                ", teacherType='" + teacherType + '\'' +
                ", teacher='" + teacher + '\'' +
                ", price=" + price +
                ", isCharged=" + isCharged +
                ", id='" + id + '\'' +
                ", introduction='" + introduction + '\'' +
                ", image='" + image + '\'' +
                ", createtime='" + createtime + '\'' +
                ", canWatch=" + canWatch +
                ", star=" + star +
                ", studyNum=" + studyNum +
                ", isCollect=" + isCollect +
                ", avatar='" + avatar + '\'' +
                ", teacherTilte='" + teacherTilte + '\'' +
                ", target='" + target + '\'' +
                ", itemCount=" + itemCount +
                ", catalogName='" + catalogName + '\'' +
                ", commentNum=" + commentNum +
                ", isThumb=" + isThumb +
                ", teacherId='" + teacherId + '\'' +
                ", watcherNum=" + watcherNum +
                ", grade=" + grade +
                ", name='" + name + '\'' +
                ", teacherLevel='" + teacherLevel + '\'' +
                ", itemInfo=" + itemInfo +
                ", likeCourse=" + likeCourse +
                '}';
    }

    /**
     * One lesson item inside itemInfo. It is a static nested class, so it can be created without
     * an enclosing CourseDetail.
     */
    public static class ItemInfoBean {

        private String itemId;
        private String itemName;
        private String itemType;
        private boolean kuaijin;
        /**
         * Held as text, not a number, and passed through unchanged.
         */
        private String progress;
        private boolean selected;
        /**
         * An Object, unlike the String content in the standalone ItemInfo class, so values do not
         * move between the two without a conversion.
         */
        private Object content;
        /**
         * Both advance and shichang are longs and read 0 when unset.
         */
        private long advance;
        private long shichang;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public boolean isKuaijin() {
            return kuaijin;
        }

        public void setKuaijin(boolean kuaijin) {
            this.kuaijin = kuaijin;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public long getAdvance() {
            return advance;
        }

        public void setAdvance(long advance) {
            this.advance = advance;
        }

        public long getShichang() {
            return shichang;
        }

        public void setShichang(long shichang) {
            this.shichang = shichang;
        }

        @Override
        public String toString() {
            // Prints every field except shichang, so two items that differ only there print alike.
            // content is quoted and progress is not, e.g. progress=50, content='x'.
            return "ItemInfoBean{" +
                    "itemId='" + itemId + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", itemType='" + itemType + '\'' +
                    ", kuaijin=" + kuaijin +
                    ", progress=" + progress +
                    ", selected=" + selected +
                    ", content='" + content + '\'' +
                    ", advance=" + advance +
                    '}';
        }
    }

    /**
     * One entry of likeCourse: a related course with its own id, name, image, price and tips,
     * independent of the enclosing record.
     */
    public static class LikeCourseBean {

        private String image;
        private double price;
        private String name;
        private String id;
        private String tips;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public String toString() {
            // Quotes the four text fields and prints price bare, so a stored 9.9 appears as
            // price=9.9.
            return "LikeCourseBean{" +
                    "image='" + image + '\'' +
                    ", price=" + price +
                    ", name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", tips='" + tips + '\'' +
                    '}';
        }
    }
}
