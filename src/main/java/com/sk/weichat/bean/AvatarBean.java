/*
 * Avatar upload data kept in private fields behind getters and setters; each accessor only stores
 * or returns its value, so every field is null until set.
 */
package com.sk.weichat.bean;

public class AvatarBean  {
    private String original;
    private String path;
    private String prePath;
    private String name;
    private String suffix;
    private String uploadPrefixPath;//上传头像地址前缀

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Returns the prefix exactly as setUploadPrefixPath stored it; this class never joins it with
     * path or name.
     */
    public String getUploadPrefixPath() {
        return uploadPrefixPath;
    }

    public void setUploadPrefixPath(String uploadPrefixPath) {
        this.uploadPrefixPath = uploadPrefixPath;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getPrePath() {
        return prePath;
    }

    public void setPrePath(String prePath) {
        this.prePath = prePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
