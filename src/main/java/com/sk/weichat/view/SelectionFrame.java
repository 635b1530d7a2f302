/*
 * Builds its view tree in code in the constructor. setSomething then fills in the title and
 * message and replaces the listener, and it can be called again before each show. Both buttons
 * dismiss the dialog before they notify the listener.
 */
package com.sk.weichat.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题（为空时不显示）、提示文字、取消和确定两个按钮，点击后关闭并回调监听。
 */
public class SelectionFrame extends Dialog {
    private final TextView mTitleTv;
    private final TextView mTextTv;
    private OnSelectionFrameClickListener mListener;

    public SelectionFrame(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp is the base spacing: the title gets half of it below, the message the full amount,
        // and the root's bottom edge half.
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(0, 0, 0, padding / 2);
        root.addView(mTitleTv);

        mTextTv = new TextView(context);
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextTv.setPadding(0, 0, 0, padding);
        root.addView(mTextTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        // Zero width with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.cancelClick();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.confirmClick();
                }
            }
        });
        setContentView(root);
    }

    /**
     * Converts dp to px, dropping the fraction rather than rounding.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @param title    标题，为空时隐藏
     * @param text     提示内容
     * @param listener 按钮回调
     */
    public void setSomething(String title, String text, OnSelectionFrameClickListener listener) {
        mTitleTv.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title row.
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTextTv.setText(text);
        // Replaces any earlier listener; null leaves buttons that only dismiss the dialog.
        mListener = listener;
    }

    public interface OnSelectionFrameClickListener {
        void cancelClick();

        void confirmClick();
    }
}
