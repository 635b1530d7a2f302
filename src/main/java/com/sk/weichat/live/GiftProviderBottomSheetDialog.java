/*
 * Shows a bottom sheet of gifts split into pages of at most eight, laid out four per row in a
 * ViewPager with one indicator line per page. The constructor splits the list into giftData by
 * page index and marks the first gift selected. Each page's adapter reads its own chunk. Tapping a
 * gift clears the selection flag on the whole list and redraws every instantiated page through
 * notifyData. Sends go to the hosting context through SendGift, and the combo count lives in
 * dialog fields, so it carries across pages. onStart and show force the sheet expanded over a
 * transparent background.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePageAdapter;
import com.sk.weichat.live.bean.GiftBean;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftProviderBottomSheetDialog extends BottomSheetDialog {
    private Context mContext;
    private View contentView;
    /**
     * Page size divided into in the page-count formula below.
     */
    private int listItemSize = 8;// 列表元素最大数量
    /**
     * Number of gift pages, fixed in the constructor; it sets the ViewPager count and the number
     * of indicator lines.
     */
    private final int page;
    private ViewPager vpGift;
    private LinearLayout llIndicator;
    SendGift mSendGift;

    List<GiftBean> giftBeanList;
    /**
     * Maps a page index to the gifts shown on that page; these lists hold the same GiftBean
     * objects as giftBeanList, so selection flags are shared between them.
     */
    public HashMap<Integer, List<GiftBean>> giftData = new HashMap<>();
    /**
     * Time of the previous send; the next send compares against it, together with lastCode, to
     * decide whether it continues a combo.
     */
    private long lastTime;
    private long currentTime;
    /**
     * Send count within the current combo, reported with each send; starts at 1.
     */
    private int comboNum = 1;
    private String currentCode;
    private String lastCode;
    public static final String STRING="限时免费";


    /**
     * Implemented by the hosting context, which receives each send with the gift code, the combo
     * count, a type (passed as 1 by this dialog) and the gift id.
     */
    public interface SendGift {
        void sendGift(String code, int comboNum, int type,String giftId);

    }

    public GiftProviderBottomSheetDialog(@NonNull Context context, List<GiftBean> giftBeanList) {
        super(context);
        this.mContext = context;
        // The context must implement SendGift, otherwise this cast throws ClassCastException.
        mSendGift = (SendGift) context;
        this.giftBeanList = giftBeanList;
        // The first gift starts selected; an empty list throws IndexOutOfBoundsException here.
        giftBeanList.get(0).isSelect = true;
        int ceil = (int) Math.ceil(giftBeanList.size() * 1.0 / listItemSize);
         // Rounds up to whole pages: 10 gifts give (10 + 8) / 8 = 2 pages, and 16 gifts give (16 +
         // 0) / 8 = 2; ceil above yields the same value and is only logged.
         page = (giftBeanList.size() + (giftBeanList.size() % 8 == 0 ? 0 : listItemSize)) / listItemSize;
        LogUtils.d("page : " + page);
        LogUtils.d("ceil : " + ceil);
        for (int i = 0; i < page; i++) {
            List<GiftBean> giftString = new ArrayList<>();
            // Page i takes indices 8i to 8i+7 and stops at the end of the list, so with 10 gifts
            // page 1 holds only indices 8 and 9.
            for (int j = 0; j < 8; j++) {
                if (8 * i + j == giftBeanList.size()) {
                    break;
                }
                giftString.add(giftBeanList.get(8 * i + j));

            }

            giftData.put(i, giftString);
        }

        // Views are built only after giftData and page are set, because the pager and the
        // indicator read both.
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_gift_bottom, null);
        initView(contentView);
        setContentView(contentView);
        // On API 19 and above the window gets a translucent status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Clears the sheet container's default background so the layout's own background shows
        // through.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }


    }

    private void initView(View contentView) {
        vpGift = contentView.findViewById(R.id.vpGift);
        llIndicator = contentView.findViewById(R.id.llIndicator);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        vpGift.setAdapter(viewPagerAdapter);
        vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the highlight to the selected page's line; indicator child i matches page
                // i because setIndicatorLine adds exactly one child per page.
                View childAt = llIndicator.getChildAt(i);
                View findViewById = childAt.findViewById(R.id.ivInvalidLine);
                setIndicatorLineTag(llIndicator, findViewById);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The indicator lines must exist before child 0 is read below, so this call comes first.
        setIndicatorLine(llIndicator, page);
        // 设置第一个标签选中
        View childAt = llIndicator.getChildAt(0);
        View findViewById = childAt.findViewById(R.id.ivInvalidLine);
        // 以llIndicator中拥有指定tag的线为选中态的线。
        setIndicatorLineTag(llIndicator, findViewById);
    }

    // 设置指示器线的数量
    private void setIndicatorLine(LinearLayout ll, int number) {
        // Removes existing lines so that repeated calls don't stack them.
        ll.removeAllViews();
        for (int i = 0; i < number; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.ll_live_gift_indicator, null);
            ll.addView(inflate);
        }
    }

    // 设置线的状态
    private void setIndicatorLineTag(LinearLayout llIndicator, View tagView) {
        // The LinearLayout's tag holds the line currently shown; it is hidden before the new line
        // is shown and stored, so these calls keep at most one line visible.
        View oldTag = (View) llIndicator.getTag();
        if (oldTag != null) {
            oldTag.setVisibility(View.GONE);
        }
        tagView.setVisibility(View.VISIBLE);
        llIndicator.setTag(tagView);
    }

    class ViewPagerAdapter extends BasePageAdapter {
        /**
         * Adapters of the pages currently instantiated, kept so a selection change can redraw all pages.
         */
        List<BaseQuickAdapter> list = new ArrayList<>();

        @Override
        public int getCount() {
            return page;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.list_gift_item, null);
            // Each page is a fresh grid of four columns, so a full page of eight gifts fills two
            // rows.
            RecyclerView rvGiftList = inflate.findViewById(R.id.rvGiftList);
            // 取出对应界面要渲染的数据
            List<GiftBean> giftStringList = giftData.get(position);
            // 配置RecyclerView
            rvGiftList.setLayoutManager(new GridLayoutManager(mContext, 4));
            // 适配器
            BaseQuickAdapter giftAdapter = new BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.item_live_gift, giftStringList) {
                // Binds one gift. Both the plain and the selected layout load the picture, and
                // each shows contentText for free gifts (isFree == 1) or otherwise the price
                // followed by 币; isSelect decides which layout is visible.
                @Override
                protected void convert(BaseViewHolder baseViewHolder, GiftBean giftBean) {
                    View view = baseViewHolder.itemView;
                    View llItem = view.findViewById(R.id.llItem);
                    View llSelectItem = view.findViewById(R.id.llSelectItem);
                    ImageView gift_img = view.findViewById(R.id.gift_img);
                    ImageView ivSelectImg = view.findViewById(R.id.ivSelectImg);

                    GlideUtil.GlideNormal(mContext, giftBean.pictureUrl, gift_img);
                    GlideUtil.GlideNormal(mContext, giftBean.pictureUrl, ivSelectImg);
                    baseViewHolder.setText(R.id.gift_name, giftBean.name);
                    baseViewHolder.setText(R.id.tvPrice,giftBean.isFree==1?giftBean.contentText:giftBean.price+"币");
                    baseViewHolder.setText(R.id.tvSelectDesc,giftBean.isFree==1?giftBean.contentText:giftBean.price+"币");
                    if (giftBean.isSelect) {
                        llItem.setVisibility(View.GONE);
                        llSelectItem.setVisibility(View.VISIBLE);
                    } else {
                        llItem.setVisibility(View.VISIBLE);
                        llSelectItem.setVisibility(View.GONE);
                    }

                    gift_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clears the flag across the full list, not just this page, so a
                            // selection on another page is dropped; notifyData then redraws every
                            // instantiated page.
                            for (GiftBean giftBean : giftBeanList) {
                                giftBean.isSelect = false;
                            }
                            giftBean.isSelect = true;
                            notifyData();

                        }
                    });
                    view.findViewById(R.id.btnGiveAway).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentTime = System.currentTimeMillis();
                            // A send more than 3000 ms after the previous one, or of a different
                            // gift, restarts the combo at 1; otherwise the count grows. Sending
                            // gift A at 0 ms, 2000 ms and 6000 ms gives counts 1, 2, 1.
                            if (currentTime - lastTime > 3000) {
                                comboNum = 1;
                            } else {
                                if (giftBean.code.equals(lastCode)) {
                                    comboNum++;
                                } else {
                                    comboNum = 1;
                                }
                            }
                            mSendGift.sendGift(giftBean.code, comboNum, 1,giftBean.id);
                            // Recorded after the callback so the next tap compares against this
                            // send.
                            lastTime = currentTime;
                            lastCode = giftBean.code;
                            LogUtils.d("name : " + giftBean.name);
                            LogUtils.d("comboNum : " + comboNum);
                        }

                    });
                }

            };
            rvGiftList.setAdapter(giftAdapter);
            // Kept in list so notifyData can refresh it; the view's tag links back to the adapter
            // so destroyItem can remove it.
            list.add(giftAdapter);
            inflate.setTag(giftAdapter);
            container.addView(inflate);
            return inflate;
        }

        /**
         * Refreshes only the pages currently instantiated; a page created later binds from the
         * shared flags anyway.
         */
        private void notifyData() {
            for (BaseQuickAdapter baseQuickAdapter :list) {
                baseQuickAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Removes the page's adapter, found through the tag set in instantiateItem, so
            // notifyData stops touching discarded pages.
            list.remove(((View) object).getTag());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The content view's parent is the bottom-sheet frame; forcing it expanded shows the
            // full sheet at once, and any failure is only printed.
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
        // Re-applies a transparent background to the sheet container once the dialog is showing.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }
}
