/*
 * Small value holder set in one constructor. Only id can change later, through setId; position and
 * commentId stay fixed.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 评论操作：动态id、列表位置、评论id
 */
public class CommentInfo {
    private String id;
    private int position;
    private String commentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public String getCommentId() {
        return commentId;
    }

    public CommentInfo(String id, int position, String commentId) {
        this.id = id;
        this.position = position;
        this.commentId = commentId;
    }
}
