/*
 * Shows the pictures of one course item in a swipeable pager, with a horizontal strip of all the
 * course's items so the user can switch between them. The item list arrives as JSON in the
 * launching intent, and the chosen item's pictures are fetched from a server. The response decides
 * whether the content is tall, which sets the pager frame's height and whether the rotation
 * listener is enabled. Full screen is entered by the title button or by tilting the device, and
 * left by the back icon, the back key or tilting back; all these paths share the isFull and
 * isOrientoin flags. Tapping a picture fades the full-screen overlay in or out.
 */
package com.sk.weichat.study.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.CourseItem;
import com.sk.weichat.study.model.entity.PictureItemInfo;
import com.sk.weichat.study.view.ChooseCenterRecyclerview;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PictureDetailActivity extends BaseLoginActivity {

    ViewPager vp;
    ChooseCenterRecyclerview mRvComment;
    TextView tv_title_center;
    TextView tv_title_page;
    private FrameLayout myFragment;
    RelativeLayout fullRela;
    RelativeLayout tool_bar;
    /**
     * URLs of the current item's pictures. They are replaced on each successful response and are
     * null until the first one; the pager adapter and the page counter read this field directly.
     */
    List<String> imageList;
    /**
     * Parsed from the ITEM_INFO JSON; backs the item strip and decides, by type, what a click on
     * an item opens.
     */
    List<CourseItem> courseItemList;
    private CommonAdapter mCommonAdapter;
    private MyOrientoinListener myOrientoinListener;
    private Gson mGson = new Gson();
    /**
     * Index in courseItemList of the item being shown; the strip highlights the row at this index.
     */
    private int curPos;
    private ImageView mComTitleRight;
    private String coverImg;
    PagerAdapter pAdapter;
    /**
     * Raw JSON list, kept so it can be passed on unchanged to the video and audio activities.
     */
    String itemList;
    /**
     * Display size in pixels, read once in initView in the orientation the activity had then;
     * full() swaps the two values when it rotates to landscape.
     */
    int fullHeight ;
    int fullWidth;
    /**
     * Measured size of the pager frame, recorded after its first layout and used to restore the
     * frame when leaving full screen.
     */
    int fHeight;
    int fWidth;
    /**
     * Gates the body of full() and outFull(). The buttons set it to true around their call and
     * back to false after it, so later sensor callbacks change only isFull. The back key sets it
     * to true and leaves it that way.
     */
    boolean isOrientoin = true;
    /**
     * True when the server reports hight == 1. Tall content keeps portrait in full screen and is
     * the only case where the rotation listener is enabled.
     */
    boolean isHeight = false;
    /**
     * Set at the start of full() and outFull() even when isOrientoin skips the rest. The back key
     * and picture taps branch on it.
     */
    boolean isFull = false;


    /**
     * Intent extra keys; this activity reads them and also writes them when it hands over to the
     * video and audio activities.
     */
    public static final String ITEM_INFO = "itemInfo";
    public static final String ITEM_ID = "itemId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_detail);
        // onResponse enables myOrientoinListener, which initLinstener creates, so the listener has
        // to exist by the time the response is delivered.
        initView();
        initLinstener();
    }

    private void initView() {
        tool_bar = findViewById(R.id.tool_bar);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        fullWidth = outMetrics.widthPixels;
        fullHeight = outMetrics.heightPixels;
        fullRela = findViewById(R.id.fullRela);
        Log.e("PictureDetailActivity","没希望了之之前钱前============="+fullRela.getAlpha());
        mRvComment = findViewById(R.id.rv_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvComment.setLayoutManager(layoutManager);
        // When the strip itself gains focus, it scrolls to position 0 and passes focus to its
        // first child, so an item rather than the list holds the focus.
        mRvComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && mRvComment.getChildCount() > 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);

                    mRvComment.getChildAt(0).requestFocus();
                }
            }
        });
        myFragment = findViewById(R.id.myFragment);
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_page = findViewById(R.id.tv_title_page);
        // A posted runnable runs after layout, so the frame's real size is read there; before that
        // both fields are 0.
        myFragment.post(new Runnable() {
            @Override
            public void run() {
                fWidth = myFragment.getWidth();
                fHeight = myFragment.getHeight();
            }
        });
        Log.e("PicturedETAILaCTIVITY","空间的高度======="+"fHeight"+fHeight);
        vp = findViewById(R.id.vp);
        mComTitleRight = findViewById(R.id.iv_title_right);
        mComTitleRight.setImageResource(R.drawable.full);
        Intent intent = getIntent();
        String itemId = intent.getStringExtra(ITEM_ID);
        itemList = intent.getStringExtra(ITEM_INFO);
        coverImg = intent.getStringExtra("itemImg");
        courseItemList = mGson.fromJson(itemList, new TypeToken<List<CourseItem>>() {
        }.getType());
        // If several items share the id, the last one wins; if none match, curPos stays 0.
        for (int i = 0; i < courseItemList.size(); i++) {
            if (courseItemList.get(i).getId().equals(itemId)) {
                curPos = i;
            }
        }
        initData(itemId);
    }

    /**
     * Requests the item's details by itemId. On success it replaces the pictures and rebuilds the
     * pager; on a null body or an error it only shows a network toast.
     */
    private void initData(String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        HttpUtils.get().url("https://college.example/xtedu/api/course/getItemDatail")
                .params(params)
                .build()
                .execute(new BaseCallback<PictureItemInfo>(PictureItemInfo.class) {

                    @Override
                    public void onResponse(ObjectResult<PictureItemInfo> result) {
                        Log.e(TAG,"权游第八季=========="+ result.getData());
                        if (result.getData() == null) {
                            ToastUtil.showNetError(PictureDetailActivity.this);
                            return;
                        }
                        // The pages are built only after the response arrives, from a new list, so the
                        // page counter and adapter see only the pictures of this item. Until then, and
                        // on error, the pages shown keep their list.
                        imageList = new ArrayList<>(result.getData().getContent());
                        isHeight = result.getData().getHight() == 1;
                        Log.e(TAG,"权力游第八季=========="+isHeight);
                        // Only now is it known whether the content is tall, so the sensor is turned on here.
                        boolean isScreenAuto = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                        // The system auto-rotate setting is read with a default of 0, so a missing
                        // setting counts as off and the sensor stays disabled.
                        if (isScreenAuto) {
                            if (isHeight) {
                                myOrientoinListener.enable();
                            }
                        }
                        // Runs on every successful response, so switching to another picture item
                        // builds a new PagerAdapter and adds one more page listener.
                        initAdapter();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(PictureDetailActivity.this);
                    }
                });
    }

    private void initLinstener() {
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the gate true so outFull() acts, then false so later sensor callbacks skip
                // the layout changes.
                isOrientoin = true;
                outFull(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isOrientoin = false;
            }
        });
        mComTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same gating as the back icon, here for entering full screen.
                isOrientoin = true;
                full(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isOrientoin = false;
            }
        });

        myOrientoinListener = new MyOrientoinListener(this);
    }

    /**
     * gravity is an ActivityInfo orientation constant. Tall content stays portrait and only
     * stretches the frame to the display height. Other content is rotated and the frame takes the
     * swapped display size: a 1080×1920 display gives a frame 1920 wide and 1080 high. The overlay
     * is then shown and starts fading out.
     */
    private  void full(int gravity) {

        isFull = true;
        if (isOrientoin) {

            if (isHeight) {
                myFragment.getLayoutParams().height = fullHeight;

            } else {
                setRequestedOrientation(gravity);
                myFragment.getLayoutParams().width = fullHeight;

                myFragment.getLayoutParams().height = fullWidth;
            }


            fullRela.setVisibility(View.VISIBLE);
            tool_bar.setVisibility(View.GONE);
            JZUtils.hideStatusBar(this);


            alpha_out();

        }

    }

    /**
     * Requests the given orientation even for tall content. It restores the recorded frame size,
     * except that tall content gets 60% of the display height (1920 gives 1152), matching
     * initAdapter.
     */
    private  void outFull(int gravity) {

        isFull = false;
        if (isOrientoin) {
            setRequestedOrientation(gravity);
            fullRela.setVisibility(View.GONE);
            tool_bar.setVisibility(View.VISIBLE);
            if (isHeight) {
                myFragment.getLayoutParams().width = fWidth;
                myFragment.getLayoutParams().height = new Double(fullHeight*0.6).intValue();

            } else {

                myFragment.getLayoutParams().width = fWidth;
                myFragment.getLayoutParams().height = fHeight;
            }
           JZUtils.hideStatusBar(this);

        }
    }



    /**
     * In full screen the back key only leaves full screen and returns before finish() and super
     * run. Otherwise the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFull) {
                isOrientoin = true;
                outFull(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * The frame height uses the same rule as outFull(), so the first layout matches the
     * non-full-screen state.
     */
    private void initAdapter() {
        if (isHeight) {
            myFragment.getLayoutParams().height = new Double(fullHeight*0.6).intValue();
        } else {
            myFragment.getLayoutParams().height = fHeight;
        }
        pAdapter = new PictureAdapter();

        vp.setAdapter(pAdapter);
        // Counters are updated while scrolling from the first argument, the current left page:
        // page index 2 of 10 pictures shows "3/10" and "3/10页".
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tv_title_center.setText((i + 1) + "/" + imageList.size());
                tv_title_page.setText((i + 1) + "/" + imageList.size() + "页");
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Scrolls the strip so the item being shown is in view.
        mRvComment.scrollToPosition(curPos);
        mCommonAdapter = new CommonAdapter<CourseItem>(
                getApplicationContext(), R.layout.item_course, courseItemList) {
            @Override
            protected void convert(ViewHolder holder, CourseItem courseItem, int position) {
                holder.setText(R.id.itemName, courseItem.getName());
                // Selection is set on every bind, so recycled rows never keep an old highlight.
                if (curPos == position) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
        };

        mRvComment.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Updating curPos and re-binding all rows moves the highlight before any new
                // screen opens.
                curPos = position;
                mCommonAdapter.notifyDataSetChanged();
                mRvComment.smoothToCenter(position);
                // Type "0" hands over to the video activity and "1" to the audio activity, each
                // with the same list and cover image, and this activity finishes. Type "2" reloads
                // pictures in place. Any other type only moves the highlight.
                if (courseItemList.get(position).getType().equals("0")) {
                    Intent intent = new Intent(PictureDetailActivity.this, VideoDetailActivity.class);
                    intent.putExtra("itemImg", coverImg);
                    intent.putExtra(ITEM_ID, courseItemList.get(position).getId());
                    intent.putExtra(ITEM_INFO, itemList);
                    startActivity(intent);
                    finish();

                } else if (courseItemList.get(position).getType().equals("1")) {
                    Intent intent = new Intent(PictureDetailActivity.this, AudioDetailActivity.class);
                    intent.putExtra("itemImg", coverImg);
                    intent.putExtra(ITEM_ID, courseItemList.get(position).getId());
                    intent.putExtra(ITEM_INFO, itemList);
                    startActivity(intent);
                    finish();

                } else if (courseItemList.get(position).getType().equals("2")) {
                    initData(courseItemList.get(position).getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Fades the overlay to transparent over 2000 ms, then sets it GONE so it no longer covers the
     * pictures.
     */
    private void alpha_out() {
        fullRela.animate().alpha(0f).setDuration(2000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fullRela.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    private void alpha_in() {

        // It must be made visible before fading in, because alpha_out left it GONE. The animator
        // keeps alpha_out's listener, so it is dropped, or the end of the fade-in would hide it again.
        fullRela.setVisibility(View.VISIBLE);
        fullRela.animate().alpha(1.0f).setListener(null);
    }


    /**
     * One page per URL in imageList. The adapter reads the field live, so getCount follows
     * whatever list is current.
     */
    class PictureAdapter extends PagerAdapter{

        private LayoutInflater mLayoutInflater;
        public PictureAdapter() {
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is its inflated view, returned by instantiateItem, so
            // identity is enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mLayoutInflater.inflate(R.layout.item_picture, container, false);
            ImageView imageView = view.findViewById(R.id.iv_pager);
            // Shows a loading drawable until the image arrives and an error image if loading
            // fails; the decoded resource is cached on disk.
            Glide.with(mContext).load(imageList.get(position)).apply(new RequestOptions().placeholder(R.drawable.dialog_loading).error(R.mipmap.default_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("PictureDetailActivity","没希望了之后点击事件=======111111======");
                    // In full screen a tap brings the overlay back; otherwise it fades it out.
                    if (isFull) {
                        alpha_in();

                    } else {
                        alpha_out();
                    }
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Maps device tilt to full-screen changes; it is enabled only for tall content with
     * auto-rotate on.
     */
    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // rotation is in degrees, or -1 when the tilt is unknown, which matches no branch.
            // 0–44 and 316–359 mean upright; 226–314 gives landscape, for example 270; 46–134
            // gives reverse landscape. 135–225 and exactly 45 or 315 change nothing.
            if (((rotation >= 0) && (rotation < 45)) || (rotation > 315)) {//设置竖屏

                outFull(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.e("ChangeOrientation", "横屏翻转:111111 ");
            } else if ((rotation > 225) && (rotation < 315)) {//设置横屏

                full(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Log.e("ChangeOrientation", "横屏翻转:222222 ");

            } else if ((rotation > 45) && (rotation < 135)) {//设置反向横屏

                full(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                Log.e("ChangeOrientation", "横屏翻转:333333 ");

            }
        }
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sensor callbacks, which would otherwise keep calling full() and outFull() on
        // this activity.
        myOrientoinListener.disable();
    }

}
