/*
 * Flow-layout adapter that draws each keyword string as a tag and passes the tapped tag's text to
 * a SearchText listener; SearchActivity uses it for both history and hot tags.
 */
package com.sk.weichat.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ui.search.flexbox.FlowAdapter;

public class SearchHistoryAdapter extends FlowAdapter<String> {
    SearchText mSearchText;

    public SearchHistoryAdapter(SearchText searchText) {
        this.mSearchText = searchText;
    }

    @Override
    public View getView(ViewGroup parent, String item, int position) {
        // The view is inflated without a parent, so the root's XML layout params are dropped;
        // wrap-content params are set here instead.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ll_search_product_tag, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void initView(View view, String item, int position) {
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        tvTag.setText(item);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tags are still shown but taps do nothing.
                if (mSearchText != null) {
                    mSearchText.searchText(item);
                }
            }
        });

    }


}
