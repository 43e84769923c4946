/*
 * Plain holder for one release row, keeping every value as the String it is given, including
 * counts, ids and ctime, with no parsing or checks. Setters store whatever they receive, and
 * getters return null for fields never set. eduid, childrenid, children_name, account and jzdegree
 * have setters only, so they can be filled but not read back through this class.
 */
package com.example.zhibaoteacher.info;

/**
 * A release of the class as getReplaylist lists it.
 */
public class AtSchoolInfo {
    private String id;
    private String voice;
    private String menuName;
    private String title;
    private String content;
    private String eduid;
    /**
     * A single String; any list structure inside it is left to whoever reads it.
     */
    private String photolist;
    private String childrenid;
    private String children_name;
    private String nickname;
    private String ctime;
    private String account;
    private String jzdegree;
    private String pic;
    /**
     * A String like the rest; ReleaseSchoolActivity publishes with an unsee extra of "".
     */
    private String unsee;
    private String nicknick;
    /**
     * Both counts are text; parse them before comparing or adding, since "10" sorts before "9" as
     * a string.
     */
    private String childrencount;
    private String childrencountcollect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEduid(String eduid) {
        this.eduid = eduid;
    }

    public String getPhotolist() {
        return photolist;
    }

    public void setPhotolist(String photolist) {
        this.photolist = photolist;
    }

    public void setChildrenid(String childrenid) {
        this.childrenid = childrenid;
    }

    public void setChildren_name(String children_name) {
        this.children_name = children_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setJzdegree(String jzdegree) {
        this.jzdegree = jzdegree;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUnsee() {
        return unsee;
    }

    public void setUnsee(String unsee) {
        this.unsee = unsee;
    }

    public String getNicknick() {
        return nicknick;
    }

    public void setNicknick(String nicknick) {
        this.nicknick = nicknick;
    }

    public String getChildrencount() {
        return childrencount;
    }

    public void setChildrencount(String childrencount) {
        this.childrencount = childrencount;
    }

    public String getChildrencountcollect() {
        return childrencountcollect;
    }

    public void setChildrencountcollect(String childrencountcollect) {
        this.childrencountcollect = childrencountcollect;
    }
}
