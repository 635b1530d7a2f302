// Stand-in server, training/course area: training home, course lists and details, lessons and study
// progress, likes/favourites, comments, search and history, course packages, training categories and
// tasks, live courses, course orders, and the HttpUtils (xuan) course/teacher/notice/award endpoints.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stub.server.StubServer.bl;
import static stub.server.StubServer.code;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.re;
import static stub.server.StubServer.route;
import static stub.server.StubServer.xfail;
import static stub.server.StubServer.xo;
import static stub.server.Store.arr;
import static stub.server.Store.arrIn;
import static stub.server.Store.d;
import static stub.server.Store.filter;
import static stub.server.Store.find;
import static stub.server.Store.has;
import static stub.server.Store.i;
import static stub.server.Store.o;
import static stub.server.Store.objIn;
import static stub.server.Store.objs;
import static stub.server.Store.s;

final class CourseApi {

    static void register() {
        Store st = Store.get();

        // training home
        route("d", "information/coursePolymerize", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> catalogs = new ArrayList<>();
            for (JsonObject c : st.all("catalogs")) {
                JsonObject x = Store.copy(c);
                x.addProperty("icon", st.abs(s(c, "icon")));
                catalogs.add(x);
            }
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject t : st.all("teacherTypes")) {
                List<JsonObject> ts = new ArrayList<>();
                for (JsonObject te : filter(st.all("teachers"), x -> s(x, "typeId").equals(s(t, "id")))) {
                    ts.add(teacherRow(st, te));
                }
                types.add(o("id", s(t, "id"), "name", s(t, "name"), "TeacherInfoList", arr(ts)));
            }
            List<JsonObject> lives = new ArrayList<>();
            for (JsonObject l : st.all("liveCourses")) {
                lives.add(liveRow(st, l, u));
            }
            List<JsonObject> certs = new ArrayList<>();
            for (JsonObject c : st.all("certificates")) {
                JsonObject x = Store.copy(c);
                x.addProperty("picUrl", st.abs(s(c, "picUrl")));
                certs.add(x);
            }
            return re(o("picList", pics(st, "train"), "courseCatalogList", arr(catalogs), "courseLiveList", arr(lives),
                    "sysCoursePackageList", arr(packages(st, u, "")), "TeacherTypeList", arr(types),
                    "certificateList", arr(certs), "viewLayout", st.list("viewLayout"), "tagId", s(st.obj("config"), "trainTagId")));
        });
        // courses of a catalog (or tag)
        StubServer.Handler byTag = r -> {
            JsonObject u = st.me(r);
            String cat = r.p("catalogId");
            String tag = r.p("tagId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.all("courses")) {
                if ((cat.isEmpty() || cat.equals(s(c, "catalogId"))) && (tag.isEmpty() || tag.equals(s(c, "tagId")))) {
                    l.add(row(st, c, u));
                }
            }
            return bl(l, r.num("page", 1), r.num("pageSize", 20));
        };
        route("d", "coursedetail/getCourseListByTagId", byTag);
        route("n", "coursedetail/getCourseListByTagId", byTag);
        // course packages (special columns)
        StubServer.Handler pkgs = r -> bl(packages(st, st.me(r), r.p("tagId")), r.num("page", 1), r.num("pageSize", 10));
        route("d", "coursePackage/findCoursePackageListByTagId", pkgs);
        route("n", "coursePackage/findCoursePackageListByTagId", pkgs);
        // bought courses and packages of the caller
        StubServer.Handler bought = r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            List<JsonObject> cs = new ArrayList<>();
            for (String id : Store.strings(arrIn(u, "boughtCourses"))) {
                JsonObject c = find(st.all("courses"), "id", id);
                if (c != null) {
                    cs.add(row(st, c, u));
                }
            }
            List<JsonObject> ps = filter(packages(st, u, ""), p -> has(arrIn(u, "boughtPackages"), s(p, "id")));
            return re(o("courseDetailList", arr(cs), "sysCoursePackage", arr(ps)));
        };
        route("d", "courseOrder/getHasBuyCourse", bought);
        route("n", "courseOrder/getHasBuyCourse", bought);
        // the lessons' content stays blank while the caller may not open the course (so in course/getItemDatail)
        route("d", "course/getCourseDetailNew", r -> {
            JsonObject u = st.me(r);
            JsonObject c = find(st.all("courses"), "id", r.p("courseId"));
            if (c == null) {
                return fail("课程不存在");
            }
            JsonObject out = row(st, c, u);
            String selected = u == null ? "" : s(objIn(u, "lastItem"), s(c, "id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject it : objs(arrIn(c, "items"))) {
                JsonObject x = item(st, it, u);
                if (!open(u, c)) {
                    x.addProperty("content", "");
                }
                x.addProperty("selected", selected.isEmpty() ? items.isEmpty() : selected.equals(s(it, "itemId")));
                items.add(x);
            }
            out.add("itemInfo", arr(items));
            List<JsonObject> like = new ArrayList<>();
            for (JsonObject o : st.all("courses")) {
                if (!o.equals(c) && s(o, "catalogId").equals(s(c, "catalogId"))) {
                    like.add(o("id", s(o, "id"), "name", s(o, "name"), "image", st.abs(s(o, "picture")),
                            "price", d(o, "price"), "tips", s(o, "keywords")));
                }
            }
            out.add("likeCourse", arr(like));
            out.addProperty("isCollect", u != null && has(arrIn(u, "collects"), s(c, "id")));
            out.addProperty("isThumb", u != null && has(arrIn(u, "thumbs"), s(c, "id")));
            return re(out);
        });
        route("d", "course/getItemDatail", r -> {
            JsonObject u = st.me(r);
            JsonObject[] ci = itemById(st, r.p("itemId"));
            if (ci == null) {
                return fail("课时不存在");
            }
            if (u != null) {
                objIn(u, "lastItem").addProperty(s(ci[0], "id"), s(ci[1], "itemId"));
            }
            JsonObject x = item(st, ci[1], u);
            if (!open(u, ci[0])) {
                x.addProperty("content", "");
            }
            x.addProperty("selected", true);
            return re(x);
        });
        // progress report, itemTime and studyTime in seconds, userId = workId
        route("d", "course/setUserStudyHistory", r -> {
            String err = studyHistory(st, r);
            return err == null ? re("记录成功") : fail(err);
        });
        route("x", "course/setUserStudyHistory", r -> {
            String err = studyHistory(st, r);
            return err == null ? xo("记录成功") : xfail(err);
        });
        // toggles, code 1 = on, 2 = off
        route("d", "course/courseCollect", r -> toggle(st, r, "collects", "收藏成功", "取消收藏"));
        route("d", "course/courseThumb", r -> toggle(st, r, "thumbs", "点赞成功", "取消点赞"));
        // unpaid course order -> pay page URL
        route("d", "pay/coursePayNew", r -> {
            JsonObject u = st.me(r);
            JsonObject c = find(st.all("courses"), "id", r.p("courseId"));
            if (u == null || c == null) {
                return fail(u == null ? "请先登录" : "课程不存在");
            }
            if (open(u, c)) {
                return fail("课程已购买，无需支付");
            }
            return re(s(courseOrder(st, u, c), "payUrl"));
        });
        // course orders of the caller, orderState "0" unpaid, "1" paid, "-1" closed (expired; me.Constant.ORDERCLOSE)
        route("n", "courseOrder/list", r -> {
            JsonObject u = st.me(r);
            String state = r.p("orderState");
            long now = System.currentTimeMillis();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ord : st.all("courseOrders")) {
                if ("0".equals(s(ord, "orderState")) && Store.parse(s(ord, "expiresTime")) < now) {
                    ord.addProperty("orderState", "-1");
                }
                if (u != null && s(u, "userId").equals(s(ord, "userId")) && (state.isEmpty() || state.equals(s(ord, "orderState")))) {
                    l.add(ord);
                }
            }
            Collections.reverse(l);
            return bl(l, r.num("page", 1), r.num("pageSize", 10));
        });
        // orphan native pay: creates the unpaid order, returns the app-pay parameters for it
        route("x", "pay/coursePayNew", r -> {
            JsonObject u = st.me(r);
            JsonObject c = find(st.all("courses"), "id", r.p("courseId"));
            if (u == null || c == null) {
                return xfail(u == null ? "请先登录" : "课程不存在");
            }
            JsonObject ord = courseOrder(st, u, c);
            if ("1".equals(r.p("payType"))) {
                // Alipay: the signed order string PayTask takes
                String info = "out_trade_no=" + s(ord, "tradeNo") + "&total_amount=" + s(ord, "orderPrice") + "&subject=" + s(c, "name");
                return xo(info + "&sign=" + Store.md5(info));
            }
            // WeChat Pay issues the prepay id from its own unified-order call and signs the sorted
            // parameters with the merchant key. This stub uses its local trade number as prepayId.
            // Its sign is only an MD5 of the trade number and the price, and its nonceStr is
            // derived from that trade number.
            return xo(o("appId", s(st.obj("config"), "wxAppId"), "partnerId", s(st.obj("config"), "wxPartnerId"),
                    "prepayId", s(ord, "tradeNo"), "nonceStr", Store.md5(s(ord, "tradeNo")).substring(0, 16),
                    "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Store.md5(s(ord, "tradeNo") + s(ord, "orderPrice"))));
        });

        // ---- training categories and tasks ----
        // the tree under the root category with that name, as a one-node list (the app lists root.children)
        route("d", "newTraining/getCategoryTreeByCategoryName", r -> {
            JsonObject root = find(st.all("trainingCategories"), "name", r.p("name"));
            return root == null ? fail("分类不存在") : re(arr(Collections.singletonList(root)));
        });
        // courses of a category (any level) with the caller's progress
        route("d", "newTraining/getCourseByCategory", r -> {
            JsonObject u = st.me(r);
            List<String> ids = new ArrayList<>();
            collectCourses(st.all("trainingCategories"), r.p("categoryId"), false, ids);
            return re(arr(taskCourses(st, u, ids)));
        });
        // the whole three-level tree
        route("d", "newTraining/getCategoryTree", r -> re(st.list("trainingCategories")));
        // study tasks assigned to the caller's workId (empty workIds = everybody), running in the year sent
        route("d", "studytask/getStudyTaskList", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.all("studyTasks")) {
                String y = r.p("year");
                boolean inYear = y.isEmpty() || (y.compareTo(s(t, "startTime").substring(0, 4)) >= 0
                        && y.compareTo(s(t, "endTime").substring(0, 4)) <= 0);
                if (!assigned(t, u) || !inYear) {
                    continue;
                }
                List<JsonObject> tc = taskCourses(st, u, Store.strings(arrIn(t, "courseIds")));
                double sum = 0;
                for (JsonObject x : tc) {
                    sum += d(x, "process");
                }
                JsonObject x = Store.copy(t);
                x.remove("courseIds");
                x.remove("workIds");
                x.addProperty("title", s(t, "name"));
                x.addProperty("image", st.abs(s(t, "image")));
                x.addProperty("month", Integer.parseInt(s(t, "startTime").substring(5, 7)));
                x.addProperty("process", tc.isEmpty() ? 0 : sum / tc.size());
                l.add(x);
            }
            return re(arr(l));
        });
        route("d", "studytask/getCoursesOfTask", r -> {
            JsonObject u = st.me(r);
            JsonObject t = find(st.all("studyTasks"), "id", r.p("taskId"));
            return t == null || !assigned(t, u) ? fail("任务不存在") : re(arr(taskCourses(st, u, Store.strings(arrIn(t, "courseIds")))));
        });

        // ---- search ----
        route("d", "search/getTrendingSearch", r -> {
            List<JsonObject> l = new ArrayList<>();
            int n = 0;
            for (JsonObject t : filter(st.all("trending"), t -> s(t, "type").equals(r.p("type")))) {
                l.add(o("id", "tr" + (++n), "keyword", s(t, "keyword"), "orderby", n, "enabled", true, "location", n));
            }
            return re(arr(l));
        });
        route("d", "search/getHistoryList", r -> {
            JsonObject u = st.me(r);
            return u == null ? fail("请先登录") : re(arrIn(objIn(u, "history"), r.p("type").isEmpty() ? "0" : r.p("type")));
        });
        route("d", "search/delHistory", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            objIn(u, "history").add(r.p("type").isEmpty() ? "0" : r.p("type"), new JsonArray());
            return ok("删除成功");
        });
        // keyword search, recorded in history type 0
        route("d", "search/courseList", r -> {
            JsonObject u = st.me(r);
            remember(u, "0", r.p("keyword"));
            return re(hotCourse(st, u, match(st, r.p("keyword")), r.num("page", 1), r.num("rows", 10)));
        });
        // sort options, raw {code,msg,data}
        route("d", "search/hotCourseParams", r -> o("code", 1, "msg", "请求成功", "data", st.list("hotCourseParams")));
        // sorted by the option sent (sort=hot|new|price), keyword recorded in history type 1
        route("d", "search/hotCourseList", r -> {
            JsonObject u = st.me(r);
            remember(u, "1", r.p("keyword"));
            List<JsonObject> l = match(st, r.p("keyword"));
            String sort = r.p("sort");
            if ("price".equals(sort)) {
                l.sort(Comparator.comparingDouble(c -> d(c, "price")));
            } else if ("new".equals(sort)) {
                l.sort(Comparator.comparing((JsonObject c) -> s(c, "createtime")).reversed());
            } else {
                l.sort(Comparator.comparingInt((JsonObject c) -> i(c, "studyNum")).reversed());
            }
            return re(hotCourse(st, u, l, r.num("page", 1), r.num("rows", 10)));
        });

        // ---- live courses ----
        route("n", "live/getalllivelist", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.all("liveCourses")) {
                l.add(liveRow(st, c, u));
            }
            return bl(l, r.num("page", 1), r.num("pageSize", 10));
        });
        route("n", "live/getLiveInfo", r -> {
            JsonObject c = find(st.all("liveCourses"), "id", r.p("liveId"));
            return c == null ? fail("直播不存在") : re(liveRow(st, c, st.me(r)));
        });
        route("n", "live/getlivenum", r -> re(o("interval", 30, "liveNum",
                filter(st.all("liveCourses"), c -> i(c, "state") == 1).size())));
        route("n", "information/getBasePicPath", r -> re(st.media()));
        // success is resultCode 0 here
        route("x", "live/getLiveInfo", r -> {
            JsonObject c = find(st.all("liveCourses"), "id", r.p("liveId"));
            if (c == null) {
                return o("resultCode", -1, "resultMsg", "直播不存在");
            }
            JsonObject out = xo(liveRow(st, c, st.me(r)));
            out.addProperty("resultCode", 0);
            return out;
        });

        // ---- favourites and comments (HttpUtils hosts) ----
        // favourites of workId, 10 a page
        route("x", "course/getCollectCourse", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return xfail("请先登录");
            }
            List<JsonObject> l = new ArrayList<>();
            for (String id : Store.strings(arrIn(u, "collects"))) {
                JsonObject c = find(st.all("courses"), "id", id);
                if (c != null) {
                    l.add(row(st, c, u));
                }
            }
            return xo(Store.page(l, r.num("page", 1), 10));
        });
        // courseIds comma list
        route("x", "course/removeCourseCollect", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return xfail("请先登录");
            }
            JsonArray col = arrIn(u, "collects");
            for (String id : r.p("courseIds").split(",")) {
                if (has(col, id.trim())) {
                    Store.toggle(col, id.trim());
                }
            }
            return xo("删除成功");
        });
        // stored, listed first by course/getFirstPinglun
        route("x", "course/setCoursePinglun", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return xfail("请先登录");
            }
            if (r.p("content").trim().isEmpty() || find(st.all("courses"), "id", r.p("courseId")) == null) {
                return xfail("评论内容不能为空");
            }
            JsonObject cm = o("id", st.nextId("cm"), "courseId", r.p("courseId"), "pid", r.p("pid").isEmpty() ? "-1" : r.p("pid"),
                    "content", r.p("content"), "userId", s(u, "userId"), "username", s(u, "nickName"),
                    "userPhoto", s(u, "headUrl"), "time", Store.now());
            st.list("comments").add(cm);
            return xo(comment(st, cm));
        });
        // newest first, 10 a page
        route("x", "course/getFirstPinglun", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject cm : st.all("comments")) {
                if (s(cm, "courseId").equals(r.p("courseId")) && "-1".equals(s(cm, "pid"))) {
                    l.add(0, comment(st, cm));
                }
            }
            return xo(Store.page(l, r.num("page", 1), 10));
        });

        // ---- orphan HttpUtils endpoints ----
        route("x", "course/getItemDatail", r -> {
            JsonObject[] ci = itemById(st, r.p("itemId"));
            if (ci == null) {
                return xfail("课时不存在");
            }
            JsonObject x = item(st, ci[1], st.me(r));
            x.addProperty("hight", 0);
            return xo(x);
        });
        route("x", "course/getItemList", r -> {
            JsonObject c = find(st.all("courses"), "id", r.p("courseId"));
            if (c == null) {
                return xfail("课程不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject it : objs(arrIn(c, "items"))) {
                l.add(o("id", s(it, "itemId"), "name", s(it, "itemName"), "type", s(it, "itemType"), "shichang", i(it, "shichang")));
            }
            return xo(arr(l));
        });
        route("x", "course/getHotLabels", r -> {
            List<String> l = new ArrayList<>();
            for (JsonObject t : filter(st.all("trending"), t -> "0".equals(s(t, "type")))) {
                l.add(s(t, "keyword"));
            }
            return xo(l);
        });
        route("x", "course/getSearchCourse", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : match(st, r.p("searchMsg"))) {
                l.add(row(st, c, u));
            }
            return xo(Store.page(l, r.num("page", 1), 10));
        });
        route("x", "teacher/getTeacherDetail", r -> {
            JsonObject t = find(st.all("teachers"), "id", r.p("teacherId"));
            if (t == null) {
                return xfail("讲师不存在");
            }
            JsonObject x = teacherRow(st, t);
            List<JsonObject> cs = filter(st.all("courses"), c -> s(c, "teacherId").equals(s(t, "id")));
            int len = 0;
            for (JsonObject c : cs) {
                for (JsonObject it : objs(arrIn(c, "items"))) {
                    len += i(it, "shichang");
                }
            }
            x.addProperty("courseCount", cs.size());
            x.addProperty("courseTime", len / 60);
            return xo(x);
        });
        // raw {data:[...]}
        route("x", "teacher/getCoursesOfTeacher", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : filter(st.all("courses"), c -> s(c, "teacherId").equals(r.p("teacherId")))) {
                l.add(row(st, c, u));
            }
            return xo(Store.page(l, r.num("page", 1), 10));
        });
        route("x", "notice/getNoticeDetail", r -> {
            JsonObject n = find(st.all("notices"), "id", r.p("noticeId"));
            return n == null ? xfail("公告不存在") : xo(n);
        });
        route("x", "awardship/getAllAwardList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : st.all("awards")) {
                if ((r.p("companyId").isEmpty() || r.p("companyId").equals(s(a, "companyId")))
                        && (r.p("awardMonth").isEmpty() || r.p("awardMonth").equals(s(a, "awardMonth")))) {
                    JsonObject x = Store.copy(a);
                    x.addProperty("avater", st.abs(s(a, "avater")));
                    l.add(x);
                }
            }
            return xo(arr(l));
        });

        // ---- ApiService (ApiRetrofit, base api.example): teacher, course and live lists, 10 a page ----
        // teachers of a type (TeacherResponses)
        route("x", "teacher/getTeacherList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : filter(st.all("teachers"), t -> s(t, "typeId").equals(r.p("typeId")))) {
                l.add(teacherRow(st, t));
            }
            return o("resultCode", 1, "msg", "请求成功", "data", Store.page(l, r.num("page", 1), 10));
        });
        // courses of a catalog (StudyResponses)
        route("x", "course/getCourseList", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : filter(st.all("courses"), c -> s(c, "catalogId").equals(r.p("catalogId")))) {
                l.add(row(st, c, u));
            }
            return studyPage(l, r.num("page", 1));
        });
        // live courses (StudyResponses)
        route("x", "live/getAllLive", r -> {
            JsonObject u = st.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.all("liveCourses")) {
                l.add(liveRow(st, c, u));
            }
            return studyPage(l, r.num("page", 1));
        });
    }

    // ---- helpers ----

    /** StudyResponses: one page of 10, hasmore 1 while later pages remain. */
    static JsonObject studyPage(List<JsonObject> l, int page) {
        return o("code", 1, "msg", "请求成功", "totalNum", l.size(), "index", page,
                "hasmore", page < Store.pages(l.size(), 10) ? 1 : 0, "data", Store.page(l, page, 10));
    }

    static boolean open(JsonObject u, JsonObject c) {
        return i(c, "isCharged") == 0 || (u != null && has(arrIn(u, "boughtCourses"), s(c, "id")));
    }

    static JsonObject teacherRow(Store st, JsonObject t) {
        JsonObject x = Store.copy(t);
        x.addProperty("photo", st.abs(s(t, "photo")));
        x.addProperty("levelPic", st.abs(s(t, "levelPic")));
        return x;
    }

    /** One course in every list shape the app reads (CourseItem, CourseDetail, HotCourse row, BoughtBean, StudyListBean ...). */
    static JsonObject row(Store st, JsonObject c, JsonObject u) {
        JsonObject t = find(st.all("teachers"), "id", s(c, "teacherId"));
        JsonObject cat = find(st.all("catalogs"), "id", s(c, "catalogId"));
        JsonObject o = Store.copy(c);
        o.remove("items");
        String pic = st.abs(s(c, "picture"));
        boolean bought = u != null && has(arrIn(u, "boughtCourses"), s(c, "id"));
        o.addProperty("title", s(c, "name"));
        o.addProperty("image", pic);
        o.addProperty("picture", pic);
        o.addProperty("introduce", s(c, "introduction"));
        o.addProperty("costPrice", s(c, "price"));
        o.addProperty("createTime", s(c, "createtime"));
        o.addProperty("catalogName", s(cat, "name"));
        o.addProperty("teacherName", s(t, "name"));
        o.addProperty("teacher", s(t, "name"));
        o.addProperty("teacherTilte", s(t, "title"));
        o.addProperty("teacherLevel", s(t, "title"));
        o.addProperty("speciality", s(t, "speciality"));
        o.addProperty("avatar", st.abs(s(t, "photo")));
        o.add("teacherBeanInfo", t == null ? null : o("id", s(t, "id"), "title", s(t, "title"), "photo", st.abs(s(t, "photo")),
                "introduce", s(t, "introduce"), "speciality", s(t, "speciality")));
        o.addProperty("charged", i(c, "isCharged") == 1);
        o.addProperty("canWatch", open(u, c));
        o.addProperty("hasBuy", bought ? 1 : 0);
        o.addProperty("isBuy", open(u, c) ? 1 : 0);
        o.addProperty("itemCount", arrIn(c, "items").size());
        o.addProperty("commentNum", filter(st.all("comments"), x -> s(x, "courseId").equals(s(c, "id"))).size());
        o.addProperty("watcherNum", i(c, "studyNum"));
        o.addProperty("tips", s(c, "keywords"));
        o.addProperty("keyword", s(c, "keywords"));
        return o;
    }

    static JsonObject item(Store st, JsonObject it, JsonObject u) {
        JsonObject x = Store.copy(it);
        JsonElement content = it.get("content");
        if (content != null && content.isJsonPrimitive()) {
            x.addProperty("content", st.abs(content.getAsString()));
        } else if (content != null && content.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : content.getAsJsonArray()) {
                a.add(st.abs(e.getAsString()));
            }
            x.add("content", a);
        }
        JsonObject p = u == null ? null : objIn(u, "progress").getAsJsonObject(s(it, "itemId"));
        long adv = p == null ? 0 : i(p, "studyTime");
        long len = Math.max(1, i(it, "shichang"));
        x.addProperty("advance", adv);
        x.addProperty("progress", p == null ? "" : String.valueOf(Math.min(100, adv * 100 / len)));
        return x;
    }

    /** {course, item} for an item id. */
    static JsonObject[] itemById(Store st, String itemId) {
        for (JsonObject c : st.all("courses")) {
            JsonObject it = find(objs(arrIn(c, "items")), "itemId", itemId);
            if (it != null) {
                return new JsonObject[]{c, it};
            }
        }
        return null;
    }

    static String studyHistory(Store st, StubServer.Req r) {
        JsonObject u = st.me(r);
        JsonObject[] ci = itemById(st, r.p("itemId"));
        if (u == null || ci == null) {
            return u == null ? "用户不存在" : "课时不存在";
        }
        JsonObject prog = objIn(u, "progress");
        JsonObject old = prog.getAsJsonObject(r.p("itemId"));
        int t = r.num("studyTime", 0);
        if (old == null || i(old, "studyTime") < t) {
            prog.add(r.p("itemId"), o("itemTime", r.num("itemTime", 0), "studyTime", t, "time", Store.now()));
        }
        objIn(u, "lastItem").addProperty(s(ci[0], "id"), r.p("itemId"));
        return null;
    }

    static JsonObject toggle(Store st, StubServer.Req r, String list, String on, String off) {
        JsonObject u = st.me(r);
        JsonObject c = find(st.all("courses"), "id", r.p("courseId"));
        if (u == null || c == null) {
            return fail(u == null ? "请先登录" : "课程不存在");
        }
        return Store.toggle(arrIn(u, list), s(c, "id")) ? code(1, on) : code(2, off);
    }

    /** The caller's open (unpaid, unexpired) order for the course, else a new one. */
    static JsonObject courseOrder(Store st, JsonObject u, JsonObject c) {
        long now = System.currentTimeMillis();
        for (JsonObject ord : st.all("courseOrders")) {
            if (s(ord, "userId").equals(s(u, "userId")) && s(ord, "courseId").equals(s(c, "id"))
                    && "0".equals(s(ord, "orderState")) && Store.parse(s(ord, "expiresTime")) > now) {
                return ord;
            }
        }
        String id = st.nextId("co");
        JsonObject ord = o("id", id, "tradeNo", "T" + now + id, "userId", s(u, "userId"), "courseId", s(c, "id"),
                "courseName", s(c, "name"), "coursePicUrl", st.abs(s(c, "picture")), "orderPrice", s(c, "price"),
                "orderState", "0", "createTime", Store.fmt(now), "expiresTime", Store.fmt(now + 30 * 60 * 1000L),
                "payUrl", st.media() + "pay/" + id);
        st.list("courseOrders").add(ord);
        return ord;
    }

    static List<JsonObject> packages(Store st, JsonObject u, String tag) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.all("coursePackages")) {
            if (!tag.isEmpty() && !tag.equals(s(p, "tagId"))) {
                continue;
            }
            JsonObject t = find(st.all("teachers"), "id", s(p, "teacherId"));
            JsonObject x = Store.copy(p);
            List<JsonObject> cs = new ArrayList<>();
            for (String id : Store.strings(arrIn(p, "courseIds"))) {
                JsonObject c = find(st.all("courses"), "id", id);
                if (c != null) {
                    cs.add(row(st, c, u));
                }
            }
            x.remove("courseIds");
            x.add("courseDetailList", arr(cs));
            x.addProperty("courseNum", String.valueOf(cs.size()));
            x.addProperty("name", s(p, "packageName"));
            x.addProperty("pictureUrl", st.abs(s(p, "pictureUrl")));
            x.addProperty("icon", st.abs(s(p, "pictureUrl")));
            x.addProperty("sellPrice", s(p, "price"));
            x.addProperty("teacherName", s(t, "name"));
            x.addProperty("teacherTitle", s(t, "title"));
            x.addProperty("charged", d(p, "price") > 0);
            l.add(x);
        }
        return l;
    }

    /** Live course in the shapes of LiveListBean, TrainData.CourseLive, InfoChildBean live and CourseLiveInfo. */
    static JsonObject liveRow(Store st, JsonObject c, JsonObject u) {
        JsonObject t = find(st.all("teachers"), "id", s(c, "teacherId"));
        JsonObject x = Store.copy(c);
        String pic = st.abs(s(c, "picture"));
        boolean bought = u != null && has(arrIn(u, "boughtCourses"), s(c, "id"));
        x.addProperty("title", s(c, "name"));
        x.addProperty("picture", pic);
        x.addProperty("image", pic);
        x.addProperty("introduce", s(c, "introduction"));
        x.addProperty("liveState", i(c, "state"));
        x.addProperty("liveDateStr", s(c, "liveTime"));
        x.addProperty("livetime", s(c, "liveTime"));
        if (i(c, "state") == 0) {
            // not started yet: no stream to play (pullUrl stays, the owner's 开始直播 takes it)
            x.addProperty("liveUrl", "");
        }
        x.addProperty("playUrl", i(c, "state") == 2 ? s(c, "reviewUrl") : s(x, "liveUrl"));
        x.addProperty("teacherName", s(t, "name"));
        x.addProperty("teacher", s(t, "name"));
        x.addProperty("teacherTilte", s(t, "title"));
        x.addProperty("teacherinfo", s(t, "introduce"));
        x.addProperty("speciality", s(t, "speciality"));
        x.addProperty("photo", st.abs(s(t, "photo")));
        x.addProperty("teacherPhoto", st.abs(s(t, "photo")));
        x.addProperty("avatar", st.abs(s(t, "photo")));
        boolean mine = u != null && s(t, "userId").equals(s(u, "userId"));
        x.addProperty("canWatch", d(c, "price") == 0 || bought);
        x.addProperty("hasBuy", bought ? 1 : 0);
        x.addProperty("allowLiveStatus", mine ? 1 : 0);
        if (d(c, "price") > 0 && !bought && !mine) {
            // paid and not bought: no stream addresses (the app then shows the cover only)
            for (String k : new String[]{"liveUrl", "pullUrl", "reviewUrl", "playUrl"}) {
                x.addProperty(k, "");
            }
        }
        return x;
    }

    static JsonObject comment(Store st, JsonObject cm) {
        JsonObject u = st.user(s(cm, "userId"));
        JsonObject x = Store.copy(cm);
        if (u != null) {
            x.addProperty("username", s(u, "nickName"));
            x.addProperty("userPhoto", st.abs(s(u, "headUrl")));
        }
        return x;
    }

    static void collectCourses(List<JsonObject> nodes, String id, boolean inside, List<String> out) {
        for (JsonObject n : nodes) {
            boolean in = inside || s(n, "id").equals(id);
            if (in) {
                for (String c : Store.strings(arrIn(n, "courseIds"))) {
                    if (!out.contains(c)) {
                        out.add(c);
                    }
                }
            }
            if (n.has("children")) {
                collectCourses(objs(arrIn(n, "children")), id, in, out);
            }
        }
    }

    /** TaskCourse: id, title, image, tips, process ("0".."1", share of lesson time studied). */
    static List<JsonObject> taskCourses(Store st, JsonObject u, List<String> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = find(st.all("courses"), "id", id);
            if (c == null) {
                continue;
            }
            double done = 0;
            List<JsonObject> items = objs(arrIn(c, "items"));
            for (JsonObject it : items) {
                JsonObject x = item(st, it, u);
                done += s(x, "progress").isEmpty() ? 0 : d(x, "progress") / 100;
            }
            String process = String.valueOf(items.isEmpty() ? 0 : Math.round(done / items.size() * 100) / 100.0);
            l.add(o("id", id, "title", s(c, "name"), "name", s(c, "name"), "image", st.abs(s(c, "picture")),
                    "tips", s(c, "keywords"), "process", process));
        }
        return l;
    }

    static boolean assigned(JsonObject task, JsonObject u) {
        JsonArray w = arrIn(task, "workIds");
        return u != null && (w.size() == 0 || has(w, s(u, "workId")));
    }

    static List<JsonObject> match(Store st, String kw) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.all("courses")) {
            JsonObject t = find(st.all("teachers"), "id", s(c, "teacherId"));
            if (kw.isEmpty() || s(c, "name").contains(kw) || s(c, "keywords").contains(kw) || s(t, "name").contains(kw)) {
                l.add(c);
            }
        }
        return l;
    }

    static void remember(JsonObject u, String type, String kw) {
        if (u == null || kw.trim().isEmpty()) {
            return;
        }
        JsonArray h = arrIn(objIn(u, "history"), type);
        for (int i = 0; i < h.size(); i++) {
            if (kw.equals(s(h.get(i).getAsJsonObject(), "keyword"))) {
                h.remove(i);
                break;
            }
        }
        JsonArray n = new JsonArray();
        n.add(o("id", Store.md5(kw).substring(0, 8), "keyword", kw, "createTime", Store.now(), "enabled", true));
        n.addAll(h);
        objIn(u, "history").add(type, n);
    }

    /** HotCourse: records = rows found, total = pages, rows[].picture relative (the app prefixes headImg). */
    static JsonObject hotCourse(Store st, JsonObject u, List<JsonObject> found, int page, int rows) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : found) {
            JsonObject t = find(st.all("teachers"), "id", s(c, "teacherId"));
            l.add(o("id", s(c, "id"), "type", i(c, "type"), "name", s(c, "name"), "realName", s(t, "name"),
                    "picture", s(c, "picture"), "studyNum", i(c, "studyNum"), "isBuy", open(u, c) ? 1 : 0, "price", s(c, "price")));
        }
        return o("records", l.size(), "total", Store.pages(l.size(), rows), "page", page, "rows", Store.page(l, page, rows));
    }

    static JsonArray pics(Store st, String which) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arrIn(st.obj("banners"), which)) {
            JsonObject x = Store.copy(e.getAsJsonObject());
            x.addProperty("picUrl", st.abs(s(x, "picUrl")));
            a.add(x);
        }
        return a;
    }
}
