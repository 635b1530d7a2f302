// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.core.listener;

import com.bokecc.sdk.mobile.push.exception.DWPushException;

public interface OnLoginStatusListener {
    void successed();

    void failed(DWPushException e);
}
