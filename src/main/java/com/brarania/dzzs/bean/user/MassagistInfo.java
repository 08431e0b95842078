/*
 * Therapist detail answer, extending BaseDetailInfo with identity, order count, score, company and
 * four nested lists of marks, photos, specialties and services. MarkListEntity, PhotoListEntity,
 * SpcialListEntity and ProjectListEntity implement Serializable too, because Java serialization
 * writes every element of these lists and throws NotSerializableException on any that cannot be
 * serialized. Only massagistId has a setter.
 */
package com.brarania.dzzs.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 技师详情. Serializable as a whole, since it travels to OrderActivity as an intent extra.
 */
public class MassagistInfo extends BaseDetailInfo implements Serializable {

    /**
     * An int here, while ShopDetailInfo lists the shop's therapists with string ids, so moving
     * between the two needs a parse.
     */
    private int massagistId;
    private String userName;
    private String HXUserName;
    private String head;
    private String employeeNum;
    private int totalOrder;
    private int isFocus;
    private int age;
    private int sex;
    /**
     * The score is a string, so parse it before comparing or sorting.
     */
    private String score;
    private String introduction;
    private String companyId;
    private String companyName;
    private List<MarkListEntity> markList;
    private List<PhotoListEntity> photoList;
    private List<SpcialListEntity> spcialList;
    private List<ProjectListEntity> projectList;

    public int getMassagistId() {
        return massagistId;
    }

    /**
     * The only setter in the class; every other field keeps the value it was built with.
     */
    public void setMassagistId(int massagistId) {
        this.massagistId = massagistId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHXUserName() {
        return HXUserName;
    }

    public String getHead() {
        return head;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getScore() {
        return score;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public List<MarkListEntity> getMarkList() {
        return markList;
    }

    public List<PhotoListEntity> getPhotoList() {
        return photoList;
    }

    public List<SpcialListEntity> getSpcialList() {
        return spcialList;
    }

    public List<ProjectListEntity> getProjectList() {
        return projectList;
    }

    /**
     * Each of these nested entities holds a single string field and is Serializable so that the
     * lists can be serialized.
     */
    public static class MarkListEntity implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class PhotoListEntity implements Serializable {
        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }

    public static class SpcialListEntity implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class ProjectListEntity implements Serializable {
        private String name;
        private List<ListEntity> list;

        public String getName() {
            return name;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Adds nothing to ProjectEntity; it gives this class's service entries their own type.
         */
        public static class ListEntity extends ProjectEntity {
        }
    }
}
