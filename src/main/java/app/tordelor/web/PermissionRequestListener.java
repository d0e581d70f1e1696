package app.tordelor.web;

import android.content.DialogInterface;

import app.permissions.PermissionDialogs;
import app.permissions.PermissionRequester;

/**
 * Dismisses the dialog and requests the camera permission (type 0) or the location permission.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final int permissionType;
    /**
     * The same activity is the context for the request in both branches.
     */
    public final f.f_2 activity;
    public final PermissionDialogs.Callback callback;

    public PermissionRequestListener(f.f_2 activity, PermissionDialogs.Callback callback, int permissionType) {
        this.permissionType = permissionType;
        this.activity = activity;
        this.callback = callback;
    }



    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.permissionType;
        f.f_2 param = this.activity;
        PermissionDialogs.Callback callback = this.callback;
        // Only type 0 asks for the camera; every other value, including unknown ones, asks for
        // fine location.
        switch (i ) {
            case 0:
                j9.l_2.e(param, "$activity");
                j9.l_2.e(callback, "$cameraCallback");
                // In both branches the dialog is dismissed before the permission request starts.
                dialog.dismiss();
                PermissionRequester.request(param, "android.permission.CAMERA", callback);
                return;
            default:
                j9.l_2.e(callback, "$permissionCallback");
                dialog.dismiss();
                PermissionRequester.request(param, "android.permission.ACCESS_FINE_LOCATION", callback);
                return;
        }

    }
}
