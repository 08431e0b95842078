/*
 * Adds a key and an HXUserName, both Strings, to BaseInfo; each is null until its setter runs.
 */
package com.brarania.dzzs.bean.user;

public class RegisterInfo  extends BaseInfo {

    private String key;
    private String HXUserName;

    public String getHXUserName() {
        return HXUserName;
    }

    public void setHXUserName(String HXUserName) {
        this.HXUserName = HXUserName;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
