// Stand-in for XXPermissions (not served by any registry): only the members this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the platform will no longer ask for one of the denied permissions. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
