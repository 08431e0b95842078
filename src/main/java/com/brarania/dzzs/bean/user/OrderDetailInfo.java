/*
 * Backend answer for one order: the therapist's id, name, photo, sex and tags, the order's status
 * name and times, the service and its price, the company's name, address and phone, and the
 * client's phone.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailInfo extends BaseInfo {

    /**
     * The only int field, so it reads 0 when never set, while the string fields read null.
     */
    private int massagistId;
    /**
     * A status name ready to show, unlike the numeric orderStatus in OrderInfo's list entries.
     */
    private String orderStatusName;
    private String userName;
    private String photo;
    private String sex;
    /**
     * Both times are strings, so they are shown as given and must be parsed for any arithmetic.
     */
    private String orderStartTime;
    private String orderAddTime;
    private String projectName;
    private String projectPrice;
    private String companyName;
    private String companyAddress;
    /**
     * Two phone numbers are kept: the company's and the client's.
     */
    private String companyPhone;
    private String clientPhone;
    private List<TagListEntity> tagList;

    public int getMassagistId() {
        return massagistId;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public String getOrderAddTime() {
        return orderAddTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectPrice() {
        return projectPrice;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public List<TagListEntity> getTagList() {
        return tagList;
    }

    public static class TagListEntity {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
