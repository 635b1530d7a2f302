/*
 * Renders course cards in a recycler: teacher avatar and info, star rating, price, lesson count,
 * and the course's HTML body in an embedded WebView. Each bind wraps the body in a small HTML page
 * and loads it. When loading finishes, a script is injected that hands the page's image URLs to
 * the ShowPicRelation bridge registered under NICK. An optional LoadWebListener is then told that
 * the page has finished.
 */
package com.sk.weichat.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.info.relation.ShowPicRelation;
import com.sk.weichat.study.model.entity.CourseInfo;
import com.sk.weichat.study.view.StarBar;
import com.sk.weichat.teacher.activity.TeacherInfoActivity;
import com.sk.weichat.util.StringUtils;

public class MineDynamicAdapter extends RecyclerArrayAdapter<CourseInfo> {
    /**
     * The JavaScript bridge is exposed to the page as window.imageBridge. Both the registration
     * and addJs read this constant, so the names always match.
     */
    private static final String NICK = "imageBridge";
    /**
     * Notified after each row's page finishes and the image script has been injected. While it is
     * null, nobody is told.
     */
    private LoadWebListener mWebListener;

    public MineDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(parent);
    }

    public class QuestionViewHolder extends BaseViewHolder<CourseInfo> {

        TextView tvTitle = $(R.id.tvTitle);
        TextView tv_money_fu = $(R.id.tv_money_fu);
        TextView tv_money = $(R.id.tv_money);
        TextView tv_item = $(R.id.tv_item);
        StarBar starBar=$(R.id.starBar);
        TextView introduction=$(R.id.introduction);

        WebView wv_content = $(R.id.wv_content);
        FrameLayout course_teacher = $(R.id.course_teacher);
        TextView teacherInfo = $(R.id.teacherInfo);
        RoundedImageView avatar_img = $(R.id.avatar_img);
        TextView teacherName = $(R.id.teacher_name);
        TextView teacher_introduce=$(R.id.teacher_introduce);
        TextView teacher_praise=$(R.id.teacher_praise);
        public QuestionViewHolder(ViewGroup parent) {
            super(parent, R.layout.include_item_publish_course);
        }

        @Override
        public void setData(final CourseInfo data) {
            super.setData(data);

            Glide.with(MyApplication.getContext()).load(data.getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.avatar_normal)
                            .dontAnimate().error(R.drawable.avatar_normal))
                    .into(avatar_img);
            tvTitle.setText(data.getName());
            teacherName.setText(data.getTeacher());
            teacherInfo.setText(StringUtils.delHTMLTag(data.getTeacherinfo()));
            starBar.setStarMark(data.getStar());

            introduction.setText(data.getIntroduction());
            teacher_introduce.setText(data.getTeacherTilte());

            // A positive price shows tv_money_fu and the number. Zero or below hides it and shows
            // 免费, so price 0 gives 免费.
            if( data.getPrice()>0 ){
                tv_money_fu.setVisibility(View.VISIBLE);
                tv_money.setText(""+data.getPrice());
            }else{
                tv_money_fu.setVisibility(View.GONE);
                tv_money.setText("免费");
            }
            // The lesson count is followed by 课时, so 12 items show as 12课时.
            tv_item.setText(data.getItemCount()+"课时");
            // The listener captures this bind's data, so tapping the teacher area opens
            // TeacherInfoActivity with this course's teacherId.
            course_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
                    intent.putExtra("teacherId", data.getTeacherId());
                    getContext().startActivity(intent);
                }
            });

            // JavaScript is enabled and the bridge is added before the page loads, so the script
            // injected after loading can call the bridge.
            wv_content.getSettings().setJavaScriptEnabled(true);
            wv_content.addJavascriptInterface(new ShowPicRelation(getContext()), NICK);
            // The page makes every img full width with proportional height and sets a viewport
            // with zoom turned off. The course's target HTML is inserted after the style block,
            // inside the body.
            String html = "<!DOCTYPE HTML html>\n" +
                    "<head>" +
                    "<meta charset=\"utf-8\"/>\n" +
                    "<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'\"/>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<style> \n" +
                    "img{width:100%!important;height:auto!important}\n" +
                    " </style>"
                    + data.getTarget() +
                    "</body></html>";

            // Loads the built string as UTF-8 text/html with no base URL and no history URL.
            wv_content.loadDataWithBaseURL(null, html , "text/html", "UTF-8",null);
            wv_content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    addJs(webView);
                    if (mWebListener != null) {
                        mWebListener.onLoadFinished();
                    }
                }
            });
        }
    }

    /**
     * Runs a script in the loaded page that joins every img src with a trailing semicolon, so two
     * images a and b give "a;b;". It passes that string to getImgArray on the bridge and makes
     * each image's click call openImg with its own src.
     */
    private void addJs(WebView webView) {
        //添加javascript节点
        webView.evaluateJavascript(
                "javascript:(function  pic(){" +
                        "var imgList = \"\";"+
                        "var imgs = document.getElementsByTagName(\"img\");"+
                        "for(var i=0;i<imgs.length;i++){" +
                        "var img = imgs[i];"+
                        "imgList = imgList + img.src +\";\";"+
                        "img.onclick = function(){" +
                        "window." + NICK + ".openImg(this.src);" +//通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImg方法进行连接
                        "}" +
                        "}"+
                        "window." + NICK + ".getImgArray(imgList);" +
                        "})()", null);
    }
    /**
     * Callback for hosts that need to know when a row's WebView content has finished loading.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
