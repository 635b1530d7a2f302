/*
 * Serializable book item; besides the data fields it carries two list flags, isUnderLine and
 * isEmpty, that describe how the item is shown.
 */
package com.sk.weichat.bean;

import java.io.Serializable;
import java.util.List;

public class ProductBookBean implements Serializable {
    public boolean isUnderLine;

    //是否是自定义空元素,用于填充电子书籍Item高度
    public boolean isEmpty;
    public List<String> label;
    public String bookConcen;//内容浓度
    public String readingCrowd;//阅读群众
    public String isbn;
    public String hilifePrice;

    public String albumThrid;
    public String author;
    public String authorSummary;
    public String bookName;
    public String classify;
    public int freeProgramCount;
    public String intro;
    public String introduction;
    public String largeUrl;
    public String programCount;
    public String samllUrl;
    public String url;

    public String title;
    public String subTitle;
    public String summary;
    public String price;
    public String speaker;//演讲者
    public String type;
    public boolean pay;
    public boolean vipReading;
    /**
     * publishTime is a long, while price and most other values are strings.
     */
    public long publishTime;

    public ProductBookBean() {
    }

    /**
     * Builds an item with only the underline flag set; every other field stays null, false or
     * zero.
     */
    public ProductBookBean(boolean isUnderLine) {
        this.isUnderLine = isUnderLine;
    }
}
