/*
 * Lets the user pick a course from a two-level catalogue: a left list of first-level categories
 * and a right list of courses. getData loads the categories, drops the first entry and selects the
 * next one. Each selection calls getSecondTitle, which fetches that category's courses and caches
 * them in hashMap by category code. The right list is rebuilt from every cached category in
 * left-list order, with each course tagged by category name and index so
 * CertificateDividerItemDecoration can draw a header over each group. The list then scrolls to the
 * group just loaded, and tapping a course opens ClassDetailsActivity with it.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.bean.CredentialsCategoryForGlobalSchool;
import com.sk.weichat.bean.ItemListBean;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CertificateClassificationActivity extends StackActivity {

    private RecyclerView rvFirstName;
    private RecyclerView rvSecondName;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private BaseQuickAdapter<ItemListBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<ProductClassBean, BaseViewHolder> adapterSecond;
    private LinearLayoutManager linearLayoutManager;
    List<CredentialsCategoryForGlobalSchool> credentialsCategoryForGlobalSchoolList = new ArrayList<>();
    /**
     * Backing list of the left adapter, shared by reference, so it is changed in place.
     */
    List<ItemListBean> fristData = new ArrayList<>();
    /**
     * Backing list of the right adapter. It is rebuilt from hashMap after each fetch and read by
     * position in getRealPosition.
     */
    List<ProductClassBean> secondData = new ArrayList<>();
    /**
     * Courses per first-category code. Only non-empty replies are stored, so an empty category is
     * requested again on its next tap.
     */
    HashMap<String, List<ProductClassBean>> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        initView();
        getData();
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvFirstName = (RecyclerView) findViewById(R.id.rvFirstName);
        rvSecondName = (RecyclerView) findViewById(R.id.rvSecondName);
        rvFirstName.setLayoutManager(new LinearLayoutManager(mContext));
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvSecondName.setLayoutManager(linearLayoutManager);

        adapter = new BaseQuickAdapter<ItemListBean, BaseViewHolder>(R.layout.item_for_credential, fristData) {
            @Override
            protected void convert(BaseViewHolder helper, ItemListBean item) {
                TextView tvCategoryName = helper.getView(R.id.tvCategoryName);
                View viewTag = helper.getView(R.id.viewTag);
                viewTag.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
                tvCategoryName.setText(item.name);
                tvCategoryName.setSelected(item.isSelected);
            }
        };
        adapterSecond = new BaseQuickAdapter<ProductClassBean, BaseViewHolder>(R.layout.item_for_credential_second, secondData) {
            @Override
            protected void convert(BaseViewHolder helper, ProductClassBean item) {
                TextView tvCategorySecondName = helper.getView(R.id.tvCategorySecondName);
                tvCategorySecondName.setText(item.title);
            }
        };
        // The header decoration maps each adapter position of the right list to its course's group
        // name and index through getRealPosition.
        CertificateDividerItemDecoration certificateDividerItemDecoration = new CertificateDividerItemDecoration(mContext, new GroupInfoCallback() {
            @Override
            public GroupInfo getGroupInfo(int position) {
                return getRealPosition(position);
            }
        });

        rvSecondName.addItemDecoration(certificateDividerItemDecoration);
        rvFirstName.setAdapter(adapter);
        rvSecondName.setAdapter(adapterSecond);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mark only the tapped category as selected, then request its courses and redraw
                // the left list.
                for (ItemListBean item : fristData) {
                    item.isSelected = fristData.indexOf(item) == position;
                }
                ItemListBean itemListBean = fristData.get(position);
                getSecondTitle(itemListBean.code, itemListBean.name);
                adapter.notifyDataSetChanged();
            }
        });

        adapterSecond.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ClassDetailsActivity.class);
                intent.putExtra("DATA", secondData.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * A category already in hashMap makes no request and leaves the right list and its scroll
     * position unchanged. Only a category that is not yet cached is fetched.
     */
    private void getSecondTitle(String id, String groupName) {
        final List<ProductClassBean> productClassBeans = hashMap.get(id);
        if (productClassBeans == null) {
            NetworkManager.getInstance().getCourseListByCategoryId(id, lifecycleDestroy(), new ResultSubscriber<List<ProductClassBean>>(mActivity) {
                @Override
                protected void onError(ResultException e) {
                    ToastUtil.showToast("获取数据失败!请稍后重试");
                }

                @Override
                public void onNext(@NonNull List<ProductClassBean> productClassBeans) {
                    // An empty response changes nothing. Otherwise its first course is the target
                    // to scroll to afterwards.
                    if (productClassBeans.isEmpty()) {
                        return;
                    }
                    ProductClassBean currentClassBean = productClassBeans.get(0);
                    // Tag each course with its category name and its index inside that category;
                    // the index restarts at 0 for each category.
                    for (int i = 0; i < productClassBeans.size(); i++) {
                        productClassBeans.get(i).groupIndex = i;
                        productClassBeans.get(i).groupName = groupName;
                    }

                    hashMap.put(id, productClassBeans);
                    // Rebuild the second list in first-category order from all loaded categories
                    secondData.clear();
                    for (ItemListBean firstCategoryItem : fristData) {
                        List<ProductClassBean> classBeans = hashMap.get(firstCategoryItem.code);
                        if (classBeans != null)
                            secondData.addAll(classBeans);
                    }
                    // Example: with category A (3 courses) already loaded and B (2 courses)
                    // arriving, secondData becomes A0,A1,A2,B0,B1 and the list scrolls to 3. Had B
                    // been loaded before A, loading A would scroll to 0.
                    int scrollToIndex = secondData.indexOf(currentClassBean);
                    adapterSecond.notifyDataSetChanged();
                    linearLayoutManager.smoothScrollToPosition(rvSecondName, null, scrollToIndex);
                }
            });
        }
    }

    /**
     * Precondition: position is a valid index into secondData, because the decoration passes the
     * adapter positions of bound items.
     */
    private GroupInfo getRealPosition(int position) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.groupName = secondData.get(position).groupName;
        groupInfo.setPosition(secondData.get(position).groupIndex);
        return groupInfo;
    }

    private void getData() {
        NetworkManager.getInstance().getFirstCategory(lifecycleDestroy(), new ResultSubscriber<List<ItemListBean>>() {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast("获取数据失败!请稍后重试");
            }

            @Override
            public void onNext(@NonNull List<ItemListBean> itemListBeans) {
                // The first entry of the response is dropped and the next one is selected at
                // once, so a response without a second entry shows nothing.
                if (itemListBeans.size() < 2) {
                    return;
                }
                // Drop the first entry and copy the rest into the left list. The first remaining
                // category is then selected and its courses are requested at once.
                itemListBeans.remove(0);
                fristData.addAll(itemListBeans);
                fristData.get(0).isSelected = true;
                String code = fristData.get(0).code;
                getSecondTitle(code, fristData.get(0).name);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
