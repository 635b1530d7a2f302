/*
 * A plain data holder for bought items in two separate lists: course packages, each with its own
 * nested course list, and standalone courses. CoursePackageAdapter binds the package type and
 * CourseAdapter binds the standalone course type. Only the root class and the two teacher-info
 * classes have setters. The package and course classes expose getters only, so their state comes
 * entirely from whatever fills the private fields. No method checks or converts a value; every
 * getter returns the stored field as it is, nulls included.
 */
package com.sk.weichat.alreadybought;

import java.util.List;

/**
 * Root object holding two independent lists. Either list stays null until its setter runs. Each
 * setter stores the caller's list reference as is, so later changes to that list object show
 * through the getters.
 */
public class BoughtBean {


    /**
     * Packages in the form CoursePackageAdapter binds. Each element carries its own nested course
     * list, which is unrelated to the top-level courseDetailList below even though the names
     * match.
     */
    private List<SysCoursePackageBean> sysCoursePackage;
    /**
     * Standalone courses of type CourseDetailListBeanX, the element type CourseAdapter takes in
     * its constructor and binds row by row.
     */
    private List<CourseDetailListBeanX> courseDetailList;


    public List<SysCoursePackageBean> getSysCoursePackage() {
        return sysCoursePackage;
    }

    public void setSysCoursePackage(List<SysCoursePackageBean> sysCoursePackage) {
        this.sysCoursePackage = sysCoursePackage;
    }

    public List<CourseDetailListBeanX> getCourseDetailList() {
        return courseDetailList;
    }

    public void setCourseDetailList(List<CourseDetailListBeanX> courseDetailList) {
        this.courseDetailList = courseDetailList;
    }

    /**
     * One course package. It has no setters and no constructor with arguments. Outside BoughtBean
     * its private fields can only be filled by reflection. A plainly constructed instance
     * therefore returns null, false or 0 from every getter.
     */
    public static class SysCoursePackageBean {
        private String id;
        private String tagId;
        private String packageName;
        private String introduction;
        private String target;
        private String keyword;
        private String pictureUrl;
        private String teacherId;
        /**
         * Sell, line and cost prices are all kept as raw strings. Nothing in this class parses
         * them, so any numeric use needs its own parsing and its own handling of null or malformed
         * text.
         */
        private String sellPrice;
        private String linePrice;
        private String costPrice;
        private boolean charged;
        private String creatTime;
        private String updateTime;
        /**
         * An int, so an unset status reads as 0. It cannot be told apart from a real 0.
         */
        private int status;
        private String teacherName;
        private String teacherTitle;
        /**
         * Declared as Object, so its runtime type depends entirely on what was assigned. Callers
         * must check the type before casting.
         */
        private Object tagName;
        /**
         * The course count as a string. CoursePackageAdapter does not read it; it shows the size
         * of courseDetailList instead, so the shown count and this value can differ.
         */
        private String courseNum;
        /**
         * Courses inside this package, using the inner CourseDetailListBean type rather than
         * CourseDetailListBeanX. CoursePackageAdapter counts this list, treating null as zero, and
         * hands the same reference to its nested horizontal adapter.
         */
        private List<CourseDetailListBean> courseDetailList;

        public String getId() {
            return id;
        }

        public String getTagId() {
            return tagId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getTarget() {
            return target;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getLinePrice() {
            return linePrice;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public boolean isCharged() {
            return charged;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public Object getTagName() {
            return tagName;
        }

        public String getCourseNum() {
            return courseNum;
        }

        /**
         * Returns the stored list reference, which may be null. Callers that take its size must
         * check for null first, as CoursePackageAdapter does.
         */
        public List<CourseDetailListBean> getCourseDetailList() {
            return courseDetailList;
        }

        /**
         * One course inside a package. Its fields mirror CourseDetailListBeanX with two
         * exceptions: star and studyNum are strings here but ints there. Code that moves data
         * between the two types has to convert those two values. It also has getters only, with
         * the same defaults when unset.
         */
        public static class CourseDetailListBean {
            private String id;
            private String unitId;
            private String teacherId;
            private String name;
            private String type;
            private String keyword;
            private String tagId;
            private boolean charged;
            private String picture;
            private String catalogId;
            private String createTime;
            /**
             * A string in this type. An unset value reads as null, whereas the int star in
             * CourseDetailListBeanX reads as 0.
             */
            private String star;
            private String price;
            private String linePrice;
            private String costPrice;
            private String introduction;
            private Object target;
            private Object teacherInfo;
            private boolean recommand;
            private boolean slideview;
            private Object orderby;
            private boolean enable;
            private int indexs;
            private Object grade;
            private boolean vipEnable;
            private Object commentNum;
            /**
             * Also a string here, unlike the int studyNum of CourseDetailListBeanX. Null means
             * unset rather than zero.
             */
            private String studyNum;
            private String teacherName;
            /**
             * Typed teacher details, separate from the Object-typed teacherInfo field above. No
             * code in this class links or syncs the two fields.
             */
            private TeacherBeanInfoBean teacherBeanInfo;
            private Object exercises;
            private Object pingluns;
            private Object dianzans;
            private Object items;
            private Object requiredCourses;
            private Object globalTags;
            private Object user;
            /**
             * Read by CoursePackageAdapter's nested row adapter. True shows 100% progress; false,
             * including the default when unset, shows 0%. No value in between is ever shown.
             */
            private boolean complete;

            public String getId() {
                return id;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getTagId() {
                return tagId;
            }

            public String getCatalogId() {
                return catalogId;
            }

            public boolean isCharged() {
                return charged;
            }

            public String getPicture() {
                return picture;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStar() {
                return star;
            }

            public String getPrice() {
                return price;
            }

            public String getLinePrice() {
                return linePrice;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public String getIntroduction() {
                return introduction;
            }

            public Object getTarget() {
                return target;
            }

            public Object getTeacherInfo() {
                return teacherInfo;
            }

            public boolean isRecommand() {
                return recommand;
            }

            public boolean isSlideview() {
                return slideview;
            }

            public Object getOrderby() {
                return orderby;
            }

            public boolean isEnable() {
                return enable;
            }

            public int getIndexs() {
                return indexs;
            }

            public Object getGrade() {
                return grade;
            }

            public boolean isVipEnable() {
                return vipEnable;
            }

            public Object getCommentNum() {
                return commentNum;
            }

            public String getStudyNum() {
                return studyNum;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public TeacherBeanInfoBean getTeacherBeanInfo() {
                return teacherBeanInfo;
            }

            public Object getExercises() {
                return exercises;
            }

            public Object getPingluns() {
                return pingluns;
            }

            public Object getDianzans() {
                return dianzans;
            }

            public Object getItems() {
                return items;
            }

            public Object getRequiredCourses() {
                return requiredCourses;
            }

            public Object getGlobalTags() {
                return globalTags;
            }

            public Object getUser() {
                return user;
            }

            public boolean isComplete() {
                return complete;
            }

            /**
             * Teacher details for a course inside a package. Unlike the course classes, it has a
             * setter for every field, so code can build or change it as well as read it.
             */
            public static class TeacherBeanInfoBean {
                private String id;
                private String userId;
                private String tagId;
                private String typeId;
                private String levelId;
                private String title;
                /**
                 * Declared as Object, unlike the other text fields in this class. Callers must
                 * check its runtime type before use.
                 */
                private Object unitName;
                private String photo;
                private boolean outworker;
                private String introduce;
                private String speciality;
                private boolean recommand;
                private String companyId;
                private String createTime;
                private Object globalTag;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }

                public String getLevelId() {
                    return levelId;
                }

                public void setLevelId(String levelId) {
                    this.levelId = levelId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Object getUnitName() {
                    return unitName;
                }

                public void setUnitName(Object unitName) {
                    this.unitName = unitName;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public boolean isOutworker() {
                    return outworker;
                }

                public void setOutworker(boolean outworker) {
                    this.outworker = outworker;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public String getSpeciality() {
                    return speciality;
                }

                public void setSpeciality(String speciality) {
                    this.speciality = speciality;
                }

                public boolean isRecommand() {
                    return recommand;
                }

                public void setRecommand(boolean recommand) {
                    this.recommand = recommand;
                }

                public String getCompanyId() {
                    return companyId;
                }

                public void setCompanyId(String companyId) {
                    this.companyId = companyId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public Object getGlobalTag() {
                    return globalTag;
                }

                public void setGlobalTag(Object globalTag) {
                    this.globalTag = globalTag;
                }
            }
        }
    }

    /**
     * One standalone course, bound by CourseAdapter. Like SysCoursePackageBean it has getters
     * only, so a new instance reports null, false and 0 until its private fields are filled.
     */
    public static class CourseDetailListBeanX {
        private String id;
        private String unitId;
        private String teacherId;
        private String name;
        private String type;
        private String keyword;
        private String tagId;
        private boolean charged;
        private String picture;
        private String catalogId;
        private String createTime;
        /**
         * An int here, so an unset star reads as 0, not null as in the package's course type.
         */
        private int star;
        private String price;
        private String linePrice;
        private String costPrice;
        private String introduction;
        private Object target;
        private Object teacherInfo;
        private boolean recommand;
        private boolean slideview;
        private Object orderby;
        private boolean enable;
        private int indexs;
        private Object grade;
        private boolean vipEnable;
        private Object commentNum;
        /**
         * An int, in contrast to the string studyNum of CourseDetailListBean. Zero and unset look
         * the same.
         */
        private int studyNum;
        private String teacherName;
        /**
         * May be null. CourseAdapter checks for null before reading the title and shows an empty
         * string in that case.
         */
        private TeacherBeanInfoBeanX teacherBeanInfo;
        private Object exercises;
        private Object pingluns;
        private Object dianzans;
        private Object items;
        private Object requiredCourses;
        private Object globalTags;
        private Object user;
        /**
         * CourseAdapter maps this flag to a "100%" label when true and "0%" when false. The
         * default false means an unset course shows 0%.
         */
        private boolean complete;

        public String getId() {
            return id;
        }

        public String getTagId() {
            return tagId;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getKeyword() {
            return keyword;
        }

        public boolean isCharged() {
            return charged;
        }

        public String getPicture() {
            return picture;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns 0 both for a stored zero and for a field that was never set.
         */
        public int getStar() {
            return star;
        }

        public String getPrice() {
            return price;
        }

        public String getLinePrice() {
            return linePrice;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public String getIntroduction() {
            return introduction;
        }

        public Object getTarget() {
            return target;
        }

        public Object getTeacherInfo() {
            return teacherInfo;
        }

        public boolean isRecommand() {
            return recommand;
        }

        public boolean isSlideview() {
            return slideview;
        }

        public Object getOrderby() {
            return orderby;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getIndexs() {
            return indexs;
        }

        public Object getGrade() {
            return grade;
        }

        public boolean isVipEnable() {
            return vipEnable;
        }

        public Object getCommentNum() {
            return commentNum;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public String getTeacherName() {
            return teacherName;
        }

        /**
         * Returns the stored reference, which can be null. Callers must dereference it only after
         * a null check, as CourseAdapter's specialty line does.
         */
        public TeacherBeanInfoBeanX getTeacherBeanInfo() {
            return teacherBeanInfo;
        }

        public Object getExercises() {
            return exercises;
        }

        public Object getPingluns() {
            return pingluns;
        }

        public Object getDianzans() {
            return dianzans;
        }

        public Object getItems() {
            return items;
        }

        public Object getRequiredCourses() {
            return requiredCourses;
        }

        public Object getUser() {
            return user;
        }

        public Object getGlobalTags() {
            return globalTags;
        }

        public boolean isComplete() {
            return complete;
        }

        /**
         * Same fields and setters as TeacherBeanInfoBean, but a distinct type. An instance of one
         * cannot be assigned to a field of the other; copying between them needs a field-by-field
         * set.
         */
        public static class TeacherBeanInfoBeanX {
            private String id;
            private String userId;
            private String tagId;
            private String typeId;
            private String levelId;
            private String title;
            private Object unitName;
            private String photo;
            private boolean outworker;
            private String introduce;
            private String speciality;
            private boolean recommand;
            private String companyId;
            private String createTime;
            private Object globalTag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getLevelId() {
                return levelId;
            }

            public void setLevelId(String levelId) {
                this.levelId = levelId;
            }

            /**
             * Supplies the specialty text in each CourseAdapter row when teacher info exists. The
             * title is passed to the row's text unchanged, null included.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getUnitName() {
                return unitName;
            }

            public void setUnitName(Object unitName) {
                this.unitName = unitName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public boolean isOutworker() {
                return outworker;
            }

            public void setOutworker(boolean outworker) {
                this.outworker = outworker;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getSpeciality() {
                return speciality;
            }

            public void setSpeciality(String speciality) {
                this.speciality = speciality;
            }

            public boolean isRecommand() {
                return recommand;
            }

            public void setRecommand(boolean recommand) {
                this.recommand = recommand;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getGlobalTag() {
                return globalTag;
            }

            public void setGlobalTag(Object globalTag) {
                this.globalTag = globalTag;
            }
        }


    }
}
