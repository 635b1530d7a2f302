package com.sk.weichat.info.model.entity;

/**
 * Reply data of setCoursePinglun; callers only read the envelope's resultCode.
 */
public class CommentResult {
}
