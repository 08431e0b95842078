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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
