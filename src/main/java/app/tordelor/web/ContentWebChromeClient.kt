/*
 * Each location or camera prompt opens a dialog. OK goes through PermissionRequestListener with a
 * PermissionCallbacks pair holding the grant and the deny. A full-screen view goes into whatever
 * container fullScreenViewContainer returns at that moment.
 */
package app.tordelor.web

import android.app.AlertDialog
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import app.navigation.viewmodel.WebViewViewModel
import edu.mit.mitmobile2.R
import permissions.PermissionCallbacks

/**
 * The chrome client of a tab's page: asks the user before the page gets the location or the
 * camera, and shows the page's full-screen view in the container of [webViewModel].
 */
class ContentWebChromeClient(
    private val activity: AppCompatActivity,
    private val webViewModel: WebViewViewModel
) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // The grant passes retain as false, so the choice is not kept beyond the current page and
        // the page has to ask again later.
        val answer = PermissionCallbacks({ callback.invoke(origin, true, false) }, { callback.invoke(origin, false, false) })
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.web_location_prompt, origin))
            .setPositiveButton(android.R.string.ok, PermissionRequestListener(activity, answer, 1))
            .setNegativeButton(android.R.string.cancel, GeolocationPermissionListener(activity, callback, origin, 0))
            .show()
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // A request that does not include the camera is denied at once, with no dialog.
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE !in request.resources) return request.deny()
        // Only video capture is granted, even when the page also asked for other resources such as
        // audio.
        val answer = PermissionCallbacks({ request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) }, request::deny)
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.web_camera_prompt, request.origin.toString()))
            .setPositiveButton(android.R.string.ok, PermissionRequestListener(activity, answer, 0))
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
            .show()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // With no container (the default lookup returns null), the view is not shown at all.
        webViewModel.fullScreenViewContainer()?.run {
            addView(view)
            visibility = View.VISIBLE
        }
    }

    override fun onHideCustomView() {
        webViewModel.fullScreenViewContainer()?.run {
            // removeAllViews drops everything in the container, not only the view that was added.
            removeAllViews()
            visibility = View.GONE
        }
    }
}
