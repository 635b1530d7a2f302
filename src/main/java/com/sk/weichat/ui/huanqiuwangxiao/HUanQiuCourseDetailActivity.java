/*
 * Plays the lessons of one course in an embedded WebView, with one lesson at a time marked as
 * playing. The lesson list comes from the intent and is shared with the list adapter. study() is
 * the single path for switching lessons: it sets currentLesson and the isPlay flags, refreshes the
 * list, then loads either the free preview address or an address fetched from the server.
 * getLecture() reads currentLesson, so the lecture button does nothing until some lesson has been
 * studied. The WebView is paused, resumed and destroyed together with the activity.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.LessonList;
import com.sk.weichat.bean.LessonPdfBean;
import com.sk.weichat.bean.StudyCenterScheduleBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.study.activity.PDFDatabaseActivity;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Des ：环球网校课次学习页面
 * 需要 "DATA" StudyCenterScheduleBean（lessonList 中 isPlay 为 true 的是要学习的课次）、"COURSE_ID"（String 或 int）、
 * "PERCENTAGE"（学习进度，可为 null）、"TITLE"
 * 免费课次有试听地址时直接播放，否则通过 goToStudy 取得学习地址；讲义通过 getLecture 取得 PDF 地址
 */
public class HUanQiuCourseDetailActivity extends StackActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webView;
    private TextView tvLessonTitle;
    private TextView tvProgress;
    private QMUIRoundButton btnLecture;
    private RecyclerView rvLesson;
    private BaseQuickAdapter<LessonList, BaseViewHolder> adapter;
    /**
     * The adapter is built on this same list object. study() can therefore flip isPlay on these
     * items and call notifyDataSetChanged to repaint, and a click position indexes this list
     * directly.
     */
    private List<LessonList> lessonList = new ArrayList<>();
    /**
     * Holds the lesson last passed to study(). getLecture uses it, and the study callback compares
     * against it to drop late replies.
     */
    private LessonList currentLesson;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanqiu_course_detail);
        StudyCenterScheduleBean bean = (StudyCenterScheduleBean) getIntent().getSerializableExtra("DATA");
        // 课表页传 int，学习中心传 String
        courseId = String.valueOf(getIntent().getExtras().get("COURSE_ID"));
        String percentage = getIntent().getStringExtra("PERCENTAGE");
        if (bean != null && bean.lessonList != null) {
            lessonList.addAll(bean.lessonList);
        }
        // initView must run before the title and progress views are set and before study(), which
        // uses the adapter and the WebView.
        initView();
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        // A null percentage is shown as 0, giving "学习进度: 0%".
        tvProgress.setText("学习进度: " + (percentage == null ? "0" : percentage) + "%");

        // Uses the first lesson flagged isPlay, or else the first lesson in the list. With an
        // empty list nothing is loaded and currentLesson stays null.
        LessonList playLesson = null;
        for (LessonList lesson : lessonList) {
            if (lesson.isPlay) {
                playLesson = lesson;
                break;
            }
        }
        if (playLesson == null && !lessonList.isEmpty()) {
            playLesson = lessonList.get(0);
        }
        if (playLesson != null) {
            study(playLesson);
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        tvLessonTitle = findViewById(R.id.tvLessonTitle);
        tvProgress = findViewById(R.id.tvProgress);
        btnLecture = findViewById(R.id.btnLecture);
        rvLesson = findViewById(R.id.rvLesson);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        btnLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLecture();
            }
        });

        rvLesson.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<LessonList, BaseViewHolder>(R.layout.item_huanqiu_lesson, lessonList) {
            @Override
            protected void convert(BaseViewHolder helper, LessonList item) {
                TextView tvLessonName = helper.itemView.findViewById(R.id.tvLessonName);
                TextView tvStudyStatus = helper.itemView.findViewById(R.id.tvStudyStatus);
                tvLessonName.setText(item.title);
                // The playing lesson's title uses the highlight colour; every other title uses the
                // default dark colour.
                tvLessonName.setTextColor(Color.parseColor(item.isPlay ? "#FF4C87F1" : "#FF333333"));
                // 课件阅读状态 1:正在阅读 0:未阅读 2:已阅读
                String text;
                // studyStatus 2 shows as finished and 1 as in progress. Any other value, including
                // 0, shows as not studied.
                if (item.studyStatus == 2) {
                    text = "已学完";
                } else if (item.studyStatus == 1) {
                    text = "正在学";
                } else {
                    text = "未学习";
                }
                tvStudyStatus.setText(text);
            }
        };
        rvLesson.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                study(lessonList.get(position));
            }
        });
    }

    /**
     * 学习某一课次：标记为正在播放并在页面中打开
     */
    private void study(final LessonList lesson) {
        currentLesson = lesson;
        // Flags are set by object identity, so exactly the passed lesson ends up marked as playing
        // and every other lesson is cleared.
        for (LessonList item : lessonList) {
            item.isPlay = item == lesson;
        }
        adapter.notifyDataSetChanged();
        tvLessonTitle.setText(lesson.title);
        // Only a lesson with free == 1 and a non-empty preview address skips the server. A free
        // lesson without an address still goes through goToStudy.
        if (lesson.free == 1 && !TextUtils.isEmpty(lesson.listenAddress)) {
            webView.loadUrl(lesson.listenAddress);
            return;
        }
        NetworkManager.getInstance().goToStudy(UserSp.getInstance(mContext).getUserId(""), courseId, String.valueOf(lesson.id),
                lifecycleDestroy(), new ResultSubscriber<String>(mActivity) {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull String url) {
                        // If the user taps lesson A and then lesson B, two requests are in flight.
                        // When A's reply arrives last it is ignored here, so B's page stays
                        // loaded.
                        if (lesson != currentLesson) {
                            return;
                        }
                        if (TextUtils.isEmpty(url)) {
                            ToastUtil.showToast("学习地址为空!");
                            return;
                        }
                        webView.loadUrl(url);
                    }
                });
    }

    /**
     * 当前课次的讲义（PDF）
     */
    private void getLecture() {
        if (currentLesson == null) {
            return;
        }
        NetworkManager.getInstance().getLecture(String.valueOf(currentLesson.id), lifecycleDestroy(), new ResultSubscriber<LessonPdfBean>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull LessonPdfBean bean) {
                // An empty lectureNotesUrl means there is no handout. Otherwise the URL is passed
                // to the PDF viewer under the key "PDF".
                if (TextUtils.isEmpty(bean.lectureNotesUrl)) {
                    ToastUtil.showToast("暂无讲义!");
                    return;
                }
                Intent intent = new Intent(mActivity, PDFDatabaseActivity.class);
                intent.putExtra("PDF", bean.lectureNotesUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // Lets the WebView pause its work before the activity itself pauses.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; nothing may call it after this point.
        webView.destroy();
        super.onDestroy();
    }
}
