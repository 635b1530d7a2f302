/*
 * Shows a live room's products as rows with cover, title, price and sequence number, and keeps at
 * most one product marked for explanation. In host mode (createRoom true) the action button calls
 * RecommendProduct to start or stop explaining a product, flips that product's forLiveRoom flag,
 * clears the flag on every product with a different id, then redraws the whole list. In viewer
 * mode the same button, like a tap on the row, only passes the product id to gotoProductID. The
 * adapter and its caller share the product list, and its flags are changed in place.
 */
package com.sk.weichat.live.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sk.weichat.R;
import com.sk.weichat.live.bean.ProductBean;
import com.sk.weichat.util.GlideUtil;

import java.util.List;

public class DialogLivingProductItemAdapter extends RecyclerView.Adapter<DialogLivingProductItemAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so forLiveRoom changes made on clicks are visible to whoever
     * owns this list.
     */
    private List<ProductBean> mProductBeanList;

    /**
     * Chooses host behaviour (toggle explanation) over viewer behaviour (open product) for both
     * labels and clicks.
     */
    boolean mCreateRoom;
    RecommendProduct mRecommendProduct;

    public DialogLivingProductItemAdapter(RecommendProduct recommendProduct, List<ProductBean> productBeanList, boolean createRoom) {
        mProductBeanList = productBeanList;
        this.mRecommendProduct = recommendProduct;
        this.mCreateRoom = createRoom;
    }

    @NonNull
    @Override
    public DialogLivingProductItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_living_product_item, parent, false);
        return new DialogLivingProductItemAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogLivingProductItemAdapter.ViewHolder holder, final int position) {
        // The bean is captured by the click listeners below, so a click acts on the bean bound
        // here and does not re-read the position later.
        final ProductBean productBean = mProductBeanList.get(position);
        holder.tvBrandName.setText(productBean.data.title);
        // minPrice is joined after a yuan sign exactly as stored, with no formatting.
        holder.tvSalePrice.setText("¥" + productBean.data.minPrice);
        holder.btnProductSerialNumber.setText(productBean.sequenceNumber + "");
        GlideUtil.GlideNormal(holder.ivProduct.getContext(), productBean.data.coverAddr, holder.ivProduct);
        // The status badge follows forLiveRoom in both modes; only the host gets a label that
        // switches between explain and cancel-explain.
        if (mCreateRoom) {
            if (productBean.forLiveRoom) {
                holder.ivProductStatus.setVisibility(View.VISIBLE);
                holder.btnRecommend.setText("取消讲解");
            } else {
                holder.ivProductStatus.setVisibility(View.GONE);
                holder.btnRecommend.setText("讲解");
            }
        } else {
            if (productBean.forLiveRoom) {
                holder.ivProductStatus.setVisibility(View.VISIBLE);
            } else {
                holder.ivProductStatus.setVisibility(View.GONE);
            }
            holder.btnRecommend.setText("去抢购");
        }
        // A row tap goes to gotoProductID in both modes, unlike the button, whose action depends
        // on mCreateRoom.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecommendProduct.gotoProductID(productBean.data.productId);
            }
        });
        holder.btnRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCreateRoom) {
                    if (mRecommendProduct != null) {
                        // The start or cancel callback is picked from the flag before it is
                        // flipped on the next lines.
                        if (productBean.forLiveRoom) {
                            mRecommendProduct.cancelRecommendProduct(productBean);
                        } else {
                            mRecommendProduct.onRecommendProduct(productBean);
                        }
                        // The flag is flipped only after the callback returns, so the callback
                        // sees the bean in its old state.
                        productBean.forLiveRoom = !productBean.forLiveRoom;
                        // only one product can be explained at a time
                        for (ProductBean bean : mProductBeanList) {
                            // Products are matched by productId, not by object. Example: A is on
                            // and B is off; tapping B calls onRecommendProduct(B), sets B on and A
                            // off. Any entry sharing B's id keeps its flag.
                            if (!productBean.data.productId.equals(bean.data.productId)) {
                                bean.forLiveRoom = false;
                            }
                        }
                        // The whole list is redrawn because rows other than the tapped one may
                        // have lost their badge.
                        notifyDataSetChanged();
                    }
                } else {
                    if (mRecommendProduct != null) {
                        mRecommendProduct.gotoProductID(productBean.data.productId);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductBeanList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivProduct;
        private QMUIRoundButton btnProductSerialNumber;
        private QMUIRoundLinearLayout ivProductStatus;
        private TextView tvBrandName;
        private TextView tvGiveGift;
        private TextView tvSalePrice;
        private QMUIRoundButton btnRecommend;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProduct = (RoundedImageView) itemView.findViewById(R.id.ivProduct);
            btnProductSerialNumber = (QMUIRoundButton) itemView.findViewById(R.id.btnProductSerialNumber);
            ivProductStatus = (QMUIRoundLinearLayout) itemView.findViewById(R.id.ivProductStatus);
            tvBrandName = (TextView) itemView.findViewById(R.id.tvBrandName);
            tvGiveGift = (TextView) itemView.findViewById(R.id.tvGiveGift);
            tvSalePrice = (TextView) itemView.findViewById(R.id.tvSalePrice);
            btnRecommend = (QMUIRoundButton) itemView.findViewById(R.id.btnRecommend);

        }
    }

    /**
     * Implemented by the screen hosting the list, which performs the start, cancel and navigation
     * actions the rows request.
     */
    public interface RecommendProduct {
        void onRecommendProduct(ProductBean productBean);

        void cancelRecommendProduct(ProductBean productBean);

        void gotoProductDetail(String productId);

        void gotoProductID(String productId);
    }
}
