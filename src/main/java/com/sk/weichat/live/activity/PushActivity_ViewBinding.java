/*
 * Connects PushActivity to its layout. The constructor looks up each view by id in a source view,
 * stores typed views in the activity's fields, and gives the clickable ones debounced listeners
 * that call the activity's handler methods. The view references kept here exist so that unbind can
 * remove those listeners. unbind may run only once; it clears the activity's bound fields and
 * detaches every listener.
 */
package com.sk.weichat.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.sdk.mobile.push.view.DWTextureView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;

public class PushActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private PushActivity target;

    /**
     * Views that got click listeners, kept only so unbind can detach them. The push, more, share,
     * camera and chat buttons have no field in the activity.
     */
    private View idPushCloseView;
    private View ivImageView;
    private View anchorIvHeadIconView;
    private View idPreviewBeautyView;
    private View idToPushView;
    private View idLiveMoreView;
    private View idLiveShareView;
    private View idPreviewCameraView;
    private View rtmproomChatBtnView;

    @UiThread
    public PushActivity_ViewBinding(PushActivity target) {
        // Uses the window's decor view as the source, so ids are searched in the whole activity
        // layout; call it after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PushActivity_ViewBinding(final PushActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is not in source, with the
        // quoted description in the message. The typed variant also checks the view's class.
        target.mStatusText = Utils.findRequiredViewAsType(source, R.id.id_push_status, "field 'mStatusText'", TextView.class);
        target.mRoot = Utils.findRequiredView(source, R.id.id_push_root, "field 'mRoot'");
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.id_push_gl_surface, "field 'mTextureView'", DWTextureView.class);
        target.mPushLayout = Utils.findRequiredViewAsType(source, R.id.id_push_layout, "field 'mPushLayout'", RelativeLayout.class);
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.id_preview_layout, "field 'mPreviewLayout'", RelativeLayout.class);
        target.mOperLayout = Utils.findRequiredViewAsType(source, R.id.id_push_oper, "field 'mOperLayout'", LinearLayout.class);
        target.mChatList = Utils.findRequiredViewAsType(source, R.id.id_push_chat_list, "field 'mChatList'", RecyclerView.class);
        target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tvLiveName, "field 'tvLiveName'", TextView.class);
        // The close view is looked up once, then cast and assigned to id_push_close, and the same
        // instance gets the onClose listener.
        View closeVIew = Utils.findRequiredView(source, R.id.id_push_close, "field 'id_push_close' and method 'onClose'");
        target.id_push_close = Utils.castView(closeVIew, R.id.id_push_close, "field 'id_push_close'", ImageView.class);
        idPushCloseView = closeVIew;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
        // next main-thread pass, so a double tap calls onClose once. The flag is shared by all
        // such listeners, so taps on two bound buttons in the same pass run only the first.
        closeVIew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.id_push_username, "field 'mUsername'", TextView.class);
        target.mPushTime = Utils.findRequiredViewAsType(source, R.id.id_push_time, "field 'mPushTime'", TextView.class);
        target.roomTitle = Utils.findRequiredViewAsType(source, R.id.room_title, "field 'roomTitle'", EditText.class);

        // ivImage, anchor_iv_head_icon and id_preview_beauty follow the same pattern: each is
        // stored on the activity and wired to upDateImage, showMainPage and togglePreviewBeauty
        // respectively.
        View ivIImageView = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'upDateImage'");
        target.ivImage = Utils.castView(ivIImageView, R.id.ivImage, "field 'ivImage'", ImageView.class);
        ivImageView = ivIImageView;
        ivIImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upDateImage();
            }
        });
        target.liveShop = Utils.findRequiredViewAsType(source, R.id.id_live_shop, "field 'liveShop'", ImageView.class);

        View ivPusherIIImageView = Utils.findRequiredView(source, R.id.anchor_iv_head_icon, "field 'ivPusherImage' and method 'showMainPage'");
        target.ivPusherImage = Utils.castView(ivPusherIIImageView, R.id.anchor_iv_head_icon, "field 'ivPusherImage'", RoundedImageView.class);
        anchorIvHeadIconView = ivPusherIIImageView;
        ivPusherIIImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMainPage();
            }
        });
        View mBeautySwitchView = Utils.findRequiredView(source, R.id.id_preview_beauty, "field 'mBeautySwitch' and method 'togglePreviewBeauty'");
        target.mBeautySwitch = Utils.castView(mBeautySwitchView, R.id.id_preview_beauty, "field 'mBeautySwitch'", TextView.class);
        idPreviewBeautyView = mBeautySwitchView;
        mBeautySwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.togglePreviewBeauty();
            }
        });
        // From here the buttons are only wired to methods; the activity keeps no field for them.
        View rIdToPushIew = Utils.findRequiredView(source, R.id.id_to_push, "method 'gotoPush'");
        idToPushView = rIdToPushIew;
        rIdToPushIew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoPush();
            }
        });
        View idLiveMoreView_ = Utils.findRequiredView(source, R.id.id_live_more, "method 'showMore'");
        idLiveMoreView = idLiveMoreView_;
        idLiveMoreView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMore();
            }
        });
        View idLiveShareView_ = Utils.findRequiredView(source, R.id.id_live_share, "method 'showShare'");
        idLiveShareView = idLiveShareView_;
        idLiveShareView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShare();
            }
        });
        View idPreviewCameraView_ = Utils.findRequiredView(source, R.id.id_preview_camera, "method 'switchCamera'");
        idPreviewCameraView = idPreviewCameraView_;
        idPreviewCameraView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCamera();
            }
        });
        View rtmproomChatBtnView_ = Utils.findRequiredView(source, R.id.rtmproom_chat_btn, "method 'onChat'");
        rtmproomChatBtnView = rtmproomChatBtnView_;
        rtmproomChatBtnView_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChat();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this. A second call throws IllegalStateException,
     * because target is nulled on the first.
     */
    @CallSuper
    @Override
    public void unbind() {
        PushActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops the activity from holding the views after
        // unbinding.
        target.mStatusText = null;
        target.mRoot = null;
        target.mTextureView = null;
        target.mPushLayout = null;
        target.mPreviewLayout = null;
        target.mOperLayout = null;
        target.mChatList = null;
        target.tvLiveName = null;
        target.id_push_close = null;
        target.mUsername = null;
        target.mPushTime = null;
        target.roomTitle = null;
        target.ivImage = null;
        target.liveShop = null;
        target.ivPusherImage = null;
        target.mBeautySwitch = null;

        // Listeners are removed because each anonymous listener captures the activity; otherwise a
        // view that outlives the activity would keep it reachable.
        idPushCloseView.setOnClickListener(null);
        idPushCloseView = null;
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        anchorIvHeadIconView.setOnClickListener(null);
        anchorIvHeadIconView = null;
        idPreviewBeautyView.setOnClickListener(null);
        idPreviewBeautyView = null;
        idToPushView.setOnClickListener(null);
        idToPushView = null;
        idLiveMoreView.setOnClickListener(null);
        idLiveMoreView = null;
        idLiveShareView.setOnClickListener(null);
        idLiveShareView = null;
        idPreviewCameraView.setOnClickListener(null);
        idPreviewCameraView = null;
        rtmproomChatBtnView.setOnClickListener(null);
        rtmproomChatBtnView = null;
    }
}
