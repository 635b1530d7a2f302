package com.sk.weichat.bean.study;

/**
 * A course tab; name is its title. SubCatalogsBean is one of its second-level tabs.
 */
public class StudyChannels {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class SubCatalogsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
