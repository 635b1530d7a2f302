/*
 * Lists country and region names with their calling codes in a simple ListView and returns the
 * tapped code to the caller. The display rows are built from PREFIXES in order, so a list position
 * indexes straight back into the same array row. The code is parsed to an int and sent back with
 * result code RESULT_PREFIX, while closing with the title back arrow returns without setting a
 * result.
 */
package com.sk.weichat.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.StackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机号的国家/地区区号；选中后以结果码 110 返回，区号（int）放在 "MOBILE_PREFIX"。
 */
public class SelectPrefixActivity extends StackActivity {
    /**
     * A custom result code rather than RESULT_OK, so callers must compare against this value in
     * onActivityResult.
     */
    public static final int RESULT_PREFIX = 110;

    // 国家/地区名称与国际电话区号
    private static final String[][] PREFIXES = {
            {"中国大陆", "86"},
            {"中国香港", "852"},
            {"中国澳门", "853"},
            {"中国台湾", "886"},
            {"新加坡", "65"},
            {"马来西亚", "60"},
            {"泰国", "66"},
            {"日本", "81"},
            {"韩国", "82"},
            {"美国", "1"},
            {"加拿大", "1"},
            {"英国", "44"},
            {"法国", "33"},
            {"德国", "49"},
            {"意大利", "39"},
            {"西班牙", "34"},
            {"俄罗斯", "7"},
            {"澳大利亚", "61"},
            {"新西兰", "64"},
            {"印度", "91"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_prefix);
        ((TextView) findViewById(R.id.tv_title_center)).setText("选择国家和地区");
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> items = new ArrayList<>();
        for (String[] prefix : PREFIXES) {
            // Row text is the name, two spaces, then the code with a plus, for example ending in
            // "+81".
            items.add(prefix[0] + "  +" + prefix[1]);
        }
        ListView listView = findViewById(R.id.lv_prefix);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Parsing to int drops the plus sign, so "852" yields 852. The code "1" appears in
                // two rows, so the caller cannot tell those two entries apart.
                intent.putExtra("MOBILE_PREFIX", Integer.parseInt(PREFIXES[position][1]));
                setResult(RESULT_PREFIX, intent);
                finish();
            }
        });
    }
}
