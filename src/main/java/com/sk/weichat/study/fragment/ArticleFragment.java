/*
 * Lists the items of one course in a lazily loaded fragment and opens the matching detail screen
 * when an item is tapped. initData reads the course id, cover image and purchase flag from the
 * arguments, then requests the item list over HTTP. On success, initAdapter builds the adapter and
 * the click handler. The response callback and the click listener share the data list, so
 * initAdapter must run only after the response fills it. Users without purchase rights get a toast
 * instead of navigation.
 */
package com.sk.weichat.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sk.weichat.R;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.study.activity.ArticleActivity;
import com.sk.weichat.study.activity.AudioDetailActivity;
import com.sk.weichat.study.activity.PictureDetailActivity;
import com.sk.weichat.study.activity.VideoDetailActivity;
import com.sk.weichat.study.adapter.MineArticleAdapter;
import com.sk.weichat.study.base.LazyFragment;
import com.sk.weichat.study.model.entity.CourseItem;
import com.sk.weichat.study.view.NormalDecoration;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ArticleFragment extends LazyFragment {

    /**
     * Course id read from the arguments and sent as the courseId request parameter.
     */
    private String mChannelCode;
    /**
     * Key for the cover image, used both for the arguments and for the extras passed to detail
     * screens.
     */
    public static final String ITEM_IMG = "itemImg";
    /**
     * Argument key for the boolean that allows items to be opened.
     */
    public static final String CAN_WATCH = "canWatch";
    private Gson mGson = new Gson();
    private String coverImg;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The click handler indexes this list by adapter position, so it must hold the same items in
     * the same order as the adapter.
     */
    List<CourseItem> data;
    private MineArticleAdapter adapter;
    private boolean hasBuy;

    public static ArticleFragment getInstance() {
        return new ArticleFragment();
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(mActivity,R.color.mainGrayF8),
                (int) mActivity.getResources().getDimension(R.dimen.one)));
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, so the fragment has to have arguments set.
        // getInstance sets none.
        mChannelCode = getArguments().getString("channelCode");
        coverImg = getArguments().getString(ITEM_IMG);
        // A missing key reads as false, which blocks every item.
        hasBuy = getArguments().getBoolean(CAN_WATCH);

        // Each load starts with a fresh list, so earlier items are not kept.
        data = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("courseId",mChannelCode);

        HttpUtils.get().url("https://college.example/edu/api/course/getItemList").params(map).build().execute(new ListCallback<CourseItem>(CourseItem.class) {
            @Override
            public void onResponse(ArrayResult<CourseItem> response) {
                // The adapter is built here and not in lazyInitView because it needs the loaded
                // items.
                data.addAll(response.getData());
                initAdapter();
            }

            @Override
            public void onError(Call request, Exception e) {
                // Dismisses the progress dialog through DialogHelper and shows the exception
                // message. No adapter is set, so the list stays empty.
                DialogHelper.dismissProgressDialog();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initAdapter() {
        adapter = new MineArticleAdapter(mActivity, coverImg);
        recyclerView.setAdapter(adapter);
        // The adapter receives the same items as data, so a tapped position points to the same
        // element in both.
        adapter.addAll(data);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Without purchase rights, any tap only shows the no-permission toast.
                if (hasBuy){
                    // A type code other than the four checked here does nothing. Each detail
                    // screen gets the cover, the tapped item's id and the whole list as Gson JSON.
                    // For example, tapping position 2 sends that item's id together with all
                    // items.
                    if (data.get(position).getType().equals("0")) {//视频

                        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                        intent.putExtra(ITEM_IMG,coverImg);
                        intent.putExtra("itemId", data.get(position).getId());
                        intent.putExtra("itemInfo", mGson.toJson(data));
                        startActivity(intent);
                    }else if(data.get(position).getType().equals("1")) {//音频
                        Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                        intent.putExtra(ITEM_IMG,coverImg);
                        intent.putExtra("itemId", data.get(position).getId());
                        intent.putExtra("itemInfo", mGson.toJson(data));
                        startActivity(intent);
                    }else if(data.get(position).getType().equals("2")) {//图文
                        Intent intent = new Intent(getActivity(), PictureDetailActivity.class);
                        intent.putExtra(ITEM_IMG,coverImg);
                        intent.putExtra("itemId", data.get(position).getId());
                        intent.putExtra("itemInfo", mGson.toJson(data));
                        startActivity(intent);
                    }else if(data.get(position).getType().equals("3")) {//文章
                        Intent intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra(ITEM_IMG,coverImg);
                        intent.putExtra("itemId", data.get(position).getId());
                        intent.putExtra("itemInfo", mGson.toJson(data));
                        startActivity(intent);
                    }
                }else {
                    Toast.makeText(getContext(), "暂无观看权限", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }
}
