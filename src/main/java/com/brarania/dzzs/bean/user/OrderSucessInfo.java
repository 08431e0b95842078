/*
 * Adds a single long orderTime to BaseInfo; it is 0 until set, and the class is Serializable.
 */
package com.brarania.dzzs.bean.user;

import java.io.Serializable;

public class OrderSucessInfo extends BaseInfo implements Serializable{

    private long orderTime;

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

}
