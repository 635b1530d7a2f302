/*
 * Category holding Children entries and a selection flag that starts false.
 */
package com.sk.weichat.bean;

import java.util.List;

public class CredentialsCategoryForGlobalSchool {
    public String id;
    public String name;
    public String code;
    public List<Children> children;
    public boolean isSelected;
    public String pcode;

}
