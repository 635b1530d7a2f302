/*
 * Shows a monthly award ranking for the current user's company. On creation it requests the
 * current month's list, and it requests again for each month picked in the date picker. setData
 * puts the first three entries into three fixed slots and hands the rest to a recycler adapter.
 * The award_time label is both the shown month and the picker's starting value. onCreate binds the
 * views in initView before initData runs, so the views exist by the time setData touches them.
 */
package com.sk.weichat.ui.award;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.sk.weichat.R;
import com.sk.weichat.bean.AwardInfo;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.ListUtils;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.view.CustomDatePicker;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AwardActivity extends BaseLoginActivity {
	/**
	 * Holds the month being shown, and its text is passed to the picker as its opening value.
	 */
	TextView award_time;
	/**
	 * The slot fields numbered 1 to 3 take list positions 0 to 2 of the response.
	 */
	ImageView avater1;
	TextView user_name1;
	TextView user_award1;
	ImageView avater2;
	TextView user_name2;
	TextView user_award2;
	ImageView avater3;
	TextView user_name3;
	TextView user_award3;
	PowerfulRecyclerView awardRecy;
	/**
	 * Replaced by a new adapter on every setData call.
	 */
	BaseQuickAdapter awardAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award);
		StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
		initView();
		// Formats the current month as year-month for the first request, before the user has
		// picked anything.
		initData(new SimpleDateFormat("yyyy-MM").format(new Date()));
	}
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		award_time = findViewById(R.id.award_time);
		award_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("AwardActivity","气味儿===award_time.getText().toString()======="+award_time.getText().toString());
				// Calling mDatePicker here does not hit null, because initDatePicker assigns it at
				// the end of initView, before the user can tap the label.
				mDatePicker.show(award_time.getText().toString());
			}
		});
		avater1 = findViewById(R.id.avater1);
		user_name1 = findViewById(R.id.user_name1);
		user_award1 = findViewById(R.id.user_award1);
		avater2 = findViewById(R.id.avater2);
		user_name2 = findViewById(R.id.user_name2);
		user_award2 = findViewById(R.id.user_award2);
		avater3 = findViewById(R.id.avater3);
		user_name3 = findViewById(R.id.user_name3);
		user_award3 = findViewById(R.id.user_award3);
		awardRecy = findViewById(R.id.rv_award);
		initDatePicker();
	}
	private CustomDatePicker mDatePicker;
	private void initDatePicker() {
		// The picker's range ends at the current time, so only months from this lower bound up to
		// now can be chosen.
		long beginTimestamp = DateUtils.str2Long("2009-05", true);
		long endTimestamp = System.currentTimeMillis();
		// Sets the label to the current month, which overwrites nothing because no response has
		// arrived yet.
		award_time.setText(DateUtils.long2Str(endTimestamp, true));

		// 通过时间戳初始化日期，毫秒级别
		mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				// The label and the request use the same string, so the next picker opening starts
				// at the chosen month.
				award_time.setText(DateUtils.long2Str(timestamp, true));
				initData(DateUtils.long2Str(timestamp, true));
			}
		}, beginTimestamp, endTimestamp);
		// 允许点击屏幕或物理返回键关闭
		mDatePicker.setCancelable(true);
		// 不显示时和分
		mDatePicker.setNotShowPreciseTimeAndDete(true);
		// 不允许循环滚动
		mDatePicker.setScrollLoop(false);
		// 不允许滚动动画
		mDatePicker.setCanShowAnim(false);
	}
	/**
	 * Each call sends its own request with the company code and month, and each response calls
	 * setData. If requests overlap, whichever response arrives last decides what is shown.
	 */
	private void initData(String date) {
		Map<String, String> params = new HashMap<>();
		params.put("companyId", coreManager.getSelf().getCompanycode());
		params.put("awardMonth", date);
		HttpUtils.get()
				.url("https://api.example/xtedu/api/awardship/getAllAwardList")
				.params(params)
				.build()
				.execute(new ListCallback<AwardInfo>(AwardInfo.class) {

					@Override
					public void onResponse(ArrayResult<AwardInfo> result) {
						Log.e("AwardActivity","感谢铁岭=======" + result.getData());
						// An empty result list falls into the first branch of setData, which
						// resets all three slots.
						setData(result.getData());
					}

					@Override
					public void onError(Call call, Exception e) {
						// Only shows a toast, so the slots and list keep whatever the last
						// successful response put there.
						Toast.makeText(AwardActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Splits the list between the three slots and the recycler, changing the list in place. With
	 * five entries, slots 1 to 3 show positions 0 to 2 and the recycler gets the last two. With
	 * two entries, slots 1 and 2 are filled, slot 3 is reset and the recycler gets an empty list.
	 */
	private void setData(List<AwardInfo> data) {
		if (ListUtils.isEmpty(data)) {
			// Resets every slot to the default avatar and a fixed name, and hides the amount, so
			// no entry from an earlier month stays visible.
			avater1.setImageResource(R.drawable.avatar_normal);
			user_name1.setText("无信息");
			user_award1.setVisibility(View.GONE);
			avater2.setImageResource(R.drawable.avatar_normal);
			user_name2.setText("无信息");
			user_award2.setVisibility(View.GONE);
			avater3.setImageResource(R.drawable.avatar_normal);
			user_name3.setText("无信息");
			user_award3.setVisibility(View.GONE);
		} else if (data.size() == 1) {
			AwardInfo award1 = data.get(0);
			// The default avatar is both the placeholder and the error image, so it shows while
			// loading and when the avatar fails to load.
			Glide.with(mContext).load(award1.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater1);
			user_name1.setText(award1.getName());
			user_award1.setVisibility(View.VISIBLE);
			// Shows the amount after a ¥ sign, and makes the amount visible again in case an
			// earlier empty result hid it.
			user_award1.setText("¥" + award1.getAmount());
			avater2.setImageResource(R.drawable.avatar_normal);
			user_name2.setText("无信息");
			user_award2.setVisibility(View.GONE);
			avater3.setImageResource(R.drawable.avatar_normal);
			user_name3.setText("无信息");
			user_award3.setVisibility(View.GONE);
			// Every entry is already shown in a slot, so the list is cleared and the recycler gets
			// no rows.
			data.clear();
		} else if (data.size() == 2) {
			AwardInfo award1 = data.get(0);
			Glide.with(mContext).load(award1.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater1);
			user_name1.setText(award1.getName());
			user_award1.setVisibility(View.VISIBLE);
			user_award1.setText("¥" + award1.getAmount());
			AwardInfo award2 = data.get(1);
			Glide.with(mContext).load(award2.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater2);
			user_name2.setText(award2.getName());
			user_award2.setVisibility(View.VISIBLE);
			user_award2.setText("¥" + award2.getAmount());
			avater3.setImageResource(R.drawable.avatar_normal);
			user_name3.setText("无信息");
			user_award3.setVisibility(View.GONE);
			data.clear();
		} else if (data.size() == 3) {
			AwardInfo award1 = data.get(0);
			Glide.with(mContext).load(award1.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater1);
			user_name1.setText(award1.getName());
			user_award1.setVisibility(View.VISIBLE);
			user_award1.setText("¥" + award1.getAmount());
			AwardInfo award2 = data.get(1);
			Glide.with(mContext).load(award2.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater2);
			user_name2.setText(award2.getName());
			user_award2.setVisibility(View.VISIBLE);
			user_award2.setText("¥" + award2.getAmount());
			AwardInfo award3 = data.get(2);
			Glide.with(mContext).load(award3.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater3);
			user_name3.setText(award3.getName());
			user_award3.setVisibility(View.VISIBLE);
			user_award3.setText("¥" + award3.getAmount());
			data.clear();
		} else {
			AwardInfo award1 = data.get(0);
			Glide.with(mContext).load(award1.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater1);
			user_name1.setText(award1.getName());
			user_award1.setVisibility(View.VISIBLE);
			user_award1.setText("¥" + award1.getAmount());
			AwardInfo award2 = data.get(1);
			Glide.with(mContext).load(award2.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater2);
			user_name2.setText(award2.getName());
			user_award2.setVisibility(View.VISIBLE);
			user_award2.setText("¥" + award2.getAmount());
			AwardInfo award3 = data.get(2);
			Glide.with(mContext).load(award3.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into(avater3);
			user_name3.setText(award3.getName());
			user_award3.setVisibility(View.VISIBLE);
			user_award3.setText("¥" + award3.getAmount());
			// Each remove(0) shifts the remaining entries left, so three calls drop the entries
			// shown in the slots and the recycler starts at the fourth.
			data.remove(0);
			data.remove(0);
			data.remove(0);
			Log.e("AwardActiviy", "哈哈哈哈哈哈=======" + data.size());
		}
		// The adapter wraps the same list object that was just trimmed or cleared above.
		awardAdapter = new AwardAdapter(this, R.layout.item_award, data);
		awardRecy.setAdapter(awardAdapter);
	}

	/**
	 * Binds one ranking row per remaining entry into item_award, filling the avatar, name, speech
	 * and the amount with a ¥ sign.
	 */
	class AwardAdapter extends BaseQuickAdapter<AwardInfo, BaseViewHolder> {
		/**
		 * Holds the context given to the constructor, which is the one Glide uses in convert.
		 */
		private Context mContext;

		public AwardAdapter(Context context, int item_layout, @Nullable List<AwardInfo> list) {
			super(item_layout, list);
			this.mContext = context;
		}
		@Override
		protected void convert(BaseViewHolder helper, AwardInfo item) {
			// Uses the same default avatar as placeholder and error image as the three slots.
			Glide.with(mContext).load(item.getAvater()).apply(new RequestOptions().placeholder(R.drawable.avatar_normal).error(R.drawable.avatar_normal)).into((((ImageView) helper.getView(R.id.user_avater))));
			helper.setText(R.id.user_name, item.getName())
					.setText(R.id.user_speech, item.getSpeech())
					.setText(R.id.user_award, "¥" + item.getAmount())
			;
		}
	}
}
