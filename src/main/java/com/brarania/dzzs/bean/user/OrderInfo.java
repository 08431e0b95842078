/*
 * Backend answer holding a list of orders. Each order has an id, the therapist's name and photo,
 * the time, sex, age, a numeric status and tags.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 订单列表
 */
public class OrderInfo extends BaseInfo {

    private List<OrderListEntity> orderList;

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    public static class OrderListEntity {
        private String orderId;
        private String userName;
        private String photo;
        private String orderTime;
        /**
         * These fields are boxed Integers: they are null when missing, and unboxing a null one, as
         * in an int assignment, throws NullPointerException.
         */
        private Integer sex;
        private Integer age;
        /**
         * A numeric status code, unlike the status name that OrderDetailInfo carries.
         */
        private Integer orderStatus;
        private List<TagListEntity> tagList;

        public String getOrderId() {
            return orderId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public Integer getSex() {
            return sex;
        }

        public Integer getAge() {
            return age;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        /**
         * The only setter, so the status of an order already in the list can be changed in place.
         */
        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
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
}
