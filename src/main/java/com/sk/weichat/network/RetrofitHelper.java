/*
 * Builds one shared Retrofit instance over an OkHttp client and hands out API service proxies
 * through createNetwork. Each request first passes through mParamInterceptor, which adds the
 * stored college-token header and appends workId, version and marketCategory to the query for GET
 * or to a rewritten form body for other methods. It then passes through
 * mNetworkWatcherInterceptor, which delegates to NetworkWatcherHelper and turns unknown-host and
 * connect failures into TimeOutException after posting a notice to a webhook on a background
 * thread. The client and base URL are chosen once in the private constructor; newRetrofit can
 * replace mRetrofit later.
 */
package com.sk.weichat.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sk.weichat.MyApplication;
import com.sk.weichat.network.networkwatcher.NetworkWatcherHelper;
import com.sk.weichat.network.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sk.weichat.network.retrofit2.converter.gson.GsonConverterFactory;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.log.LogUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;

/**
 * 网络请求帮助类 采用 Retrofit
 * <p>
 * 通过 RetrofitUrlManager 包装 OkHttpClient
 */
public class RetrofitHelper {
    public static final String SimpleName = "RetrofitHelper";

    private static final int DEFAULT_TIMEOUT = 50;
    private static final int DEFAULT_READTIMEOUT = 60;

    /**
     * Kept as a field so newTestRetrofit and newRetrofit build their clients from the same
     * builder, which already carries both interceptors and the timeouts.
     */
    private OkHttpClient.Builder okhttpBuilder;
    private Retrofit mRetrofit;
    /**
     * A separate client with no interceptors, so webhook posts skip the parameter rewrite and a
     * failed report cannot re-enter sendErrorMsg.
     */
    private final OkHttpClient mRobotClient = new OkHttpClient();

    /**
     * Content type given to every rewritten PUT body and to every POST body that is not multipart.
     */
    private final String MEDIATYPE = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Names of the common parameters: GET requests always get them in the query, while other
     * methods get them in the body unless the URL contains the webhook host.
     */
    public static final String WORK_ID = "workId";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_CHANNEL = "marketCategory";
    public static final String WXROBOT = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY";


    public static final String VIEW_INTERFACE = "VIEW_INTERFACE";
    public static final String ERROR_INTERFACE = "ERROR_INTERFACE";
    /**
     * Read only by newTestRetrofit, which picks BASE_HOST_PRO when the BASEURL preference is true
     * and BASE_HOST otherwise.
     */
    public String BASE_HOST = "https://api-test.example/api/";// 测试服务器
    public String BASE_HOST_PRO = "https://api-prod.example/xtedu/api/";// 正式服务器

    public static final String APP_CODE_TEST = "601";       // 测试包
    public static final String BASEURL = "BASEURL";         // 正测服地址

    /**
     * Outermost error handling for every call made through mRetrofit's client.
     */
    private Interceptor mNetworkWatcherInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            try {
                // Any other IOException from the chain propagates unchanged; only the two cases
                // below send a report.
                return NetworkWatcherHelper.handlerInterceptorChain(chain, requestBuilder);
            } catch (UnknownHostException e) {
                // Reports first, then rethrows as TimeOutException, an IOException subclass that
                // intercept may throw and that carries the failing URL for callers.
                sendErrorMsg(originalRequest);
                throw new TimeOutException(e, originalRequest.url().toString());
            } catch (ConnectException e) {
                sendErrorMsg(originalRequest);
                throw new TimeOutException(e, originalRequest.url().toString());
            }
        }
    };

    private RetrofitHelper() {
        // 拦截器
        okhttpBuilder = new OkHttpClient.Builder();
        // Connection setup may take up to 50 seconds, and each read may wait up to 60 seconds.
        okhttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okhttpBuilder.readTimeout(DEFAULT_READTIMEOUT, TimeUnit.SECONDS);
        okhttpBuilder.retryOnConnectionFailure(true);
        // 添加固有参数
        okhttpBuilder.addInterceptor(mParamInterceptor);
        // 配置请求拦截器
        okhttpBuilder.addInterceptor(mNetworkWatcherInterceptor);

        // 正式包 "501"，测试包 APP_CODE_TEST
        if ("501".equals(APP_CODE_TEST)) {
            newTestRetrofit();
        } else {
            newRetrofit();
        }
    }

    private Interceptor mParamInterceptor = new Interceptor() {

        // Orders names by their lower-case form, so "Version" and "version" compare equal and
        // "Version" sorts before "workId".
        private Comparator<String> mComparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase().compareTo(o2.toLowerCase());
            }
        };

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // TextUtils.isEmpty treats a missing (null) and an empty stored token alike, so the
            // header is added only when a value exists.
            if (!TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getContext(), "college-token"))) {
                requestBuilder.header("college-token", PreferenceUtils.getString(MyApplication.getContext(),
                        "college-token"));
            }
            // Carries over the original method and body, so when intoCommonParamPOST returns early
            // for multipart uploads, the request still sends its original body.
            requestBuilder.method(originalRequest.method(), originalRequest.body());
            // Only the exact method string GET takes the query path; every other method, including
            // HEAD and DELETE, goes through the body rewrite.
            if ("GET".equals(originalRequest.method())) {
                intoCommonParamGET(originalRequest, requestBuilder);
            } else {
                intoCommonParamPOST(originalRequest, requestBuilder);
            }
            return chain.proceed(requestBuilder.build());
        }

        private void intoCommonParamGET(Request request, Request.Builder requestBuilder) {
            // addQueryParameter appends rather than replaces, so a URL that already has workId
            // ends up with two values for it.
            HttpUrl.Builder builder = request.url().newBuilder();
            builder.addQueryParameter(WORK_ID, CoreManager.getSelf(MyApplication.getContext()).getWorkId())
                    .addQueryParameter(PARAM_VERSION, Util.packageCode(MyApplication.getInstance()))
                    .addQueryParameter(PARAM_CHANNEL, HttpConfig.getInstacne().getMarketCategory());
            HttpUrl httpUrl = builder.build();
            LogUtils.d("WORK_ID : " + CoreManager.getSelf(MyApplication.getContext()).getWorkId());
            LogUtils.d("版本号 : " + Util.packageCode(MyApplication.getInstance()));
            LogUtils.d("渠道名 : " + HttpConfig.getInstacne().getMarketCategory());
            Set<String> nameSet = httpUrl.queryParameterNames();
            List<String> nameList = new ArrayList<>(nameSet);
            Collections.sort(nameList, mComparator);

            StringBuffer mParaMeterStringBuffer = new StringBuffer();
            for (String name : nameList) {
                if (name.contains("[]")) {
                    continue;
                } else {
                    List<String> paras = httpUrl.queryParameterValues(name);
                    if (paras != null && paras.size() == 1) {
                        mParaMeterStringBuffer.append(paras.get(0));
                    }
                }
            }
            // Rebuilds from the same builder, so the sent URL is the original query plus the three
            // common parameters.
            requestBuilder.url(builder.build());
        }

        private void intoCommonParamPOST(Request request, Request.Builder requestBuilder) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // A substring test on the whole URL; for webhook posts no common fields are added, so
            // the body built below starts with "&".
            if (!request.url().toString().contains("qyapi.weixin.qq.com")) {
                formBuilder.add(WORK_ID, CoreManager.getSelf(MyApplication.getContext()).getWorkId());
                formBuilder.add(PARAM_VERSION, Util.packageCode(MyApplication.getInstance()));
                formBuilder.add(PARAM_CHANNEL, HttpConfig.getInstacne().getMarketCategory());
                LogUtils.d("WORK_ID : " + CoreManager.getSelf(MyApplication.getContext()).getWorkId());
                LogUtils.d("版本号 : " + Util.packageCode(MyApplication.getInstance()));
                LogUtils.d("渠道名 : " + HttpConfig.getInstacne().getMarketCategory());
            }

            StringBuffer mParaMeterStringBuffer = new StringBuffer();
            // FormBody encodes the pairs, so the common part reads like
            // "workId=7&version=12&marketCategory=huawei".
            mParaMeterStringBuffer.append(bodyToString(formBuilder.build()));


            // The original body is read as UTF-8 text and appended after "&", so an original
            // "page=1" gives "workId=7&version=12&marketCategory=huawei&page=1".
            if (request.body() != null) {
                mParaMeterStringBuffer.append("&");
                mParaMeterStringBuffer.append(bodyToString(request.body()));
            }

            // PUT bodies are always replaced with the form-encoded text, whatever content type the
            // original body had.
            if ("PUT".equals(request.method())) {
                // PUT请求处理
                requestBuilder.put(RequestBody.create(MediaType.parse(MEDIATYPE), mParaMeterStringBuffer.toString()));
            } else {
                // POST请求处理
                MediaType mType = request.body() != null ? request.body().contentType() : null;
                if (mType != null) {
                    // Multipart requests keep the body set earlier in intercept, so uploads get
                    // the header but none of the common body fields.
                    if ("multipart".equals(mType.type())) {
                        // 文件上传，保持原请求体
                        return;
                    } else {
                        // 常规POST
                        requestBuilder.post(RequestBody.create(MediaType.parse(MEDIATYPE), mParaMeterStringBuffer.toString()));
                    }
                } else {
                    // 普通表单提交
                    requestBuilder.post(RequestBody.create(MediaType.parse(MEDIATYPE), mParaMeterStringBuffer.toString()));
                }
            }
        }

        // Merges two form bodies into one map sorted by case-insensitive name and skips names
        // whose encoded form contains %5B%5D, the encoding of []. A later body entry overwrites a
        // common entry whose name differs only in case. It then concatenates the values in key
        // order and appends url: common {b=2} and body {A=1} give "12" followed by the url. Any
        // exception returns whatever was built so far.
        private String bodyToParamValue(FormBody formBodyCommon, FormBody formBody, String url) {
            StringBuffer mParaMeterStringBuffer = new StringBuffer();
            try {
                TreeMap<String, String> treeMap = new TreeMap<String, String>(mComparator);

                if (formBodyCommon != null) {
                    for (int i = 0; i < formBodyCommon.size(); i++) {
                        if (formBodyCommon.encodedName(i).contains("%5B%5D")) {
                            continue;
                        }
                        treeMap.put(formBodyCommon.name(i), formBodyCommon.value(i));
                    }
                }
                if (formBody != null) {
                    for (int i = 0; i < formBody.size(); i++) {
                        if (formBody.encodedName(i).contains("%5B%5D")) {
                            continue;
                        }
                        treeMap.put(formBody.name(i), formBody.value(i));
                    }
                }
                Set<String> keySet = treeMap.keySet();
                for (String key : keySet) {
                    mParaMeterStringBuffer.append(treeMap.get(key));
                }
                mParaMeterStringBuffer.append(url);
            } catch (Exception e) {
            }
            return mParaMeterStringBuffer.toString();
        }

        // A null body gives an empty string; otherwise the body is written into an okio Buffer and
        // read back as UTF-8. On IOException the literal "did not work" is returned, and that text
        // then becomes part of the rewritten body.
        private String bodyToString(final RequestBody request) {
            try {
                final Buffer buffer = new Buffer();
                if (request != null) {
                    request.writeTo(buffer);
                } else {
                    return "";
                }
                return buffer.readUtf8();
            } catch (final IOException e) {
                return "did not work";
            }
        }
    };

    /**
     * The JVM runs class initialization once, on the first getInstance call, so the constructor
     * runs only once, even if several threads make that first call together.
     */
    private static class SingletonHolder {
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }

    /**
     * RetrofitUrlManager wraps the shared builder before it is built. Retrofit asks converter
     * factories in the order they were added, so ToStringConverterFactory gets the first chance at
     * each type and Gson handles the types it declines.
     */
    private void newTestRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .client(RetrofitUrlManager.getInstance().with(okhttpBuilder).build())
                .baseUrl(PreferenceUtils.getBoolean(MyApplication.getContext(), BASEURL, false) ? BASE_HOST_PRO : BASE_HOST)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Same setup as newTestRetrofit but with a fixed production base URL; being public, it can be
     * called again to swap mRetrofit for a freshly built instance.
     */
    public void newRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .client(RetrofitUrlManager.getInstance().with(okhttpBuilder).build())
                .baseUrl("https://api-prod.example/xtedu/api" + "/")
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call creates a proxy bound to the current mRetrofit, so proxies created before a later
     * newRetrofit call keep using the old instance.
     */
    public static <T> T createNetwork(Class<T> clazz) {
        return getInstance().mRetrofit.create(clazz);
    }

    /**
     * 请求失败时通过企业微信机器人发送通知
     *
     * @param request
     */
    private void sendErrorMsg(Request request) {
        // The same URL plus "请求超时" text is sent for both unknown-host and connect failures.
        WXRobot wxRobot = new WXRobot("text", new WXRobot.Text(request.url().toString() + "\n 请求超时"));

        Gson gson = new Gson();
        final String data = gson.toJson(wxRobot);
        // 开启线程
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = mRobotClient;

                MediaType mediaType = MediaType.parse("application/json");
                RequestBody body = RequestBody.create(mediaType, data);
                Request request = new Request.Builder()
                        .url(WXROBOT)
                        .method("POST", body)
                        .addHeader("Content-Type", "application/json")
                        .build();
                try {
                    // The response is closed straight away to free the connection; a failed report
                    // is only printed and never reaches the original caller.
                    client.newCall(request).execute().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
