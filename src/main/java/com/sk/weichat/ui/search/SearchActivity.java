/*
 * Search entry screen: it loads trending keywords once in onCreate and the user's history keywords
 * on every onResume, and shows each list as a row of tappable tags. It opens SearchResultActivity
 * for a typed or tapped keyword. Both lists arrive as TrendingBean items, are reduced to their
 * keyword strings, and are handed to showHotForSearch or showHistoryForSearch. Tag taps come back
 * through the SearchText interface, because SearchHistoryAdapter calls searchText with the tag
 * text. Clearing history goes through a confirm dialog and then delHistory, which reloads the list
 * by calling getHistoryTag again.
 */
package com.sk.weichat.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
 * Function:搜索
 */
public class SearchActivity extends StackActivity implements SearchText {

    private RelativeLayout layoutContainer;
    private ImageView ivBackForSearch;
    private ImageView ivDeteleText;
    private EditText etSearch;
    private RecyclerView rvHotTag;
    private LinearLayout llHistoryContainer, llHistory, llHistoryTags, llHot;
    private ImageView ivClear;
    /*标签*/
    private FlowListView flowList, flowListHot;

    /**
     * Backing list for the history tags; it is handed to the history adapter on the first load and
     * refilled in place on later loads.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private ArrayList<String> stringsHot = new ArrayList<>();
    /**
     * One adapter class serves both tag rows; each instance is created only when its row first
     * receives non-empty data.
     */
    private SearchHistoryAdapter searchHistoryAdapter, searchHotAdapter;
    private TextView tvHotTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        initView();

        // Errors are ignored here, so a failed or empty trending load leaves the hot section as
        // the layout declares it.
        NetworkManager.getInstance().getTrendingSearch("0", lifecycleDestroy(), new ResultSubscriber<List<TrendingBean>>() {
            @Override
            protected void onError(ResultException e) {
            }

            @Override
            public void onNext(List<TrendingBean> result) {
                if (result != null && result.size() > 0) {
                    // Local list, separate from the strings field that backs the history adapter.
                    ArrayList<String> strings = new ArrayList<>();
                    for (TrendingBean bean : result) {
                        strings.add(bean.keyword);
                    }
                    showHotForSearch(strings);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is fetched in onResume rather than onCreate, so it reloads each time the user
        // returns, for example after a search in SearchResultActivity.
        getHistoryTag();
    }

    private void getHistoryTag() {
        NetworkManager.getInstance().getHistoryList("0", lifecycleDestroy(), new ResultSubscriber<List<TrendingBean>>() {
            @Override
            protected void onError(ResultException e) {
            }

            @Override
            public void onNext(List<TrendingBean> result) {
                if (result != null && result.size() > 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (TrendingBean bean : result) {
                        strings.add(bean.keyword);
                    }
                    showHistoryForSearch(strings);
                } else {
                    // An empty or null reply hides the history row; null takes the same path as an
                    // empty list in showHistoryForSearch.
                    showHistoryForSearch(null);
                }
            }
        });
    }

    /**
     * History is reloaded only after the delete call succeeds. On error the screen is left
     * unchanged and the failure is shown.
     */
    private void delHistory() {
        // The reply body is not read; any onNext counts as success and triggers a reload.
        NetworkManager.getInstance().delHistory("0", lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast("删除失败!");
            }

            @Override
            public void onNext(Object result) {
                getHistoryTag();
            }
        });
    }

    /**
     * 初始化
     **/
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        layoutContainer = findViewById(R.id.layoutContainer);

        ivBackForSearch = findViewById(R.id.ivBackForSearch);
        // This handler reads etSearch, which is assigned further down in initView; initView
        // finishes before any click can arrive.
        ivBackForSearch.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            finish();
        });

        etSearch = findViewById(R.id.etSearch);
        ivDeteleText = findViewById(R.id.ivDeteleText);

        // Focus and the soft keyboard are requested 100 ms later through a Handler, not directly
        // inside initView.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                etSearch.requestFocus();//获取焦点
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);//上面的100表示延迟100ms执行run方法内容

        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false reports the event
                // as not consumed in every case, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        startResult(keyword);
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            // 隐藏软键盘
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        ToastUtil.showToast("搜索内容不能为空!");
                    }
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // INVISIBLE rather than GONE keeps the clear icon's layout space reserved while
                // the field is empty.
                if (edt.toString().length() > 0) {
                    // 可以显示
                    ivDeteleText.setVisibility(View.VISIBLE);
                } else {
                    // 不可以显示
                    ivDeteleText.setVisibility(View.INVISIBLE);
                }
            }
        });

        ivDeteleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon again.
                etSearch.setText("");
            }
        });

        llHistoryContainer = findViewById(R.id.llHistoryContainer);
        llHistory = findViewById(R.id.llHistory);
        ivClear = findViewById(R.id.ivClear);
        llHistoryTags = findViewById(R.id.llHistoryTags);
        flowList = (FlowListView) findViewById(R.id.flow_list);
        flowListHot = (FlowListView) findViewById(R.id.flow_list_Hot);
        llHot = findViewById(R.id.llHot);
        tvHotTag = findViewById(R.id.tvHotTag);
        /*删除按钮*/
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is not immediate; only the dialog's confirm button calls delHistory.
                showCancelDialog();
            }
        });
    }

    /**
     * Shared by typed searches and tag taps. The keyword is written back into the box with the
     * cursor at its end, e.g. "java" puts the cursor at 4. It is then sent as the SEARCH extra
     * that SearchResultActivity reads. This screen stays open, so returning from results lands
     * here, and onResume reloads history.
     */
    public void startResult(String keyword) {
        etSearch.setText(keyword);
        etSearch.setSelection(keyword.length());
        Intent intent = new Intent(mActivity, SearchResultActivity.class);
        intent.putExtra("SEARCH", keyword);
        mActivity.startActivity(intent);
    }

    public void showHistoryForSearch(List<String> trendingBeans) {
        if (trendingBeans == null || trendingBeans.size() == 0) {
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
            // The first non-empty load copies into strings and binds that list to a new adapter.
            // Later loads clear and refill the same list, then ask the adapter to redraw.
            if (searchHistoryAdapter == null) {
                strings.addAll(trendingBeans);
                searchHistoryAdapter = new SearchHistoryAdapter(this);
                flowList.setAdapter(searchHistoryAdapter);
                searchHistoryAdapter.setNewData(strings);
            } else {
                strings.clear();
                strings.addAll(trendingBeans);
                searchHistoryAdapter.notifyDataChanged();
            }
        }
    }

    public void showHotForSearch(List<String> trendingBeans) {
        if (trendingBeans == null || trendingBeans.size() == 0) {
            llHot.setVisibility(View.GONE);
        } else {
            llHot.setVisibility(View.VISIBLE);
            // Hot tags are bound only when the adapter is first created; once it exists, a later
            // call only changes the row's visibility.
            if (searchHotAdapter == null) {
                searchHotAdapter = new SearchHistoryAdapter(this);
                flowListHot.setAdapter(searchHotAdapter);
                searchHotAdapter.setNewData(trendingBeans);
            }
        }
    }

    /**
     * 显示删除对话框
     */
    private void showCancelDialog() {
        final CenterDialog centerDlg = new CenterDialog(mActivity, R.style.me_card, false);
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.cancel_order_layout, null);
        TextView titleView = contentView.findViewById(R.id.tvTitle);
        View vLine = contentView.findViewById(R.id.id_choose_dialog_line);
        Button btn_cancel = (Button) contentView
                .findViewById(R.id.id_choose_dialog_cancel);
        Button btn_confirm = (Button) contentView
                .findViewById(R.id.id_choose_dialog_ok);
        // The cancel-order dialog layout is reused with a new title, and only the confirm button's
        // label is changed.
        titleView.setText("确定删除吗?");
        btn_confirm.setText("删除");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDlg.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the delete request starts, whatever its outcome.
                centerDlg.dismiss();
                delHistory();
            }
        });
        centerDlg.setContentView(contentView);
        centerDlg.show();
    }

    /**
     * Reached from a tap on a tag in either flow list; it takes the same path as a typed search.
     */
    @Override
    public void searchText(String string) {
        startResult(string);
    }
}
