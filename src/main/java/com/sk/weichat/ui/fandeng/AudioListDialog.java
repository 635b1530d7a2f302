/*
 * Shows a bottom-sheet playlist of FanDengPlayListBean items with a play-mode toggle, and passes
 * every tap back to the hosting Context, which must implement both RefreshAudioData and PlayMode.
 * The dialog keeps the caller's list by reference and never edits it; after the host changes the
 * list or the isPlaying flags it calls notifyPlaying to rebind the rows and refresh the
 * empty-state image. Play mode cycles locally, updates the icon and label, and is reported to the
 * host on each tap. onStart and show size the sheet to two thirds of the screen height and expand
 * it.
 */
package com.sk.weichat.ui.fandeng;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sk.weichat.R;
import com.sk.weichat.bean.FanDengPlayListBean;
import com.sk.weichat.network.Util;
import com.sk.weichat.util.ScreenUtil;

import java.util.List;

public class AudioListDialog extends BottomSheetDialog {
    private TextView tvDelete;
    private ImageView ivPlayMode;

    /**
     * Rebinds every row from the shared list and re-checks the empty image; the dialog has no
     * other way to learn that the host changed audioList or a playing flag.
     */
    public void notifyPlaying(){
        playListAdapter.notifyDataSetChanged();
        isShowEmpty();
    }
    /**
     * 顺序播放
     */
    public static final int PLAY_IN_ORDER = 0;
    /**
     * 单曲循环
     */
    public static final int SINGlE_LOOP = 1;
    /**
     * 随机播放
     */
    public static final int SHUFFLE_PLAYBACK = 2;

    private View contentView;
    private RecyclerView rvplaylist;
    private BaseQuickAdapter<FanDengPlayListBean,BaseViewHolder> playListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    /**
     * The same list instance the host passed in; the adapter, the row numbers and the empty check
     * all read it, so host-side edits appear only after notifyPlaying.
     */
    private final List<FanDengPlayListBean> audioList;
    private QMUIRoundLinearLayout llContent;
    private RelativeLayout rlTitle;
    private ImageView ivClose;
    private TextView tvPlayMode;
    private ImageView ivEmpty;
    RefreshAudioData mRefreshAudioData;
    /**
     * Holds one of PLAY_IN_ORDER, SINGlE_LOOP or SHUFFLE_PLAYBACK; any other value is left
     * unchanged by the click cycle and never updates the icon or label.
     */
    private int playMode;
    PlayMode mPlayMode;

    public interface RefreshAudioData {
        void refreshAudio(FanDengPlayListBean fanDengPlayListBean);
        void deleteAll();
        void deleteItem(FanDengPlayListBean item);
    }

    public interface PlayMode {
        void isPlayMode(int playMode);
    }

    public AudioListDialog(@NonNull Context context, List<FanDengPlayListBean> audioList,int playMode) {
        super(context, R.style.BottomSheetDialog);
        mContext = context;
        this.audioList = audioList;
        this.playMode = playMode;
        // Both casts throw ClassCastException if the Context does not implement PlayMode and
        // RefreshAudioData, so only a host implementing both can open this dialog.
        mPlayMode = (PlayMode) mContext;
        mRefreshAudioData = (RefreshAudioData) context;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ll_fandeng_list_bottom, null);
        setContentView(contentView);
        initView(contentView);
    }

    private void initView(View view) {
        llContent = (QMUIRoundLinearLayout) view.findViewById(R.id.ll_content);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rlTitle);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
        ivPlayMode = (ImageView) view.findViewById(R.id.ivPlayMode);
        this.tvPlayMode = (TextView) view. findViewById(R.id.tvPlayMode);
        tvDelete = (TextView) view.findViewById(R.id.tvDelete);// 全部删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the host; the list and the adapter stay as they are until the host
                // clears them and calls notifyPlaying.
                mRefreshAudioData.deleteAll();
            }
        });
        rvplaylist = (RecyclerView) view.findViewById(R.id.rvplaylist);
        linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        rvplaylist.setLayoutManager(linearLayoutManager);
        playListAdapter = new BaseQuickAdapter<FanDengPlayListBean, BaseViewHolder>(R.layout.item_fandeng_audio, audioList) {
            @Override
            protected void convert(BaseViewHolder helper, FanDengPlayListBean item) {
                // The listener is set again on every bind, so a recycled row view always reports
                // the item it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshAudioData.refreshAudio(item);
                    }
                });
                helper.setText(R.id.tvName, item.productName);
                // Numbers are 1-based from the item's position in the shared list, e.g. the third
                // item shows "3"; indexOf returns the first equal element, so equal items share a
                // number.
                helper.setText(R.id.tvIndex, (audioList.indexOf(item) + 1) + "");
                // The playing row shows the playing icon in place of its number, and every other
                // row shows its number.
                helper.getView(R.id.ivPlaying).setVisibility(item.isPlaying ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tvIndex).setVisibility(item.isPlaying ? View.GONE : View.VISIBLE);
                // fullAudioTime is read as whole seconds, e.g. 125 becomes "02:05".
                helper.setText(R.id.tvDuration, getTimeStr(item.fullAudioTime));

                helper.getView(R.id.ivItemDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is left to the host, which must call notifyPlaying afterwards
                        // for the row to disappear.
                        mRefreshAudioData.deleteItem(item);
                    }
                });
            }
        };
        rvplaylist.setAdapter(playListAdapter);
        ivPlayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles in order → single loop → shuffle → in order; the label handler below runs
                // the same cycle on the same field, so tapping either control advances the mode
                // once.
                if (playMode == PLAY_IN_ORDER) {
                    playMode = SINGlE_LOOP;
                } else if (playMode == SINGlE_LOOP) {
                    playMode = SHUFFLE_PLAYBACK;
                } else if (playMode == SHUFFLE_PLAYBACK) {
                    playMode = PLAY_IN_ORDER;
                }
                playModeIcon();
                mPlayMode.isPlayMode(playMode);
            }
        });
        this.tvPlayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playMode == PLAY_IN_ORDER) {
                    playMode = SINGlE_LOOP;
                } else if (playMode == SINGlE_LOOP) {
                    playMode = SHUFFLE_PLAYBACK;
                } else if (playMode == SHUFFLE_PLAYBACK) {
                    playMode = PLAY_IN_ORDER;
                }
                playModeIcon();
                mPlayMode.isPlayMode(playMode);
            }
        });
        // Shows the icon and label for the mode passed to the constructor before any tap.
        playModeIcon();
        isShowEmpty();//显示为空时
    }

    private void isShowEmpty(){
        // Hides the empty image when Util.notEmpty reports that the list has items, and shows it
        // otherwise.
        if(Util.notEmpty(audioList)){
            ivEmpty.setVisibility(View.GONE);
        }else{
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void playModeIcon(){
        // The literals 0, 1 and 2 match the three mode constants; for any other value the previous
        // image and text stay.
        if (playMode == 0){
            ivPlayMode.setImageResource(R.mipmap.audio_list_icon);
            this.tvPlayMode.setText("顺序播放");
        }
        if (playMode == 1){
            ivPlayMode.setImageResource(R.mipmap.single_play);
            this.tvPlayMode.setText("单曲循环");
        }
        if (playMode == 2){
            ivPlayMode.setImageResource(R.mipmap.random_list_play);
            this.tvPlayMode.setText("随机播放");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Clears the design library's sheet container background so the rounded content layout
        // shows through.
        View view = getDelegate().
                findViewById(android.support.design.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(getContext().getResources().
                    getColor(R.color.transparent));
        }
        // The integer division runs first, e.g. a 1920-pixel screen gives 1920 / 3 * 2 = 1280
        // pixels of peek height.
        BottomSheetBehavior.from(getWindow().findViewById(android.support.design.R.id
                .design_bottom_sheet)).setPeekHeight(ScreenUtil.getScreenHeight() / 3 * 2);
        try {
            // contentView's parent is the sheet's FrameLayout; any failed cast or lookup is caught
            // and printed, so the sheet still opens at peek height.
            BottomSheetBehavior b =
                    BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (b != null) {
                //初始化BottomSheetBehavior状态
                b.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        findViewById(R.id.design_bottom_sheet);
        //设置高度为屏幕高度的三分之二
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 3 * 2);
        getWindow().setGravity(Gravity.BOTTOM); //设置弹窗位置
    }

    /**
     * 时间转换
     */
    private String getTimeStr(long timeSec) {
        // The value is taken as whole seconds and cast to int before it is split into minutes and
        // seconds.
        int s = (int) (timeSec / 1L);
        int minute = s / 60;
        int second = s % 60;
        String m, t;
        // Each part is zero-padded to two digits; minutes of 100 or more are not capped, e.g. 6000
        // seconds gives "100:00".
        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = "" + minute;
        }
        if (second < 10) {
            t = "0" + second;
        } else {
            t = "" + second;
        }
        return m + ":" + t;
    }
}
