/*
 * ModuleActivity sets up the app's single screen and passes outside events on to the app
 * component. An incoming intent becomes a content request, taken either from its action plus data
 * URI or from a "url" extra. Activity results, back presses and permission results are forwarded
 * as well. Connectivity status shows or hides a snackbar that stays up until dismissed, and
 * keyboard visibility is streamed into the component. On each resume, a manifest flag decides
 * whether the cookie cleanup service is started.
 */
package welbemex.tordelor.activity

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import di.AppComponentProvider
import edu.mit.mitmobile2.R
import edu.mit.mitmobile2.databinding.ScreenViewModelBinding
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import logging.DebugLog
import com.welbemex.tordelor.core.application.TordelorApplication
import welbemex.tordelor.cookies.AppExitCookieCleanupService
import permissions.PermissionCallbacks
import permissions.PermissionRequester
import links.KgoUrlCreator
import app.content.ContentRequest
import app.content.ScaleSnackbar
import ui.ScreenHeader
import ui.inflateWithViewModel
import util.keyboardVisibilityFlow

class ModuleActivity : AppCompatActivity() {

    val appComponent by lazy { AppComponentProvider.get(application as TordelorApplication) }

    private val connectivityMessageViewModel by lazy {
        appComponent.connectivityMessageViewModel()
    }

    /**
     * Built lazily, on the first offlineStatus emission, from content inflated into the activity's
     * content view and bound to the connectivity view model.
     */
    private val snackbar by lazy {
        val parent = findViewById<View>(android.R.id.content) as ViewGroup
        val content = inflateWithViewModel(parent, connectivityMessageViewModel)
        ScaleSnackbar(parent.context, parent, content, ScaleSnackbar.ScaleAnimationCallback(content))
            .also {
                it
                    .view
                    .setPadding(0, 0, 0, 0)
                // the bar stays until it is dismissed explicitly
                it
                    .setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
                // Anchoring to the bottom navigation places the bar above that view instead of
                // over it.
                it
                    .setAnchorView(R.id.bottom_navigation)
            }
    }

    /**
     * Does nothing for a null intent, but throws for any non-null one if KgoUrlCreator has not
     * been initialized, even when the intent carries no URL.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.run {
            if (KgoUrlCreator.getAppUrl == null || KgoUrlCreator.getBaseUrl == null) {
                throw Exception("KgoUrlCreator.init() must be called before calling create()")
            }

            // A URL is only built here when both action and data are non-null; otherwise the
            // extras fallback below is tried.
            var url = action.takeIf { it != null }
                ?.let { data.takeIf { it != null } }
                ?.let { uri ->
                    KgoUrlCreator.create(uri.toString())?.apply {
                        // set the internal type if not already set
                        if (params?.has("_kgourl_type") != true) {
                            this.putParam("_kgourl_type", "internal")
                        }

                        // Of repeated values, only the last counts, so
                        // "?_kgourl_navigationparent=a&_kgourl_navigationparent=current" is
                        // treated as "current" and rewritten to "internal".
                        val parent = this.queryParameters()["_kgourl_navigationparent"]
                            ?.let { it.lastOrNull() }

                        // set the parent to be used internally within the app
                        if (parent.isNullOrEmpty() || parent == "current") {
                            this.putParam("_kgourl_navigationparent", "internal")
                        }
                    }
                }

            // The "url" extra is only used as-is; unlike the data URI path, no type or navigation
            // parent parameters are added.
            if(url == null) {
                url = extras?.let { it.getString("url")?.run {
                        KgoUrlCreator.create(this)
                    }
                }
            }

            // If neither source yields a URL, no request is sent.
            url?.let { kgoUrl ->
                // send request for the given kgo url
                appComponent.contentRouter().sendRequest(
                    kgoUrl,
                    ContentRequest(
                        kgoUrl,
                        ScreenHeader(
                            kgoUrl.authRequired ?: ""
                        )
                    )
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // tryEmit does not suspend, and its Boolean result is ignored, so whether the result is
        // delivered depends on the receiving flow's buffer.
        appComponent.activityResults().tryEmit(
            ActivityResultData(requestCode, resultCode, data)
        )
    }

    override fun onBackPressed() {
        // The back handler returns true when it consumed the press; only otherwise does the
        // default back behaviour run.
        if (!appComponent.backHandler().handleBack())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // request permission for notifications if Android version is TIRAMISU (SDK 33) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // The callbacks are null, so the grant result only reaches PermissionRequester
                // through onRequestPermissionsResult below.
                PermissionRequester.request(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                    PermissionCallbacks(null, null)
                )
            }
        }

        // Runs before the content view is bound, so the coordinator is initialized before the
        // screen view model gets a lifecycle owner.
        appComponent.appStateCoordinator().initialize()

        val screenViewModel = appComponent.screenViewModel()
        val binding = DataBindingUtil.setContentView<ScreenViewModelBinding>(this, R.layout.screen_view_model).apply {
            this.setViewModel(screenViewModel)
            this.setLifecycleOwner(this@ModuleActivity)
        }

        // The bar is dismissed when offlineStatus emits true and shown when it emits false.
        connectivityMessageViewModel.offlineStatus.observe(this) {
            if (it) {
                snackbar.dismiss()
            } else {
                snackbar.show()
            }
        }

        // Runs in lifecycleScope, so collection is cancelled when the activity is destroyed.
        lifecycleScope
            .launch {
                binding
                    .root
                    .keyboardVisibilityFlow()
                    .distinctUntilChanged()
                    .buffer(Channel.CONFLATED)
                    .collect(appComponent.keyboardVisible())
            }

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.handleResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // This is re-read on every resume; a missing package or missing key gives null, which
        // counts as disabled.
        val enabled: Boolean? = TordelorApplication.appContext.let { context ->
            // get app manifest info
            val metaData = try {
                val packageManager = context.packageManager
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                applicationInfo.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }

            // manifest flag deciding whether AppExitCookieCleanupService is started
            val isEnabledAggressiveSessionCookieClearance = metaData?.let {
                if (metaData.containsKey("IsEnabledAggressiveSessionCookieClearance")) {
                    // A string value is trimmed and parsed, so " true " gives true and "yes" gives
                    // false. If no string is stored, the stored boolean is read instead.
                    metaData.getString("IsEnabledAggressiveSessionCookieClearance")?.run {
                        java.lang.Boolean.parseBoolean(trim())
                    }
                        ?: metaData.getBoolean("IsEnabledAggressiveSessionCookieClearance")
                } else {
                    null
                }
            }

            isEnabledAggressiveSessionCookieClearance
        }

        if (enabled == true) {
            DebugLog.log("Starting AppExitCookieCleanupService")

            // Only the first entry of the running process list is checked, and null service or
            // list values skip the start.
            ContextCompat.getSystemService(this, ActivityManager::class.java)?.run {
                getRunningAppProcesses()?.run {
                    firstOrNull()?.let {
                        // Lower importance values mean higher priority, so this passes only for
                        // foreground importance or above, and only while the service is not
                        // already running.
                        if (it.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && !AppExitCookieCleanupService.isRunning
                        ) {
                            startService(Intent(this@ModuleActivity, AppExitCookieCleanupService::class.java))
                        }
                    }
                }
            }
        } else {
            DebugLog.log("Not starting AppExitCookieCleanupService")
        }
    }
}
