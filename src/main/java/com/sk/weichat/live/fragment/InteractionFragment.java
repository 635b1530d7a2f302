/*
 * Fragment that inflates one layout and does no further setup.
 */
package com.sk.weichat.live.fragment;

import android.os.Bundle;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.EasyFragment;

/**
 * 描述：互动类
 */
public class InteractionFragment extends EasyFragment {
    @Override
    protected int inflateLayoutId() {
        return R.layout.viewstub_chatactivity;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean isSavedInstanceStateNotNull) {

    }
}
