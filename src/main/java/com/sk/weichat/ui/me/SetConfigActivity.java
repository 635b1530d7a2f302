/*
 * Lets the user edit the stored API base address and write it back into the shared config. The
 * field starts with the current value. save() checks the scheme, normalises the trailing slash,
 * stores the config through coreManager and closes the screen.
 */
package com.sk.weichat.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.bean.ConfigBean;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.ToastUtil;

/**
 * 服务器设置：修改 IM 接口地址（ConfigBean.apiUrl，注销等地址随之改变）并保存。
 * 只在 AppConfig.isShiku() 时由登录页打开。
 */
public class SetConfigActivity extends BaseLoginActivity {
    private EditText etApiUrl;

    public SetConfigActivity() {
        // Called in the constructor, so it takes effect before the base class's onCreate runs.
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_config);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.settings_server_address);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etApiUrl = findViewById(R.id.et_api_url);
        etApiUrl.setText(coreManager.getConfig().getApiUrl());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String apiUrl = etApiUrl.getText().toString().trim();
        if (!apiUrl.startsWith("http://") && !apiUrl.startsWith("https://")) {
            etApiUrl.setError("请输入以 http:// 或 https:// 开头的地址");
            return;
        }
        // Adds one trailing slash when missing; an address already ending in "/" is kept as it is.
        if (!apiUrl.endsWith("/")) {
            apiUrl = apiUrl + "/";
        }
        ConfigBean config = coreManager.getConfig();
        config.setApiUrl(apiUrl);
        // Writes the modified config object back through coreManager so the new address is stored.
        coreManager.saveConfigBean(config);
        ToastUtil.showToast(mContext, "已保存");
        finish();
    }
}
