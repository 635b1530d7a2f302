// Stand-in for UpdateAppManager (com.vector.update_app, not served by any registry): only the members this app calls.
package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

public interface IUpdateDialogFragmentListener {
    /** The user turned the offered update down. */
    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
