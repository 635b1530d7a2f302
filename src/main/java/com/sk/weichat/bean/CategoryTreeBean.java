/*
 * Three-level category tree: each level has id, name and parentId, and the first two levels nest
 * the next level's own class.
 */
package com.sk.weichat.bean;

import java.util.List;

/**
 * FileName: CategoryTreeBean
 */
public class CategoryTreeBean {
    public String id;
    public String name;
    public String parentId;
    public List<ChildrenSecond> children;

    public static class ChildrenSecond {
        public String id;
        public String name;
        public String parentId;
        public List<ChildrenThird> children;

        public static class ChildrenThird {
            public String id;
            public String name;
            public String parentId;
            /**
             * The third level's children are untyped, so callers must cast any element they read.
             */
            public List<?> children;
        }
    }
}
