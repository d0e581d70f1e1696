package welbemex.tordelor.activity

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle

/** An activity result, as ModuleActivity receives it. */
data class ActivityResultData(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** One lifecycle event of an activity class, as ActivityLifecycleMonitor publishes it. */
data class LifecycleEventRecord(val activityClass: Class<out Activity>, val event: Lifecycle.Event)

/** Marks an activity that ActivityLifecycleMonitor never takes as current nor counts. */
interface ExcludedActivity
