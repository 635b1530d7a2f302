/*
 * Reads an item id from the launching intent and requests that course item's details over HTTP
 * GET. The asynchronous response is parsed into ItemInfo and only logged, and a request failure
 * shows a network-error toast. The view and listener setup methods have empty bodies.
 */
package com.sk.weichat.study.activity;

import android.os.Bundle;
import android.util.Log;

import com.sk.weichat.R;
import com.sk.weichat.study.model.entity.ItemInfo;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ArticleActivity extends BaseLoginActivity {

    /**
     * Serves both as the intent extra key read in onCreate and as the query parameter name sent
     * with the request.
     */
    public static final String ITEM_ID = "itemId";
    public static final String ITEM_INFO = "itemInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        intitView();
        initListener();
        // The id may be null if the extra is absent; it is passed on unchanged.
        initData(getIntent().getStringExtra(ITEM_ID));
    }

    private void intitView() {

    }

    private void initData(String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put(ITEM_ID, itemId);
        // Runs asynchronously; BaseCallback parses the body into ItemInfo before onResponse, and
        // no view is updated from the result.
        HttpUtils.get().url("https://college.example/xtedu/api/course/getItemDatail").params(params).build().execute(new BaseCallback<ItemInfo>(ItemInfo.class) {
            @Override
            public void onResponse(ObjectResult<ItemInfo> result) {
                Log.e(TAG, "权游第八季=====result.getResultCode()=====" + result.getResultCode());
                Log.e(TAG, "权游第八季==========" + result.getData());
                // Logged only when result data is present.
                if (result.getData() != null) {
                    Log.e(TAG, "权游第八季======result.getData().isKuaijin()====" + result.getData().isKuaijin());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Request-level failure; a response with null data is not treated as an error
                // here.
                ToastUtil.showNetError(ArticleActivity.this);
            }
        });
    }

    private void initListener() {
    }
}
