/*
 * Value holder for one list entry: counts, identifiers, text and a list of image URL holders, with
 * toString printing every field.
 */
package com.sk.weichat.bean.info;

import java.util.List;

public class InfoListBean {

    public int pinglun_count;
    public String id;
    public String title;
    public String publish_date;
    public int read_count;
    public List<ImageListBean> image_list;

    public static class ImageListBean {

        public String url;

    }

    /**
     * image_list prints through List.toString; ImageListBean defines no toString, so its entries
     * appear in default Object form.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "pinglun_count=" + pinglun_count +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", publish_date='" + publish_date + '\'' +
                ", read_count=" + read_count +
                ", image_list=" + image_list +
                '}';
    }
}
