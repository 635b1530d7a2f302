/*
 * Callback that receives a course progress value as a double.
 */
package com.sk.weichat.study;

public interface StudyCourseProgress {

    void setProgress(double progress);
}
