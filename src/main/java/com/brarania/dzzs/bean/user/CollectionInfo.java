/*
 * Carries a list of massagists, each with a name, auth values, sex, age, company, score, distance,
 * photo and a list of text tags. Every value, numeric ones included, is kept as a String, so
 * callers parse age, score or distance themselves. The types nest: CollectionInfo holds
 * MassagistListEntity items, which hold TagListEntity items. Each level only stores and returns
 * what it is given.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

public class CollectionInfo extends BaseInfo {

    /**
     * Null until setMassagistList is called; the getter returns this same list, not a copy, so
     * changes made through it show here.
     */
    private List<MassagistListEntity> massagistList;

    public void setMassagistList(List<MassagistListEntity> massagistList) {
        this.massagistList = massagistList;
    }

    public List<MassagistListEntity> getMassagistList() {
        return massagistList;
    }

    /**
     * Static nested, so it can be built without a CollectionInfo instance. It is a different type
     * from Massagist, which keeps score as a float and age and sex as Integers.
     */
    public static class MassagistListEntity {
        private String userName;
        private String companyAuth;
        private String identityAuth;
        private String sex;
        private String age;
        private String massagistId;
        private String compamyName;
        private String score;
        private String distance;
        private String photo;

        /**
         * Null until set; the list is stored as given, so an empty list and a null one stay
         * different.
         */
        private List<TagListEntity> tagList;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCompanyAuth(String companyAuth) {
            this.companyAuth = companyAuth;
        }

        public void setIdentityAuth(String identityAuth) {
            this.identityAuth = identityAuth;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setMassagistId(String massagistId) {
            this.massagistId = massagistId;
        }

        public void setCompamyName(String compamyName) {
            this.compamyName = compamyName;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setTagList(List<TagListEntity> tagList) {
            this.tagList = tagList;
        }

        public String getUserName() {
            return userName;
        }

        public String getCompanyAuth() {
            return companyAuth;
        }

        public String getIdentityAuth() {
            return identityAuth;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getMassagistId() {
            return massagistId;
        }

        public String getCompamyName() {
            return compamyName;
        }

        public String getScore() {
            return score;
        }

        public String getDistance() {
            return distance;
        }

        public String getPhoto() {
            return photo;
        }

        public List<TagListEntity> getTagList() {
            return tagList;
        }

        /**
         * Holds one tag's text in content and has no other state.
         */
        public static class TagListEntity {
            private String content;

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }
        }
    }

}
