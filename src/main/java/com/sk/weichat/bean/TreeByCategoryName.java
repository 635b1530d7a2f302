/*
 * Category node whose children list holds the same type, so the tree can nest to any depth.
 */
package com.sk.weichat.bean;

import java.util.List;

public class TreeByCategoryName {
    public String id;

    public String name;//类目名称
    public String code;
    public String parentId ;
    //分组序号
    public int groupIndex;
    //分组名称
    public String groupName;

    public boolean isSelected;
    public List<TreeByCategoryName> children;
}
