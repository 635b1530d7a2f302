// Stand-in for EasyFloat (not served by any registry): the headless fragment that opens the
// overlay settings and receives the user's return.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class OverlayPermissionFragment extends Fragment {
    private OnPermissionResult result;

    static void request(Activity activity, OnPermissionResult result) {
        OverlayPermissionFragment fragment = new OverlayPermissionFragment();
        fragment.result = result;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (result == null) {
            // Re-created by the platform after the request's owner went away: nobody to answer.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getActivity().getPackageName())), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isOpen = PermissionUtils.checkPermission(getActivity());
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.permissionResult(isOpen);
    }
}
