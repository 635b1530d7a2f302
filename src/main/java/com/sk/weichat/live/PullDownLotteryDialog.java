/*
 * Centered dialog that shows itself once constructed: the constructor inflates the coupon layout,
 * binds its views, sets the content and calls show. setTips can change the tip text afterwards,
 * and btnGet only dismisses.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ui.dialog.CenterDialog;

public class PullDownLotteryDialog extends CenterDialog {
    private final View v;
    private TextView idTvTips;
    private TextView btnGet;

    public PullDownLotteryDialog(Context context, int theme, DialogInterface.OnDismissListener dismissListener) {

        super(context, theme, false, dismissListener);

        v = LayoutInflater.from(context).inflate(R.layout.pull_down_coupon_layout, null);
        initView();
        setContentView(v);
        show();
    }
    /**
     * Ignored when idTvTips was not found in the layout.
     */
    public void setTips(String tips) {
        if (idTvTips != null) {
            idTvTips.setText(tips);
        }
    }
    private void initView() {
        idTvTips = (TextView) v.findViewById(R.id.idTvTips);
        btnGet = (TextView) v.findViewById(R.id.btnGet);
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
