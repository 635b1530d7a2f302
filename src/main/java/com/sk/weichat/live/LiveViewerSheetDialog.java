/*
 * Shows a ranked list of live-room viewers in a bottom sheet. The constructor runs createView,
 * which fills the RecyclerView through initView, sets the content and clears the sheet background.
 * onStart forces the sheet fully open, and show clears the background again. Each row shows a
 * 1-based rank, the viewer's score, name and head image.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.sk.weichat.R;
import com.sk.weichat.live.bean.LiveRoomViewer;
import com.sk.weichat.util.GlideUtil;

import java.util.List;

public class LiveViewerSheetDialog extends BottomSheetDialog {
    /**
     * Viewer list supplied by the caller; initView writes each element's index in place, so the
     * caller's objects carry the rank too.
     */
    List<LiveRoomViewer.Data> dataList;
    private View contentView;
    private Context mContext;
    private RecyclerView rvViewer;
    private QMUIRadiusImageView ivHeadImage;//头像

    /**
     * createView runs here and reads dataList.size(), so the list must be non-null; an empty list
     * gives an empty RecyclerView.
     */
    public LiveViewerSheetDialog(@NonNull Context context, List<LiveRoomViewer.Data> dataList) {
        super(context);
        this.mContext = context;
        this.dataList = dataList;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_viewer_bottom, null);
        initView(contentView);
        setContentView(contentView);
        // Guarded because FLAG_TRANSLUCENT_STATUS exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19 && getWindow() != null) { // 设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Must follow setContentView, which places contentView inside the design_bottom_sheet
        // container; a null result is skipped.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View view) {
        rvViewer = view.findViewById(R.id.rvViewer);
        rvViewer.setLayoutManager(new LinearLayoutManager(mContext));

        // Numbers rows from 1 in list order, e.g. the third viewer gets index 3, which convert
        // shows as the rank.
        for (int i = 0; i < dataList.size(); i++) {
            LiveRoomViewer.Data data = dataList.get(i);
            data.index = i + 1;
        }
        BaseQuickAdapter<LiveRoomViewer.Data, BaseViewHolder> adapter = new
                BaseQuickAdapter<LiveRoomViewer.Data, BaseViewHolder>(R.layout.item_live_viewer, dataList) {
                    // Binds one row: rank as text, score, name, and head image loaded through
                    // GlideUtil into the row's RoundedImageView.
                    @Override
                    protected void convert(BaseViewHolder helper, LiveRoomViewer.Data item) {
                        View convertView = helper.itemView;
                        helper.setText(R.id.tvIndex, item.index + "");
                        helper.setText(R.id.tvTotalGift, item.getScore());
                        helper.setText(R.id.tvName, item.name);
                        RoundedImageView ivV = convertView.findViewById(R.id.ivHeadImg);
                        GlideUtil.GlideNormal(mContext, item.head, ivV);
                    }
                };

        rvViewer.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // contentView's parent is the bottom-sheet FrameLayout; a failed cast or a parent
            // without BottomSheetBehavior throws, and the catch only logs it.
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);// 手动设置才能完全展开
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // After super.show() the window holds the design_bottom_sheet view, so its background is
        // cleared here as well as in createView.
        View bottomSheetLayout = window.findViewById(R.id.design_bottom_sheet);
        bottomSheetLayout.setBackgroundResource(android.R.color.transparent);
    }
}
