/*
 * Links one lesson id to its lecture notes URL, both as strings.
 */
package com.sk.weichat.bean;

public class LessonPdfBean {
    public String lessonId;
    public String lectureNotesUrl;
}
