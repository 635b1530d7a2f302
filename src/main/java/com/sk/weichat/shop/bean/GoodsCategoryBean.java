/*
 * Plain bean for a goods category with an id, a name and a selection flag; select starts false and
 * is changed only through setSelect, independent of the id and name.
 */
package com.sk.weichat.shop.bean;

/**
 * A goods category; select marks the one highlighted in the category grid.
 */
public class GoodsCategoryBean {
    private String categoryId;
    private String categoryName;
    private boolean select;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
