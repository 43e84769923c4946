/*
 * Holds one child of the class: id, name and photo with getters and setters, three more server
 * strings (parent count, sex, creation time) that can be set but not read back here, and a checked
 * flag for the chooser's selection.
 */
package com.example.zhibaoteacher.info;

/**
 * A child of the class, as getClassinfo lists it, with its checked state in the chooser.
 */
public class StudentInfo {
    private String childrenid;
    private String name;
    private String photo;
    private String children_parentcount;
    private String children_sex;
    private String children_createtime;
    /**
     * A new instance starts unchecked, the boolean default, until setChecked is called.
     */
    private boolean checked;

    public String getChildrenid() {
        return childrenid;
    }

    public void setChildrenid(String childrenid) {
        this.childrenid = childrenid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setChildren_parentcount(String children_parentcount) {
        this.children_parentcount = children_parentcount;
    }

    public void setChildren_sex(String children_sex) {
        this.children_sex = children_sex;
    }

    public void setChildren_createtime(String children_createtime) {
        this.children_createtime = children_createtime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
