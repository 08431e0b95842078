/*
 * Backend answer for booking one service; every field is read through getters only, with the times
 * and the price kept as strings and the age and sex as ints.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 预约信息: work hours, the server's time now in seconds, the service's price and minutes, and the
 * therapist's summary.
 */
public class JSOrderInfo extends BaseInfo {

    private String workStartTime;
    private String workEndTime;
    /**
     * In seconds, so multiply by 1000 where Java expects milliseconds: 1,500,000,000 s becomes
     * 1,500,000,000,000 ms, which needs the long.
     */
    private long timeNow;
    private String price;
    /**
     * Kept as a string, so it must be parsed before it is added to a start time.
     */
    private String duringTime;
    private String photo;
    private String nickName;
    /**
     * An int, unlike the string age in CollectionDialogInfo, so a value that was never set reads
     * as 0.
     */
    private int age;
    private int sex;
    private List<TagListEntity> tagList;

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public long getTimeNow() {
        return timeNow;
    }

    public String getPrice() {
        return price;
    }

    public String getDuringTime() {
        return duringTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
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
