/*
 * Hosts a WebView page and bridges it to native sharing, photo upload and payment. The page comes
 * from intent extras, either as a URL or as an inline HTML snippet. Two script bridges are
 * registered: "androidJs" for navigation, sharing, posters and picture picking, and "dj" for
 * payment calls. Results go back into the page by evaluating script: payment outcomes travel
 * through the handler as message 9 carrying a JSReturnParam, and uploaded picture paths go to the
 * page's pictureCallback function. Image downloads report back through onDownLoadSuccess and
 * onDownLoadFailed, which feed shareBean, uri and the share sheet. A custom WebChromeClient drives
 * the animated progress bar, the title and full-screen video.
 */
package com.sk.weichat.info.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chaychan.uikit.statusbar.Eyes;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.AvatarBean;
import com.sk.weichat.bean.UserInfoForH5;
import com.sk.weichat.info.GetPicSheetDialog;
import com.sk.weichat.live.DownImage;
import com.sk.weichat.live.ImageDownLoadCallBack;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.ui.share.ShareBean;
import com.sk.weichat.ui.share.ShareOptionsActivity;
import com.sk.weichat.util.CameraUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.WebViewUserAgent;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.LoadingDialog;
import com.sk.weichat.webpay.Alipay;
import com.sk.weichat.webpay.BasicDJJavascript;
import com.sk.weichat.webpay.JSHilifepayWxParam;
import com.sk.weichat.webpay.JSNeedLoginParam;
import com.sk.weichat.webpay.JSONUtil;
import com.sk.weichat.webpay.JSPaymentParam;
import com.sk.weichat.webpay.JSReturnParam;
import com.sk.weichat.webpay.JsInjector;
import com.sk.weichat.webpay.WXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the image download callback and GetPicSheetDialog.GetPictures, so the downloader and
 * the picture sheet both report their results back into this activity; friend(), moments() and the
 * other share overrides are driven by the inherited share sheet.
 */
public class WebViewActivity extends BaseLoginActivity implements ImageDownLoadCallBack, GetPicSheetDialog.GetPictures {

    /**
     * Replaced with a new dialog each time the page calls getPic, and dismissed in
     * onActivityResult once a camera or album result with a usable file arrives.
     */
    private GetPicSheetDialog getPicSheetDialog; //选择照片的对话框

    /**
     * Exposed to page script as window.androidJs. Its JavascriptInterface methods run on a WebView
     * background thread, not the UI thread, which is why any method that touches views or dialogs
     * wraps that work in runOnUiThread.
     */
    class AndroidJs {

        @JavascriptInterface
        public void backPreviousVC(String jsonParam) {
            Log.i(TAG, "backPreviousVC: ");
            finish();
        }

        @JavascriptInterface
        public void showToast(String msg) {
            ToastUtil.showToast(msg);
        }

        //主动分享
        @JavascriptInterface
        public void initiativeShare(String data) {
            // The parsed bean is copied into a new ShareBean that replaces the activity-wide
            // shareBean, so later share actions such as friend() or moments() read the values the
            // page sent here.
            ShareBean shareBean = JSONUtil.parseJSON(data, ShareBean.class);
            WebViewActivity.this.shareBean = new ShareBean(shareBean);
            LogUtils.d("分享的数据 : " + data);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the page supplied an image, a loading dialog is shown and the image is
                    // downloaded with the "SHARE" tag, and onDownLoadSuccess later hands the file
                    // path to the share sheet. The share dialog opens in either case, so a share
                    // without an image goes straight to the sheet.
                    if (WebViewActivity.this.shareBean != null && WebViewActivity.this.shareBean.imgshare != null) {
                        loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.show();
                        //加载所分享的图片信息
                        DownImage.getmDownImage().onDownLoad(mActivity, WebViewActivity.this.shareBean.imgshare, "SHARE", WebViewActivity.this);
                    }
                    showShareDialog();
                }
            });
        }

        //获取是否是游客
        @JavascriptInterface
        public String isvisitor() {
            // Returns the visitor and user info synchronously to the page as a JSON string built
            // from UserInfoForH5.
            UserInfoForH5 userInfoForH5 = new UserInfoForH5(mContext);
            String isVisitor = JSONUtil.toJSON(userInfoForH5);
            LogUtils.d("数据 : " + isVisitor);
            return isVisitor;
        }

        @JavascriptInterface
        public void Share(String data) {
            // Parses and stores the share data the same way initiativeShare does, but it starts
            // any image download directly from the bridge thread with no loading dialog. It only
            // reveals the share button, leaving the user to open the sheet.
            ShareBean shareBean = JSONUtil.parseJSON(data, ShareBean.class);
            WebViewActivity.this.shareBean = new ShareBean(shareBean);
            LogUtils.d("分享的数据 : " + data);
            if (WebViewActivity.this.shareBean != null && WebViewActivity.this.shareBean.imgshare != null) {
                //加载所分享的图片信息
                DownImage.getmDownImage().onDownLoad(mActivity, WebViewActivity.this.shareBean.imgshare, "SHARE", WebViewActivity.this);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivStartShare.setVisibility(View.VISIBLE);
                }
            });
        }

        //点击文本框获取图像
        @JavascriptInterface
        public void getPic(String talk) {
            // True exactly when talk is "figure". Any other value, including "tolerant" or null,
            // gives false, and the flag is passed to the picture sheet.
            final boolean isMakeup = !"tolerant".equals(talk) && "figure".equals(talk); //是否是人像识别
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built on the UI thread. Its takePictures and photoAlbum choices call back
                    // into this activity, which runs the camera or album flow and then the upload.
                    getPicSheetDialog = new GetPicSheetDialog(WebViewActivity.this.mContext, isMakeup);
                    getPicSheetDialog.show();
                }
            });
        }

        //主动生成海报
        @JavascriptInterface
        public void InitiativePosters(String url) {
            try {
                // The argument is a JSON object carrying imgUrl. optString yields an empty string
                // when the key is missing. If the JSON is malformed, the exception is printed and
                // nothing is shown.
                JSONObject jsonObject = new JSONObject(url);
                final String imgUrl = jsonObject.optString("imgUrl");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.show();
                        // Both url and imgshare of the current shareBean are pointed at the poster
                        // image. The download uses the "SHARE_" tag, so onDownLoadSuccess takes
                        // its branch for paths containing "SHARE_" and opens the picture-share
                        // screen directly instead of the share sheet.
                        shareBean.url = imgUrl;
                        WebViewActivity.this.shareBean.imgshare = imgUrl;
                        //先下载图片,下载完成进行分享
                        DownImage.getmDownImage().onDownLoad(mActivity, imgUrl, "SHARE_", (ImageDownLoadCallBack) WebViewActivity.this);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void PostersShare() {
            // Only reveals the share button; the share data must already be in shareBean, for
            // example from an earlier Share or initiativeShare call.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivStartShare.setVisibility(View.VISIBLE);
                }
            });
        }

        //打开新的窗口
        @JavascriptInterface
        public void createNewWindows(String url) {
            // Two kinds of URL open unchanged in a new web page: those containing ".htm?" and
            // those containing "newwindow". Anything else is treated as a relative path and
            // prefixed with ServerAddress.WebDetailUrl, so "detail/5" becomes WebDetailUrl +
            // "detail/5". A null url throws on contains.
            LogUtils.d("createNewWindows: " + url);
            if (url.contains(".htm?")) {
                IntentUtils.jumpWeb(WebViewActivity.this, url);
                return;
            } else if (url.contains("newwindow")) {
                IntentUtils.jumpWeb(WebViewActivity.this, url);
                return;
            }
            IntentUtils.jumpWeb(WebViewActivity.this, ServerAddress.WebDetailUrl + url);
        }
    }

    /**
     * Log tag. It is also used by the inner clients, except onHideCustomView, which logs under its
     * own tag.
     */
    private String TAG = "WebViewActivity";
    private WebView webView;
    private ViewGroup flVideoContainer;
    private ImageView ivStartShare;
    /**
     * Read from the IS_HIDE_TOOBAR extra in initView; when true the toolbar is hidden for the
     * whole session.
     */
    private boolean isHideToobar;
    public static final String IS_HIDE_TOOBAR = "is_hide_toobar";

    /**
     * Intent extra keys read in initData. HTML_DATA wins over URL when both are present and
     * non-empty.
     */
    public static final String URL = "url";

    public static final String TITLE = "title";

    /**
     * H5代码
     */
    public static final String HTML_DATA = "htmlData";

    //页面标题
    private TextView mTvTitle;
    /**
     * When non-empty, this intent-supplied title overrides every title the page reports in
     * onReceivedTitle.
     */
    private String titleStr;
    /**
     * Starts as the intent URL and is replaced in onPageStarted by each page that starts loading.
     * initData turns a missing value into "", so the contains checks in onResume never see null.
     */
    private String url = "";

    //自定义进度条
    private ProgressBar mPbLoading;
    private ImageView mIvBack;
    /**
     * Set while the fade-out animation runs, so repeated reports of 100% progress do not start a
     * second fade. It is cleared when the animation ends.
     */
    private boolean isAnimStart = false;
    /**
     * The bar's progress captured just before each progress animation, used as that animation's
     * start value.
     */
    private int currentProgress;

    /**
     * Not reassigned in this class, so the back icon first steps back through WebView history and
     * closes the activity only when there is none.
     */
    private boolean isCanBack = true;
    /**
     * The image link from the last confirmed long-press save.
     */
    private String picUrl;
    private String prePath;
    /**
     * The URL of the last finished page whose address contains "pay#/?payOrderId".
     */
    private String webUrl;

    /**
     * Created on the main thread, so message 9 is handled there. It evaluates the JSReturnParam's
     * string form as script in the page, and null or empty params are skipped. Posting through
     * this handler lets payment callbacks reach the page from any thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 9) {
                JSReturnParam jsReturnParam = (JSReturnParam) msg.obj;

                LogUtils.e("js----webfragment>" + jsReturnParam);
                if (webView != null && jsReturnParam != null && !jsReturnParam.isEmpty()) {
                    webView.evaluateJavascript(jsReturnParam.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.e("js----14>" + s);

                        }
                    });
                }
            }
            super.handleMessage(msg);
        }

    };
    /**
     * The callback id placed in every JSReturnParam sent to the page. It starts as "sxy",
     * payCheckIn overwrites it, and each payment result replaces it with the login param's
     * callback id when one was parsed.
     */
    private String jsCallbackId = "sxy";
    private LoadingDialog loadingDialog;
    private PayReq req;
    /**
     * Created in initData; sendPayReq and sendPayReqOuter send through it.
     */
    private IWXAPI wxapi;
    /**
     * These three fields and jsCallbackId are recorded by payCheckIn from the page's payment
     * parameters.
     */
    private String paymentType;
    private String formOrderID;
    private String companyInfoID;

    /**
     * A main-thread handler that pictureCallback uses to run its script on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView builds the WebView, its settings and both script bridges
        // before initData loads any content, and initListener adds back-key handling afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view1);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        webView = findViewById(R.id.wv_content);
        flVideoContainer = findViewById(R.id.full_screen_container);
        ivStartShare = findViewById(R.id.ivStartShare);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_author);
        mPbLoading = findViewById(R.id.pb_loading);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon walks WebView history first; with no history left, it finishes the
                // activity.
                if (isCanBack && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        ivStartShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Defaults to false, so the toolbar stays visible unless the caller asks to hide it.
        isHideToobar = getIntent().getBooleanExtra(IS_HIDE_TOOBAR, false);
        if (isHideToobar) {
            findViewById(R.id.global_toobar).setVisibility(View.GONE);
        }
        Eyes.setStatusBarColor(this, UiUtils.getColor(R.color.color_BDBDBD));


        // Settings and clients are applied here, before initData calls loadUrl or loadData, so the
        // first page already runs with script enabled and the custom clients.
        settingWebview();

        /*
         * 映射JsApi类,这样在Js中可以通过window.androidJs/window.dj调用JsApi的外放方法
         * 只要JsApi类中方法拥有JavascriptInterface注解的都为外放方法
         */
        webView.addJavascriptInterface(new AndroidJs(), "androidJs");
        LogUtils.d("注册支付js方法...");
        // Registered as window.dj. payCheckIn records order data, hilifepayIn starts a payment,
        // and setupSupportMethod advertises which method names the page may call.
        webView.addJavascriptInterface(new BasicDJJavascript(mActivity, webView) {
            @Override
            public void payCheckIn(JSPaymentParam jsPaymentParam) {
                // A null parameter is ignored, so the previously recorded order data and callback
                // id stay in place.
                if (jsPaymentParam != null) {
                    formOrderID = jsPaymentParam.getOrderID();
                    paymentType = jsPaymentParam.getPaymentType();
                    jsCallbackId = jsPaymentParam.getCallbackId();
                    companyInfoID = jsPaymentParam.getCompanyID();
                    LogUtils.d("payCheckIn ......");
                }

            }

            @Override
            public void hilifepayIn(String param) {

                // The same JSON is parsed a second time as JSNeedLoginParam, only so that the
                // payment result callbacks can take the page's callback id from it.
                final JSNeedLoginParam loginParam = parse(param, JSNeedLoginParam.class);
                LogUtils.d("hilifepayIn......");

                // A payment starts only when the JSON has a "content" key. Type "wxpay"
                // re-serializes the payinfo object and runs doWXPay on the UI thread. Type
                // "alipay" passes content, which must be a string or the cast throws, to doAlipay
                // on the bridge thread. Any other type does nothing; for example
                // {"type":"pingpay","content":"x"} is ignored.
                Map map = JSONUtil.parseJSON(param, Map.class);

                if (map != null && map.containsKey("content")) {
                    String type = (String) map.get("type");
                    LogUtils.d("hilifepay" + map.get("content"));

                    if ("wxpay".equals(type)) {
                        final String json = JSONUtil.toJSON(parse(param, JSHilifepayWxParam.class).getPayinfo());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doWXPay(json, loginParam);
                            }
                        });

                    } else if ("alipay".equals(type)) {
                        String json = (String) map.get("content");
                        doAlipay(json, loginParam);
                    }
                }

            }

            @Override
            @JavascriptInterface
            public void closeWindow() {
                super.closeWindow();
            }

            @Override
            public void setupSupportMethod() {
                // The base class's methods are registered first, and then these five names are
                // added to the supported set.
                super.setupSupportMethod();
                Set<String> supportMethods = new HashSet<>();
                supportMethods.add("wxpay");
                supportMethods.add("alipay");
                supportMethods.add("pingpay");
                supportMethods.add("hilifepay");
                supportMethods.add("closeWindow");
                addSupportMethods(supportMethods);
            }
        }, "dj");
        // Long-pressing an image, or an image inside a link, asks whether to save it. Returning
        // true consumes the press, while any other target returns false so the WebView's default
        // long-press handling still runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                    alertDialog.setTitle("提示");
                    alertDialog.setMessage("保存图片到本地");
                    alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The link is read from the hit test when the user confirms, and the
                            // download is tagged "POSTER". That tag does not contain "SHARE_", so
                            // onDownLoadSuccess records the file in uri and passes the path only
                            // to a share sheet if one exists.
                            picUrl = hitTestResult.getExtra();
                            LogUtils.d("图片链接 : " + picUrl);
                            DownImage.getmDownImage().onDownLoad(mActivity, picUrl, "POSTER", WebViewActivity.this);
                        }
                    });
                    alertDialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    alertDialog.create().show();
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * 初始化WebView设置
     */
    public void settingWebview() {
        // Script, DOM storage, file access, zoom and script-opened windows are enabled here.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode makes pages lay out at full width and start
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);


        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setSupportZoom(true); //支持缩放


        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        // setAllowUniversalAccessFromFileURLs(false) is invoked through reflection. Any failure,
        // such as the method not existing, is printed and the remaining settings still apply.
        try {
            Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(webView.getSettings(), false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);

        // On API 21 and above, mixed content is allowed in compatibility mode, so an HTTPS page
        // can still load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The app's own identifier string from WebViewUserAgent is appended to the system user
        // agent, so the page can tell it is running inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + new WebViewUserAgent(MyApplication.getContext()));
        LogUtils.d("new WebViewUserAgent(MyApplication.getContext()" + new WebViewUserAgent(MyApplication.getContext()).toString());
        webView.setWebChromeClient(new MyWebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // tel: links open the dialer through ACTION_VIEW, and returning true stops the
                // WebView from trying to load them.
                if (url.startsWith("tel:")) {
                    LogUtils.d("url : " + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }

                // Any other scheme that does not start with "http" (which also covers https) or
                // "file" is handed to the system. If no app can open it, the exception is printed.
                // Returning true in both cases keeps the WebView from loading the link itself.
                if (!url.startsWith("http") && !url.startsWith("file")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is made visible at full alpha again because the previous page's fade-out
                // left it hidden and transparent.
                mPbLoading.setVisibility(View.VISIBLE);
                mPbLoading.setAlpha(1f);
                super.onPageStarted(view, url, favicon);
                if (!TextUtils.isEmpty(url)) {
                    // Pages whose URL contains "theme=translucent" hide the toolbar. Nothing in
                    // this client shows it again for later pages.
                    if (url.contains("theme=translucent")) {
                        findViewById(R.id.global_toobar).setVisibility(View.GONE);
                    }
                    WebViewActivity.this.url = url;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mPbLoading.setVisibility(View.GONE);
                // Remembers the payment page URL in webUrl.
                if (url.contains("pay#/?payOrderId")) {
                    WebViewActivity.this.webUrl = url;
                }
                LogUtils.d("载入的连接---> :" + url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling rejects the load on any SSL error, so pages with certificate problems
                // do not load.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors are only logged; the page is left to show whatever the WebView renders
                // for the failure.
                super.onReceivedError(view, request, error);
                String errorMessage = error.getDescription().toString();
                Log.i(TAG, "onReceivedError: " + errorMessage);
            }
        });

    }

    public void initData() {
        // Non-empty HTML_DATA is loaded inline and the URL is not loaded. Otherwise the URL,
        // normalized to "" when missing, goes to loadUrl.
        String htmlData = getIntent().getStringExtra(HTML_DATA);
        titleStr = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        // The toolbar is hidden before loading for translucent-themed URLs, matching what
        // onPageStarted does for later pages.
        if (!TextUtils.isEmpty(url) && url.contains("theme=translucent")) {
            findViewById(R.id.global_toobar).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(htmlData)) {
            LogUtils.d("URL :" + url);
            webView.loadUrl(url);
        } else {
            // This script is prefixed to the HTML so that, on window.onload, every img is set to
            // 100% width with auto height and inline images fit the screen width. The result is
            // loaded as UTF-8 text/html.
            String st = "<script type='text/javascript'> \n" +
                    "window.onload = function()\n" +
                    "{var $img = document.getElementsByTagName('img');" +
                    "for(var p in  $img){" +
                    "$img[p].style.width = '100%'; $img[p].style.height ='auto'" +
                    "}}</script>";
            st = st + htmlData;
            webView.loadData(st, "text/html", "UTF-8");
        }

        //注册微信 appId
        wxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to a course list or course detail page reloads it so that changes made
        // elsewhere, such as on another screen, show up. url is never null here.
        if (url.contains("/columnList") || url.contains("/courseDetail")) {
            webView.reload();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape switches the window to full screen for video, portrait restores the normal
        // window, and any other orientation leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }

    }

    public void initListener() {
        // On key-down, the hardware back key steps back through WebView history while there is
        // history. Otherwise false is returned, so the activity handles back and closes.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The file of the most recent successful download, which saveLoadPic asks the media scanner to
     * index.
     */
    private Uri uri;
    /**
     * Never null at the start. The share bridges replace it, and the share actions set its
     * shareType and path.
     */
    private ShareBean shareBean = new ShareBean();
    private String currentPath;

    //主要是分享图片的保存
    @Override
    public void onDownLoadSuccess(File file) {
        // The loading dialog is dismissed before anything else, whichever branch follows.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        uri = Uri.fromFile(file);
        currentPath = file.getAbsolutePath();
        LogUtils.d("文件路径:" + currentPath);
        // Files whose path contains "SHARE_" (posters from InitiativePosters) skip the sheet and
        // open ShareOptionsActivity's picture share with the saved path. Other downloads only
        // update the share sheet's path when the sheet exists.
        if (currentPath.contains("SHARE_")) {
            if (shareBean != null) {
                shareBean.path = currentPath;
            }
            ShareOptionsActivity.startSharePicActivity(mContext, this, currentPath);
            return;
        }

        if (shareSheetDialog != null) {
            shareSheetDialog.setPath(currentPath);
            if (shareBean != null) {
                shareBean.path = currentPath;
            }
        }
    }

    @Override
    public void onDownLoadFailed() {
        // Closes the loading dialog, notifies the share sheet, and shows the toast on the UI
        // thread.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (shareSheetDialog != null) {
            shareSheetDialog.downLoadPicFailed();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("下载失败!");
            }
        });
    }


    @Override
    public void takePictures() {
        //拍照
        if (!XXPermissions.isGranted(mActivity, Manifest.permission.CAMERA)) {
            // Without camera permission, a request is made and this method returns, so the photo
            // waits for the grant. A grant starts takePhoto. A permanent denial offers a dialog
            // that leads to the app's permission settings, and a one-time denial does nothing.
            XXPermissions.with(mActivity)
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            takePhoto();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                                dialog.setIcon(R.drawable.hexiangxue);
                                dialog.setTitle("提示");
                                dialog.setMessage("请前往应用详情界面开启相机权限以使用拍照上传头像功能.");
                                dialog.setIcon(R.mipmap.ic_launcher_round);
                                dialog.setCancelable(true);
                                dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        XXPermissions.startPermissionActivity(mActivity, Manifest.permission.CAMERA);
                                    }

                                });
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.create().show();
                            }
                        }
                    });
            return;
        }

        // Permission is already granted, so the camera starts immediately.
        takePhoto();
    }

    @Override
    public void photoAlbum() {
        //相册
        selectPhoto();
    }

    /**
     * The photo file: either the camera's output target created in takePhoto or the file picked
     * from the album. onActivityResult uploads it.
     */
    private File mCurrentFile;
    // 拍照
    public static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    // 相册选择
    public static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    public static final int REQUEST_CODE_CROP_PHOTO = 3;

    private void takePhoto() {
        // The output file is created before the camera starts, because the camera writes to it and
        // onActivityResult uploads that same file.
        mCurrentFile = CameraUtil.getOutputMediaFile(this, 1);
        CameraUtil.takePhoto(this, mCurrentFile, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    private void selectPhoto() {
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled camera or album result does nothing. A successful one closes the picture
        // sheet and uploads the file. The camera branch shows a failure toast when no output file
        // was set, and the album branch shows it when it gets no data or an empty resolved path.
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (mCurrentFile != null) {
                    if (getPicSheetDialog != null) {
                        getPicSheetDialog.dismiss();
                    }
                    uploadAvatar(mCurrentFile);
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {
            // 相册中选择了照片
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    String fileSrc = CameraUtil.getPickFilePath(this, data);
                    if (TextUtils.isEmpty(fileSrc)) {
                        //判断当前文件路径是否为空
                        ToastUtil.showToast(this, R.string.c_photo_album_failed);
                        return;
                    }
                    mCurrentFile = new File(fileSrc);

                    if (getPicSheetDialog != null) {
                        getPicSheetDialog.dismiss();
                    }
                    if (mCurrentFile != null) {
                        uploadAvatar(mCurrentFile);
                    }
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        }
    }


    private String path;

    /**
     * 上传头像
     */
    private void uploadAvatar(File file) {
        // A file that does not exist, such as an empty camera capture, is silently skipped.
        // Otherwise the upload is tied to lifecycleDestroy(). Errors show the server message, and
        // a non-null response passes its path to the page through pictureCallback.
        if (!file.exists()) {
            return;
        }
        NetworkManager.getInstance().uploadAvatar(file, lifecycleDestroy(),
                new ResultSubscriber<AvatarBean>(mActivity) {
                    @Override
                    protected void onError(ResultException ex) {
                        ToastUtil.showToast(ex.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull AvatarBean response) {
                        if (response != null) {
                            path = response.getPath();

                            pictureCallback(path);
                        }
                    }
                });
    }

    //分享给朋友
    @Override
    public void friend() {
        // shareType "2" is used by friend() and moments(), and "1" by the picture variants
        // friendPic() and momentsPic(). Each sets the type on the shared bean before handing it to
        // the inherited share method.
        shareBean.shareType = "2";

        shareWXFriend(shareBean);
    }

    //分享到朋友圈
    @Override
    public void moments() {
        shareBean.shareType = "2";
        shareWXMoments(shareBean);
    }

    //分享图片给朋友
    @Override
    public void friendPic() {
        shareBean.shareType = "1";
        shareWXFriend(shareBean);
    }

    //分享图片到朋友圈
    @Override
    public void momentsPic() {
        shareBean.shareType = "1";
        shareWXMoments(shareBean);
    }

    //下载图片
    @Override
    public void downLoadPic() {
        // Downloads the current share image again with the "SHARE" tag. The result goes to the
        // share sheet through onDownLoadSuccess.
        LogUtils.d("加载图片");
        DownImage.getmDownImage().onDownLoad(mActivity, shareBean.imgshare, "SHARE", this);
    }

    //保存到相册

    @Override
    public void saveLoadPic() {
        // Broadcasts a media scan for the most recent downloaded file, so it appears in the
        // gallery.
        LogUtils.d("广播通知相册有图片更新......");
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(uri);
        sendBroadcast(scannerIntent);
        ToastUtil.showToast("保存到相册...");
    }

    // 微信支付
    private void doWXPay(String param, final JSNeedLoginParam loginParam) {
        // The WeChat Pay helper is initialized on each call and then started with the payinfo
        // JSON. Every outcome first takes the callback id from loginParam when present, then posts
        // message 9 with {"res":"0"} as a success or fail result, so the page learns the outcome
        // through the handler.
        LogUtils.d("调用微信支付..." + param);
        WXPay.init(mContext, "YOUR_WECHAT_APP_ID");

// doPay()是发起支付的接口
// WXPayResultCallBack里面有三个方法：
// onSuccess() 在支付成功的时候调用。
// onError(int error_code) 在支付失败的时候调用。
// onCancel() 在取消支付的时候调用。

        WXPay.getInstance().doPay(param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                if (null != loginParam) {
                    jsCallbackId = loginParam.getCallbackId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("res", "0");
                Message msg = handler.obtainMessage(9);
                msg.obj = JSReturnParam.success(jsCallbackId, map);
                handler.sendMessage(msg);

            }

            @Override
            public void onError(int error_code) {
                if (null != loginParam) {
                    jsCallbackId = loginParam.getCallbackId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("res", "0");
                Message msg = handler.obtainMessage(9);
                msg.obj = JSReturnParam.fail(jsCallbackId, map);
                handler.sendMessage(msg);

                // Only error codes 1 to 3 show a specific toast; any other code only notifies the
                // page.
                switch (error_code) {
                    case 1:
                        Toast.makeText(mContext, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                if (null != loginParam) {
                    jsCallbackId = loginParam.getCallbackId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("res", "0");
                Message msg = handler.obtainMessage(9);
                msg.obj = JSReturnParam.fail(jsCallbackId, map);
                handler.sendMessage(msg);

            }

        });

    }


    // 支付宝支付
    private void doAlipay(String param, final JSNeedLoginParam loginParam) {
        // Follows the same pattern as doWXPay. Success, error and cancel each post message 9 to
        // the page, while onDealing only shows a toast and sends nothing back to the page.
        LogUtils.d("支付宝支付..." );

        new Alipay(mContext, param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                if (null != loginParam) {
                    jsCallbackId = loginParam.getCallbackId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("res", "0");
                Message msg = handler.obtainMessage(9);
                msg.obj = JSReturnParam.success(jsCallbackId, map);
                handler.sendMessage(msg);

            }

            @Override
            public void onDealing() {
                Toast.makeText(mContext, "支付处理中...", Toast.LENGTH_SHORT).show(); }

            @Override
            public void onError(int error_code) {
                if (null != loginParam) {
                    jsCallbackId = loginParam.getCallbackId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("res", "0");
                Message msg = handler.obtainMessage(9);
                msg.obj = JSReturnParam.fail(jsCallbackId, map);

                handler.sendMessage(msg);
                // Codes 1 to 3 get specific toasts, and any other code shows a generic payment
                // error.
                switch (error_code) {
                    case 1:
                        Toast.makeText(mContext, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mContext, "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                if (null != loginParam) {
                    jsCallbackId = loginParam.getCallbackId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("res", "0");

                Message msg = handler.obtainMessage(9);
                msg.obj = JSReturnParam.fail(jsCallbackId, map);
                handler.sendMessage(msg);
            }

        }).doPay();
    }

    public class WeiXinPayMessage {
        public Integer errCode;
        public String errMsg;

        public WeiXinPayMessage(Integer errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }


    /**
     * Copies the unified-order map's fields into req and sends it through wxapi. Missing keys
     * become null fields.
     */
    private void sendPayReq(Map<String, String> resultunifiedorder) {
        req.appId = resultunifiedorder.get("appid");
        req.partnerId = resultunifiedorder.get("partnerid");
        req.prepayId = resultunifiedorder.get("prepayid");
        req.packageValue = resultunifiedorder.get("package");
        req.nonceStr = resultunifiedorder.get("noncestr");
        req.timeStamp = resultunifiedorder.get("timestamp");
        req.sign = resultunifiedorder.get("sign");
        wxapi.sendReq(req);

    }

    /**
     * The same as sendPayReq, except the package value is read from the "packageStr" key instead
     * of "package".
     */
    private void sendPayReqOuter(Map<String, String> resultunifiedorder) {
        req.appId = resultunifiedorder.get("appid");
        req.partnerId = resultunifiedorder.get("partnerid");
        req.prepayId = resultunifiedorder.get("prepayid");
        req.packageValue = resultunifiedorder.get("packageStr");
        req.nonceStr = resultunifiedorder.get("noncestr");
        req.timeStamp = resultunifiedorder.get("timestamp");
        req.sign = resultunifiedorder.get("sign");
        wxapi.sendReq(req);

    }

    /**
     * 开始加载动画
     *
     * @param newProgress
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property from currentProgress to newProgress over 300 ms,
        // slowing towards the end. For example, a jump from 30 to 60 is eased in rather than
        // snapping.
        ObjectAnimator animator = ObjectAnimator.ofInt(mPbLoading, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 加载完成后进行消失动画
     *
     * @param progress
     */
    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 1500 ms while filling it to 100. With progress 80, at fraction
        // 0.5 the offset 20 gives 80 + 10 = 90. At the end, progress is reset to 0, the bar is
        // hidden, and isAnimStart is cleared so the next load can fade again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPbLoading, "alpha", 1.0f, 0.0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                int offset = 100 - progress;
                mPbLoading.setProgress((int) (progress + offset * fraction));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPbLoading.setProgress(0);
                mPbLoading.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        animator.start();
    }

    /**
     * 横竖屏切换
     */
    private void fullScreen() {
        // Flips the requested orientation relative to the current one. Calling it on both show and
        // hide turns the screen to landscape for full-screen video and back to portrait
        // afterwards.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i(TAG, "横屏");
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i(TAG, "竖屏");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and any exception from destroy is
        // printed rather than propagated.
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Holds the callback received in onShowCustomView.
         */
        CustomViewCallback mCallback;

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // A title passed in the intent takes priority over the page's own title.
            if (!TextUtils.isEmpty(titleStr)) {
                mTvTitle.setText(titleStr);
            } else {
                mTvTitle.setText(s);
            }
        }

        /**
         * 显示自定义视图
         *
         * @param view
         * @param customViewCallback
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // Full-screen video: the orientation is toggled, the WebView is hidden, and the player
            // view is placed in the full-screen container.
            Log.i(TAG, "onShowCustomView: ");
            fullScreen();
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            mCallback = customViewCallback;
            super.onShowCustomView(view, customViewCallback);
        }

        /**
         * 隐藏自定义视图
         */
        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView. The orientation is toggled back, the WebView is shown
            // again, and removeAllViews drops the player view from the container.
            Log.i("ToVmp", "onHideCustomView");
            fullScreen();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        /**
         * 用于捕捉WebView中的console log
         *
         * @param consoleMessage
         * @return
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.i(TAG, "onConsoleMessage: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decodes bg_video on each call and returns it as the poster that is shown before a
            // video plays.
            Log.i(TAG, "getDefaultVideoPoster: ");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_video);
            return bitmap;
        }

        /**
         * 用于捕捉加载进度的变化
         *
         * @param webView
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // The bar's current value is captured first, so the next animation starts from where
            // the bar actually is. The first report of 100 or more sets the bar and starts the
            // fade. Later reports of 100 while fading fall into the else branch and animate toward
            // 100, as do all lower values.
            currentProgress = mPbLoading.getProgress();
            if (newProgress >= 100 && !isAnimStart) {
                // 防止调用多次动画
                isAnimStart = true;
                mPbLoading.setProgress(newProgress);
                // 开启属性动画让进度条平滑消失
                startDismissAnimation(mPbLoading.getProgress());
            } else {
                // 开启属性动画让进度条平滑递增
                startProgressAnimation(newProgress);
            }

            // The global script is injected on each report of exactly 100, once the page has
            // finished loading.
            if (newProgress == 100) {
                JsInjector.injectGlobalJs(WebViewActivity.this.webView);
            }
        }
    }

    /**
     * 照片回调
     */
    public void pictureCallback(String picUrl) {
        // The uploaded path is wrapped in PhotoUrl and serialized by Gson. For example, "a/b.jpg"
        // becomes pictureCallback('{"url":"a/b.jpg"}'), which is posted to the main thread. The
        // page must define a global pictureCallback function to receive it.
        Gson gson = new Gson();
        PhotoUrl pictureCallback = new PhotoUrl(picUrl);
        String json = gson.toJson(pictureCallback);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("pictureCallback('" + json + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * Gson serializes the field name as the JSON key, so the page receives an object with a single
     * "url" property.
     */
    class PhotoUrl {
        String url;

        public PhotoUrl(String url) {
            this.url = url;
        }
    }

}
