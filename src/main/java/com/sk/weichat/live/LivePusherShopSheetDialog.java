/*
 * Lists a live room's products in a bottom sheet, with a RecyclerView and a title showing the
 * count. The list passed in goes to DialogLivingProductItemAdapter, along with this dialog as its
 * RecommendProduct callback and the creater flag. The adapter's recommend, cancel and detail
 * events come back here and are passed on by product id to the hosting context, which must
 * implement ProductDetailAction. Callers that change the list call notifyData to refresh the rows
 * and the title. The peek height is two thirds of the screen, and onStart forces full expansion.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sk.weichat.R;
import com.sk.weichat.live.activity.adapter.DialogLivingProductItemAdapter;
import com.sk.weichat.live.bean.ProductBean;
import com.sk.weichat.util.ScreenUtil;

import java.util.List;

// 直播商品
public class LivePusherShopSheetDialog extends BottomSheetDialog implements DialogLivingProductItemAdapter.RecommendProduct {

    private Context mContext;
    private View contentView;
    private QMUIRoundLinearLayout llContent;
    private RelativeLayout rlTitle;
    private ImageView ivClose;
    private TextView tvLivingProduct;
    private RecyclerView rlLivingProducts;
    private QMUIRadiusImageView ivHeadImage;
    private DialogLivingProductItemAdapter dialogLivingProductItemAdapter;
    /**
     * The same reference is given to the adapter and read by notifyData. It must not be null,
     * because both initView and notifyData call size() on it.
     */
    List<ProductBean> productBeanList;
    private LinearLayoutManager linearLayoutManager;
    ProductDetailAction productDetailAction;
    /**
     * Only passed to the adapter; this dialog does not read it otherwise.
     */
    boolean creater = false;

    /**
     * Refreshes the rows and recomputes the title. Three items give 直播商品(3), and an empty list
     * gives 没有推荐商品.
     */
    public void notifyData() {
        if (dialogLivingProductItemAdapter != null) {
            dialogLivingProductItemAdapter.notifyDataSetChanged();
        }
        if (productBeanList.size() > 0) {
            tvLivingProduct.setText("直播商品(" + productBeanList.size() + ")");
        } else {
            tvLivingProduct.setText("没有推荐商品");
        }
    }

    public LivePusherShopSheetDialog(@NonNull Context context, List<ProductBean> productBeanList, boolean creater) {
        super(context, R.style.BottomSheetDialog);
        this.mContext = context;
        this.productBeanList = productBeanList;
        this.creater = creater;
        // A context that does not implement ProductDetailAction throws ClassCastException here,
        // before any view is built.
        productDetailAction = (ProductDetailAction) mContext;
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ll_live_product_bottom, null);
        initView(contentView);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            //设置背景色
            view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }

        //设置BottomSheetBehavior的高度(折叠和展开)
        BottomSheetBehavior behavior = BottomSheetBehavior.from(getWindow().findViewById(R.id.design_bottom_sheet));
        //设置最小高度
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(mContext) / 3 * 2);
    }

    private void initView(View view) {
        llContent = view.findViewById(R.id.ll_content);
        rlTitle = view.findViewById(R.id.rlTitle);
        ivClose = view.findViewById(R.id.ivClose);
        tvLivingProduct = view.findViewById(R.id.tvLivingProduct);
        rlLivingProducts = view.findViewById(R.id.rl_livingProducts);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if (productBeanList.size() > 0) {
            tvLivingProduct.setText("直播商品(" + productBeanList.size() + ")");
        } else {
            tvLivingProduct.setText("没有推荐商品");
        }
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlLivingProducts.setLayoutManager(linearLayoutManager);
        // Passing this as the callback sends the adapter's events to the overrides below.
        dialogLivingProductItemAdapter = new DialogLivingProductItemAdapter(this, productBeanList, creater);
        rlLivingProducts.setAdapter(dialogLivingProductItemAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The container from setContentView is expanded past the peek height set earlier. A
            // missing behavior is only logged.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) contentView.getParent());
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onRecommendProduct(ProductBean productBean) {
        // Sends only data.productId to the host, so a ProductBean with null data throws here.
        productDetailAction.sendProduct(productBean.data.productId);
    }

    @Override
    public void cancelRecommendProduct(ProductBean productBean) {
        productDetailAction.closeRecommendProduct(productBean.data.productId);
    }

    @Override
    public void gotoProductDetail(String productId) {
        productDetailAction.goToProductDetail(productId);
    }

    @Override
    public void gotoProductID(String productId) {
        // Both detail callbacks lead to the same host method, so the two adapter events give the
        // same result.
        productDetailAction.goToProductDetail(productId);
    }

    public interface ProductDetailAction {
        void sendProduct(String id);

        void closeRecommendProduct(String id);

        void goToProductDetail(String id);
    }
}
