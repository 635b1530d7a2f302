// Stand-in server, partner-content area: attendance vouchers, Fandeng audio books/courses
// keeplearning/*, and the global online school (globalSchool/*) with its orders and study centre.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.re;
import static stub.server.StubServer.route;
import static stub.server.Store.arr;
import static stub.server.Store.arrIn;
import static stub.server.Store.b;
import static stub.server.Store.d;
import static stub.server.Store.filter;
import static stub.server.Store.find;
import static stub.server.Store.has;
import static stub.server.Store.i;
import static stub.server.Store.o;
import static stub.server.Store.objs;
import static stub.server.Store.s;

final class SchoolApi {

    static void register() {
        Store st = Store.get();

        // ---- attendance vouchers: status 0 unused, 1 under review, 2 used, 3 expired ----
        route("d", "attendance/attendanceList", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : st.all("attendance")) {
                if (s(a, "userId").equals(s(u, "userId"))) {
                    l.add(0, voucherOut(a));
                }
            }
            return re(arr(l));
        });
        route("d", "attendance/attendanceDetail", r -> {
            JsonObject a = mine(st, r);
            return a == null ? fail("考勤券不存在") : re(o("attendance", voucherOut(a), "record", arrIn(a, "records")));
        });
        route("d", "attendance/useAttendance", r -> {
            JsonObject a = mine(st, r);
            if (a == null) {
                return fail("考勤券不存在");
            }
            if (i(voucherOut(a), "status") != 0) {
                return fail("该考勤券不可使用");
            }
            a.addProperty("status", 1);
            a.addProperty("useTime", Store.now());
            a.addProperty("remark", r.p("remark"));
            arrIn(a, "records").add(o("id", st.nextId("ar"), "attendanceRecordId", s(a, "id"), "useTime", Store.now(),
                    "approvalStatus", 0, "approvalTime", "", "approvalRemark", "", "commitRemark", r.p("remark")));
            return ok("提交成功，等待审核");
        });

        // ---- Fandeng (keeplearning) ----
        JsonObject fd = st.obj("fandeng");
        route("d", "keeplearning/getBackground", r -> re(s(fd, "background")));
        route("d", "keeplearning/getElement", r -> re(arrIn(fd, "home")));
        route("d", "keeplearning/bookClassify", r -> re(arrIn(fd, "bookClassify")));
        route("d", "keeplearning/courseClassify", r -> re(arrIn(fd, "courseClassify")));
        route("d", "keeplearning/getBooks", r -> re(albums(st, "books", st.me(r), r.p("classifyId"), r.num("page", 1), r.num("rows", 10))));
        route("d", "keeplearning/getCourses", r -> re(albums(st, "courses", st.me(r), r.p("classifyId"), r.num("page", 1), r.num("rows", 10))));
        // raw, authorised iff code 100
        route("d", "keeplearning/hasPersonToken", r -> {
            JsonObject u = st.me(r);
            boolean auth = u != null && b(u, "fandengAuthorized");
            return o("code", auth ? 100 : 101, "msg", auth ? "已授权" : "未授权", "data", o("message", auth ? "已授权" : "未授权"));
        });
        route("d", "keeplearning/getFddsUserInfo", r -> {
            JsonObject u = st.me(r);
            if (u == null || !b(u, "fandengAuthorized")) {
                return fail("未授权");
            }
            return re(o("openid", "fd" + s(u, "userId"), "isVip", b(u, "fandengVip"), "nickname", s(u, "nickName"),
                    "vipEndTime", Store.parse(s(u, "fandengVipEnd"))));
        });
        // programs of an album with what the caller may play (no full media without access)
        route("d", "keeplearning/getBooksOrCourseDataDetail", r -> {
            JsonObject u = st.me(r);
            JsonObject al = album(st, r.p("albumThrid"));
            if (al == null) {
                return fail("内容不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : objs(arrIn(al, "programs"))) {
                l.add(program(st, al, p, u));
            }
            return re(arr(l));
        });
        // full media of one program, only with access
        route("d", "keeplearning/getMediaDatail", r -> {
            JsonObject u = st.me(r);
            JsonObject[] ap = programById(st, r.p("programThrid"));
            if (ap == null) {
                return fail("内容不存在");
            }
            if (!access(ap[0], ap[1], u)) {
                return fail("请先购买");
            }
            return re(o("fullLink", st.abs(s(ap[1], "video").isEmpty() ? s(ap[1], "audio") : s(ap[1], "video")),
                    "fullLinkMp4", st.abs(s(ap[1], "video")), "fullLinkTime", s(ap[1], "videoTime")));
        });
        // transcript and mind map, VIP (or bought) only
        route("d", "keeplearning/getLecture", r -> extra(st, r, "lecture", 1));
        route("d", "keeplearning/getMindMapping", r -> extra(st, r, "mindMap", 2));
        // the caller's play list
        route("d", "keeplearning/getPlayList", r -> {
            JsonObject u = st.me(r);
            return u == null ? fail("请先登录") : re(arrIn(u, "playList"));
        });
        route("d", "keeplearning/addPlayList", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            JsonArray pl = arrIn(u, "playList");
            JsonObject e = null;
            for (int k = 0; k < pl.size(); k++) {
                if (s(pl.get(k).getAsJsonObject(), "productNo").equals(r.p("productNo"))) {
                    e = pl.get(k).getAsJsonObject();
                    // already listed: only isTop moves it (to the top)
                    if (r.num("isTop", 0) != 1) {
                        e.addProperty("updateTime", System.currentTimeMillis());
                        return re(e);
                    }
                    pl.remove(k);
                    break;
                }
            }
            if (e == null) {
                JsonObject[] ap = programById(st, r.p("productNo"));
                e = o("id", st.nextId("pl"), "userId", s(u, "userId"), "createTime", Store.now(), "productNo", r.p("productNo"),
                        "productName", r.p("productName"), "type", ap != null && fd.getAsJsonArray("courses").contains(ap[0]) ? 2 : 1,
                        "fullAudioTime", r.num("fullAudioTime", 0));
            }
            e.addProperty("updateTime", System.currentTimeMillis());
            if (r.num("isTop", 0) == 1) {
                JsonArray n = new JsonArray();
                n.add(e);
                n.addAll(pl);
                u.add("playList", n);
            } else {
                pl.add(e);
            }
            return re(e);
        });
        route("d", "keeplearning/clearPlayList", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            JsonArray pl = arrIn(u, "playList");
            for (int k = pl.size() - 1; k >= 0; k--) {
                if (r.num("clearflag", 0) == 1 || s(pl.get(k).getAsJsonObject(), "productNo").equals(r.p("productNo"))) {
                    pl.remove(k);
                }
            }
            return ok("已清除");
        });
        // bought albums
        route("d", "keeplearning/getPayList", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            List<JsonObject> l = new ArrayList<>();
            for (String list : new String[]{"books", "courses"}) {
                for (JsonObject al : objs(arrIn(fd, list))) {
                    if (has(arrIn(u, "boughtAlbums"), s(al, "albumThrid"))) {
                        l.add(albumOut(st, al, u));
                    }
                }
            }
            return re(o("totalCount", l.size(), "list", Store.page(l, r.num("pageNo", 1), r.num("pageSize", 10))));
        });
        // unpaid order -> pay page URL
        route("d", "keeplearning/generateOrder", r -> {
            JsonObject u = st.me(r);
            JsonObject al = album(st, r.p("productNo"));
            if (u == null || al == null) {
                return fail(u == null ? "请先登录" : "内容不存在");
            }
            String id = st.nextId("fo");
            JsonObject ord = o("id", id, "tradeNo", "F" + System.currentTimeMillis() + id, "userId", s(u, "userId"),
                    "productNo", s(al, "albumThrid"), "productName", title(al), "orderPrice", s(al, "price"),
                    "orderState", 1, "createTime", Store.now());
            st.list("fandengOrders").add(ord);
            return re(st.media() + "pay/" + id);
        });

        // ---- global online school ----
        JsonObject sc = st.obj("school");
        route("d", "globalSchool/getBackground", r -> re(s(sc, "background")));
        route("d", "globalSchool/getElement", r -> re(arrIn(sc, "home")));
        route("d", "globalSchool/getFirstCategory", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : objs(arrIn(sc, "categories"))) {
                l.add(o("id", s(c, "id"), "code", s(c, "code"), "name", s(c, "name"), "title", s(c, "name"), "type", 0));
            }
            return re(arr(l));
        });
        route("d", "globalSchool/getCategory", r -> re(arrIn(sc, "categories")));
        // products of a category (its code), with the caller's purchases marked
        route("d", "globalSchool/getCourseListByCategoryId", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : objs(arrIn(sc, "products"))) {
                if (s(p, "categoryCode").equals(r.p("categoryId"))) {
                    l.add(product(st, p, u));
                }
            }
            return re(arr(l));
        });
        route("d", "globalSchool/getCourseTableByCourseId", r -> {
            JsonObject[] pc = schoolClass(st, r.p("courseId"));
            return pc == null ? fail("课程不存在") : re(arr(schedule(st, pc[0], pc[1], null)));
        });
        route("d", "globalSchool/getCourseTableByCategoryId", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : objs(arrIn(sc, "products"))) {
                if (s(p, "categoryCode").equals(r.p("categoryId")) || s(p, "categoryId").equals(r.p("categoryId"))) {
                    for (JsonObject c : objs(arrIn(p, "classes"))) {
                        l.addAll(schedule(st, p, c, null));
                    }
                }
            }
            return re(arr(l));
        });
        // lesson address, only for a bought class or a free lesson; the lesson counts as studied
        route("d", "globalSchool/goToStudy", r -> {
            JsonObject u = st.me(r);
            JsonObject[] pc = schoolClass(st, r.p("courseId"));
            JsonObject lesson = pc == null ? null : lesson(pc[1], r.p("lessonId"));
            if (u == null || lesson == null) {
                return fail(u == null ? "请先登录" : "课程不存在");
            }
            if (i(lesson, "free") != 1 && !has(arrIn(u, "boughtSchoolClasses"), s(pc[1], "courseId"))) {
                return fail("请先购买课程");
            }
            if (!has(arrIn(u, "studiedLessons"), s(lesson, "id"))) {
                arrIn(u, "studiedLessons").add(s(lesson, "id"));
            }
            return re(st.abs(s(lesson, "listenAddress")));
        });
        route("d", "globalSchool/getLecture", r -> {
            for (JsonObject p : objs(arrIn(sc, "products"))) {
                for (JsonObject c : objs(arrIn(p, "classes"))) {
                    JsonObject l = lesson(c, r.p("lessonId"));
                    if (l != null) {
                        return re(o("lessonId", s(l, "id"), "lectureNotesUrl", st.abs(s(l, "lectureNotesUrl"))));
                    }
                }
            }
            return fail("讲义不存在");
        });
        // unpaid order state 1 (reused while open)
        route("d", "globalSchool/generateOrder", r -> {
            JsonObject u = st.me(r);
            JsonObject[] pc = schoolClass(st, r.p("courseId"));
            if (u == null || pc == null) {
                return fail(u == null ? "请先登录" : "课程不存在");
            }
            if (has(arrIn(u, "boughtSchoolClasses"), s(pc[1], "courseId"))) {
                return fail("课程已购买");
            }
            for (JsonObject ord : st.all("schoolOrders")) {
                if (s(ord, "userId").equals(s(u, "userId")) && s(ord, "productNo").equals(s(pc[1], "courseId")) && i(ord, "orderState") == 1) {
                    return re(ord);
                }
            }
            String id = st.nextId("");
            long now = System.currentTimeMillis();
            JsonObject ord = o("orderId", id, "tradeNo", "S" + now + id, "userId", s(u, "userId"), "productNo", s(pc[1], "courseId"),
                    "productName", s(pc[1], "courseName"), "productPrice", s(pc[1], "price"), "orderPrice", s(pc[1], "price"),
                    "categoryName", s(pc[0], "groupName"), "orderState", 1, "createTime", Store.fmt(now),
                    "expiresTime", Store.fmt(now + 30 * 60 * 1000L), "orderUrl", st.media() + "pay/" + id);
            st.list("schoolOrders").add(ord);
            return re(ord);
        });
        route("d", "globalSchool/CloseOrder", r -> {
            JsonObject ord = find(st.all("schoolOrders"), "orderId", r.p("orderId"));
            JsonObject u = st.me(r);
            if (ord == null || (u != null && !s(ord, "userId").equals(s(u, "userId")))) {
                return fail("订单不存在");
            }
            if (i(ord, "orderState") != 1) {
                return fail("订单不可取消");
            }
            ord.addProperty("orderState", 3);
            return ok("订单已取消");
        });
        route("d", "globalSchool/getOrder", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            List<JsonObject> l = filter(st.all("schoolOrders"), ord -> s(ord, "userId").equals(s(u, "userId"))
                    && (r.p("state").isEmpty() || r.p("state").equals(s(ord, "orderState"))));
            Collections.reverse(l);
            return re(arr(l));
        });
        route("d", "globalSchool/getOrderDetail", r -> {
            JsonObject ord = find(st.all("schoolOrders"), "orderId", r.p("orderId"));
            JsonObject u = st.me(r);
            return ord == null || u == null || !s(ord, "userId").equals(s(u, "userId")) ? fail("订单不存在") : re(ord);
        });
        // bought classes with progress
        route("d", "globalSchool/getStudyCenterDataList", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : objs(arrIn(sc, "products"))) {
                for (JsonObject c : objs(arrIn(p, "classes"))) {
                    if (!has(arrIn(u, "boughtSchoolClasses"), s(c, "courseId"))) {
                        continue;
                    }
                    int total = 0;
                    int done = 0;
                    for (JsonObject m : objs(arrIn(c, "modules"))) {
                        for (JsonObject les : objs(arrIn(m, "lessons"))) {
                            total++;
                            done += has(arrIn(u, "studiedLessons"), s(les, "id")) ? 1 : 0;
                        }
                    }
                    JsonObject pr = product(st, p, u);
                    l.add(o("categoryName", s(pr, "categoryName"), "groupName", s(p, "groupName"), "categoryId", s(p, "categoryCode"),
                            "courseCategoryLists", s(c, "courseName"), "index", l.size(), "startTime", s(p, "startTime"),
                            "endTime", s(p, "endTime"), "title", s(c, "courseName"), "restDays", i(c, "restDays"),
                            "minPrice", s(c, "price"), "courseId", s(c, "courseId"),
                            "studyProcess", total == 0 ? "0" : String.valueOf(done * 100 / total),
                            "studyResult", o("finishLessonCount", done, "lessonCount", total, "totalStudyLength", String.valueOf(done * 45),
                                    "finishPercent", total == 0 ? "0%" : done * 100 / total + "%"),
                            "detailImagePath", st.abs(s(p, "detailImagePath")), "lessonNum", total, "teachers", pr.get("teachers")));
                }
            }
            return re(arr(l));
        });
        route("d", "globalSchool/getAgentUserStudyDetail", r -> {
            JsonObject u = st.me(r);
            JsonObject[] pc = schoolClass(st, r.p("courseId"));
            return pc == null || u == null ? fail("课程不存在") : re(arr(schedule(st, pc[0], pc[1], u)));
        });
    }

    // ---- attendance ----

    /** New unused voucher for the user (from a live room: lottery prize or late-arrival ticket). */
    static JsonObject voucher(Store st, JsonObject u, JsonObject room, String name, String way) {
        long now = System.currentTimeMillis();
        String id = st.nextId("at");
        JsonObject a = o("id", id, "userId", s(u, "userId"), "attendanceId", id, "ccRoomId", s(room, "ccRoomId"),
                "liveId", s(room, "liveId"), "expirationTime", Store.fmt(now + 30L * 24 * 3600 * 1000), "getWay", way,
                "code", Store.md5(id).substring(0, 6).toUpperCase(), "realName", s(u, "nickName"), "mobile", s(u, "mobile"),
                "status", 0, "useTime", "", "remark", "", "createTime", Store.fmt(now), "updateTime", Store.fmt(now),
                "attendanceName", name, "roomName", s(room, "title"));
        st.list("attendance").add(a);
        return a;
    }

    static JsonObject mine(Store st, StubServer.Req r) {
        JsonObject u = st.me(r);
        JsonObject a = find(st.all("attendance"), "id", r.p("id"));
        return a == null || u == null || !s(a, "userId").equals(s(u, "userId")) ? null : a;
    }

    static JsonObject voucherOut(JsonObject a) {
        JsonObject x = Store.copy(a);
        x.remove("records");
        if (i(a, "status") == 0 && Store.parse(s(a, "expirationTime")) < System.currentTimeMillis()) {
            x.addProperty("status", 3);
        }
        return x;
    }

    // ---- Fandeng ----

    static JsonObject album(Store st, String id) {
        JsonObject fd = st.obj("fandeng");
        JsonObject a = find(objs(arrIn(fd, "books")), "albumThrid", id);
        return a != null ? a : find(objs(arrIn(fd, "courses")), "albumThrid", id);
    }

    static JsonObject[] programById(Store st, String id) {
        JsonObject fd = st.obj("fandeng");
        for (String list : new String[]{"books", "courses"}) {
            for (JsonObject al : objs(arrIn(fd, list))) {
                JsonObject p = find(objs(arrIn(al, "programs")), "programThrid", id);
                if (p != null) {
                    return new JsonObject[]{al, p};
                }
            }
        }
        return null;
    }

    static String title(JsonObject al) {
        return s(al, "title").isEmpty() ? s(al, "bookName") : s(al, "title");
    }

    /** Bought, VIP on a VIP album, or a free program. */
    static boolean access(JsonObject al, JsonObject p, JsonObject u) {
        boolean bought = u != null && has(arrIn(u, "boughtAlbums"), s(al, "albumThrid"));
        boolean vip = u != null && b(u, "fandengVip") && b(al, "vipReading");
        return bought || vip || b(p, "free");
    }

    static JsonObject albumOut(Store st, JsonObject al, JsonObject u) {
        JsonObject x = Store.copy(al);
        x.remove("programs");
        x.addProperty("samllUrl", st.abs(s(al, "samllUrl")));
        x.addProperty("largeUrl", st.abs(s(al, "largeUrl")));
        x.addProperty("url", st.abs(s(al, "samllUrl")));
        x.addProperty("publishTime", Store.parse(s(al, "publishTime")));
        x.addProperty("programCount", String.valueOf(arrIn(al, "programs").size()));
        x.addProperty("freeProgramCount", filter(objs(arrIn(al, "programs")), p -> b(p, "free")).size());
        return x;
    }

    static JsonArray albums(Store st, String list, JsonObject u, String classify, int page, int rows) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject al : objs(arrIn(st.obj("fandeng"), list))) {
            if (classify.isEmpty() || "null".equals(classify) || classify.equals(s(al, "classify"))) {
                l.add(albumOut(st, al, u));
            }
        }
        return Store.page(l, page, rows);
    }

    /** ProductBookBeanDetail: full audio/video only with access, else the try-out media. */
    static JsonObject program(Store st, JsonObject al, JsonObject p, JsonObject u) {
        boolean ok = access(al, p, u);
        JsonObject x = o("programThrid", s(p, "programThrid"), "albumThrid", s(al, "albumThrid"), "title", s(p, "title"),
                "summary", s(p, "summary"), "speaker", s(p, "speaker"), "classify", s(al, "classify"), "seq", i(p, "seq"),
                "free", b(p, "free"), "audition", b(p, "audition"), "vipReading", b(al, "vipReading"), "pay", b(al, "pay"),
                "hasPay", ok,
                "hasSample", !s(p, "tryAudio").isEmpty(), "tryAudio", st.abs(s(p, "tryAudio")), "tryVideo", st.abs(s(p, "tryVideo")),
                "tryAudioTime", i(p, "tryAudioTime"), "tryVideoTime", i(p, "tryVideoTime"), "type", s(al, "type"),
                "url", st.abs(s(al, "samllUrl")), "pictures", Collections.singletonList(st.abs(s(al, "largeUrl"))),
                "publishTime", Store.parse(s(al, "publishTime")), "fddsPrice", s(al, "price"),
                "hilifeGoodsPrice", s(al, "price"), "hilifeGoodsDiscountPrice", s(al, "hilifePrice"),
                "fullAudioTime", i(p, "audioTime"), "fullVideoTime", i(p, "videoTime"));
        if (ok && !s(p, "audio").isEmpty()) {
            x.add("totalAudioData", o("fullLink", st.abs(s(p, "audio")), "fullLinkTime", i(p, "audioTime")));
        }
        if (ok && !s(p, "video").isEmpty()) {
            x.add("totalVideoData", o("fullLink", st.abs(s(p, "video")), "fullLinkMp4", st.abs(s(p, "video")), "fullLinkTime", i(p, "videoTime")));
        }
        return x;
    }

    static Object extra(Store st, StubServer.Req r, String key, int type) {
        JsonObject u = st.me(r);
        JsonObject[] ap = programById(st, r.p("programThrid"));
        if (ap == null || s(ap[1], key).isEmpty()) {
            return fail("内容不存在");
        }
        boolean bought = u != null && has(arrIn(u, "boughtAlbums"), s(ap[0], "albumThrid"));
        if (!bought && !(u != null && b(u, "fandengVip"))) {
            return fail("开通会员后可查看");
        }
        String content = s(ap[1], key);
        return re(o("type", type, "content", type == 2 ? st.abs(content) : content));
    }

    // ---- global school ----

    static JsonObject[] schoolClass(Store st, String courseId) {
        for (JsonObject p : objs(arrIn(st.obj("school"), "products"))) {
            JsonObject c = find(objs(arrIn(p, "classes")), "courseId", courseId);
            if (c != null) {
                return new JsonObject[]{p, c};
            }
        }
        return null;
    }

    static JsonObject lesson(JsonObject cls, String id) {
        for (JsonObject m : objs(arrIn(cls, "modules"))) {
            JsonObject l = find(objs(arrIn(m, "lessons")), "id", id);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** ProductClassBean with teachers and classes (hasBuy for the caller). */
    static JsonObject product(Store st, JsonObject p, JsonObject u) {
        JsonObject cat = find(objs(arrIn(st.obj("school"), "categories")), "code", s(p, "categoryCode"));
        List<JsonObject> ts = new ArrayList<>();
        for (String id : Store.strings(arrIn(p, "teacherIds"))) {
            JsonObject t = find(st.all("teachers"), "id", id);
            if (t != null) {
                ts.add(o("id", s(t, "id"), "teacherName", s(t, "name"), "headAddr", st.abs(s(t, "photo")), "intro", s(t, "introduce"),
                        "courseName", s(p, "title"), "createBy", s(t, "userId"), "createByName", s(t, "name"), "createTime", s(p, "startTime")));
            }
        }
        List<JsonObject> cs = new ArrayList<>();
        double min = Double.MAX_VALUE;
        int lessons = 0;
        for (JsonObject c : objs(arrIn(p, "classes"))) {
            int n = 0;
            for (JsonObject m : objs(arrIn(c, "modules"))) {
                n += arrIn(m, "lessons").size();
            }
            lessons = Math.max(lessons, n);
            min = Math.min(min, d(c, "price"));
            cs.add(o("courseId", s(c, "courseId"), "courseName", s(c, "courseName"), "lessonNum", String.valueOf(n),
                    "price", s(c, "price"), "hasBuy", u != null && has(arrIn(u, "boughtSchoolClasses"), s(c, "courseId")) ? 1 : 0,
                    "categoryId", s(cat, "id"), "restDays", s(c, "restDays")));
        }
        return o("groupIndex", i(p, "groupIndex"), "groupName", s(p, "groupName"), "detailImagePath", st.abs(s(p, "detailImagePath")),
                "categoryName", s(cat, "name"), "lessonNum", String.valueOf(lessons), "studyProcess", "0", "title", s(p, "title"),
                "minPrice", cs.isEmpty() ? null : String.format("%.2f", min), "startTime", s(p, "startTime"), "endTime", s(p, "endTime"),
                "teachers", arr(ts), "courseCategoryLists", arr(cs));
    }

    /** ClassScheduleBean / StudyCenterScheduleBean per module; studyStatus 1 = studied by u. */
    static List<JsonObject> schedule(Store st, JsonObject p, JsonObject c, JsonObject u) {
        JsonObject cat = find(objs(arrIn(st.obj("school"), "categories")), "code", s(p, "categoryCode"));
        List<JsonObject> l = new ArrayList<>();
        int g = 0;
        for (JsonObject m : objs(arrIn(c, "modules"))) {
            List<JsonObject> ls = new ArrayList<>();
            int seq = 0;
            for (JsonObject les : objs(arrIn(m, "lessons"))) {
                seq++;
                ls.add(o("id", i(les, "id"), "number", seq, "title", s(les, "title"), "free", i(les, "free"), "seq", seq,
                        "studyStatus", u != null && has(arrIn(u, "studiedLessons"), s(les, "id")) ? 1 : 0, "groupIndex", g,
                        "groupName", s(m, "title"), "type", s(les, "type"), "courseId", i(c, "courseId"), "listenAddress", ""));
            }
            String pic = st.abs(s(p, "detailImagePath"));
            l.add(o("id", i(m, "id"), "largePicture", pic, "middlePicture", pic, "smallPicture", pic, "title", s(m, "title"),
                    "categoryId", i(cat, "id"), "categoryName", s(cat, "name"), "startDate", (int) (Store.parse(s(p, "startTime")) / 1000),
                    "endDate", (int) (Store.parse(s(p, "endTime")) / 1000), "isPackage", 0, "price", d(c, "price"), "expiryDay", 365,
                    "expireType", "days", "cost", d(c, "price"), "lessonNum", ls.size(), "lessonList", arr(ls)));
            g++;
        }
        return l;
    }
}
