/*
 * Screen that sets the receipt layout after the base login activity's setup, then runs action-bar
 * and view initialisation in that order.
 */
package com.sk.weichat.pay;

import android.os.Bundle;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.BaseLoginActivity;

public class ReceiptActivity extends BaseLoginActivity {






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        initActionBar();
        initView();
    }


    private void initActionBar() {

    }






    private void initView() {

    }

}
