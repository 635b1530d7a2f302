/*
 * Bottom-anchored comment input shown as a DialogFragment. The caller passes a hint and a
 * SendListener to the constructor. The send button trims the text, rejects blanks, and hands a
 * valid comment to the listener before closing. onStart stretches the window to full width at the
 * bottom and asks for the soft keyboard.
 */
package com.sk.weichat.info.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.util.ToastUtil;

/**
 * 底部评论输入框：输入框显示 hint，点“发送”把内容交给 SendListener 并关闭。
 */
public class CommentDialog extends DialogFragment {

    private String hintText;
    private SendListener sendListener;

    /**
     * Used when the framework recreates the fragment; both fields then stay null, which onCreate
     * checks.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its listener: close it instead of showing
        // one whose send goes nowhere.
        if (sendListener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText etContent = view.findViewById(R.id.et_content);
        etContent.setHint(hintText);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input "  hi  " is sent as "hi"; input of only spaces becomes empty, shows the
                // toast and keeps the dialog open.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入评论内容");
                    return;
                }
                // The listener is called before dismiss, so it receives the text while the dialog
                // is still showing.
                sendListener.sendComment(content);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart, once the dialog window exists; getWindow can still return
        // null, hence the check.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard to show when the window gets focus, so typing can start at
            // once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public interface SendListener {
        void sendComment(String content);
    }
}
