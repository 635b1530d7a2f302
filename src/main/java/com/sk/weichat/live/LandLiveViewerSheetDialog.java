/*
 * Landscape bottom sheet that ranks live room viewers in a vertical list with position, score,
 * name and avatar. initView numbers the given entries from 1 in list order before handing the list
 * to the adapter. Tapping llList closes the sheet. onStart expands the sheet and show clears its
 * background.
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
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.live.bean.LiveRoomViewer;
import com.sk.weichat.util.GlideUtil;

import java.util.List;

public class LandLiveViewerSheetDialog extends BottomSheetDialog {
    private Context mContext;
    /**
     * Shown in the order given; initView overwrites the index field of each entry.
     */
    List<LiveRoomViewer.Data> dataList;
    private View contentView;
    private RecyclerView rvViewer;


    public LandLiveViewerSheetDialog(@NonNull Context context, List<LiveRoomViewer.Data> dataList) {
        super(context);
        this.mContext = context;
        this.dataList = dataList;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_viewer_bottom_for_land, null);
        initView(contentView);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= 19) {
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View contentView) {
        rvViewer = contentView.findViewById(R.id.rvViewer);
        View llList = contentView.findViewById(R.id.llList);
        // Tapping the list container dismisses the sheet.
        llList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 配置RecyclerView
        rvViewer.setLayoutManager(new LinearLayoutManager(mContext));
        // Writes rank numbers into the caller's objects in list order, so the third entry shows 3;
        // an empty list leaves nothing to number and the sheet shows no rows.
        for (int i = 0; i < dataList.size(); i++) {
            LiveRoomViewer.Data data = dataList.get(i);
            data.index = i + 1;
        }
        // 适配器
        BaseQuickAdapter giftAdapter = new BaseQuickAdapter<LiveRoomViewer.Data, BaseViewHolder>(R.layout.item_live_viewer, dataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LiveRoomViewer.Data data) {
                View view = baseViewHolder.itemView;
                // index is an int, so it is joined with an empty string to get text for setText.
                baseViewHolder.setText(R.id.tvIndex, data.index + "");
                baseViewHolder.setText(R.id.tvTotalGift, data.getScore());
                baseViewHolder.setText(R.id.tvName, data.name);
                RoundedImageView ivHeadImg = view.findViewById(R.id.ivHeadImg);
                GlideUtil.GlideNormal(mContext, data.head, ivHeadImg);

            }

        };
        rvViewer.setAdapter(giftAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Expands the sheet through the behavior of the content view's parent frame; any
            // failure is only printed.
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (null != behavior) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // Re-applies a transparent background to the sheet container after the dialog is shown.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }


}
