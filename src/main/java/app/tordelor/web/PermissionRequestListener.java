/*
 * Holds the activity, callback and permission type that a dialog button needs. onClick picks the
 * permission string from the type and hands the activity and callback to
 * PermissionRequester.request once the dialog is dismissed.
 */
package app.tordelor.web;

import android.content.DialogInterface;

import permissions.PermissionCallbacks;
import permissions.PermissionRequester;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dismisses the dialog and requests the camera permission (type 0) or the location permission.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final int permissionType;
    public final AppCompatActivity activity;
    public final PermissionCallbacks callback;

    public PermissionRequestListener(AppCompatActivity activity, PermissionCallbacks callback, int permissionType) {
        this.permissionType = permissionType;
        this.activity = activity;
        this.callback = callback;
    }



    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int permissionType = this.permissionType;
        AppCompatActivity activity = this.activity;
        PermissionCallbacks callback = this.callback;
        switch (permissionType) {
            case 0:
                // Type 0 checks both activity and callback and throws before dismissing if either
                // is null.
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(callback, "$cameraCallback");
                dialog.dismiss();
                PermissionRequester.request(activity, "android.permission.CAMERA", callback);
                return;
            default:
                // Other types check only the callback; any value but 0, such as 1 or -1, requests
                // fine location.
                Intrinsics.checkNotNullParameter(callback, "$permissionCallback");
                dialog.dismiss();
                PermissionRequester.request(activity, "android.permission.ACCESS_FINE_LOCATION", callback);
                return;
        }

    }
}
