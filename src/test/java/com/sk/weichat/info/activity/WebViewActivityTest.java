/*
 * Plays a web page against WebViewActivity. Each test logs in as the plain user, opens a URL
 * through IntentUtils.jumpWeb, builds the container from the intent that was started, and then
 * calls the bridge objects the container registered on its WebView. The fields web and webView
 * hold the container from the latest open, so a test that opens twice works with the second one.
 * What the container sends back to the page is read by callback from the WebView's last evaluated
 * JavaScript. callback waits for a call of the named function and parses its single argument as
 * JSON. get fetches raw bytes from the server, so downloads and uploads can be compared byte for
 * byte.
 */
package com.sk.weichat.info.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.StubServerRule;
import com.sk.weichat.TestUsers;
import com.sk.weichat.study.activity.CourseInfoActivity;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.share.ShareOptionsActivity;
import com.sk.weichat.ui.share.ShareSheetDialog;
import com.sk.weichat.util.DeviceInfoUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.webpay.AppException;
import com.sk.weichat.webpay.DJJavaScript;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sk.weichat.StubServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web container and what its JS bridges do when a page calls them (share, pay,
 * picture upload, the other helpers). Robolectric's WebView runs no page: the test plays the
 * page, calling the objects the container registers as window.androidJs and window.dj.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Set by open, or directly by the pay test. All later bridge calls and checks in a test go
     * through these.
     */
    private WebViewActivity web;
    private WebView webView;

    /** Logs in, opens url the way the app's screens do (IntentUtils.jumpWeb) and starts the container. */
    private void open(String url) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD)).setup().get();
        // A null url opens the address kept in preferences under contractList, which the first
        // test expects to be the contract list page.
        IntentUtils.jumpWeb(main, url == null ? PreferenceUtils.getString(main, "contractList") : url);
        // The container is built from the intent that jumpWeb started, so its extras are exactly
        // what the app's screens send.
        web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        webView = web.findViewById(R.id.wv_content);
    }

    private WebViewActivity.AndroidJs androidJs() {
        // ShadowWebView keeps each object passed to addJavascriptInterface under its name. This is
        // the one a page would reach as window.androidJs.
        return (WebViewActivity.AndroidJs) shadowOf(webView).getJavascriptInterface("androidJs");
    }

    private DJJavaScript dj() {
        return (DJJavaScript) shadowOf(webView).getJavascriptInterface("dj");
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The last JS the container ran in the page, once it is a call of that page function: its JSON argument. */
    private JSONObject callback(String name) throws Exception {
        // Accepts the call with or without the javascript: prefix, as long as it starts with name
        // followed by an opening parenthesis.
        waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null
                && shadowOf(webView).getLastEvaluatedJavascript().replace("javascript:", "").startsWith(name + "("));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')' and strips one quote from each
        // end. For example, onCheck('{"status":"success"}') yields the object
        // {"status":"success"}.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')).replaceAll("^'|'$", ""));
    }

    @Test
    public void containerShowsTheServersPageWithItsTitle() throws Exception {
        open(null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://edu.example/h5/contractList", url);
        // The user agent must end with the app tag: the version name, then the Android release and
        // device model in parentheses.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" xeducollege/" + DeviceInfoUtil.getVersionName(web)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")"));

        // the WebView engine's part: fetch the page from the server and report its progress and title
        String html = new String(get(url), StandardCharsets.UTF_8);
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        assertTrue(title.find());
        // ShadowWebView loads nothing, so the test calls the client callbacks in the order an
        // engine would: start, title, progress 100, finish.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // The title bar now shows the title taken from the served HTML.
        assertEquals("电子合同", ((TextView) web.findViewById(R.id.tv_author)).getText().toString());
        // On page finish the container evaluates a script that begins by reading window.dj, so
        // that script is the last evaluated JavaScript.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("javascript:(function(){var n=window.dj;"));

        // tel: goes to the dialer, other schemes to the system, http stays in the page
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:13000000000"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:13000000000"), dial.getData());
        // A custom scheme is also handed to the system as a VIEW intent carrying the same URI.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(web).getNextStartedActivity().getData());
        // Returning false leaves https navigation to the WebView, and no activity starts.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://edu.example/h5/applyContract"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // long-press on a picture, "确认" saves it through DownImage
        String picture = "https://edu.example/files/contract_stamp.png";
        // The long-click listener reads the hit test result, so the test first sets an IMAGE_TYPE
        // hit on the picture URL.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到本地", shadowOf(save).getMessage().toString());
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save lands in the public Pictures directory, under a file name starting with POSTER.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        byte[] served = get(picture);
        // The download runs in the background. The wait passes once exactly one POSTER file holds
        // the same bytes the server sends.
        waitFor(() -> {
            File[] saved = dir.listFiles((d, name) -> name.startsWith("POSTER"));
            return saved.length == 1 && Arrays.equals(served, Files.readAllBytes(saved[0].toPath()));
        });

        // a page address with theme=translucent hides the title bar
        open("https://edu.example/h5/applyContract?theme=translucent");
        // The second open replaced web and webView, so this checks the new container.
        assertEquals(View.GONE, web.findViewById(R.id.global_toobar).getVisibility());
    }

    @Test
    public void pageSharesToWeChatWhichIsNotInstalledAndSavesThePicture() throws Exception {
        open("https://edu.example/h5/teacherDetail?id=t1");
        androidJs().initiativeShare("{\"title\":\"王建国\",\"subTitle\":\"高级管理讲师\","
                + "\"imgUrl\":\"https://edu.example/files/teacher_t1.png\",\"link\":\"https://edu.example/h5/teacherDetail?id=t1\","
                + "\"imgshare\":\"https://edu.example/files/poster_t1.png\"}");
        // initiativeShare shows the sheet right away and keeps it in the activity's
        // shareSheetDialog field.
        ShareSheetDialog sheet = web.shareSheetDialog;
        assertTrue(sheet.isShowing());

        // link to a friend / to moments: the app's own check finds no WeChat and says so
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.tvWeChat).performClick();
        // Counting toasts tells a fresh toast apart from an earlier one with the same text.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("请安装微信!", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tvMoments).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("请安装微信!", ShadowToast.getTextOfLatestToast());

        // picture: the sheet downloads the poster again and, polling every 100 ms, hands it to the picture-share screen
        sheet.findViewById(R.id.TvPicture).performClick();
        // Each check advances 100 ms of virtual time, so the sheet's polling can see the finished
        // download.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(web).peekNextStartedActivity() != null;
        });
        Intent pictureShare = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareOptionsActivity.class.getName(), pictureShare.getComponent().getClassName());
        // Handing the poster over also dismisses the sheet.
        assertFalse(sheet.isShowing());
        ShareOptionsActivity options = Robolectric.buildActivity(ShareOptionsActivity.class, pictureShare).setup().get();
        // The picture-share screen must show an image, which is the downloaded poster.
        assertNotNull(((ImageView) options.findViewById(R.id.shareImg)).getDrawable());
        options.findViewById(R.id.tvWeChat).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 3);
        assertEquals("请安装微信!", ShadowToast.getTextOfLatestToast());
        // "保存图片" tells the gallery about the downloaded file and closes
        options.findViewById(R.id.TvPicture).performClick();
        assertEquals("保存到相册...", ShadowToast.getTextOfLatestToast());
        assertTrue(options.isFinishing());
        // The last broadcast is the media-scanner request for the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getName().startsWith("SHARE"));
        // The saved SHARE file must hold the same bytes as the poster the server serves.
        assertArrayEquals(get("https://edu.example/files/poster_t1.png"), Files.readAllBytes(saved.toPath()));

        // a share call with bad JSON is refused
        Dialog before = ShadowDialog.getLatestDialog();
        // Malformed JSON makes initiativeShare throw AppException, and no new dialog appears.
        assertThrows(AppException.class, () -> androidJs().initiativeShare("{title:"));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSharePictureTheServerNoLongerHasClosesItsSpinner() throws Exception {
        open("https://edu.example/h5/teacherDetail?id=t1");
        androidJs().initiativeShare("{\"title\":\"王建国\",\"link\":\"https://edu.example/h5/teacherDetail?id=t1\","
                + "\"imgshare\":\"https://edu.example/files/poster_gone.jpeg\"}");
        // The server has no such poster, so the download started by the share fails with this
        // toast before the test clicks Picture.
        waitFor(() -> "下载失败!".equals(ShadowToast.getTextOfLatestToast()));
        web.shareSheetDialog.findViewById(R.id.TvPicture).performClick();
        // The latest dialog after the click is the spinner. The loop below advances 100 ms of
        // virtual time per check until the spinner is dismissed, and waitFor fails after 20
        // seconds of wall time if it never is.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !spinner.isShowing();
        });
    }

    @Test
    public void shareCalledOnTheBridgeThreadShowsTheSheet() throws Exception {
        open("https://edu.example/h5/teacherDetail?id=t1");
        WebViewActivity.AndroidJs js = androidJs();
        // Android calls bridge methods on a thread other than the main one, so the test calls
        // initiativeShare from a plain thread and joins it.
        Thread bridge = new Thread(() -> js.initiativeShare("{\"title\":\"王建国\",\"link\":\"https://edu.example/h5/teacherDetail?id=t1\"}"));
        bridge.start();
        bridge.join();
        // Idling the main looper runs whatever the bridge thread posted there, after which the
        // sheet must be showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.shareSheetDialog.isShowing());
    }

    @Test
    public void payFromThePageAnswersUnpaidAndTheCourseStaysLocked() throws Exception {
        // Reaches the pay page the way a user does: a course screen for c3 shows its pay bar, and
        // clicking course_pay starts the container with a pay URL.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestUsers.logIn(TestUsers.PLAIN, TestUsers.PASSWORD)).setup().get();
        Intent courseIntent = new Intent(main, CourseInfoActivity.class).putExtra(CourseInfoActivity.CHANNEL_CODE, "c3");
        CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class, courseIntent).setup().get();
        waitFor(() -> course.findViewById(R.id.re_course_pay).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.course_pay).performClick();
        waitFor(() -> shadowOf(course).peekNextStartedActivity() != null);
        Intent payPage = shadowOf(course).getNextStartedActivity();
        assertTrue(payPage.getStringExtra("url"), payPage.getStringExtra("url").startsWith("https://edu.example/pay/co"));
        // This test does not go through open, so it sets web and webView itself.
        web = Robolectric.buildActivity(WebViewActivity.class, payPage).setup().get();
        webView = web.findViewById(R.id.wv_content);

        // checkFun answers through the given callbackId: hilifepay is supported and unionpay is
        // not.
        dj().checkFun("{\"funName\":\"hilifepay\",\"callbackId\":\"onCheck\"}");
        assertEquals("success", callback("onCheck").getString("status"));
        dj().checkFun("{\"funName\":\"unionpay\",\"callbackId\":\"onCheckUnion\"}");
        assertEquals("fail", callback("onCheckUnion").getString("status"));

        // WeChat Pay: no WeChat here, so the page hears "fail"
        dj().hilifepay("{\"type\":\"wxpay\",\"content\":\"\",\"callbackId\":\"onWxPay\",\"payinfo\":{\"appid\":\"YOUR_WECHAT_APP_ID\","
                + "\"partnerid\":\"YOUR_WECHAT_PARTNER_ID\",\"prepayid\":\"wx201\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\","
                + "\"timestamp\":\"1600000000\",\"sign\":\"s1\"}}");
        // WXPay finds no WeChat on this device. The page gets status fail with res 0, and the
        // toast shows the message for NO_OR_LOW_WX.
        JSONObject wx = callback("onWxPay");
        assertEquals("fail", wx.getString("status"));
        assertEquals("0", wx.getJSONObject("data").getString("res"));
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());

        // Alipay: the billing stand-in answers unpaid (cancelled)
        dj().hilifepay("{\"type\":\"alipay\",\"content\":\"app_id=2021&biz_content=c3\",\"callbackId\":\"onAliPay\"}");
        // The server's billing side answers unpaid, which reaches the page as fail together with
        // the cancel toast.
        assertEquals("fail", callback("onAliPay").getString("status"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // bad JSON: checkFun answers nothing, hilifepay is refused
        dj().checkFun("{funName:");
        waitFor(() -> true);
        // checkFun given bad JSON evaluates nothing, so the last script is still the Alipay
        // callback.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("javascript:onAliPay("));
        // Unlike checkFun, hilifepay throws AppException on bad JSON.
        assertThrows(AppException.class, () -> dj().hilifepay("{type:"));

        // the course is still locked
        CourseInfoActivity again = Robolectric.buildActivity(CourseInfoActivity.class, courseIntent).setup().get();
        // A fresh course screen still shows the pay bar, so the server has not marked c3 as
        // bought.
        waitFor(() -> again.findViewById(R.id.re_course_pay).getVisibility() == View.VISIBLE);
        // closeWindow finishes the container.
        dj().closeWindow();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageAsksForAPictureAndGetsTheUploadedPath() throws Exception {
        open(null);
        // The figure kind shows the tv_makeup_tip hint on the picture sheet.
        androidJs().getPic("figure");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_makeup_tip).getVisibility());
        sheet.findViewById(R.id.btn_photo_album).performClick();
        // The album button starts an ACTION_PICK intent, and its result is fed back below with
        // receiveResult.
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(web.getCacheDir(), "id_photo.jpg");
        // An 8x8 solid-colour JPEG written to the cache stands as the picked file. Its bytes are
        // later compared with what the server stored.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked result closes the sheet, and the upload's answer then reaches the page
        // through pictureCallback.
        assertFalse(sheet.isShowing());
        JSONObject picture = callback("pictureCallback");
        String path = picture.getString("url");
        // The page receives a path relative to the server root, starting with upload/.
        assertTrue(path, path.startsWith("upload/"));
        // the server keeps the uploaded bytes under that path
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get("https://edu.example/" + path));

        // "tolerant" asks for any picture: no portrait hint
        androidJs().getPic("tolerant");
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_makeup_tip).getVisibility());
    }

    @Test
    public void otherPageHelpers() throws Exception {
        open(null);
        // isvisitor returns the logged-in user as a JSON string.
        JSONObject me = new JSONObject(androidJs().isvisitor());
        // the seeded PLAIN user
        assertEquals("10002", me.getString("userId"));
        assertEquals("w10002", me.getString("workId"));
        assertEquals("李娜", me.getString("nickName"));
        assertEquals("99", me.getString("marketCategory"));

        androidJs().showToast("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // An absolute URL opens a new container unchanged.
        androidJs().createNewWindows("https://edu.example/h5/newwindow/applyContract");
        assertEquals("https://edu.example/h5/newwindow/applyContract", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        // A relative path is prefixed with ServerAddress.WebDetailUrl.
        androidJs().createNewWindows("h5/applyContract");
        assertEquals(ServerAddress.WebDetailUrl + "h5/applyContract", shadowOf(web).getNextStartedActivity().getStringExtra("url"));

        // Share() arms the share button; the poster calls open the picture-share screen with the downloaded poster
        View shareButton = web.findViewById(R.id.ivStartShare);
        androidJs().Share("{\"title\":\"电子合同\",\"link\":\"https://edu.example/h5/contractList\"}");
        // The button becomes visible asynchronously, hence the wait before clicking it.
        waitFor(() -> shareButton.getVisibility() == View.VISIBLE);
        shareButton.performClick();
        assertTrue(web.shareSheetDialog.isShowing());
        androidJs().InitiativePosters("{\"imgUrl\":\"https://edu.example/files/poster_contract.png\"}");
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(ShareOptionsActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // Share also throws AppException on input that is not JSON.
        assertThrows(AppException.class, () -> androidJs().Share("not json"));

        // backPreviousVC with an empty object finishes the container.
        androidJs().backPreviousVC("{}");
        assertTrue(web.isFinishing());
    }
}
