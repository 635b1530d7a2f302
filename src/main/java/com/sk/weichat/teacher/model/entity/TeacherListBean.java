/*
 * Plain data holder for one teacher entry, with public string fields for speciality, introduction,
 * name, photo, id and title that callers read directly; toString prints every field for logging.
 */
package com.sk.weichat.teacher.model.entity;

public class TeacherListBean {

    public String speciality;
    public String introduce;
    public String name;
    public String photo;
    public String id;
    public String title;

    @Override
    public String toString() {
        return "TeacherListBean{" +
                "speciality='" + speciality + '\'' +
                ", introduce='" + introduce + '\'' +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
