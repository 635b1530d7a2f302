/*
 * Base bridge between web page JavaScript and Android, whose @JavascriptInterface methods take
 * JSON or raw string parameters, check them and pass them to empty *In hooks for subclasses.
 * checkFun reports whether a function name is in funSet. That set is seeded in the constructor
 * with two defaults plus whatever setupSupportMethod and addSupportMethods add. Replies are
 * wrapped in JSReturnParam and posted to a Handler that runs the script in the WebView.
 * closeWindow finishes the hosting Activity.
 */
package com.sk.weichat.webpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sk.weichat.util.log.LogUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jsoup.helper.StringUtil;

/**
 * 页面交互中定义的接口，每次有新增接口时都进行扩展处理
 * <p>
 * 注意：做新功能扩展时，再重新封装一个class继承该类
 */
public abstract class DJJavascriptImplOriginal implements DJJavaScript {

    /**
     * log print tag
     */
    public static String TAG = "DJJavascriptImplOriginal";

    /**
     * 运行该JavaScript的Activity对象
     */
    protected Activity mContext;

    /**
     * 主页面的WebView对象，是继承该接口的对象的主页面的WebView，因为很多函数的response需要往该WebView
     * 回写信息等
     */
    protected WebView webView;

    /**
     * These are the names checkFun reports as supported; being a HashSet, duplicate names collapse
     * to one.
     */
    private Set<String> funSet = new HashSet<>();
    /**
     * Handler() binds to the Looper of the constructing thread, so replies sent from the
     * JavaScript bridge thread reach the WebView on that thread; construct this object on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // JS回调消息
                case 9: {
                    // The cast throws ClassCastException if obj is not a JSReturnParam.
                    JSReturnParam obj = (JSReturnParam) msg.obj;
                    // When the WebView is null or the reply is empty, nothing is run.
                    if (webView != null && obj != null && !obj.isEmpty()) {
                        // evaluateJavascript exists only from API 19, so older devices pass the
                        // same string to loadUrl and get no result value back.
                        if (Build.VERSION.SDK_INT < 19) {
                            webView.loadUrl(obj.toString());
                        } else {
                            webView.evaluateJavascript(obj.toString(),
                                    value -> LogUtils.e("js----21>" + value));
                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Constructor
     *
     * @param mContext Activity类型
     * @param webView  WebView类型
     */
    public DJJavascriptImplOriginal(Activity mContext, WebView webView) {
        super();
        this.mContext = mContext;
        this.webView = webView;

        //默认支持的方法
        this.funSet.add("hilifepay");
        // Both defaults are added before setupSupportMethod runs, which is called from this
        // constructor before any subclass field initializers have run.
        this.funSet.add("closeWindow");
        //设置支持的method
        setupSupportMethod();
    }

    /**
     * 设置支持的功能，由子类实现
     */
    public abstract void setupSupportMethod();

    /**
     * A null collection is ignored, and names already present stay once.
     */
    public void addSupportMethods(Collection<String> methods) {
        if (methods != null) {
            this.funSet.addAll(methods);
        }
    }

    /**
     * 查询是否支持某function
     */
    @JavascriptInterface
    @Override
    public void checkFun(String param) {
        LogUtils.d(TAG, "checkFun---->" + param);
        // Malformed JSON makes parse return null, and the call then returns with no callback to
        // the page.
        JSCheckFunParam checkFunParam = parse(param, JSCheckFunParam.class);
        if (checkFunParam == null || this.funSet == null) {
            return;
        }
        Message msg = new Message();

        // With only the defaults, funName "closeWindow" gets a success reply and "wxpay" a fail
        // reply, each tagged with the caller's callbackId.
        if (this.funSet.contains(checkFunParam.getFunName())) {
            msg.obj = JSReturnParam.success(checkFunParam.getCallbackId(), null); // 成功
            LogUtils.d(TAG, "msg.obj---->" + msg.obj);
        } else {
            msg.obj = JSReturnParam.fail(checkFunParam.getCallbackId(), null); // 失败
        }
        // This must match the case the handler switches on, or the reply is silently dropped.
        msg.what = 9;
        // The reply is queued instead of touching the WebView here, because this method runs on
        // the bridge thread.
        handler.sendMessage(msg);
    }

    /**
     * 支付检查
     */
    @JavascriptInterface
    @Override
    public void payCheck(String param) {
        LogUtils.d(TAG, "payCheck" + param);
        JSPaymentParam jsParam = parse(param, JSPaymentParam.class);
        if (jsParam == null) {
            return;
        }
        payCheckIn(jsParam);
    }

    /**
     * Hook that subclasses override; it receives a non-null parsed parameter and does nothing by
     * default.
     */
    public void payCheckIn(JSPaymentParam jsParam) {

    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    @Override
    public void wxpay(String param) {
        LogUtils.d("微信支付..." + param);
        // Blank input stops here, so wxpayIn only sees non-blank text, passed on unparsed.
        if (StringUtil.isBlank(param)) {
            return;
        }
        wxpayIn(param);
    }

    public void wxpayIn(String param) {

    }

    @JavascriptInterface
    @Override
    public void alipay(String param) {
        LogUtils.d("支付宝支付..." + param);
        if (StringUtil.isBlank(param)) {
            return;
        }
        // As with wxpay, the raw string is forwarded without JSON parsing.
        alipayIn(param);
    }

    public void alipayIn(String param) {

    }

    /**
     * hilife支付
     */
    @JavascriptInterface
    @Override
    public void hilifepay(String param) {
        LogUtils.d("hilifepay" + param);
        if (StringUtil.isBlank(param)) {
            return;
        }
        hilifepayIn(param);
    }

    public void hilifepayIn(String param) {

    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    @Override
    public void closeWindow() {
        // The Activity is ended directly, and no reply is sent back to the page.
        this.mContext.finish();
    }

    /**
     * An AppException from JSONUtil.parseJSON is printed and turned into null, which every caller
     * here treats as invalid input.
     */
    public <T> T parse(String jsonStr, Class<T> clazz) {
        try {
            return JSONUtil.parseJSON(jsonStr, clazz);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }

}
