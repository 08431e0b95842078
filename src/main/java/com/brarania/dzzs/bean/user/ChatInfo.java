/*
 * Holds the data for one chat between a user and a massagist: each side's photo and Hx name, a
 * nick name, the massagist id and an isCollection value, each behind a plain getter and setter. It
 * extends BaseInfo and is Serializable. Under Java serialization, BaseInfo's own fields are
 * written only if BaseInfo is itself Serializable; otherwise they come back from BaseInfo's
 * no-argument constructor.
 */
package com.brarania.dzzs.bean.user;

import java.io.Serializable;

public class ChatInfo extends BaseInfo implements Serializable{

    /**
     * Kept as an int and never checked here; it reads 0 until set.
     */
    private int isCollection;
    private String massagistPhoto;
    private String userPhoto;
    private String nickName;
    private String massagistHxName;
    private String userHxName;
    /**
     * Held as a String id, unlike Massagist, which keeps its id as an Integer.
     */
    private String massagistId;

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserHxName(String userHxName) {
        this.userHxName = userHxName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMassagistPhoto(String massagistPhoto) {
        this.massagistPhoto = massagistPhoto;
    }

    public void setMassagistHxName(String massagistHxName) {
        this.massagistHxName = massagistHxName;
    }

    public void setMassagistId(String massagistId) {
        this.massagistId = massagistId;
    }


    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserHxName() {
        return userHxName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMassagistPhoto() {
        return massagistPhoto;
    }

    public String getMassagistHxName() {
        return massagistHxName;
    }

    public String getMassagistId() {
        return massagistId;
    }

    public int getIsCollection() {
        return isCollection;
    }
}
