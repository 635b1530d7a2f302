/*
 * Builds, in code, a dialog anchored to the bottom of the screen with a single-line field and a
 * send button, and hands the trimmed text to a listener. The button and the keyboard's send action
 * both go through sendText, which ignores blank input, notifies the listener, clears the field and
 * dismisses. dismiss is overridden so the soft keyboard is hidden whenever the dialog closes.
 */
package com.sk.weichat.live;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 直播间底部的文字输入框：输入后点"发送"（或键盘上的发送键）把文字交给监听并关闭；空内容不发送。
 */
public class TextMsgInputDialog extends Dialog {
    private final EditText mEditText;
    private OnTextSendListener mOnTextSendListener;

    public TextMsgInputDialog(Context context, int theme) {
        super(context, theme);
        // This must run before setContentView, as the window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 8dp to pixels for the current screen density, for example 24 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        mEditText = new EditText(context);
        mEditText.setHint("说点什么...");
        mEditText.setSingleLine();
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // A width of 0 with weight 1 lets the field take all the width the button leaves.
        root.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button send = new Button(context);
        send.setText("发送");
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the send action as handled; any other action returns false,
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    private void sendText() {
        // The text is trimmed first, so input of only spaces counts as empty: it is not sent and
        // the dialog stays open.
        String msg = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mOnTextSendListener != null) {
            // The second argument is always false here.
            mOnTextSendListener.onTextSend(msg, false);
        }
        // The field is cleared before dismissing, so the dialog starts empty the next time it is
        // shown.
        mEditText.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the field's window token still
        // belongs to a showing window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface OnTextSendListener {
        /**
         * @param msg    输入的文字（已去掉首尾空白，不为空）
         * @param tolist 是否同时作为弹幕显示；本输入框只发普通消息，恒为 false
         */
        void onTextSend(String msg, boolean tolist);
    }
}
