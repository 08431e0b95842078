/*
 * Holds the user-centre values photo, user name, order count and nick name, each a String behind a
 * plain setter and getter. The user name field is UserName, yet its accessors are setUserName and
 * getUserName. orderCount is text and must be parsed before it can be counted with.
 */
package com.brarania.dzzs.bean.user;

public class MineUserCenterInfo extends BaseInfo {

    private String photo;
    private String UserName;
    private String orderCount;
    private String nickName;

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserName() {
        return UserName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getNickName() {
        return nickName;
    }
}
