/*
 * Holds a list of message-list rows, one per massagist, each combining profile values with chat
 * state. The profile values are nick name, company, distance, sex, age, coordinates, score, auth
 * type, photo and tags; the chat state is an HXUserName, an unread count and the last EMMessage.
 * Rows are Serializable, but lastMessage is transient, so it is null in any deserialized copy and
 * must be set again after that. MessageListInfo itself is not declared Serializable; only its
 * nested row and tag types are.
 */
package com.brarania.dzzs.bean.user;

import com.easemob.chat.EMMessage;

import java.io.Serializable;
import java.util.List;

public class MessageListInfo extends BaseInfo {

    /**
     * Null until setMessageList is called; the getter hands back this same list.
     */
    private List<MessageListEntity> messageList;

    public void setMessageList(List<MessageListEntity> messageList) {
        this.messageList = messageList;
    }

    public List<MessageListEntity> getMessageList() {
        return messageList;
    }

    public static class MessageListEntity implements Serializable {
        private String nickName;
        private String massagistId;
        private String ccompanyName;
        /**
         * A double, while lng, lat, score, sex and age are Strings, so only distance can be
         * compared or sorted numerically without parsing.
         */
        private double distance;
        private String sex;
        private String age;
        private String lng;
        private String lat;
        private String score;
        private int authType;
        private String photo;
        private String HXUserName;

        public String getHXUserName() {
            return HXUserName;
        }

        public void setHXUserName(String HXUserName) {
            this.HXUserName = HXUserName;
        }

        /**
         * unReaderCount is declared below its accessors; field order does not change behaviour,
         * and the count starts at 0.
         */
        public int getUnReaderCount() {
            return unReaderCount;
        }

        public void setUnReaderCount(int unReaderCount) {
            this.unReaderCount = unReaderCount;
        }

        /**
         * 未读消息
         */
        private int unReaderCount;

        /**
         * 最后一条消息
         */
        private transient EMMessage lastMessage;

        /**
         * Serializing a row also serializes this list, so its TagListEntity items must be
         * Serializable, as they are. A non-serializable item would make writeObject throw
         * NotSerializableException.
         */
        private List<TagListEntity> tagList;

        public EMMessage getLastMessage() {
            return lastMessage;
        }

        /**
         * Because the field is transient, a value set here lives only in this in-memory object and
         * is not carried through serialization.
         */
        public void setLastMessage(EMMessage lastMessage) {
            this.lastMessage = lastMessage;
        }


        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setMassagistId(String massagistId) {
            this.massagistId = massagistId;
        }

        public void setCcompanyName(String ccompanyName) {
            this.ccompanyName = ccompanyName;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setTagList(List<TagListEntity> tagList) {
            this.tagList = tagList;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMassagistId() {
            return massagistId;
        }

        public String getCcompanyName() {
            return ccompanyName;
        }

        public double getDistance() {
            return distance;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public String getScore() {
            return score;
        }

        public int getAuthType() {
            return authType;
        }

        public String getPhoto() {
            return photo;
        }

        public List<TagListEntity> getTagList() {
            return tagList;
        }

        public static class TagListEntity implements  Serializable{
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
