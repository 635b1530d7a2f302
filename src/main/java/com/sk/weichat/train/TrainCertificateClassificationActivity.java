/*
 * Shows a two-pane category browser for the category named in the "NAME" extra. It makes one tree
 * request, and the children of the response's first root node fill the left list. Any left entry
 * without children gets one synthetic child that copies its own name and id, so the right pane
 * always has a row for it. Selecting a left entry marks it, copies its children into the right
 * list with a group index and group name stamped on each, and scrolls that list to the top; the
 * right list's divider decoration reads those stamps back through getRealPosition. Tapping a right
 * entry opens TrainingActivity with that child's id and name.
 */
package com.sk.weichat.train;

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
import com.sk.weichat.bean.TreeByCategoryName;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.huanqiuwangxiao.CertificateDividerItemDecoration;
import com.sk.weichat.ui.huanqiuwangxiao.GroupInfoCallback;
import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function:培训分类二级页面
 */
public class TrainCertificateClassificationActivity extends StackActivity {


    List<CredentialsCategoryForGlobalSchool> credentialsCategoryForGlobalSchoolList = new ArrayList<>();
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout toolbar;
    private RecyclerView rvFirstName;
    private BaseQuickAdapter<TreeByCategoryName, BaseViewHolder> adapter;
    private String name;

    /**
     * fristData backs the left adapter and secondData backs the right one. Both adapters hold
     * these same list objects, so the lists are changed in place and then notified, never
     * reassigned.
     */
    List<TreeByCategoryName> fristData = new ArrayList<>();
    List<TreeByCategoryName> secondData = new ArrayList<>();

    HashMap<String, List<TreeByCategoryName>> hashMap = new HashMap<>();

    private RecyclerView rvSecondName;
    private BaseQuickAdapter<TreeByCategoryName, BaseViewHolder> adapterSecond;
    /**
     * Kept as a field so getSecondTitle can scroll the right pane back to its first row.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // initView must run before getData, because getData sends the name read here and its
        // callback writes into the adapters and layout manager created here.
        initView();
        getData();

    }


    private void initView() {
        // The same name serves as the page title and as the key for the category-tree request.
        name = getIntent().getStringExtra("NAME");
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tvTitle);
        rvFirstName = findViewById(R.id.rvFirstName);
        rvSecondName = findViewById(R.id.rvSecondName);
        tvTitle.setText(name);
        rvFirstName.setLayoutManager(new LinearLayoutManager(mContext));
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvSecondName.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<TreeByCategoryName, BaseViewHolder>(R.layout.item_for_credential, fristData) {
            @Override
            protected void convert(BaseViewHolder helper, TreeByCategoryName item) {
                TextView tvCategoryName = helper.getView(R.id.tvCategoryName);
                View viewTag = helper.getView(R.id.viewTag);
                // INVISIBLE keeps the tag's layout space, so row text lines up whether the row is
                // selected or not.
                viewTag.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
                tvCategoryName.setText(item.name);
                tvCategoryName.setSelected(item.isSelected);
            }
        };

        adapterSecond = new BaseQuickAdapter<TreeByCategoryName, BaseViewHolder>(R.layout.item_for_credential_second, secondData) {
            @Override
            protected void convert(BaseViewHolder helper, TreeByCategoryName item) {
                TextView tvCategorySecondName = helper.getView(R.id.tvCategorySecondName);
                tvCategorySecondName.setText(item.name);
            }
        };
        // The decoration asks for group info by adapter position of the right list; the callback
        // resolves it against secondData.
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
                // Marks the entry whose index matches the tapped position as selected and clears
                // all others. indexOf scans the list for each item.
                for (TreeByCategoryName item :
                        fristData) {
                    item.isSelected = fristData.indexOf(item) == position;
                }
                TreeByCategoryName model = fristData.get(position);
                getSecondTitle(model);
                // Here adapter is the clicked left adapter, so this redraws the left rows with
                // their new tag and selected state.
                adapter.notifyDataSetChanged();
            }
        });

        adapterSecond.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, TrainingActivity.class);
                intent.putExtra("ID", secondData.get(position).id);
                intent.putExtra("NAME", secondData.get(position).name);
                startActivity(intent);
            }
        });

    }

    /**
     * Stamps each child with its index inside the group and its parent's name, then swaps it into
     * the right pane. Example: parent "A" with children [x, y] gives x(groupIndex 0, "A") and
     * y(groupIndex 1, "A"). The children are changed in place, and model.children must be
     * non-null; getData ensures this for every left entry.
     */
    private void getSecondTitle(TreeByCategoryName model) {
        List<TreeByCategoryName> childrenThirds = model.children;
        for (int i = 0; i < childrenThirds.size(); i++) {
            childrenThirds.get(i).groupIndex = i;
            childrenThirds.get(i).groupName = model.name;
        }
        secondData.clear();
        secondData.addAll(childrenThirds);
        adapterSecond.notifyDataSetChanged();
        // Brings the newly shown group to the top instead of keeping the old scroll offset.
        linearLayoutManager.smoothScrollToPosition(rvSecondName, null, 0);
    }

    /**
     * Because secondData only ever holds one group, the stamped groupIndex equals the adapter
     * position. The position must lie inside secondData.
     */
    private GroupInfo getRealPosition(int position) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.groupName = secondData.get(position).groupName;
        groupInfo.setPosition(secondData.get(position).groupIndex);
        return groupInfo;
    }

    private void getData() {
        NetworkManager.getInstance().getCategoryTreeByCategoryName(name, lifecycleDestroy(), new ResultSubscriber<List<TreeByCategoryName>>() {
            @Override
            protected void onError(ResultException e) {
                // On failure only a toast appears, and both panes stay empty.
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<TreeByCategoryName> categoryTreeBeans) {
                // Only the first root node is used. An empty response, or a first root without
                // children, leaves the screen empty.
                if (categoryTreeBeans != null && categoryTreeBeans.size() > 0
                        && categoryTreeBeans.get(0).children != null && categoryTreeBeans.get(0).children.size() > 0) {
                    // Appends rather than replaces; getData runs only once, from onCreate.
                    fristData.addAll(categoryTreeBeans.get(0).children);
                    for (TreeByCategoryName treeByCategoryName : fristData) {
                        // Example: a left entry "B" with id 7 and no children gets the child list
                        // [B(id 7)], so selecting it shows one right row that opens
                        // TrainingActivity for "B" itself.
                        if (treeByCategoryName.children == null || treeByCategoryName.children.size() == 0) {
                            ArrayList<TreeByCategoryName> objects = new ArrayList<>();
                            TreeByCategoryName treeByCategoryName1 = new TreeByCategoryName();
                            treeByCategoryName1.name = treeByCategoryName.name;
                            treeByCategoryName1.id = treeByCategoryName.id;
                            objects.add(treeByCategoryName1);
                            treeByCategoryName.children = objects;
                        }
                    }
                    // Preselects the first left entry and loads its children, so both panes are
                    // filled when the screen opens.
                    TreeByCategoryName model = fristData.get(0);
                    model.isSelected = true;
                    adapter.notifyDataSetChanged();
                    getSecondTitle(model);
                }
            }
        });

    }
}
