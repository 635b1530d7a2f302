/*
 * Binds ShopFragment's annotated view fields to views found by id in its inflated layout, and
 * clears them again on unbind. Each lookup is a required lookup, so a missing id or wrong view
 * type fails binding at once.
 */
package com.sk.weichat.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.weichat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which marks the bindings as cleared.
   */
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    // Each field is found in source by its resource id and cast to the declared view type; the
    // quoted name appears in the error if the lookup fails.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_shop_sort, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_shop_content, "field 'mViewPager'", ViewPager.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.iv_shop_car = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'iv_shop_car'", ImageView.class);
    target.ll_top_shop = Utils.findRequiredViewAsType(source, R.id.ll_top_shop, "field 'll_top_shop'", LinearLayout.class);
    target.ll_shop_tag = Utils.findRequiredViewAsType(source, R.id.ll_shop_tag, "field 'll_shop_tag'", LinearLayout.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    target.img_sort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'img_sort'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws IllegalStateException, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to views of the destroyed layout.
    target.magicIndicator = null;
    target.mViewPager = null;
    target.tv_search = null;
    target.tv_sort = null;
    target.iv_shop_car = null;
    target.ll_top_shop = null;
    target.ll_shop_tag = null;
    target.ll_sort = null;
    target.img_sort = null;
  }
}
