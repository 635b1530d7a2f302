/*
 * Binds each comment into a row built from the layout id passed by the caller. It loads the
 * author's avatar as a rounded image, renders smileys in the content, and shows the reply count
 * and a short form of the comment's time string. BaseQuickAdapter calls convert once for every row
 * it binds.
 */
package com.sk.weichat.info.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sk.weichat.R;
import com.sk.weichat.info.model.entity.Comments;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.util.HtmlUtils;
import com.sk.weichat.util.TimeUtils;
import com.sk.weichat.util.UiUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comments, BaseViewHolder> {

    private Context mContext;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Comments> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comments item) {
        // A null photo falls back to the string form of the default avatar drawable, which
        // UiUtils.getString returns for that resource id.
        String url = item.userPhoto == null ? UiUtils.getString(R.drawable.avatar_normal) : item.userPhoto;
        // For example, subCount 3 gives "3回复", while zero or a negative count gives "0回复".
        String huifu = item.subCount > 0 ? item.subCount + "回复" : "0回复";
        ImageView iv_photo = helper.getView(R.id.iv_avatar);
        GlideUtils.loadRound(mContext, url, iv_photo);
        CharSequence content = HtmlUtils.addSmileysToMessage(item.content, false);

        // tv_like_count shows subCount, the same number used in the reply label. The time string
        // is converted to a long by f_str_2_long before getShortTime formats it.
        helper.setText(R.id.tv_name, item.username)
                .setText(R.id.tv_like_count, String.valueOf(item.subCount))
                .setText(R.id.tv_huifu, huifu)
                .setText(R.id.tv_content, content)
                .setText(R.id.tv_time, TimeUtils.getShortTime(TimeUtils.f_str_2_long(item.time)));

    }
}
