/*
 * Builds one vertical feed in which the header rows from listHeader come first and the product
 * rows from productList follow. Adapter position p maps to listHeader.get(p) while p is below the
 * header count, and to productList.get(p - listHeader.size()) after that. Each header bean's
 * itemType picks one of four layouts: an endless image carousel, a horizontal strip of entry
 * icons, a membership banner or a tab bar. Product beans become a card, a divider or an empty
 * placeholder. Header image paths are prefixed with pre, and the banner reads the state last
 * passed to setBannerStatus. Tab taps go back through GetBookOrCourse, which only the
 * three-argument constructor sets.
 */
package com.sk.weichat.ui.fandeng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePageAdapter;
import com.sk.weichat.bean.FanDengHomeBean;
import com.sk.weichat.bean.ItemListBean;
import com.sk.weichat.bean.ProductBookBean;
import com.sk.weichat.network.Util;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FanDengRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater mLayoutInflater;
	/**
	 * Header rows. Each entry becomes one row whose view type is its itemType, so that value must
	 * be TYPE_LOOP, TYPE_SPLIT, TYPE_BANNER or TYPE_TAB for onCreateViewHolder to build a holder.
	 */
	private List<FanDengHomeBean> listHeader;

	/**
	 * Rows after the headers. The isUnderLine and isEmpty flags turn an entry into a divider or a
	 * placeholder row instead of a product card.
	 */
	private List<ProductBookBean> productList;

	private String TAG = "TrainRecycleAdapter";
	private Context mContext;
	/**
	 * Values 0 to 3 are header types taken from FanDengHomeBean.itemType. The values 99, 100 and
	 * 200 are product-row types and lie outside that range, so the two kinds never collide.
	 */
	private static final int TYPE_SPLIT = 1;
	private static final int TYPE_PRODUCT = 99;
	private static final int TYPE_EMPTY = 100;
	private static final int TYPE_UNDERLINE = 200;
	private static final int TYPE_BANNER = 2;
	private static final int TYPE_LOOP = 0;
	private static final int TYPE_TAB = 3;

	/**
	 * Titles shown by the tab bar. This is one adapter-wide list, shared by every TabViewHolder
	 * and rewritten by setItemListBean.
	 */
	private List<String> tabs = new ArrayList<>();
	private int screenWidth = ScreenUtil.getScreenWidth();
	/**
	 * Intent extra key under which a course's whole ProductBookBean is handed to
	 * FanDengCourseDetailActivity.
	 */
	public static final String PRODUCT_BOOK_BEAN_DA_TA = "ProductBookBeanDaTa";
	/**
	 * Preference key under which the banner link for a named non-VIP user is stored.
	 */
	public static final String YEAR_CARD_CONNECTION = "YEAR-CARD-CONNECTION";
	/**
	 * Banner state written by setBannerStatus and read in initTypeBannerHolder to choose the
	 * banner picture, link and greeting text.
	 */
	private boolean IsVip;
	private String nickName;
	private String vipDate;

	/**
	 * Product-only constructor. It creates no header rows and leaves mGetBookOrCourse null.
	 */
	public FanDengRecycleAdapter(Context context, List<ProductBookBean> productList) {
		pre = PreferenceUtils.getString(context, "headImg");
		this.mContext = context;
		this.listHeader = new ArrayList<>();
		this.productList = productList;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * The context is cast to GetBookOrCourse, so it must implement that interface or construction
	 * throws ClassCastException. Tab taps are delivered to it.
	 */
	public FanDengRecycleAdapter(Context context, List<FanDengHomeBean> listHeader, List<ProductBookBean> productList) {
		pre = PreferenceUtils.getString(context, "headImg");
		this.mContext = context;
		this.mGetBookOrCourse = (GetBookOrCourse) context;
		this.listHeader = listHeader;
		this.productList = productList;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only stores the values and does not notify. The banner changes the next time its row is
	 * bound, so callers refresh the list after calling this.
	 */
	public void setBannerStatus(boolean isVip, String nickName, String vipDate) {
		IsVip = isVip;
		this.nickName = nickName;
		this.vipDate = vipDate;
	}

	/**
	 * Swaps in a new product list and rebinds every row, headers included. The header list stays
	 * as it was.
	 */
	public void replaceProductBookList(List<ProductBookBean> productList) {
		this.productList = productList;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// A position past the headers indexes productList after subtracting the header count. For
		// example, four headers and position 5 read product 1. When both flags are set, the
		// divider flag wins over the empty flag.
		if (isListEmpty(listHeader) || position >= listHeader.size()) {
			if (Util.notEmpty(productList)) {
				boolean isUnderline = productList.get(position - listHeader.size()).isUnderLine;
				boolean isEmpty = productList.get(position - listHeader.size()).isEmpty;
				if (isUnderline) {
					return TYPE_UNDERLINE;
				}
				if (isEmpty) {
					return TYPE_EMPTY;
				}
			}
			// Plain product card. It is also returned without reading any flags when productList
			// is empty.
			return TYPE_PRODUCT;
		}
		// Header rows take their view type straight from their bean.
		return listHeader.get(position).itemType;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		// Only the carousel is inflated against its parent, so its root layout parameters are
		// kept. The other layouts are inflated with no root.
		case TYPE_LOOP:
			holder = new BannerViewHolder(mLayoutInflater.inflate(R.layout.fandeng_banner_viewpager, parent, false));
			break;
		case TYPE_SPLIT:
			holder = new SplitHolder(mLayoutInflater.inflate(R.layout.fandeng_split, null));
			break;

		case TYPE_BANNER:
			holder = new TypeBannerHolder(mLayoutInflater.inflate(R.layout.fandeng_banner, null));
			break;

		case TYPE_TAB:
			holder = new TabViewHolder(mLayoutInflater.inflate(R.layout.tab_fandeng, null));
			break;
		case TYPE_PRODUCT:
			holder = new ProductViewViewHolder(mLayoutInflater.inflate(R.layout.product_book_item, null));
			break;
		// Empty and divider rows reuse ProductViewViewHolder only as a container. onBindViewHolder
		// never binds these two types, so they show exactly as inflated.
		case TYPE_EMPTY:
			holder = new ProductViewViewHolder(mLayoutInflater.inflate(R.layout.item_empty, null));
			break;
		case TYPE_UNDERLINE:
			holder = new ProductViewViewHolder(mLayoutInflater.inflate(R.layout.product_book_item_underline, null));
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The type is recomputed from the position rather than taken from the holder, so it
		// matches the holder only while the data is unchanged since creation.
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case TYPE_LOOP:
			BannerViewHolder loopViewHolder = (BannerViewHolder) holder;
			// The carousel background path gets the same pre prefix as the carousel images.
			GlideUtil.GlideNormal(mContext, pre + listHeader.get(position).backgroundImage, loopViewHolder.ivBag);
			loopViewHolder.setData(listHeader.get(position).carouselList);
			break;
		case TYPE_SPLIT:
			SplitHolder splitHolder = (SplitHolder) holder;
			initSplitHolder(splitHolder, position);
			break;
		case TYPE_BANNER:
			TypeBannerHolder typeViewHolder = (TypeBannerHolder) holder;
			initTypeBannerHolder(typeViewHolder, position);
			break;
		case TYPE_TAB:
			TabViewHolder tabViewHolder = (TabViewHolder) holder;
			tabViewHolder.setItemListBean(listHeader.get(position));
			break;
		case TYPE_PRODUCT:
			ProductViewViewHolder productViewViewHolder = (ProductViewViewHolder) holder;
			initProductViewViewHolder(productViewViewHolder, position);
			break;
		}
	}

	private void initProductViewViewHolder(final ProductViewViewHolder productViewViewHolder, int position) {
		// The product index is the adapter position minus the header count, the same mapping
		// getItemViewType uses.
		final ProductBookBean productBookBean = productList.get(position - listHeader.size());
		// A non-empty title marks a course, and the whole bean is passed to the course detail
		// screen. Otherwise the row opens the radio detail screen, and only albumThrid is sent.
		productViewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (!TextUtils.isEmpty(productBookBean.title)) {
					intent = new Intent(mContext, FanDengCourseDetailActivity.class);
					intent.putExtra(FanDengRecycleAdapter.PRODUCT_BOOK_BEAN_DA_TA, productBookBean);
				} else {
					intent = new Intent(mContext, FanDengRadioDetailActivity.class);
					intent.putExtra("albumThrid", productBookBean.albumThrid);
				}
				mContext.startActivity(intent);
			}
		});

		// Course rows show the lesson count, speaker, author summary and a price. Other rows show
		// the publish date and intro and hide author and price with INVISIBLE, so the card keeps
		// the same layout space.
		if (!TextUtils.isEmpty(productBookBean.title)) {
			Drawable topBlue = mContext.getResources().getDrawable(R.mipmap.small_mulu);
			// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
			// size first.
			topBlue.setBounds(0, 0, topBlue.getMinimumWidth(), topBlue.getMinimumHeight());
			productViewViewHolder.tvListenInNumAndDate.setCompoundDrawables(topBlue, null, null, null);
			productViewViewHolder.tvDesc.setText(productBookBean.introduction);
			productViewViewHolder.tvListenInNumAndDate.setText(
					SpannableStringUtils.getBuilder("共").append(productBookBean.programCount).append("节").create());
			productViewViewHolder.tvAboutTheAuthor.setVisibility(View.VISIBLE);
			productViewViewHolder.tvAboutTheAuthor.setText(SpannableStringUtils.getBuilder("")
					.append(productBookBean.speaker).append(" | ").append(productBookBean.authorSummary).create());
			GlideUtil.GlideNormal(mContext, productBookBean.samllUrl, productViewViewHolder.ivCover);
			productViewViewHolder.tvTitle.setText(productBookBean.title);
			// An empty price falls back to hilifePrice. For example, price "" with hilifePrice
			// "99" shows ¥99.
			if (TextUtils.isEmpty(productBookBean.price)) {
				productViewViewHolder.tvPrice.setText("¥" + productBookBean.hilifePrice);
			} else {
				productViewViewHolder.tvPrice.setText("¥" + productBookBean.price);
			}
			productViewViewHolder.tvPrice.setVisibility(View.VISIBLE);
		} else {
			productViewViewHolder.tvListenInNumAndDate
					.setText(SpannableStringUtils.getBuilder("").append(DateUtils.publishTime(productBookBean.publishTime)).create());
			productViewViewHolder.tvAboutTheAuthor.setVisibility(View.INVISIBLE);
			productViewViewHolder.tvDesc.setText(productBookBean.intro);
			GlideUtil.GlideNormal(mContext, productBookBean.url, productViewViewHolder.ivCover);
			productViewViewHolder.tvTitle.setText(productBookBean.bookName);
			productViewViewHolder.tvPrice.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// Sum of both lists. productList must be non-null here, even when it holds no rows.
		return listHeader.size() + productList.size();
	}

	/**
	 * Treats null the same as an empty list.
	 */
	private Boolean isListEmpty(List list) {
		if (list == null || list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * URL prefix read from the headImg preference at construction. It is prepended to every header
	 * image path (carousel, background, strip icons and banner) but not to product covers.
	 */
	String pre;

	private void initSplitHolder(SplitHolder splitHolder, int position) {
		final FanDengHomeBean fanDengHomeBean = listHeader.get(position);
		// A new child adapter is created each time the strip row is bound, over that bean's
		// fixedList.
		splitHolder.rvSplit.setAdapter(
				new BaseQuickAdapter<ItemListBean, BaseViewHolder>(R.layout.ll_fandeng_split_child_item, fanDengHomeBean.fixedList) {
					@Override
					protected void convert(BaseViewHolder helper, ItemListBean item) {
						final ImageView ivSplit = helper.getView(R.id.ivSplit);

						GlideUtil.GlideNormal(mContext, pre + item.picUrl, ivSplit);
						// Each icon gets an equal share of the screen width and a 94:82
						// width-to-height ratio. For example, a 1080-pixel screen with four icons
						// gives 270 by 235 pixels.
						float screenWidth = ScreenUtil.getScreenWidth(mContext) * 1.0f;
						int size = fanDengHomeBean.fixedList.size();
						float ivSplitWidth = screenWidth / size;
						final int nvWidth = (int) ivSplitWidth;
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivSplit.getLayoutParams();
						params.width = nvWidth;
						params.height = (int) (nvWidth * 1.0f * 82 / 94);
						params.topMargin = UiUtils.dip2Px(20);
						params.bottomMargin = UiUtils.dip2Px(18);
						ivSplit.setLayoutParams(params);

						ivSplit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Dispatch uses the item's title text. The two category titles
								// open the classification screen with the title as PRODUCT_TYPE,
								// and the purchased title opens the purchase list. Every tap also
								// logs linkUrl, and any other title does nothing else.
								if (item.title.equals("樊登讲书")) {
									Intent intent = new Intent(mContext, FanDengProductClassifyActivity.class);
									intent.putExtra("PRODUCT_TYPE", item.title);
									mContext.startActivity(intent);
								}
								if (item.title.equals("课程")) {
									Intent intent = new Intent(mContext, FanDengProductClassifyActivity.class);
									intent.putExtra("PRODUCT_TYPE", item.title);
									mContext.startActivity(intent);
								}
								if (item.title.equals("已购")) {
									Intent intent = new Intent(mContext, FanDengPurchaseActivity.class);
									mContext.startActivity(intent);
								}
								LogUtils.d(item.linkUrl);
							}
						});
					}
				});
	}

	/**
	 * Link of the banner picture chosen by the most recent bind. The click listener reads this
	 * field when tapped, not when bound, so it follows the last banner drawn.
	 */
	private String bannerLinkUrl;

	private void initTypeBannerHolder(TypeBannerHolder typeViewHolder, int position) {
		FanDengHomeBean fanDengHomeBean = listHeader.get(position);
		if (Util.notEmpty(fanDengHomeBean.bannerList)) {
			// The banner fills the screen width at a 351:84 ratio. For example, a 1080-pixel width
			// gives a height of 258.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) typeViewHolder.ivBanner.getLayoutParams();
			params.width = ScreenUtil.getScreenWidth(mContext);
			params.height = (int) (ScreenUtil.getScreenWidth(mContext) * 1.0f * 84 / 351);
			typeViewHolder.ivBanner.setLayoutParams(params);

			// bannerList is read by fixed index: 2 for VIP users, 0 when no nickname is known, and
			// 1 for a named non-VIP user. The list therefore needs an entry at each index that a
			// given state reaches.
			if (IsVip) {
				GlideUtil.GlideNormal(mContext, pre + fanDengHomeBean.bannerList.get(2).picUrl, typeViewHolder.ivBanner);
				bannerLinkUrl = fanDengHomeBean.bannerList.get(2).linkUrl;
				typeViewHolder.tvBannerMsg.setVisibility(View.VISIBLE);
				typeViewHolder.tvBannerMsg.setText(SpannableStringUtils.getBuilder("Hi" + nickName + ", 您的VIP会员")
						.setForegroundColor(Color.WHITE).setEnter().append("有效期至").setForegroundColor(Color.WHITE).append(vipDate)
						.setForegroundColor(Color.parseColor("#FFFFCA37")).create());
			} else {

				if (TextUtils.isEmpty(nickName)) {
					typeViewHolder.tvBannerMsg.setVisibility(View.INVISIBLE);
					GlideUtil.GlideNormal(mContext, pre + fanDengHomeBean.bannerList.get(0).picUrl, typeViewHolder.ivBanner);
					bannerLinkUrl = fanDengHomeBean.bannerList.get(0).linkUrl;
				} else {
					GlideUtil.GlideNormal(mContext, pre + fanDengHomeBean.bannerList.get(1).picUrl, typeViewHolder.ivBanner);
					bannerLinkUrl = fanDengHomeBean.bannerList.get(1).linkUrl;
					// Only this case writes the link to preferences, under YEAR_CARD_CONNECTION.
					PreferenceUtils.putString(mContext, YEAR_CARD_CONNECTION, bannerLinkUrl);
					typeViewHolder.tvBannerMsg.setVisibility(View.VISIBLE);
					typeViewHolder.tvBannerMsg.setText(SpannableStringUtils.getBuilder("Hi" + nickName).setForegroundColor(Color.WHITE)
							.setEnter().append("开通樊登讲书").setForegroundColor(Color.WHITE).append("VIP").setForegroundColor(Color.parseColor("#FFFFC72E"))
							.append("会员畅听").setForegroundColor(Color.WHITE).setEnter().append("300+").setForegroundColor(Color.parseColor("#FFFFC72E"))
							.append("本经典好书").setForegroundColor(Color.WHITE).create());
				}
			}
		}

		// The listener is attached even when bannerList is empty, and then bannerLinkUrl keeps
		// whatever an earlier bind stored.
		typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.jumpWeb(mContext, bannerLinkUrl);
			}
		});
	}

	/**
	 * Holder whose root view is itself the RecyclerView, laid out horizontally for the icon strip.
	 */
	class SplitHolder extends RecyclerView.ViewHolder {
		RecyclerView rvSplit;

		SplitHolder(View view) {
			super(view);
			rvSplit = (RecyclerView) view;
			rvSplit.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
		}
	}

	class TypeBannerHolder extends RecyclerView.ViewHolder {

		private ImageView ivBanner;
		private TextView tvBannerMsg;

		TypeBannerHolder(View view) {
			super(view);
			ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
			tvBannerMsg = (TextView) view.findViewById(R.id.tvBannerMsg);
		}
	}

	/**
	 * Pager adapter behind the carousel. listItem is the same list object that
	 * BannerViewHolder.listLoop refills, so new data shows after notifyDataSetChanged without
	 * building a new adapter.
	 */
	class LoopViewPagerAdapter extends BasePageAdapter {
		private List<ItemListBean> listItem;
		private Context activity;

		public LoopViewPagerAdapter(Context context, List<ItemListBean> listItem) {
			this.activity = context;
			this.listItem = listItem;
		}

		@Override
		public int getCount() {
			// Returns zero pages for no data and one fixed page for a single image. Otherwise it
			// returns Integer.MAX_VALUE, so the pager can be swiped a very long way without
			// reaching an end.
			return listItem == null || listItem.size() == 0 ? 0 : (listItem.size() == 1 ? 1 : Integer.MAX_VALUE);
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_loop_item, null);
			ImageView imageView = view.findViewById(R.id.ivImageView);
			// Virtual page positions wrap onto the real list. For example, three images at
			// position 7 show image 1.
			int i = position % listItem.size();
			final ItemListBean pic = listItem.get(i);
			RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(pre + pic.picUrl);
			RequestOptions options = new RequestOptions().placeholder(R.drawable.default_gray).error(R.drawable.default_gray)
					.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
			// Rounded 8 dp corners are applied on top of the gray placeholder and error options,
			// with a cross-fade once the image loads.
			requestBuilder.apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(UiUtils.dip2Px(8)))).transition(DrawableTransitionOptions.withCrossFade())
					.into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.jumpWeb(mContext, pic.linkUrl);
				}
			});
			// The inflated view is both added to the container and returned as the page key.
			// isViewFromObject matches it by identity, and destroyItem removes it.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
			return view == o;
		}
	}

	class BannerViewHolder extends RecyclerView.ViewHolder {

		private LinearLayout llIndicator;
		private ImageView ivBag;
		private final LoopViewPagerAdapter loopViewPagerAdapter;
		private ArrayList<ItemListBean> listLoop;
		private LoopViewPager loopViewPagerForTrain;

		/**
		 * The pager adapter is created once per holder over the still-empty listLoop, and setData
		 * fills that list later.
		 */
		public BannerViewHolder(View itemView) {
			super(itemView);
			loopViewPagerForTrain = itemView.findViewById(R.id.loopViewPagerForTrain);
			llIndicator = itemView.findViewById(R.id.llIndicator);
			ivBag = itemView.findViewById(R.id.ivBag);
			listLoop = new ArrayList<>();
			loopViewPagerAdapter = new LoopViewPagerAdapter(mContext, listLoop);
			loopViewPagerForTrain.setAdapter(loopViewPagerAdapter);
			loopViewPagerForTrain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					// The selected virtual page wraps to a real index to pick the matching
					// indicator. The child-count check skips indexes whose indicator has not been
					// built yet.
					if (Util.notEmpty(listLoop)) {
						int position1 = position % listLoop.size();
						if (position1 < llIndicator.getChildCount()) {
							ImageView ivInvalidLine = llIndicator.getChildAt(position1).findViewById(R.id.ivInvalidLine);
							setIndicatorLineTag(llIndicator, ivInvalidLine);
						}
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}

		/**
		 * An empty or null list is ignored, leaving the previous images and indicators in place.
		 * Otherwise the indicator row is rebuilt, the current page's indicator is highlighted and
		 * the pager reloads.
		 */
		public void setData(List<ItemListBean> carouselList) {
			if (Util.notEmpty(carouselList)) {
				listLoop.clear();
				listLoop.addAll(carouselList);
				setIndicatorLine(llIndicator, listLoop.size());
				// For example, current item 10 with four images highlights indicator 2.
				int currentItem = loopViewPagerForTrain.getCurrentItem() % carouselList.size();
				if (currentItem < llIndicator.getChildCount()) {
					ImageView ivInvalidLine = llIndicator.getChildAt(currentItem).findViewById(R.id.ivInvalidLine);
					setIndicatorLineTag(llIndicator, ivInvalidLine);
				}
				loopViewPagerAdapter.notifyDataSetChanged();
			}

		}

		/**
		 * Inflates one indicator view per image after clearing the old ones. The visible line
		 * inside each is toggled by setIndicatorLineTag.
		 */
		private void setIndicatorLine(LinearLayout llIndicator, int size) {
			llIndicator.removeAllViews();
			for (int i = 0; i < size; i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.ll_home_indicator, null);
				llIndicator.addView(view);
			}
		}

		/**
		 * The LinearLayout's tag remembers the line shown last, so one line stays visible. The
		 * previous line is hidden, then the new one is shown and stored in its place.
		 */
		private void setIndicatorLineTag(LinearLayout llIndicator, ImageView ivInvalidLine) {
			View tag = (View) llIndicator.getTag();
			if (tag != null) {
				tag.setVisibility(View.GONE);
			}
			ivInvalidLine.setVisibility(View.VISIBLE);
			llIndicator.setTag(ivInvalidLine);

		}

	}

	/**
	 * Tab bar row. Titles live in the adapter-wide tabs list, and each holder keeps the bean whose
	 * tabList supplies the type for each tab index.
	 */
	class TabViewHolder extends RecyclerView.ViewHolder {

		public MagicIndicator tabTitle;
		private final CommonNavigatorAdapter adapter;
		FanDengHomeBean itemListBean;

		public void setItemListBean(FanDengHomeBean itemListBean) {

			this.itemListBean = itemListBean;
			// The shared list is cleared and refilled from this bean before the navigator
			// refreshes, so getCount and getTitleView read the new titles.
			tabs.clear();
			for (int i = 0; i < itemListBean.tabList.size(); i++) {
				tabs.add(itemListBean.tabList.get(i).title);
			}
			adapter.notifyDataSetChanged();
		}

		public TabViewHolder(@NonNull View itemView) {
			super(itemView);
			tabTitle = itemView.findViewById(R.id.tabTitle);
			ViewGroup.LayoutParams layoutParams = tabTitle.getLayoutParams();
			layoutParams.width = ScreenUtil.getScreenWidth(mContext);// 设置当前控件布局的宽度
			tabTitle.setLayoutParams(layoutParams);// 将设置的布局参数应用到控件中

			// Kept final so that each title's click listener can select its own index on this
			// navigator.
			final CommonNavigator commonNavigator = new CommonNavigator(mContext);
			commonNavigator.setAdapter(adapter = new CommonNavigatorAdapter() {

				@Override
				public int getCount() {
					return tabs == null ? 0 : tabs.size();
				}

				@Override
				public IPagerTitleView getTitleView(Context context, final int index) {
					SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
					simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
					simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
					simplePagerTitleView.setText(tabs.get(index));
					simplePagerTitleView.setTextSize(15);
					simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Marks the tapped tab as selected. The notifyDataSetChanged call here
							// resolves to the enclosing CommonNavigatorAdapter and redraws the
							// titles, not the feed. The tab's type then goes to the callback set
							// by the three-argument constructor.
							commonNavigator.onPageSelected(index);
							notifyDataSetChanged();
							mGetBookOrCourse.getBookOrCourse(itemListBean.tabList.get(index).type);
						}
					});
					return simplePagerTitleView;
				}

				@Override
				public IPagerIndicator getIndicator(Context context) {
					// Fixed-width line, 20 by 4 dp with 2 dp rounding, offset 25 dp along x and
					// drawn in a single color.
					LinePagerIndicator indicator = new LinePagerIndicator(context);
					indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
					indicator.setLineHeight(UiUtils.dip2Px(4));
					indicator.setLineWidth(UiUtils.dip2Px(20));
					indicator.setColors(Color.parseColor("#FF4C87F1"));
					indicator.setXOffset(UiUtils.dip2Px(25));
					indicator.setRoundRadius(UiUtils.dip2Px(2));
					return indicator;
				}
			});
			tabTitle.setNavigator(commonNavigator);
		}
	}

	/**
	 * Receives the selected tab's type. It is assigned only in the three-argument constructor,
	 * from the context.
	 */
	GetBookOrCourse mGetBookOrCourse;

	/**
	 * Callback through which a tab tap hands the tab's type to the host screen.
	 */
	interface GetBookOrCourse {
		void getBookOrCourse(int type);
	}

	/*
		书籍
	 */
	class ProductViewViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout llLiveItem;
		public RoundedImageView ivCover;
		public TextView tvTitle;
		public TextView tvDesc;
		public TextView tvAboutTheAuthor;
		public RelativeLayout rlLiving;
		public TextView tvListenInNumAndDate;
		public TextView tvPrice;

		/**
		 * Shared by the product, empty and divider layouts. Views whose id is absent from the
		 * inflated layout stay null, and only TYPE_PRODUCT holders are bound, so only the product
		 * layout needs all of them.
		 */
		public ProductViewViewHolder(@NonNull View itemView) {
			super(itemView);
			llLiveItem = itemView.findViewById(R.id.llLiveItem);
			ivCover = itemView.findViewById(R.id.ivCover);
			tvTitle = itemView.findViewById(R.id.tvTitle);
			tvDesc = itemView.findViewById(R.id.tvDesc);
			tvAboutTheAuthor = itemView.findViewById(R.id.tvAboutTheAuthor);
			rlLiving = itemView.findViewById(R.id.rlLiving);
			tvListenInNumAndDate = itemView.findViewById(R.id.tvListenInNumAndDate);
			tvPrice = itemView.findViewById(R.id.tvPrice);
		}
	}
}
