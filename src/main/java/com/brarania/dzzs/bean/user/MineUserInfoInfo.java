/*
 * Profile answer with the user's photo, nickname, gender and age, all kept as strings and read
 * through getters only.
 */
package com.brarania.dzzs.bean.user;

/**
 * 个人资料
 */
public class MineUserInfoInfo extends BaseInfo {

    private String photo;
    private String nickName;
    private String gender;
    private String age;

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }
}
