/*
 * Feeds a RecyclerView with live chat lines, placing one empty header row first and then one
 * colored row per ChatEntity. getItemCount and getItemViewType agree that position 0 is the
 * header, so onBindViewHolder reads the entity at position - 1. setChatEntities only stores the
 * list reference and triggers no refresh, so the caller must notify the adapter after changing the
 * list.
 */
package com.sk.weichat.live.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sk.weichat.R;
import com.sk.weichat.util.AppUtils;
import com.sk.weichat.util.SpannableStringUtils;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<ChatEntity> mChatEntities;
    final int VIEW_TYPE_EMPTY = 0x0000;
    final int VIEW_TYPE_ROW = 0x0001;

    public ChatAdapter(Context context) {
        mContext = context;
    }

    public void setChatEntities(ArrayList<ChatEntity> chatEntities) {
        mChatEntities = chatEntities;
    }

    public ArrayList<ChatEntity> getChatEntities() {
        return mChatEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            view = LayoutInflater.from(mContext).inflate(R.layout.push_chat_empty_item_layout, parent, false);
            return new EmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.push_chat_item_layout, parent, false);
            return new ChatViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ChatViewHolder rows are bound; the header row stays exactly as inflated.
        if (holder instanceof ChatViewHolder) {
            ChatViewHolder viewHolder = (ChatViewHolder) holder;
            // position 0 is the empty header row
            ChatEntity chatEntity = mChatEntities.get(position - 1);
            String from = chatEntity.getUserName();
            // Names that are empty or match an IP-address pattern are shown as a fixed visitor
            // label instead.
            if (TextUtils.isEmpty(from) || AppUtils.isIPAddressByRegex(from)) {
                from = "游客";
            }
            String msg = chatEntity.getMsg();
            SpannableStringBuilder stringBuilder;
            // The name gets one color and the message another. A name over 20 characters ends in a
            // space rather than a colon: "Tom" becomes "Tom: ", and a 21-character name becomes
            // that name plus a space.
            stringBuilder = SpannableStringUtils.getBuilder(from.length() > 20 ? from + " " : from + ": ")
                    .setForegroundColor(Color.parseColor("#ECAB0A"))
                    .append(msg).setForegroundColor(Color.parseColor("#FFFFFF"))
                    .create();
            viewHolder.mContent.setText(stringBuilder);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the entity count: a null list gives 1 (header only), and three
        // entities give 4.
        return mChatEntities != null ? mChatEntities.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ROW;
        }
    }

    /**
     * Holds the single text view filled by onBindViewHolder; ButterKnife binds it in the
     * constructor.
     */
    final class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_chat_item_content)
        TextView mContent;

        ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
