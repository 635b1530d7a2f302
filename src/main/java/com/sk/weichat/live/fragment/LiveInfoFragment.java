/*
 * Reads a JSON string from the fragment arguments, parses it into CourseLiveInfo with Gson, then
 * loads the avatar image and fills the bound text views. The views come from the ButterKnife
 * binding, and initData dereferences them, so binding must happen before it runs.
 */
package com.sk.weichat.live.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.live.model.entity.CourseLiveInfo;
import com.sk.weichat.study.base.LazyFragment;

import java.lang.reflect.Type;

/**
 * 直播间简介
 */

public class LiveInfoFragment extends LazyFragment {

    /**
     * Argument key under which the caller stores the CourseLiveInfo JSON.
     */
    public static final String LIVE_INFO = "liveinfo";

    @BindView(R.id.live_name)
    TextView live_name;
    @BindView(R.id.avatar_img)
    RoundedImageView avatar_img;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    @BindView(R.id.teacher_title)
    TextView teacher_title;
    @BindView(R.id.live_time)
    TextView live_time;
    @BindView(R.id.live_introduction)
    TextView live_introduction;

    private Gson mGson = new Gson();

    private CourseLiveInfo liveInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.include_item_publish_live;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; if the key is missing, the JSON is null, Gson
        // returns null, and the getter calls below throw.
        String liveinfo = getArguments().getString(LIVE_INFO);
        Log.e(TAG, "直播详情======传参==========" + liveinfo);
        // The anonymous TypeToken subclass captures CourseLiveInfo as the target Type for
        // fromJson.
        Type type = new TypeToken<CourseLiveInfo>() {
        }.getType();
        liveInfo = mGson.fromJson(liveinfo, type);
        Log.e(TAG, "直播详情======转换==========" + liveInfo);
        // Glide is tied to the host activity, so getActivity() must be non-null when this runs.
        Glide.with(getActivity()).load(liveInfo.getAvatar()).into(avatar_img);
        live_name.setText(liveInfo.getName());
        teacher_name.setText(liveInfo.getTeacher());
        teacher_title.setText(liveInfo.getTeacherTilte());
        live_time.setText(liveInfo.getLivetime());
        live_introduction.setText(liveInfo.getIntroduction());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }
}
