/*
 * Shows one notice fetched by its id. onCreate reads the id from the launching intent, initView
 * binds the back button, title and web view, and initData requests the notice detail with the
 * current user's work id while a progress dialog is shown. On success setData puts the title in
 * the header and wraps the HTML content in a page whose style stretches images to full width, then
 * loads it with JavaScript enabled. When the page finishes loading, a script hooks every image so
 * that taps and the list of image sources reach the bridge object registered under NICK.
 */
package com.sk.weichat.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.info.relation.ShowPicRelation;
import com.sk.weichat.notice.bean.NoticeDetail;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NoticeActivity extends BaseLoginActivity {
    /**
     * Name of the Java bridge as seen by page scripts; the injected script calls
     * window.<name>.openImg and getImgArray, so it must match the name passed to
     * addJavascriptInterface.
     */
    private static final String NICK = "imageBridge";


    private ImageView iv_back;
    Intent intent;
    public static final String NoticeId = "NoticeId";

    private TextView tv_title;

    private WebView mWvContent;

    /**
     * Told when the page finishes loading; the call is skipped while it is null.
     */
    private LoadWebListener mWebListener;
    /**
     * Starts empty; if the intent lacks the extra, getStringExtra returns null and that null is
     * sent as the noticeId parameter.
     */
    String noticeId="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
         intent = getIntent();
         if (intent!=null){
             noticeId = intent.getStringExtra(NoticeId);
         }
         initView();
        initData();
    }

    private void initView() {
        iv_back = this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = this.findViewById(R.id.tv_title);
        mWvContent = this.findViewById(R.id.wv_content);
    }
    private void initData() {
      Map<String,String> params = new HashMap<>();
      params.put("noticeId",noticeId);
      params.put("workId",coreManager.getSelf().getWorkId());
        // Both callbacks dismiss the progress dialog, including when the response carries no data.
        DialogHelper.showDefaulteMessageProgressDialog(NoticeActivity.this);
        HttpUtils.get().url("https://college.notice-api.example/xtedu/api/notice/getNoticeDetail")
                .params(params)
                .build()
                .execute(new BaseCallback<NoticeDetail>(NoticeDetail.class) {

                    @Override
                    public void onResponse(ObjectResult<NoticeDetail> result) {
                        DialogHelper.dismissProgressDialog();
                        // A null result or null data leaves the title and page blank with no
                        // message.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        setData(result.getData());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(NoticeActivity.this);
                    }
                });
    }
    private void setData(NoticeDetail data) {
          tv_title.setText(data.getTitle());
        // JavaScript must be enabled for the injected image script and its bridge calls to run.
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.addJavascriptInterface(new ShowPicRelation(mContext), NICK);
        // The style rule makes every image fill the page width with proportional height, whatever
        // size the notice HTML gives it.
        String webData ="<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;height:auto!important}\n" +
                " </style>" + data.getContent() +
                "</body></html>";
        mWvContent.loadDataWithBaseURL(null,webData,"text/html","UTF-8", null);
        // The script is injected on page finish because the image elements exist only once the
        // page has loaded.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                addJs(view);
                if (mWebListener != null)
                    mWebListener.onLoadFinished();
            }
        });

    }

    private void addJs(WebView webView) {
        // Builds a semicolon-ended list of all image sources, for example "a.png;b.png;", passes
        // it to getImgArray, and makes each image call openImg with its own source when tapped.
        webView.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window." + NICK + ".openImg(this.src);" +
                "}}" +
                "window." + NICK + ".getImgArray(imgList);" +
                "})()");
    }

    /**
     * Callback for the moment the notice page finishes loading.
     */
    public interface LoadWebListener {

        void onLoadFinished();
    }
}
