/*
 * Holds the list of review tags the backend offers, each one pairing an id with a display text.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * The review tags a user can pick from.
 */
public class CommentLableInfo extends BaseInfo {

    private List<CommentTagListEntity> commentTagList;

    public List<CommentTagListEntity> getCommentTagList() {
        return commentTagList;
    }

    /**
     * Exposes getters only; the id and the content stay as they were when the object was built.
     */
    public static class CommentTagListEntity {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
