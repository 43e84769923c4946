/*
 * Holds a photo value and its id as strings; photoId can be set but has no getter, so only photo
 * reads back.
 */
package com.example.zhibaoteacher.info;

/**
 * A photo of a release that names one child.
 */
public class ChildAndPhoto {
    private String photo;
    private String photoId;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
