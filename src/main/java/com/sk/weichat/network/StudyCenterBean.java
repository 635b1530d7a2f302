/*
 * A plain data holder for one study-center course entry, with its schedule, pricing, progress and
 * teacher list in public mutable fields. Nested classes describe each teacher and the
 * study-progress totals. No class here has methods, so any parsing or validation is left to the
 * code that fills or reads the fields.
 */
package com.sk.weichat.network;

import java.util.List;

public class StudyCenterBean {

    public String categoryName;
    public String groupName;
    public String categoryId;
    /**
     * Held as a single String despite the plural name, unlike teachers, which is a typed list.
     */
    public String courseCategoryLists;
    public int index;
    public String startTime;
    public String endTime;
    public String title;
    public int restDays;
    public String minPrice;
    public String courseId;
    public String studyProcess;
    public StudyResult studyResult;
    public String detailImagePath;
    public int lessonNum;
    public List<Teachers> teachers;

    public static class Teachers {

        public String courseName;
        public String createBy;
        public String createByName;
        public String createTime;
        public String headAddr;
        public String id;
        public String intro;
        public String teacherName;

    }

    /**
     * The lesson counts are ints, while finishPercent and totalStudyLength are Strings, so any
     * arithmetic on them needs parsing first.
     */
    public static class StudyResult {

        public int finishLessonCount;
        public int lessonCount;
        public String totalStudyLength;
        public String finishPercent;

    }
}
