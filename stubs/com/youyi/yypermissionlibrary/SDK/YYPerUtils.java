// Stand-in for the vendor SDK's permission helper: checks and asks Android for the storage permissions.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.pm.PackageManager;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasSD() {
        for (String permission : SD) {
            if (ActivityThread.currentApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Granted: answers true at once; else shows the reason, asks the system and hands its answer on. */
    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        if (hasSD()) {
            listener.result(true, "已授权");
            return;
        }
        new AlertDialog.Builder(activity).setMessage(reason)
                .setNegativeButton("取消", (dialog, which) -> listener.result(false, "未授权"))
                .setPositiveButton("去授权", (dialog, which) -> {
                    PermissionFragment fragment = new PermissionFragment();
                    fragment.mListener = listener;
                    activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
                    fragment.requestPermissions(SD, 1);
                }).show();
    }

    public static class PermissionFragment extends Fragment {
        private OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            mListener.result(hasSD(), hasSD() ? "已授权" : "未授权");
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
