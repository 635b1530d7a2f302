/*
 * Data holder for one live room: ids, title, description, host details, poster and cover
 * addresses, an isLive flag, start, end, create and update times as text. Everything is public and
 * mutable, and the only behaviour is a toString that prints every field.
 */
package com.sk.weichat.live.bean;

public class LiveRoomBean {

    /**
     * id :
     * title : 测试直播
     * desction : 房间描述
     * coverAddr : 图片
     * mcId : 206000xx
     * mcName : 主持人
     * mobile : 1356xxxx1234
     * posterAddr : 海报地址
     * link :
     * ccRoomId :
     * publisherPass : 发布方密码
     * isLive : 是否正在直播 0代表否 1代表是
     * lastLiveStartTime : 最后直播开始时间
     * lastLiveEndTime : 最后直播结束时间
     * creatime : 2018-07-13 15:22:00
     * updatetime : 2018-07-13 15:22:00
     * creatBy : 206000xx
     * ccUserId :
     */

    public String id;
    public String title;
    public String desction;
    public String coverAddr;
    public String mcId;
    public String mcName;
    public String mobile;
    public String posterAddr;
    public String link;
    public String ccRoomId;
    public String publisherPass;
    public int isLive;
    public String lastLiveStartTime;
    public String lastLiveEndTime;
    /**
     * Times are kept as plain Strings in the form the header comment shows, not parsed into dates,
     * so any comparison or sorting needs a parse first.
     */
    public String creatime;
    public String updatetime;
    public String creatBy;
    public String ccUserId;

    @Override
    public String toString() {
        // Most values are wrapped in single quotes, but posterAddr, link and the int isLive are
        // printed bare; a null prints as null either way.
        return "LiveRoomBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desction='" + desction + '\'' +
                ", coverAddr='" + coverAddr + '\'' +
                ", mcId='" + mcId + '\'' +
                ", mcName='" + mcName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", posterAddr=" + posterAddr +
                ", link=" + link +
                ", ccRoomId='" + ccRoomId + '\'' +
                ", publisherPass='" + publisherPass + '\'' +
                ", isLive=" + isLive +
                ", lastLiveStartTime='" + lastLiveStartTime + '\'' +
                ", lastLiveEndTime='" + lastLiveEndTime + '\'' +
                ", creatime='" + creatime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", creatBy='" + creatBy + '\'' +
                ", ccUserId='" + ccUserId + '\'' +
                '}';
    }
}
