// Stand-in server, account area: SMS code, register, login (oauth/token), user by token, password reset,
// app config, avatar upload and user update, resource tickets (deep links), IM logout, update check, webhook.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.re;
import static stub.server.StubServer.route;
import static stub.server.StubServer.xfail;
import static stub.server.StubServer.xo;
import static stub.server.Store.b;
import static stub.server.Store.i;
import static stub.server.Store.md5;
import static stub.server.Store.o;
import static stub.server.Store.s;

final class AccountApi {
    private static final Random RANDOM = new Random();

    static void register() {
        Store st = Store.get();

        // the code is returned as data; the app compares it locally. It is kept for register/reset.
        route("d", "app/sendMessageCode", r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            st.sms.put(r.p("mobile"), code);
            // the text message as the phone receives it, a foreign one under +areaCode (tests read it: one JVM, any class copy)
            String area = r.p("areaCode").isEmpty() || "86".equals(r.p("areaCode")) ? "" : "+" + r.p("areaCode");
            System.setProperty("stub.sms." + area + r.p("mobile"), code);
            return re(code);
        });
        // also the unbound NetUrl api/app/registerUser
        StubServer.Handler registerUser = r -> {
            String mobile = r.p("mobile");
            String pw = r.p("passWord");
            if (mobile.isEmpty() || pw.isEmpty()) {
                return fail("手机号和密码不能为空");
            }
            if (!r.p("code").isEmpty() && !r.p("code").equals(st.sms.get(mobile))) {
                return fail("验证码错误");
            }
            if (st.user(mobile) != null) {
                return fail("该手机号已注册");
            }
            String id = st.nextId("");
            st.list("users").add(o("userId", id, "workId", "w" + id, "mobile", mobile, "password", pw.toLowerCase(),
                    "nickName", mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile,
                    "realName", "", "headUrl", "", "companycode", "", "isMc", 0, "isCommon", true,
                    "score", "0", "scholarship", "0.00", "yearProceeds", "0.00", "shopTips", false));
            return ok("注册成功");
        };
        route("d", "app/registerUser", registerUser);
        route("n", "app/registerUser", registerUser);
        // mobile + md5Pwd
        route("d", "user/forgetPwd", r -> {
            JsonObject u = st.user(r.p("mobile"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            u.addProperty("password", r.p("md5Pwd").toLowerCase());
            return re("密码修改成功");
        });
        // no caller in the tree: oldPassword/newPassword, plain or MD5
        route("d", "user/password/update", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("请先登录");
            }
            if (!r.p("oldPassword").isEmpty() && !pwMatches(u, r.p("oldPassword"))) {
                return fail("原密码错误");
            }
            String pw = r.p("newPassword");
            u.addProperty("password", pw.length() == 32 ? pw.toLowerCase() : md5(pw));
            return ok("密码修改成功");
        });
        // on any host, POST only as OAuth2 asks: password plain or MD5; raw body, always HTTP 200 (the app reads body() either way)
        route("*", "oauth/token", r -> {
            if ("GET".equals(r.method)) {
                return o("error", "invalid_request", "error_description", "Request method 'GET' not supported");
            }
            JsonObject u = st.user(r.p("username"));
            if (u == null || !pwMatches(u, r.p("password"))) {
                return o("error", "invalid_grant", "error_description", "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            st.tokens.put(token, s(u, "userId"));
            return o("access_token", token, "token_type", "bearer", "expires_in", 86400, "scope", r.p("scope"));
        });
        route("d", "cas/getUserInfoByToken", r -> {
            JsonObject u = st.userOfToken(r.p("token"));
            return u == null ? fail("登录已失效，请重新登录") : re(loginResult(st, u));
        });
        route("d", "app/getConfig", r -> re(st.obj("config")));
        // no caller: nothing newer than the installed version
        route("d", "app/checked", r -> ok("已是最新版本"));
        // shop red dot
        route("d", "ugs/tips", r -> {
            JsonObject u = st.me(r);
            return re(u != null && b(u, "shopTips"));
        });
        // multipart part myHeader; stored and served back by the web handler under /<path>
        route("d", "user/saveHead", r -> {
            if (r.files.isEmpty()) {
                return fail("没有上传文件");
            }
            String part = r.files.containsKey("myHeader") ? "myHeader" : r.files.keySet().iterator().next();
            String name = st.nextId("img") + ".jpg";
            String path = "upload/" + name;
            st.files.put("/" + path, r.files.get(part));
            return re(o("original", r.fileNames.get(part), "path", path, "prePath", st.media(), "name", name,
                    "suffix", ".jpg", "uploadPrefixPath", st.media()));
        });
        // workId + headImage (the relative path from saveHead)
        route("n", "user/updateUser", r -> {
            JsonObject u = st.me(r);
            if (u == null) {
                return fail("用户不存在");
            }
            if (!r.p("headImage").isEmpty()) {
                u.addProperty("headUrl", r.p("headImage"));
            }
            if (!r.p("nickName").isEmpty()) {
                u.addProperty("nickName", r.p("nickName"));
            }
            return ok("更新成功");
        });
        route("n", "awardship/getTotalScholarship", r -> {
            JsonObject u = st.me(r);
            return u == null ? fail("用户不存在") : re(s(u, "scholarship"));
        });
        route("n", "awardship/getScoreAndProceeds", r -> {
            JsonObject u = st.me(r);
            return u == null ? fail("用户不存在") : re(o("myScore", s(u, "score"), "myYearProceeds", s(u, "yearProceeds")));
        });
        // ticket for a partner app, resolved again by cas/checkResourceToken
        route("n", "cas/applyUserResourceTicket", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            st.list("resourceTokens").add(o("token", token, "mobile", r.p("mobile"), "resourceUri", r.p("resourceUri")));
            return re(o("tokenType", "ticket", "token", token, "expires", Store.fmt(System.currentTimeMillis() + 600000)));
        });
        // deep-link token -> account (password is the stored MD5, empty when the mobile has no account)
        route("n", "cas/checkResourceToken", r -> {
            JsonObject t = Store.find(st.all("resourceTokens"), "token", r.p("token"));
            if (t == null) {
                return fail("token无效");
            }
            JsonObject u = st.user(s(t, "mobile"));
            return re(o("clientId", "stub", "queryClientId", "stub", "resourceUri", s(t, "resourceUri"),
                    "userInfo", o("mobile", s(t, "mobile"), "passWord", u == null ? "" : s(u, "password"))));
        });
        // on the IM api host (ConfigBean USER_LOGOUT = apiUrl + "user/logout", VERIFY_TELEPHONE = apiUrl + "verify/telephone")
        route("im", "user/logout", r -> {
            st.tokens.remove(r.p("access_token"));
            return xo("");
        });
        route("im", "verify/telephone", r -> {
            String phone = r.p("telephone");
            for (JsonObject u : st.all("users")) {
                if (phone.equals(s(u, "mobile")) || phone.equals(r.p("areaCode") + s(u, "mobile"))) {
                    return xfail("该手机号已注册");
                }
            }
            return xo(null);
        });
        // appmanage upgrade check (no caller): the published version from the data file
        route("upd", "upgrade/update", r -> o("errorCode", 0, "content", st.obj("appVersion")));
        // UpdateAppManager's check (companyCode, nowVersion): the company's newest release, offered if newer
        route("upd", "upgrade/checkApk", r -> {
            JsonObject latest = null;
            for (JsonObject a : Store.filter(st.all("apkReleases"), x -> r.p("companyCode").equals(s(x, "companyCode")))) {
                if (latest == null || newer(s(a, "version"), s(latest, "version"))) {
                    latest = a;
                }
            }
            if (latest == null || !newer(s(latest, "version"), r.p("nowVersion"))) {
                return o("update", "No");
            }
            return o("update", "Yes", "new_version", s(latest, "version"), "apk_file_url", s(latest, "apkUrl"),
                    "update_log", s(latest, "updateLog"), "target_size", s(latest, "size"), "constraint", b(latest, "constraint"));
        });
        // failure-report webhook answered locally
        route("hook", "*", r -> o("errcode", 0, "errmsg", "ok"));
    }

    /** Dotted versions compared part by part as numbers: "1.1" is newer than "1.0" and "1.0.9". */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    static boolean pwMatches(JsonObject u, String given) {
        String stored = s(u, "password");
        return !given.isEmpty() && (stored.equalsIgnoreCase(given) || stored.equalsIgnoreCase(md5(given)));
    }

    /** LoginRegisterResult: userId, workId, mobile/telephone, nickName, realName, headUrl, companycode, isMc, isCommon. */
    static JsonObject loginResult(Store st, JsonObject u) {
        return o("userId", s(u, "userId"), "workId", s(u, "workId"), "mobile", s(u, "mobile"), "telephone", s(u, "mobile"),
                "nickName", s(u, "nickName"), "realName", s(u, "realName"), "headUrl", st.abs(s(u, "headUrl")),
                "companycode", s(u, "companycode"), "isMc", i(u, "isMc"), "isCommon", b(u, "isCommon"), "userStatus", 6);
    }
}
