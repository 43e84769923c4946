/*
 * Pairs a photo's file id with a string of child ids; with setters only, its fields can be read
 * back just by reflection, as JSONUtils.toJson does.
 */
package com.example.zhibaoteacher.info;

/**
 * A photo's file id with the ids of the children in it, as addReplay's collect2childrenidlist
 * takes them.
 */
public class CollectInfo {
    private String fileid;
    private String childrenids;

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setChildrenids(String childrenids) {
        this.childrenids = childrenids;
    }
}
