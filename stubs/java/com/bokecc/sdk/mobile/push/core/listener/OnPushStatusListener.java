// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.core.listener;

/** Push state changes: started (onSuccessed) and ended (onClosed). */
public interface OnPushStatusListener {
    void onSuccessed();

    void onClosed();
}
