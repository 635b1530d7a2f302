// Stand-in server, live-room area (ccliveapp/*): rooms, status, audience, gifts, likes, products,
// previews, replays, anchor centre, lottery, late-arrival countdown and its attendance ticket.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.re;
import static stub.server.StubServer.route;
import static stub.server.Store.arr;
import static stub.server.Store.arrIn;
import static stub.server.Store.d;
import static stub.server.Store.find;
import static stub.server.Store.i;
import static stub.server.Store.o;
import static stub.server.Store.objIn;
import static stub.server.Store.objs;
import static stub.server.Store.s;

final class LiveApi {
    /** Room members that are state, not part of the room beans. */
    private static final String[] INTERNAL = {"audience", "records", "previews", "prizes", "productIds", "countdowns",
            "lotteryUsed", "likes", "viewerTotal", "giftTotal", "lotteryOn", "lotteryChances", "lateSeconds"};

    static void register() {
        Store st = Store.get();

        // the caller's room, made on first use (anchors only: isMc 1)
        route("d", "ccliveapp/create", r -> {
            JsonObject u = st.me(r);
            if (u == null || i(u, "isMc") != 1) {
                return fail("您还没有开通直播权限");
            }
            JsonObject room = find(st.all("liveRooms"), "creatBy", s(u, "userId"));
            if (room == null) {
                // one room a user: ids from the user's, so they never meet a seeded room's (ROOM1003 is one)
                String id = s(u, "userId");
                room = o("id", "r" + id, "ccRoomId", "ROOM" + id, "ccUserId", "CC" + s(u, "userId"), "creatBy", s(u, "userId"),
                        "mcId", s(u, "userId"), "mcName", s(u, "nickName"), "mobile", s(u, "mobile"),
                        "title", s(u, "nickName") + "的直播间", "desction", "", "coverAddr", st.abs(s(u, "headUrl")),
                        "posterAddr", st.media() + "files/poster" + id + ".png", "publisherPass", UUID.randomUUID().toString().substring(0, 8),
                        "isHorizontalScreen", 0, "isLive", 0, "liveId", "", "hasLottery", 0, "hiddenAudiences", 0,
                        "creatime", Store.now(), "updatetime", Store.now(), "lotteryChances", 1, "lateSeconds", 300);
                st.list("liveRooms").add(room);
            }
            return re(roomOut(st, room));
        });
        // title, cover, orientation; a chosen preview is marked used
        route("d", "ccliveapp/edit", r -> {
            JsonObject u = st.me(r);
            JsonObject room = u == null ? null : find(st.all("liveRooms"), "creatBy", s(u, "userId"));
            if (room == null) {
                return fail("直播间不存在");
            }
            if (!r.p("title").isEmpty()) {
                room.addProperty("title", r.p("title"));
            }
            if (!r.p("coverAddr").isEmpty()) {
                room.addProperty("coverAddr", r.p("coverAddr"));
            }
            room.addProperty("isHorizontalScreen", r.num("isHorizontalScreen", 0));
            room.addProperty("updatetime", Store.now());
            JsonObject pv = find(objs(arrIn(room, "previews")), "id", r.p("livePreviewId"));
            if (pv != null) {
                pv.addProperty("liveStatus", 1);
            }
            return re(roomOut(st, room));
        });
        // rooms now live
        route("d", "ccliveapp/livingRoom", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject room : st.all("liveRooms")) {
                if (i(room, "isLive") == 1) {
                    l.add(roomOut(st, room));
                }
            }
            int rows = r.num("rows", 10);
            return re(o("page", r.num("page", 1), "total", Store.pages(l.size(), rows), "records", l.size(),
                    "rows", Store.page(l, r.num("page", 1), rows)));
        });
        route("d", "ccliveapp/getLiveRoomData", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            JsonObject mc = st.user(s(room, "creatBy"));
            return re(o("liveId", s(room, "liveId"), "mcName", s(room, "mcName"), "headaddr", mc == null ? "" : st.abs(s(mc, "headUrl")),
                    "coverAddr", st.abs(s(room, "coverAddr")), "postaddr", st.abs(s(room, "posterAddr")),
                    "h5url", st.media() + "h5/liveRecords?roomId=" + s(room, "ccRoomId"), "desc", s(room, "desction"),
                    "hasLottery", i(room, "hasLottery"), "hiddenAudiences", i(room, "hiddenAudiences")));
        });
        route("d", "ccliveapp/getGifts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : st.all("gifts")) {
                JsonObject x = Store.copy(g);
                x.addProperty("pictureUrl", st.abs(s(g, "pictureUrl")));
                l.add(x);
            }
            return re(arr(l));
        });
        // audience by gift score
        route("d", "ccliveapp/getAudiences", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            List<JsonObject> aud = objs(arrIn(room, "audience"));
            aud.sort(Comparator.comparingDouble((JsonObject a) -> d(a, "score")).reversed());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : aud) {
                l.add(o("name", s(a, "name"), "head", st.abs(s(a, "head")), "score", s(a, "score"), "index", l.size() + 1));
            }
            return re(o("num", String.valueOf(l.size()), "data", arr(l)));
        });
        // gift raises the sender's score
        route("d", "ccliveapp/present", r -> {
            JsonObject room = room(st, r);
            JsonObject gift = find(st.all("gifts"), "id", r.p("giftId"));
            if (room == null || gift == null) {
                return fail(room == null ? "直播间不存在" : "礼物不存在");
            }
            int n = Math.max(1, r.num("num", 1));
            JsonObject a = viewer(st, room, r);
            a.addProperty("score", d(a, "score") + n * Math.max(1, d(gift, "price")));
            room.addProperty("giftTotal", i(room, "giftTotal") + n);
            return ok("赠送成功");
        });
        route("d", "ccliveapp/admirate", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            room.addProperty("likes", i(room, "likes") + Math.max(0, r.num("count", 0)));
            return re(o("count", s(room, "likes")));
        });
        // goods shown in the room
        route("d", "ccliveapp/getProduct", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            for (String id : Store.strings(arrIn(room, "productIds"))) {
                JsonObject g = find(st.all("goods"), "productId", id);
                if (g != null) {
                    l.add(o("sequenceNumber", l.size() + 1, "forLiveRoom", false, "data", FeedApi.goods(st, g)));
                }
            }
            return re(arr(l));
        });
        // joins the audience; "1" when the anchor has the lottery on
        route("d", "ccliveapp/intoRoom", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            viewer(st, room, r);
            room.addProperty("viewerTotal", i(room, "viewerTotal") + 1);
            return re(Store.b(room, "lotteryOn") ? "1" : "0");
        });
        route("d", "ccliveapp/quitRoom", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            JsonArray aud = arrIn(room, "audience");
            for (int k = 0; k < aud.size(); k++) {
                if (s(aud.get(k).getAsJsonObject(), "unWorkId").equals(r.p("unWorkId"))) {
                    aud.remove(k);
                    break;
                }
            }
            return ok("已离开");
        });
        // room goes live (a new liveId per broadcast)
        route("d", "ccliveapp/updateRoomStatus", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            if (i(room, "isLive") != 1) {
                room.addProperty("isLive", 1);
                room.addProperty("liveId", st.nextId("LIVE"));
                room.addProperty("lastLiveStartTime", Store.now());
                room.add("audience", new JsonArray());
                room.addProperty("likes", 0);
            }
            return ok("状态已更新");
        });
        route("d", "ccliveapp/errorCloseStatus", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            endLive(st, room, "");
            return ok("直播已关闭");
        });
        // end-of-broadcast figures; the first call after a broadcast ends it and files the replay
        route("d", "ccliveapp/getReturnData", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            long start = Store.parse(r.p("starttime"));
            long end = Store.parse(r.p("endtime"));
            if (start == 0) {
                start = Store.parse(s(room, "lastLiveStartTime"));
            }
            if (end == 0) {
                end = System.currentTimeMillis();
            }
            long sec = Math.max(0, (end - start) / 1000);
            JsonObject out = o("livetime", String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60),
                    "ViewerPersonCount", Math.max(r.num("userCount", 0), arrIn(room, "audience").size()),
                    "admirationCount", i(room, "likes"), "mcPersonCount", i(room, "viewerTotal"));
            endLive(st, room, Store.fmt(end));
            return re(out);
        });
        // replays, page/pageSize
        route("d", "ccliveapp/getRecordData", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            List<JsonObject> l = objs(arrIn(room, "records"));
            int page = r.num("page", 1);
            int size = r.num("pageSize", 10);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : objs(Store.page(l, page, size))) {
                JsonObject x = Store.copy(rec);
                x.addProperty("coverAddr", st.abs(s(rec, "coverAddr")));
                rows.add(x);
            }
            return re(o("userid", s(room, "ccUserId"), "hasmore", page * size < l.size() ? 1 : 0, "page", page,
                    "pageSize", size, "totalCount", l.size(), "data", arr(rows)));
        });
        // anchor centre of the caller
        route("d", "ccliveapp/getMcPersonIndex", r -> {
            JsonObject u = st.me(r);
            JsonObject room = u == null ? null : find(st.all("liveRooms"), "creatBy", s(u, "userId"));
            if (room == null) {
                return fail("您还没有直播间");
            }
            String viewers = String.valueOf(i(room, "viewerTotal"));
            String gifts = String.valueOf(i(room, "giftTotal"));
            return re(o("ccRoomId", s(room, "ccRoomId"), "headaddr", st.abs(s(u, "headUrl")), "name", s(room, "mcName"),
                    "personLiveRecordIUrl", st.media() + "h5/liveRecords?roomId=" + s(room, "ccRoomId"),
                    "todayViewerNum", viewers, "weeklyViewerNum", viewers, "monthlyViewerNum", viewers,
                    "totalFansNum", s(room, "fans"), "todayGiftNum", gifts, "weeklyGiftNum", gifts, "monthlyGiftNum", gifts,
                    "totalGiftNum", gifts));
        });
        // previews (at most 10)
        route("d", "ccliveapp/createLivePreview", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            JsonArray pv = arrIn(room, "previews");
            if (pv.size() >= 10) {
                return fail("最多创建10个直播预告");
            }
            JsonObject mc = st.user(s(room, "creatBy"));
            String id = st.nextId("pv");
            pv.add(o("id", id, "title", r.p("title"), "coverAddr", r.p("coverAddr"), "desction", r.p("desction"),
                    "liveTime", r.p("liveTime"), "ccRoomId", s(room, "ccRoomId"), "roomId", s(room, "id"), "mcName", s(room, "mcName"),
                    "userHeadImage", mc == null ? "" : st.abs(s(mc, "headUrl")), "liveStatus", 0, "createTime", Store.now(),
                    "updateTime", Store.now(), "isHorizontalScreen", i(room, "isHorizontalScreen"),
                    "h5Url", st.media() + "h5/livePreview?id=" + id));
            return ok("创建成功");
        });
        route("d", "ccliveapp/getLivePreviews", r -> {
            JsonObject room = room(st, r);
            return room == null ? fail("直播间不存在") : re(arrIn(room, "previews"));
        });
        route("d", "ccliveapp/delLivePreview", r -> {
            for (JsonObject room : st.all("liveRooms")) {
                JsonArray pv = arrIn(room, "previews");
                for (int k = 0; k < pv.size(); k++) {
                    if (s(pv.get(k).getAsJsonObject(), "id").equals(r.p("id"))) {
                        pv.remove(k);
                        return ok("删除成功");
                    }
                }
            }
            return fail("预告不存在");
        });
        route("d", "ccliveapp/enableLottery", r -> lottery(st, r, true));
        route("d", "ccliveapp/closeLottery", r -> lottery(st, r, false));
        // draws left for the caller (0 while the lottery is off)
        route("d", "ccliveapp/getLotteryCount", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            int left = Store.b(room, "lotteryOn") ? i(room, "lotteryChances") - i(objIn(room, "lotteryUsed"), key(st, r)) : 0;
            return re(String.valueOf(Math.max(0, left)));
        });
        // one draw; a prize in stock is won and becomes an attendance voucher ("" = nothing won)
        route("d", "ccliveapp/lottery", r -> {
            JsonObject room = room(st, r);
            JsonObject u = st.me(r);
            if (room == null || u == null) {
                return fail(room == null ? "直播间不存在" : "请先登录");
            }
            JsonObject used = objIn(room, "lotteryUsed");
            if (!Store.b(room, "lotteryOn") || i(used, key(st, r)) >= i(room, "lotteryChances")) {
                return fail("本次已抽奖");
            }
            used.addProperty(key(st, r), i(used, key(st, r)) + 1);
            for (JsonObject prize : objs(arrIn(room, "prizes"))) {
                if (i(prize, "stock") > 0) {
                    prize.addProperty("stock", i(prize, "stock") - 1);
                    SchoolApi.voucher(st, u, room, s(prize, "name"), "直播抽奖");
                    return re(s(prize, "name"));
                }
            }
            return re("");
        });
        // late-arrival countdown of the caller, status 1 once the ticket is taken
        route("d", "ccliveapp/getCountDown", r -> {
            JsonObject room = room(st, r);
            return room == null ? fail("直播间不存在") : re(countdown(st, room, r));
        });
        route("d", "ccliveapp/updateCountDown", r -> {
            JsonObject room = room(st, r);
            if (room == null) {
                return fail("直播间不存在");
            }
            countdown(st, room, r).addProperty("time", Math.max(0, r.num("second", 0)));
            return ok("已更新");
        });
        // the late-arrival ticket, once the countdown reached 0
        route("d", "ccliveapp/getAttendanceTicket", r -> {
            JsonObject room = room(st, r);
            JsonObject u = st.me(r);
            if (room == null || u == null) {
                return fail(room == null ? "直播间不存在" : "请先登录");
            }
            JsonObject cd = countdown(st, room, r);
            if (i(cd, "status") == 1) {
                return fail("已领取");
            }
            if (i(cd, "time") > 0) {
                return fail("倒计时结束后才能领取");
            }
            cd.addProperty("status", 1);
            SchoolApi.voucher(st, u, room, "迟到券", "直播领取");
            return re("领取成功");
        });
        // no Retrofit caller: poster addresses
        route("d", "ccliveapp/getPoster", r -> {
            JsonObject room = room(st, r);
            return room == null ? fail("直播间不存在") : re(st.abs(s(room, "posterAddr")));
        });
        route("d", "ccliveapp/getRecordPoster", r -> ok(st.media() + "xtedu/api/ccliveapp/getRecordPoster?recordId=" + r.p("recordId")));
    }

    static JsonObject room(Store st, StubServer.Req r) {
        for (String k : new String[]{"ccRoomId", "roomId", "roomid"}) {
            if (!r.p(k).isEmpty()) {
                JsonObject room = find(st.all("liveRooms"), "ccRoomId", r.p(k));
                return room != null ? room : find(st.all("liveRooms"), "id", r.p(k));
            }
        }
        return null;
    }

    static JsonObject roomOut(Store st, JsonObject room) {
        JsonObject x = Store.copy(room);
        for (String k : INTERNAL) {
            x.remove(k);
        }
        x.addProperty("coverAddr", st.abs(s(room, "coverAddr")));
        x.addProperty("posterAddr", st.abs(s(room, "posterAddr")));
        x.addProperty("link", st.media() + "h5/liveRecords?roomId=" + s(room, "ccRoomId"));
        return x;
    }

    /** The audience entry of the caller (unWorkId/realName/headImage), added when missing. */
    static JsonObject viewer(Store st, JsonObject room, StubServer.Req r) {
        JsonObject u = st.me(r);
        String id = u != null ? s(u, "workId") : r.p("unWorkId");
        JsonObject a = find(objs(arrIn(room, "audience")), "unWorkId", id);
        if (a == null) {
            a = o("unWorkId", id, "name", !r.p("realName").isEmpty() ? r.p("realName") : u == null ? id : s(u, "nickName"),
                    "head", !r.p("headImage").isEmpty() ? r.p("headImage") : u == null ? "" : s(u, "headUrl"), "score", 0);
            arrIn(room, "audience").add(a);
        }
        return a;
    }

    static void endLive(Store st, JsonObject room, String end) {
        if (i(room, "isLive") != 1) {
            return;
        }
        room.addProperty("isLive", 0);
        room.addProperty("lastLiveEndTime", end.isEmpty() ? Store.now() : end);
        JsonArray recs = new JsonArray();
        recs.add(o("id", st.nextId("rec"), "title", s(room, "title"), "description", s(room, "desction"),
                "liveId", s(room, "liveId"), "roomId", s(room, "id"), "ccRoomId", s(room, "ccRoomId"),
                "coverAddr", s(room, "coverAddr"), "startTime", s(room, "lastLiveStartTime"), "stopTime", s(room, "lastLiveEndTime"),
                "recordStatus", true, "recordVideoId", st.nextId("vid"), "replayUrl", "",
                "viewerNum", String.valueOf(arrIn(room, "audience").size()), "creatime", Store.now(),
                "h5RecordUrl", st.media() + "h5/liveRecords?roomId=" + s(room, "ccRoomId"),
                "isHorizontalScreen", i(room, "isHorizontalScreen")));
        recs.addAll(arrIn(room, "records"));
        room.add("records", recs);
    }

    static JsonObject lottery(Store st, StubServer.Req r, boolean on) {
        JsonObject room = room(st, r);
        if (room == null) {
            return fail("直播间不存在");
        }
        room.addProperty("lotteryOn", on);
        if (on) {
            room.add("lotteryUsed", new JsonObject());
        }
        return ok(on ? "抽奖已开启" : "抽奖已关闭");
    }

    static String key(Store st, StubServer.Req r) {
        JsonObject u = st.me(r);
        return u == null ? r.p("mobile") : s(u, "userId");
    }

    static JsonObject countdown(Store st, JsonObject room, StubServer.Req r) {
        JsonObject all = objIn(room, "countdowns");
        String k = key(st, r);
        if (!all.has(k)) {
            all.add(k, o("time", i(room, "lateSeconds"), "status", 0));
        }
        return all.getAsJsonObject(k);
    }
}
