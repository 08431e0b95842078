/*
 * Backend answer with a therapist's overall score, three sub-scores and the list of reviews. Each
 * review repeats the same four scores and adds the author's nickname, the text and the time.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 技师评价: the average scores and the reviews.
 */
public class MassagistcommentInfo extends BaseInfo {

    /**
     * Every score is a string, so averaging or comparing scores needs a parse first, for example
     * "4.5" to 4.5f.
     */
    private String totalScore;
    private String score1;
    private String score2;
    private String score3;
    private List<CommentListEntity> commentList;

    public String getTotalScore() {
        return totalScore;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getScore3() {
        return score3;
    }

    public List<CommentListEntity> getCommentList() {
        return commentList;
    }

    /**
     * One review; its score fields match the four averages above by name.
     */
    public static class CommentListEntity {
        private String nickName;
        private String totalScore;
        private String score1;
        private String score2;
        private String score3;
        private String content;
        /**
         * The time is a string as the backend sends it, so it must be parsed before two reviews
         * can be ordered by time.
         */
        private String time;

        public String getNickName() {
            return nickName;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getScore1() {
            return score1;
        }

        public String getScore2() {
            return score2;
        }

        public String getScore3() {
            return score3;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
