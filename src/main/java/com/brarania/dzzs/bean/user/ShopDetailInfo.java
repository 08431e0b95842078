/*
 * Shop detail answer extending BaseDetailInfo: description, work hours, phone, address and score
 * as strings, plus lists of shop photos, mark names and the shop's therapists.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 店铺详情
 */
public class ShopDetailInfo extends BaseDetailInfo {

    private String description;
    /**
     * The work hours are two strings, so checking whether the shop is open means parsing both.
     */
    private String workStartTime;
    private String workEndTime;
    private String phone;
    private String address;
    private String score;
    /**
     * Shop photos, each holding one image path string.
     */
    private List<CompanyPhotoEntity> companyPhoto;
    private List<CompanyMarkListEntity> companyMarkList;
    private List<MassagistListEntity> massagistList;

    public String getDescription() {
        return description;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public List<CompanyPhotoEntity> getCompanyPhoto() {
        return companyPhoto;
    }

    public List<CompanyMarkListEntity> getCompanyMarkList() {
        return companyMarkList;
    }

    public List<MassagistListEntity> getMassagistList() {
        return massagistList;
    }

    public static class CompanyPhotoEntity {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }

    /**
     * A shop mark holds a name, while MassagistInfo's marks hold content.
     */
    public static class CompanyMarkListEntity {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * One therapist of the shop; the id is a string here, while MassagistInfo uses an int
     * massagistId.
     */
    public static class MassagistListEntity {
        private String id;
        private String userName;
        private String photo;
        private String score;
        /**
         * Boxed, so null when absent; check for null before unboxing.
         */
        private Integer sex;
        private Integer age;
        /**
         * Each tag holds one display text.
         */
        private List<TagListEntity> tagList;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getScore() {
            return score;
        }

        public Integer getSex() {
            return sex;
        }

        public Integer getAge() {
            return age;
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
