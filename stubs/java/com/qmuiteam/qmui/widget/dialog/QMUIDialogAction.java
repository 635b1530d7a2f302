// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui, not served by any registry): only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** One button of a QMUIDialog; a click calls its listener with the dialog and the button's index. */
public class QMUIDialogAction {
    private final int mIconRes;
    private final CharSequence mText;
    private final ActionListener mListener;

    QMUIDialogAction(int iconRes, CharSequence text, ActionListener listener) {
        mIconRes = iconRes;
        mText = text;
        mListener = listener;
    }

    Button buildActionView(Context context, final QMUIDialog dialog, final int index) {
        Button button = new Button(context);
        button.setText(mText);
        if (mIconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(mIconRes, 0, 0, 0);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
