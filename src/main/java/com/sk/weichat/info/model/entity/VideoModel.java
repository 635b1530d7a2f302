package com.sk.weichat.info.model.entity;

/**
 * Data of the parsed-video reply (ApiService.getVideoData); no caller reads its content.
 */
public class VideoModel {
}
