// Stand-in server, feed area: news banner/tags/pages, short videos and their recommendations, shop
// categories and goods, partner-mall jump URLs, and the web host (media files, uploads, H5 and pay pages).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.html;
import static stub.server.StubServer.re;
import static stub.server.StubServer.route;
import static stub.server.Store.arr;
import static stub.server.Store.arrIn;
import static stub.server.Store.filter;
import static stub.server.Store.find;
import static stub.server.Store.o;
import static stub.server.Store.objs;
import static stub.server.Store.s;

final class FeedApi {

    static void register() {
        Store st = Store.get();

        // news banner and tags
        route("n", "information/inforPolymerizeUp", r -> {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject t : st.all("newsTags")) {
                tags.add(o("id", s(t, "id"), "tagName", s(t, "tagName")));
            }
            return re(o("picList", CourseApi.pics(st, "news"), "globalTagsList", arr(tags)));
        });
        // courses, live courses and recommended news of a tag
        StubServer.Handler down = r -> {
            JsonObject u = st.me(r);
            String tag = r.p("tagId");
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : filter(st.all("courses"), c -> tag.equals(s(c, "tagId")))) {
                cs.add(CourseApi.row(st, c, u));
            }
            List<JsonObject> ls = new ArrayList<>();
            for (JsonObject c : filter(st.all("liveCourses"), c -> tag.equals(s(c, "tagId")))) {
                ls.add(CourseApi.liveRow(st, c, u));
            }
            List<JsonObject> ns = new ArrayList<>();
            for (JsonObject n : filter(st.all("news"), n -> tag.equals(s(n, "tagId")) && Store.b(n, "recommend"))) {
                ns.add(news(st, n));
            }
            return re(o("courseDetailList", arr(cs), "courseLiveList", arr(ls), "sysInformationList", arr(ns)));
        };
        route("d", "information/inforPolymerizeDown", down);
        route("n", "information/inforPolymerizeDown", down);
        // news of a tag, page/rows
        route("d", "information/inforPolymerizePage", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : filter(st.all("news"), n -> r.p("tagId").equals(s(n, "tagId")))) {
                l.add(news(st, n));
            }
            int rows = r.num("rows", 10);
            return re(o("records", l.size(), "total", Store.pages(l.size(), rows), "page", r.num("page", 1),
                    "rows", Store.page(l, r.num("page", 1), rows)));
        });
        // short-video feed, page/rows; records = all videos
        route("d", "shortvideo/getshortvideo", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : st.all("shortVideos")) {
                l.add(video(st, v));
            }
            int rows = r.num("rows", 5);
            return re(o("records", l.size(), "total", Store.pages(l.size(), rows), "page", r.num("page", 1),
                    "rows", Store.page(l, r.num("page", 1), rows)));
        });
        // courses and goods linked to a video
        route("d", "shortvideo/getproductandcourse", r -> {
            JsonObject v = find(st.all("shortVideos"), "id", r.p("videoid"));
            if (v == null) {
                return fail("视频不存在");
            }
            JsonObject u = st.me(r);
            List<JsonObject> cs = new ArrayList<>();
            for (String id : Store.strings(arrIn(v, "courseIds"))) {
                JsonObject c = find(st.all("courses"), "id", id);
                if (c != null) {
                    cs.add(CourseApi.row(st, c, u));
                }
            }
            List<JsonObject> gs = new ArrayList<>();
            for (String id : Store.strings(arrIn(v, "productIds"))) {
                JsonObject g = find(st.all("goods"), "productId", id);
                if (g != null) {
                    gs.add(goods(st, g));
                }
            }
            return re(o("courseDetailList", arr(cs), "sysProductSub", arr(gs)));
        });
        route("d", "appShare/getVideoDetail", r -> {
            JsonObject v = find(st.all("shortVideos"), "id", r.p("id"));
            if (v == null) {
                return fail("视频不存在");
            }
            JsonObject x = video(st, v);
            x.addProperty("tagId", s(v, "tagid"));
            x.addProperty("totalUrl", st.media() + "h5/video?id=" + s(v, "id"));
            x.addProperty("jumpUrl", st.media() + "h5/video?id=" + s(v, "id"));
            x.addProperty("posterAddr", st.abs(s(v, "coverPath")));
            return re(x);
        });
        route("d", "mail/findCategory", r -> re(st.list("goodsCategories")));
        StubServer.Handler products = r -> {
            String cat = r.p("categoryId");
            String title = r.p("title");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : st.all("goods")) {
                if ((cat.isEmpty() || cat.equals(s(g, "categoryId"))) && (title.isEmpty() || s(g, "title").contains(title))) {
                    l.add(goods(st, g));
                }
            }
            int size = r.num("pageMaxSize", 30);
            int page = r.num("currentPageNumber", 1);
            JsonArray rows = Store.page(l, page, size);
            return re(o("result", o("totalSize", l.size(), "currentPageNumber", page, "currentPageDataSize", rows.size(),
                    "totalPageSize", Store.pages(l.size(), size), "pageSize", size, "pageMaxSize", size, "dataList", rows)));
        };
        route("d", "mail/findProducts", products);
        route("n", "mail/findProducts", products);
        // partner-mall page for a product (type 0), orders (1), cart (2), unpaid (3), bought (4), proceeds (6)
        route("d", "cas/jumpToHilife", r -> {
            String url = st.media() + "mall?type=" + r.p("type") + "&entryId=" + r.p("entryId") + "&mobile=" + r.p("mobile");
            return re(o("jumpUrl", r.p("roomId").isEmpty() ? url : url + "&roomId=" + r.p("roomId")));
        });

        // ---- ApiService (ApiRetrofit, base api.example): news of a tag, one news, its comments ----
        // InfoListBean rows of a tag (infoTypeId), 10 a page
        route("x", "information/getInfoListByType", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : filter(st.all("news"), n -> r.p("infoTypeId").equals(s(n, "tagId")))) {
                l.add(o("id", s(n, "id"), "title", s(n, "subject"), "publish_date", s(n, "createDate"),
                        "read_count", Store.i(n, "readCount"), "pinglun_count", newsComments(st, s(n, "id")).size(),
                        "image_list", news(st, n).get("images")));
            }
            return o("msg", "请求成功", "data", Store.page(l, r.num("page", 1), 10));
        });
        route("x", "information/getInfoDetail", r -> {
            JsonObject n = find(st.all("news"), "id", r.p("infoId"));
            return n == null ? o("msg", "资讯不存在") : o("msg", "请求成功", "data", o("title", s(n, "subject"), "content", s(n, "content")));
        });
        // comments of a news (comments with an infoId), oldest first, 10 a page
        route("x", "information/getInfoPinglun", r -> o("msg", "请求成功",
                "data", Store.page(newsComments(st, r.p("infoId")), r.num("page", 1), 10)));

        // ---- web host: files, uploads, pages ----
        route("web", "*", r -> web(st, r));
    }

    static List<JsonObject> newsComments(Store st, String infoId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject cm : filter(st.all("comments"), cm -> infoId.equals(s(cm, "infoId")))) {
            l.add(o("username", s(cm, "username"), "userPhoto", st.abs(s(cm, "userPhoto")), "content", s(cm, "content"),
                    "time", s(cm, "time"), "subCount", 0));
        }
        return l;
    }

    /** News row: id, subject, creatName, creatUserHead, createDate, images[{url}]. */
    static JsonObject news(Store st, JsonObject n) {
        JsonObject x = Store.copy(n);
        JsonArray imgs = new JsonArray();
        for (JsonElement e : arrIn(n, "images")) {
            imgs.add(o("url", st.abs(e.getAsString())));
        }
        x.add("images", imgs);
        x.addProperty("creatUserHead", st.abs(s(n, "creatUserHead")));
        return x;
    }

    static JsonObject video(Store st, JsonObject v) {
        JsonObject x = Store.copy(v);
        x.remove("courseIds");
        x.remove("productIds");
        x.addProperty("shortVideoPath", st.abs(s(v, "shortVideoPath")));
        x.addProperty("coverPath", st.abs(s(v, "coverPath")));
        x.addProperty("publisherPhoto", st.abs(s(v, "publisherPhoto")));
        return x;
    }

    /** Goods in the shapes of GoodsBean.DataListBean, ProductBean.data and RecommendListBean.SysProductSub. */
    static JsonObject goods(Store st, JsonObject g) {
        JsonObject x = Store.copy(g);
        x.addProperty("coverAddr", st.abs(s(g, "coverAddr")));
        x.addProperty("productName", s(g, "title"));
        x.addProperty("price", s(g, "minPrice"));
        x.addProperty("url", st.media() + "mall?type=0&entryId=" + s(g, "productId"));
        return x;
    }

    static Object web(Store st, StubServer.Req r) throws Exception {
        String path = StubServer.Req.decode(r.rawPath);
        if (st.files.containsKey(path)) {
            return new StubServer.Reply(200, "image/jpeg", st.files.get(path));
        }
        JsonObject page = st.obj("pages").getAsJsonObject(path);
        if (page != null) {
            return html(s(page, "title"), s(page, "body"));
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith("getRecordPoster")) {
            return new StubServer.Reply(200, "image/png", image(path + r.p("recordId")));
        }
        if (path.endsWith(".pdf")) {
            return new StubServer.Reply(200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
        }
        String id = r.p("id");
        JsonObject u = st.me(r);
        switch (path) {
            case "/h5/courseDetail": {
                JsonObject c = find(st.all("courses"), "id", id);
                if (c == null) {
                    break;
                }
                JsonObject x = CourseApi.row(st, c, u);
                return html(s(c, "name"), "讲师：" + s(x, "teacherName"), "价格：" + s(c, "price"),
                        Store.b(x, "canWatch") ? "可观看" : "未购买", s(c, "introduction"));
            }
            case "/h5/columnList": {
                JsonObject p = find(st.all("coursePackages"), "id", id);
                if (p == null) {
                    break;
                }
                List<String> lines = new ArrayList<>();
                for (String cid : Store.strings(arrIn(p, "courseIds"))) {
                    lines.add(s(find(st.all("courses"), "id", cid), "name"));
                }
                return html(s(p, "packageName"), lines.toArray(new String[0]));
            }
            case "/h5/teacherDetail": {
                JsonObject t = find(st.all("teachers"), "id", id);
                if (t == null) {
                    break;
                }
                return html(s(t, "name"), s(t, "title"), s(t, "speciality"), s(t, "introduce"));
            }
            case "/h5/newsDetail": {
                JsonObject n = find(st.all("news"), "id", id);
                if (n == null) {
                    break;
                }
                return html(s(n, "subject"), s(n, "creatName") + " " + s(n, "createDate"), s(n, "content"));
            }
            case "/h5/certDetail": {
                JsonObject c = find(st.all("certificates"), "id", id);
                if (c == null) {
                    break;
                }
                return html(s(c, "title"), s(c, "content"));
            }
            case "/h5/certList": {
                List<String> lines = new ArrayList<>();
                for (JsonObject c : filter(st.all("certificates"), c -> r.p("tagId").isEmpty() || r.p("tagId").equals(s(c, "tagId")))) {
                    lines.add(s(c, "title"));
                }
                return html("专业证书", lines.toArray(new String[0]));
            }
            case "/h5/wallet":
                return u == null ? html("我的钱包", "请先登录") : html("我的钱包", "奖学金：" + s(u, "scholarship"), "年度收益：" + s(u, "yearProceeds"));
            case "/h5/points":
                return u == null ? html("积分中心", "请先登录") : html("积分中心", "积分：" + s(u, "score"));
            case "/h5/video": {
                JsonObject v = find(st.all("shortVideos"), "id", id);
                if (v == null) {
                    break;
                }
                return html(s(v, "shortVideoName"), s(v, "shortVideoDesc"), s(v, "publisher"));
            }
            case "/h5/liveRecords": {
                JsonObject room = find(st.all("liveRooms"), "ccRoomId", r.p("roomId"));
                if (room == null) {
                    break;
                }
                List<String> lines = new ArrayList<>();
                for (JsonObject rec : objs(arrIn(room, "records"))) {
                    lines.add(s(rec, "title") + " " + s(rec, "startTime"));
                }
                return html(s(room, "title"), lines.toArray(new String[0]));
            }
            case "/h5/livePreview":
                for (JsonObject room : st.all("liveRooms")) {
                    JsonObject pv = find(objs(arrIn(room, "previews")), "id", id);
                    if (pv != null) {
                        return html(s(pv, "title"), "直播时间：" + s(pv, "liveTime"), s(pv, "mcName"), s(pv, "desction"));
                    }
                }
                break;
            case "/h5/exam": {
                // MyExamActivity: exam (type 0) or practice (1) of a study task, or of all tasks
                JsonObject t = find(st.all("studyTasks"), "id", r.p("taskId"));
                String title = "1".equals(r.p("type")) ? "练习任务" : "考试任务";
                return u == null ? html(title, "请先登录") : html(title, t == null ? "全部任务" : s(t, "name"), s(u, "realName"));
            }
            case "/mall": {
                JsonObject g = find(st.all("goods"), "productId", r.p("entryId"));
                String[] kinds = {"商品详情", "我的订单", "购物车", "待付款", "已购买", "", "我的收益"};
                int t = r.num("type", 0);
                String title = t >= 0 && t < kinds.length ? kinds[t] : "商城";
                return g == null ? html(title, "手机号：" + r.p("mobile"))
                        : html(s(g, "title"), "¥" + s(g, "minPrice"), s(g, "description"), s(g, "shopName"));
            }
            default:
                if (path.startsWith("/pay/")) {
                    return payPage(st, path.substring(5));
                }
        }
        return StubServer.notFound(path);
    }

    /** Pay page of any order: shows it unpaid (no payment is ever completed here). */
    static Object payPage(Store st, String id) {
        for (String list : new String[]{"courseOrders", "schoolOrders", "fandengOrders"}) {
            for (JsonObject ord : st.all(list)) {
                if (id.equals(s(ord, "id")) || id.equals(s(ord, "orderId"))) {
                    String name = s(ord, "courseName").isEmpty() ? s(ord, "productName") : s(ord, "courseName");
                    return html("订单支付", name, "¥" + s(ord, "orderPrice"), "订单号：" + s(ord, "tradeNo"), "状态：待支付");
                }
            }
        }
        return StubServer.notFound("/pay/" + id);
    }

    /** One-page PDF (lecture notes) titled with the file's name. */
    static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 20 70 Td (" + name.replaceAll("[^A-Za-z0-9_.-]", "") + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Small PNG whose colour follows the name. */
    static byte[] image(String name) throws Exception {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }
}
