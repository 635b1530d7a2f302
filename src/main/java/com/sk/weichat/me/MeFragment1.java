/*
 * Builds the "me" profile tab: a header with name, work id and avatar, summary figures (course
 * award, points, yearly proceeds) and five grids of shortcut tiles drawn by one shared adapter.
 * Tile lists come from MePresenter or from getMyShopData, and preference flags read in
 * inflateLayoutId decide which sections and tiles appear. getData refreshes the red dot on the
 * orders tile, the figures and the avatar. It runs on start, when the fragment is shown again, on
 * pull-to-refresh and at the end of view setup. A tile click either starts the tile's Intent or
 * first fetches a web address and then opens it in WebViewActivity.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean1.ScoreBean;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.adpter.BaseRecyclerAdapter;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.EasyFragment;
import com.sk.weichat.ui.other.BasicInfoActivity;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MeFragment1 extends EasyFragment {
    private RecyclerView shopRV;
    private RecyclerView orderRV;
    private RecyclerView taskRy;
    private RecyclerView pusherCenter;
    private RecyclerView toolRy;
    private RoundedImageView avatar_img;
    private NestedScrollView me_NestedScrollView;
    private RelativeLayout rl_me_user;
    private Context context;
    private MePresenter mePresenter;
    /**
     * Shop type codes passed to GotoWebUtils, indexed by shop tile position. getMyShopData fills
     * them so that indexes 0 to 3 match the four shop tiles.
     */
    List<String> shopTypes=new ArrayList<>();
    /**
     * Set from the myTips response and read when the shop grid binds the orders tile, to show or
     * hide its red dot.
     */
    private Boolean isShowRedPoint = false;

    /**
     * Keeps the host context and builds the presenter here, before onActivityCreated uses both to
     * build the tile lists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mePresenter = new MePresenter(context);
    }

    /**
     * Reads the visibility flags before the layout is inflated, so they are ready when
     * onActivityCreated and toolData use them. Each flag defaults to true, and true means the
     * matching section or tile is hidden.
     */
    @Override
    protected int inflateLayoutId() {
        myBuyPackage = PreferenceUtils.getBoolean(getContext(), "BuyPackage", true);
        myUsageService = PreferenceUtils.getBoolean(getContext(), "UsageService", true);
        myStudyPackage = PreferenceUtils.getBoolean(getContext(), "StudyPackage", true);
        myWallet = PreferenceUtils.getBoolean(getContext(), "Wallet", true);
        teachergoin = PreferenceUtils.getBoolean(getContext(), "teachergoin", true);
        return R.layout.fragment_me1;
    }

    /**
     * A fragment switched with show/hide does not pass through onStart again, so data is reloaded
     * each time this one becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The live creator section is shown only when CoreManager allows live and the isHiddenLive
        // flag, true by default, has been set to false.
        boolean isHiddenPusher = PreferenceUtils.getBoolean(getContext(), "isHiddenLive", true);
        if (CoreManager.isCanLive() && !isHiddenPusher) {
            llPusherCenter.setVisibility(View.VISIBLE);
        } else {
            llPusherCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the course money web page. The URL template receives the work id first and the user id
     * second; both are empty strings when there is no logged-in user.
     */
    private void goCourseMoney() {
        User self = coreManager.getSelf();
        String userId = "";
        String workId = "";
        if (self != null) {
            userId = self.getUserId();
            workId = self.getWorkId();
        }
        String url = String.format(ServerAddress.course_money_url, workId, userId);
        IntentUtils.jumpWeb(context, url);
    }

    SmartRefreshLayout refreshLayout;
    TextView courseAwardTv;
    TextView pointsTv;
    TextView proceedsTv;
    private LinearLayout llTask;
    private LinearLayout llBag;
    private LinearLayout llProceeds;
    private LinearLayout llStudy;
    private LinearLayout llbuy;
    private LinearLayout ll_proceeds;
    private LinearLayout llPusherCenter;
    private LinearLayout llMyTool;
    /**
     * Flags loaded from preferences in inflateLayoutId; true hides the related entry.
     */
    private boolean myStudyPackage;
    private boolean myWallet;
    private boolean myBuyPackage;
    private boolean myUsageService;
    private boolean teachergoin;
    private boolean shortvideohidden;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean isFirstVisible) {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // finishRefresh is called at once, so the spinner stops before the requests
                // started by getData have answered.
                refreshLayout.finishRefresh();
            }
        });
        me_NestedScrollView = findViewById(R.id.me_NestedScrollView);
        me_NestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Switches the status bar text color depending on whether the user header is still
                // visible at this scroll position. rl_me_user is read only when scrolling happens,
                // so it is already assigned below by then.
                if (ScreenUtil.getLocalVisibleRect(getActivity(), rl_me_user, scrollY)) {

                    StatusBarUtil.setStatusBarTextColor(getActivity(), false);
                } else {
                    StatusBarUtil.setStatusBarTextColor(getActivity(), true);
                }
            }
        });

        rl_me_user = findViewById(R.id.rl_me_user);
        // Posted so it runs after layout, when getHeight returns the measured header height. The
        // header is then made taller by the status bar height and padded by the same amount, so
        // its content sits below the status bar.
        rl_me_user.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_me_user.getLayoutParams(); //取rl_me_user当前的布局参数
                    int statusBarHeight = 0;
                    if (getActivity() != null) {
                        statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());// 获取状态栏高度
                    }
                    // Falls back to 85 pixels when the status bar height could not be read, for
                    // example when the fragment has no activity.
                    if (statusBarHeight <= 0) {
                        statusBarHeight = 85;
                    }
                    rl_me_user.setPadding(0, statusBarHeight, 0, 0);
                    linearParams.height = rl_me_user.getHeight() + statusBarHeight;// 高度加上状态栏高度
                    rl_me_user.setLayoutParams(linearParams); //使设置好的布局参数应用到rl_me_user上
                }
            }
        });

        TextView textView = findViewById(R.id.user_name);
        // The name view keeps its layout text when the real name is empty.
        if (!TextUtils.isEmpty(coreManager.getSelf().getRealName())) {
            textView.setText(coreManager.getSelf().getRealName());
        }
        ((TextView) findViewById(R.id.user_role)).setText(coreManager.getSelf().getWorkId());

        courseAwardTv = findViewById(R.id.courseAwardTv);
        pointsTv = findViewById(R.id.pointsTv);
        proceedsTv = findViewById(R.id.tv_proceeds);
        llTask = findViewById(R.id.llTask);
        llBag = findViewById(R.id.llBag);

        llProceeds = findViewById(R.id.ll_proceeds);
        llStudy = findViewById(R.id.llStudy);
        llbuy = findViewById(R.id.llbuy); //购买服务
        // A true flag hides the entry; for example, StudyPackage true (the default) makes llStudy
        // GONE.
        llStudy.setVisibility(myStudyPackage ? View.GONE : View.VISIBLE);
        llBag.setVisibility(myWallet ? View.GONE : View.VISIBLE);
        llbuy.setVisibility(myBuyPackage ? View.GONE : View.VISIBLE);

        // Common users lose the task and wallet sections whatever the Wallet flag says.
        if (CoreManager.isCommon()) {
            llTask.setVisibility(View.GONE);
            llBag.setVisibility(View.GONE);
        }

        shopRV = findViewById(R.id.shopRy);
        orderRV = findViewById(R.id.orderRy);
        taskRy = findViewById(R.id.taskRy);
        pusherCenter =findViewById(R.id.pusherCenter);
        toolRy = findViewById(R.id.toolRy);

        ll_proceeds = findViewById(R.id.ll_proceeds);
        llPusherCenter =findViewById(R.id.llPusherCenter);
        llMyTool = findViewById(R.id.llMyTool);

        ll_proceeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "6" asks GotoWebUtils for the proceeds page address; the callback then
                // opens it.
                new GotoWebUtils(getContext(),"","6",(GoWebBean bean)->{
                    IntentUtils.jumpWeb(getContext(),bean.getJumpUrl());
                }).getWebUrl();
            }
        });


        findViewById(R.id.farg_me_my_qianbao).setOnClickListener((View view) -> {
            goCourseMoney();
        });

        findViewById(R.id.rl_person_page).setOnClickListener(view -> startActivity(new Intent(getActivity(), BasicInfoActivity.class)));

        // Opens the points center page with the current work id filled into the URL template.
        pointsTv.setOnClickListener(view -> {
            //跳转积分
            String s = String.format(ServerAddress.pointsCenter_url, CoreManager.getSelf(context).getWorkId());
            IntentUtils.jumpWeb(context, s);
        });

        shopRV.setLayoutManager(new GridLayoutManager(context, 4));
        // The shop grid overrides bindData to add the red dot and its own click handling. It is
        // kept in shopAdapter so getData can redraw it when the red dot state arrives.
        shopAdapter = new TextViewRecyclerAdapter(context, getMyShopData()) {
            @Override
            public void bindData(BaseRecyclerAdapter<MeItem>.BaseViewHolder holder, MeItem item, int position) {
                super.bindData(holder, item, position);
                // Only the "我的订单" tile can show the red dot. Every other tile hides it explicitly
                // because item views are recycled.
                if("我的订单".equals(item.text)){
                    holder.getView(R.id.redPoint).setVisibility(isShowRedPoint ? View.VISIBLE : View.GONE);
                }else{
                    holder.getView(R.id.redPoint).setVisibility(View.GONE);
                }

                // This listener replaces the one set by super.bindData, so shop tiles never start
                // their empty MeItem Intents. Instead the position picks the type code; for
                // example, position 3 (我的订单) sends "1".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new GotoWebUtils(context,"",shopTypes.get(position),new GotoWebUtils.Callback(){

                            @Override
                            public void setWebUrl(GoWebBean bean) {
                                String url = bean.getJumpUrl();
                                Intent intent = new Intent(context, WebViewActivity.class);
                                Log.i("jumpWeb", "购物包跳转h5: " + url);
                                intent.putExtra("url", url);
                                intent.putExtra("is_hide_toobar", false);
                                startActivity(intent);
                            }
                        }).getWebUrl();
                    }
                });
            }
        };
        shopRV.setAdapter(shopAdapter);

        orderRV.setLayoutManager(new GridLayoutManager(context, 4));
        orderRV.setAdapter(new TextViewRecyclerAdapter(context, mePresenter.orderData()));

        taskRy.setLayoutManager(new GridLayoutManager(context, 3));
        taskRy.setAdapter(new TextViewRecyclerAdapter(context, mePresenter.taskData()) {
            @Override
            public void bindData(BaseRecyclerAdapter<MeItem>.BaseViewHolder holder, MeItem item, int position) {
                // Task tiles put the icon on the left instead of on top, overwriting what
                // super.bindData set.
                super.bindData(holder, item, position);
                ((TextView) holder.getView(R.id.tvName)) // 左边图标, 仅taskRy需要
                        .setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            }

            @Override
            public View getItemView(ViewGroup parent) {
                // The drawable padding is set once per inflated view, not on every bind.
                View itemView = super.getItemView(parent);
                ((TextView) itemView.findViewById(R.id.tvName)) // 左边图标间距, 仅taskRy需要
                        .setCompoundDrawablePadding(UIUtil.dip2px(context, 4));
                return itemView;
            }
        });

        pusherCenter.setLayoutManager(new GridLayoutManager(context,4));
        pusherCenter.setAdapter(new TextViewRecyclerAdapter(context,mePresenter.creationCenterData()));



        toolRy.setLayoutManager(new GridLayoutManager(context, 4));


        // toolData receives the flags so tiles are filtered when the list is built. The tool tile
        // set stays fixed for this view even if the preferences change later.
        toolRy.setAdapter(new TextViewRecyclerAdapter(context, mePresenter.toolData(myUsageService, teachergoin)));


        avatar_img = findViewById(R.id.avatar_img);

        // getData writes into avatar_img and the text views assigned above, so it is called last.
        getData();
    }

    private TextViewRecyclerAdapter shopAdapter;

    /**
     * Starts four independent loads with no order between them: the red dot flag, the course award
     * text, the points and yearly proceeds, and the avatar image.
     */
    private void getData() {
        NetworkManager.getInstance().myTips(null, new ResultSubscriber<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean isShowRedPoint) {
                LogUtils.d("显示小红点 : " + isShowRedPoint);
                MeFragment1.this.isShowRedPoint = isShowRedPoint;
                if (shopAdapter != null) {
                    shopAdapter.notifyDataSetChanged();
                }
            }

            // Errors leave the previous red dot state unchanged.
            @Override
            protected void onError(ResultException ex) {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The logged-in user's work id is the only parameter for both summary requests.
        User requireSelf = CoreManager.requireSelf(getContext());
        map.put("workId", requireSelf.getWorkId());

        ObservableTransformer.apply(MyApplication.getInstance().netService.courseAward(map)).subscribe(new BaseObserver<BaseReponse<String>>() {
            @Override
            public void onSuccess(BaseReponse<String> stringBaseReponse) {
                courseAwardTv.setText(stringBaseReponse.getData());
            }
        });

        ObservableTransformer.apply(MyApplication.getInstance().netService.scoreAndProceeds(map)).subscribe(new BaseObserver<BaseReponse<ScoreBean>>() {
            @Override
            public void onSuccess(BaseReponse<ScoreBean> reponse) {
                // Points are shown with a "积分 " prefix; for example, a score of 120 gives "积分
                // 120".
                pointsTv.setText("积分 " + reponse.getData().getMyScore());
                proceedsTv.setText(reponse.getData().getMyYearProceeds());
            }
        });

        // dontAnimate makes the avatar replace the old image without a fade on every refresh.
        Glide.with(getContext()).asBitmap().load(requireSelf.getHeadUrl()).apply(new RequestOptions().dontAnimate()).into(avatar_img);
    }

    /**
     * Each call appends four codes to shopTypes. Their order must match the tile order below,
     * because the shop click handler looks up the code by tile position.
     */
    private List<MeItem> getMyShopData() {
        shopTypes.add("2");
        shopTypes.add("3");
        shopTypes.add("4");
        shopTypes.add("1");
        List<MeItem> list = new ArrayList<>();
        list.add(new MeItem(R.mipmap.me_shop_car, "购物车", new Intent()));
        list.add(new MeItem(R.mipmap.me_shop_unpaid, "待付款", new Intent()));
        list.add(new MeItem(R.mipmap.me_shop_paid, "已购商品", new Intent()));
        list.add(new MeItem(R.mipmap.me_shop_order, "我的订单", new Intent()));
        return list;
    }

    /**
     * Grid adapter shared by all five sections: one item_for_me view per MeItem, with the icon
     * above the label and a click that starts the item's Intent.
     */
    class TextViewRecyclerAdapter extends BaseRecyclerAdapter<MeItem> {
        private int dip12;
        private int dip8;

        public TextViewRecyclerAdapter(Context context, List<MeItem> data) {
            super(context, data);
            dip12 = UIUtil.dip2px(context, 12);
            dip8 = UIUtil.dip2px(context, 8);
        }

        @Override
        public void bindData(BaseViewHolder holder, MeItem item, int position) {
            TextView tv = holder.getView(R.id.tvName);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            tv.setText(item.text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "我的班级" tile is handled separately. Its address is fetched from
                    // goToLeLeStu with the work id and opened in WebViewActivity with the toolbar
                    // shown.
                    if ("我的班级".equals(item.text)) {
                        User user = CoreManager.requireSelf(getContext());
                        NetworkManager.getInstance().goToLeLeStu(user.getWorkId(), null, new ResultSubscriber<String>(getContext()) {
                            @Override
                            public void onNext(@NonNull String s) {
                                String url = s;
                                Intent intent = new Intent(context, WebViewActivity.class);
                                Log.i("jumpWeb", "咨询跳转到h5: " + url);
                                intent.putExtra("url", url);
                                intent.putExtra("is_hide_toobar", false);
                                startActivity(intent);
                            }

                            @Override
                            protected void onError(ResultException ex) {

                            }
                        });
                    } else if (item.intent != null) {
                        startActivity(item.intent);
                    } else {
                        ToastUtil.showToast("暂不支持");
                    }
                }
            });
        }

        @Override
        public View getItemView(ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView attaches the view itself.
            return LayoutInflater.from(context).inflate(R.layout.item_for_me, parent, false);
        }
    }

}
