package com.brarania.dzzs.bean.user;

/**
 * Every answer of the backend: status 0 is success, any other status carries msg.
 */
public class BaseInfo {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
