/*
 * Search entry screen: each time it resumes it loads the user's search history from the server and
 * shows the keywords as tags in a flow list. A search starts when the user submits text with the
 * keyboard's search key or picks a tag through the SearchText callback. Every search goes through
 * startResult, which writes the query into the input box and opens GoodCourseSearchActivity with
 * the query in the "SEARCH" extra. Clearing history asks for confirmation first, then deletes on
 * the server and reloads the list, so the tags only change after the server answers.
 */
package com.sk.weichat.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.bean.TrendingBean;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.dialog.CenterDialog;
import com.sk.weichat.ui.search.flexbox.FlowListView;
import com.sk.weichat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class CourseSearchActivity extends StackActivity implements SearchText {
    private ImageView ivBackForSearch;
    private ImageView ivDeteleText, ivClear;
    private EditText etSearch;
    /**
     * Backing list for the history adapter; showHistoryForSearch refills this same list in place
     * rather than reassigning it.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private ArrayList<String> stringsHot = new ArrayList<>();
    private RelativeLayout layoutContainer;
    private LinearLayout llHistoryContainer, llHistoryTags, llHistory, llHot;
    private RecyclerView rvHotTag;
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchHistoryAdapter searchHotAdapter;
    private FlowListView flowList, flowListHot;
    private TextView tvHotTag;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryTag();
    }

    /**
     * Requests history of kind "1" and reduces each TrendingBean to its keyword, keeping the
     * server's order; a null or empty reply hides the history section. Errors are ignored, so the
     * section keeps whatever it last showed.
     */
    private void getHistoryTag() {
        NetworkManager.getInstance().getHistoryList("1",
                lifecycleDestroy(),
                new ResultSubscriber<List<TrendingBean>>() {
                    @Override
                    public void onNext(List<TrendingBean> mapResult) {
                        if (mapResult != null && mapResult.size() > 0) {
                            ArrayList<String> stringArrayList = new ArrayList<>();
                            for (TrendingBean trendingBean : mapResult) {
                                String key = trendingBean.keyword;
                                stringArrayList.add(key);
                            }
                            showHistoryForSearch(stringArrayList);
                        } else {
                            showHistoryForSearch(null);
                        }
                    }

                    @Override
                    protected void onError(ResultException e) {

                    }
                });
    }

    /**
     * Deletes history of kind "1" on the server. On success it fetches the list again instead of
     * clearing it locally, so the tags match what the server holds; on failure it only shows a
     * toast.
     */
    private void delHistory() {
        NetworkManager.getInstance().delHistory("1",
                lifecycleDestroy(),
                new ResultSubscriber() {
                    @Override
                    public void onNext(Object mapResult) {
                        getHistoryTag();
                    }

                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast("删除失败!");
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        layoutContainer = findViewById(R.id.layoutContainer);
        ivBackForSearch = (ImageView) findViewById(R.id.ivBackForSearch);
        ivBackForSearch.setOnClickListener(v -> finish());

        etSearch = (EditText) findViewById(R.id.etSearch);

        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        // Focus and the keyboard request are posted 100 ms later, so they run after onCreate has
        // returned rather than while the layout is still being set up. The flag 1 passed to
        // showSoftInput is InputMethodManager.SHOW_IMPLICIT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 1);
            }
        }, 100);

        // Only the keyboard's search action is handled; blank input shows a toast and starts
        // nothing. The listener always returns false, so the editor's own default handling of the
        // action still runs afterwards.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索键
                    String searchText = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        startResult(searchText);

                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        ToastUtil.showToast("搜索内容不能为空!");
                    }
                }
                return false;
            }
        });

        ivDeteleText = (ImageView) findViewById(R.id.ivDeteleText);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon follows the text length; INVISIBLE rather than GONE keeps the icon's
            // space reserved in the layout.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivDeteleText.setVisibility(View.VISIBLE);
                } else {
                    ivDeteleText.setVisibility(View.INVISIBLE);
                }
            }
        });
        ivDeteleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        llHistoryContainer = (LinearLayout) findViewById(R.id.llHistoryContainer);
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        llHistoryTags = (LinearLayout) findViewById(R.id.llHistoryTags);
        flowList = (FlowListView) findViewById(R.id.flow_list);
        flowListHot = (FlowListView) findViewById(R.id.flow_list_Hot);
        llHot = (LinearLayout) findViewById(R.id.llHot);
        tvHotTag = (TextView) findViewById(R.id.tvHotTag);


        // The clear-history icon only opens the confirmation dialog; the delete itself is started
        // from the dialog's OK button.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

    }

    /**
     * Single exit point for a search. Writing the query back into etSearch matters when the search
     * comes from a history tag, so the box shows what was searched. GoodCourseSearchActivity reads
     * the "SEARCH" extra in its onNewIntent.
     */
    public void startResult(String searchText) {
        etSearch.setText(searchText);
        Intent intentResult = new Intent(mActivity, GoodCourseSearchActivity.class);
        intentResult.putExtra("SEARCH", searchText);
        mActivity.startActivity(intentResult);
    }

    /**
     * The parameter shadows the field of the same name. The first non-empty list creates the
     * adapter, passing this activity as its SearchText, and hands it the field list; later calls
     * clear and refill that same list, then call notifyDataChanged. A null or empty list only
     * hides llHistory and leaves the field list and the adapter untouched.
     */
    public void showHistoryForSearch(List<String> strings) {
        if (strings != null && strings.size() != 0) {
            llHistory.setVisibility(View.VISIBLE);
            if (searchHistoryAdapter == null) {
                this.strings.addAll(strings);
                searchHistoryAdapter = new SearchHistoryAdapter(this);
                flowList.setAdapter(searchHistoryAdapter);
                searchHistoryAdapter.setNewData(this.strings);
            } else {
                this.strings.clear();
                this.strings.addAll(strings);
                searchHistoryAdapter.notifyDataChanged();
            }
        } else {
            llHistory.setVisibility(View.GONE);
        }

    }

    /**
     * 提示框是否删除搜索历史记录
     */
    private void showCancelDialog() {
        CenterDialog centerDlg = new CenterDialog(mActivity, R.style.me_card, false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cancel_order_layout, null);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        String content = "确定删除吗?";
        tvTitle.setText(content);
        View lineView = view.findViewById(R.id.id_choose_dialog_line);
        Button idChooseDialogCancel = (Button) view.findViewById(R.id.id_choose_dialog_cancel);
        Button idChooseDialogOk = (Button) view.findViewById(R.id.id_choose_dialog_ok);
        idChooseDialogOk.setText("删除");

        idChooseDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDlg.dismiss();
            }
        });
        idChooseDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so a slow or failing delete
                // leaves no dialog open; a failure is reported by the toast in delHistory.
                centerDlg.dismiss();
                delHistory();
            }
        });

        centerDlg.setContentView(view);
        centerDlg.show();
    }

    @Override
    public void searchText(String textSearch) {
        startResult(textSearch);
    }
}
