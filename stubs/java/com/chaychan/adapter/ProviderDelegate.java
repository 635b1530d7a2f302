// Stand-in for chaychan MultipleItemRvAdapter (not served by any registry): only the members this app calls.
package com.chaychan.adapter;

import android.util.SparseArray;

/**
 * Holds the registered providers by view type.
 */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
