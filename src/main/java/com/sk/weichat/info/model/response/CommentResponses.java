package com.sk.weichat.info.model.response;

import com.sk.weichat.info.model.entity.Comments;

import java.util.List;

/**
 * Reply of ApiService.getComment: one page of an article's comments.
 */
public class CommentResponses {
    public List<Comments> data;
}
