/*
 * Downloads a PDF from the URL passed in the "PDF" extra and pages through it once the download
 * completes. Creating RemotePDFViewPager with this activity as its DownloadFile.Listener makes
 * this activity receive success, failure and progress callbacks. On success a PDFPagerAdapter is
 * opened on the downloaded file and the viewer replaces whatever pdf_root held, and in both
 * outcomes the progress bar is hidden. The adapter is closed in onDestroy when it exists.
 */
package com.sk.weichat.study.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.sk.weichat.R;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFDatabaseActivity extends StackActivity implements DownloadFile.Listener {

    /**
     * Created in setDownloadListener but only attached to the screen in updateLayout, after the
     * download has succeeded.
     */
    private RemotePDFViewPager remotePDFViewPager;

    /**
     * Stays null until onSuccess, which is why onDestroy checks it.
     */
    private PDFPagerAdapter adapter;

    private RelativeLayout rl_root;


    private RelativeLayout pdf_root;
    private ImageView iv_back;
    private TextView tv_title_center;
    private ProgressBar pb_bar;
    private String mUrl;
    private View viewSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent, so content draws under it; viewSpace in initView
        // makes up that height.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);

        setContentView(R.layout.activity_pdfdatabase);

        mUrl = getIntent().getStringExtra("PDF");
        // This reads the same "PDF" extra as mUrl, so the title bar shows the document URL.
        String title = getIntent().getStringExtra("PDF");

        initView();

        tv_title_center.setText(title);

        setDownloadListener();
    }

    protected void initView() {
        pdf_root = findViewById(R.id.remote_pdf_root);
        rl_root = findViewById(R.id.rl_root);
        viewSpace = findViewById(R.id.viewSpace);
        pb_bar = findViewById(R.id.pb_bar);

        tv_title_center = findViewById(R.id.tv_title_center);
        iv_back = findViewById(R.id.iv_title_left);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //        给view 填上systemBar的高度，来展示
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
        linearParams.height = QMUIStatusBarHelper.getStatusbarHeight(mContext);
        viewSpace.setLayoutParams(linearParams);
    }

    protected void setDownloadListener() {
        // The download is started here with this activity as its listener; the viewer is kept off
        // screen until it has an adapter.
        remotePDFViewPager = new RemotePDFViewPager(this, mUrl, this);

        // A fixed id is given because the viewer is created in code rather than inflated from the
        // layout.
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        pb_bar.setVisibility(View.GONE);
        // The adapter opens the file by the name taken from the URL, not by destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears pdf_root before adding the viewer, so only the PDF is shown there; addView then
        // triggers the new layout.
        pdf_root.removeAllViewsInLayout();
        pdf_root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onFailure(Exception e) {
        pb_bar.setVisibility(View.GONE);

        ToastUtil.showToast(this, "数据加载错误");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Progress is only logged, for example "512/2048", and is not shown in the UI.
        LogUtils.d(progress + "/" + total);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 下载未完成时adapter尚未创建
        if (adapter != null) {
            adapter.close();
        }
    }
}
