/*
 * Holds one massagist's profile: distance, name, float score, photo, Integer id, age and sex,
 * company and a list of Tag entries. It offers getters only, and the fields have package access,
 * so only code in this package or reflection can fill them. The Integer getters return null when a
 * value was never set, and unboxing such a null throws a NullPointerException.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 按摩师对象
 */
public class Massagist {
    //距离
    String distance;
    //技师名字
    String userName;
    //评分
    float score;
    //头像
    String photo;
    //技师ID
    Integer massagistId;
    //所属公司
    String ccompanyName;
    //技师年龄
    Integer age;
    //技师性别
    Integer sex;
    //技师特征
    List<Tag> tagList;

    public Integer getAge() {
        return age;
    }

    public String getCcompanyName() {
        return ccompanyName;
    }

    public String getDistance() {
        return distance;
    }

    public Integer getMassagistId() {
        return massagistId;
    }

    public String getPhoto() {
        return photo;
    }

    public float getScore() {
        return score;
    }

    public Integer getSex() {
        return sex;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Tag is an inner, non-static class, so each Tag instance needs an enclosing Massagist
     * instance.
     */
    public class Tag {

        String content;

        public String getContent() {
            return content;
        }

        public void setContent(String name) {
            this.content = name;
        }
    }
}
