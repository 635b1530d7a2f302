/*
 * Update response holding an error code and a VersionBean content.
 */
package com.sk.weichat.bean;

/**
 * FileName: UpdateBeanResp
 */
public class UpdateBeanResp {

    int errorCode;
    VersionBean content;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns content as its parent type UpdateBean, so callers need a cast to reach VersionBean's
     * own fields.
     */
    public UpdateBean getContent() {
        return content;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setContent(VersionBean content) {
        this.content = content;
    }
}
