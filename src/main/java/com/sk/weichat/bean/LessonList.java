/*
 * Serializable lesson entry, which lets StudyCenterScheduleBean's lessonList serialize with it;
 * free and studyStatus are ints and type is text.
 */
package com.sk.weichat.bean;

import java.io.Serializable;

public class LessonList implements Serializable {

    public int id;
    public int number;
    public String title;
    public int free;
    public int seq;
    public int studyStatus;
    public int groupIndex;
    public String groupName;
    public String type;
    public int courseId;
    public String listenAddress;
    public boolean isPlay;  //标记 正在播放的课程
}
