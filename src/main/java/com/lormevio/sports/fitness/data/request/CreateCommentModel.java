/*
 * Holds comment text and an optional reply target, both fixed at construction; the class has no
 * getters or setters.
 */
package com.lormevio.sports.fitness.data.request;

/**
 * 发表评论；replyId 为回复的评论id，可为空
 */
public class CreateCommentModel {
    private String content;
    private String replyId;

    public CreateCommentModel(String content, String replyId) {
        this.content = content;
        this.replyId = replyId;
    }
}
