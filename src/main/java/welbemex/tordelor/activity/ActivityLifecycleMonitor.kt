/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks, keeping the latest
 * usable AppCompatActivity and a count of started activities that drives the foreground flag. Each
 * callback except save-instance-state first emits a LifecycleEventRecord on a replaying flow.
 * Create, start and resume then try to make the activity current, while stop and destroy clear it
 * if it is current. Start and stop adjust the count and emit a foreground transition when it moves
 * from 0 to 1 or back to 0. getActivity returns the current activity or suspends on a shared
 * deferred that updateCurrentActivity completes, and ExcludedActivity instances are neither
 * counted nor made current.
 */
package welbemex.tordelor.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.lifecycle.Lifecycle
import edu.mit.mitmobile2.BR
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import welbemex.tordelor.binding.BindableProperty

class ActivityLifecycleMonitor : BaseObservable(), Application.ActivityLifecycleCallbacks {

    /**
     * Shared by all getActivity callers that arrive while no usable activity exists;
     * updateCurrentActivity completes it and resets it to null so the next wait starts fresh.
     */
    private var pendingActivity: CompletableDeferred<AppCompatActivity>? = null

    /**
     * Gets each resumed AppCompatActivity that is not an ExcludedActivity; the unlimited extra
     * buffer keeps tryEmit from dropping values because of slow collectors.
     */
    val additionalResumedActivities = MutableSharedFlow<Activity>(
        extraBufferCapacity = Int.MAX_VALUE // never skip.
    )

    /**
     * Returns the current activity if it is still usable, otherwise waits until an activity
     * becomes available.
     */
    suspend fun getActivity(): AppCompatActivity = coroutineScope {
        // A finishing or destroyed activity is skipped, so callers are never handed one that is
        // going away.
        currentActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            return@coroutineScope it
        }
        // Joins an existing wait if there is one; otherwise it creates and stores a deferred, so
        // concurrent callers all resume with the same activity.
        pendingActivity?.await() ?: CompletableDeferred<AppCompatActivity>().also {
            pendingActivity = it
        }.await()
    }

    /**
     * Started minus stopped non-excluded activities; changed only through setStartedActivityCount
     * from the synchronized start and stop callbacks.
     */
    private var startedActivityCount = 0

    /**
     * True whenever startedActivityCount is above zero; written only by setStartedActivityCount.
     */
    var isActivityInForeground: Boolean by BindableProperty<Boolean>(BR.activityInForeground, false, null)
        private set

    /**
     * Cleared when this same activity stops or is destroyed, so it is null while no usable
     * activity is shown.
     */
    var currentActivity: AppCompatActivity? by BindableProperty<AppCompatActivity?>(BR.currentActivity, null, null)
        private set

    private val _foregroundTransitionFlow = MutableSharedFlow<ActivityEvent>(
        extraBufferCapacity = Int.MAX_VALUE // do not skip even if we have more than one pending
    )
    val foregroundTransitionFlow: SharedFlow<ActivityEvent> = _foregroundTransitionFlow.asSharedFlow()

    /**
     * replay = 1 lets a new collector immediately receive the most recent lifecycle event.
     */
    private val _lifecycleEventFlow = MutableSharedFlow<LifecycleEventRecord>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE // do not skip even if we have more than one pending
    )
    val lifecycleEventFlow: SharedFlow<LifecycleEventRecord> = _lifecycleEventFlow.asSharedFlow()

    /**
     * Carries the activity whose start or stop caused the transition; two events are equal only if
     * they are the same subtype and their activities are equal.
     */
    sealed class ActivityEvent(open val activity: Activity) {
        class FirstEnteringForeground(override val activity: Activity) : ActivityEvent(activity) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FirstEnteringForeground) return false

                if (activity != other.activity) return false

                return true
            }

            override fun hashCode(): Int {
                return activity.hashCode()
            }

            override fun toString(): String {
                return "FirstEnteringForeground(activity=$activity)"
            }
        }

        class LastEnteringBackground(override val activity: Activity) : ActivityEvent(activity) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LastEnteringBackground) return false

                if (activity != other.activity) return false

                return true
            }

            override fun hashCode(): Int {
                return activity.hashCode()
            }

            override fun toString(): String {
                return "LastEnteringBackground(activity=$activity)"
            }
        }
    }

    /**
     * Ignores activities that are not AppCompatActivity, are excluded, or are finishing or
     * destroyed; otherwise it makes the activity current and wakes any getActivity waiters.
     */
    fun updateCurrentActivity(activity: Activity) {
        if (activity is AppCompatActivity && activity !is ExcludedActivity) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                currentActivity = activity
                pendingActivity?.complete(activity)
                pendingActivity = null
            }
        }
    }

    /**
     * startedActivityCount change is announced only when the value really changes, but the
     * foreground flag is reassigned on every call.
     */
    @Synchronized
    private fun setStartedActivityCount(value: Int) {
        val oldValue = startedActivityCount
        startedActivityCount = value
        if (oldValue != value) {
            notifyPropertyChanged(BR.startedActivityCount)
        }
        isActivityInForeground = value > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        _lifecycleEventFlow.tryEmit(LifecycleEventRecord(activity::class.java, Lifecycle.Event.ON_CREATE))
        updateCurrentActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        _lifecycleEventFlow.tryEmit(LifecycleEventRecord(activity::class.java, Lifecycle.Event.ON_DESTROY))
        // Only the current activity is cleared, so destroying an older activity in the background
        // leaves the current one alone.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        _lifecycleEventFlow.tryEmit(LifecycleEventRecord(activity::class.java, Lifecycle.Event.ON_PAUSE))
    }

    override fun onActivityResumed(activity: Activity) {
        _lifecycleEventFlow.tryEmit(LifecycleEventRecord(activity::class.java, Lifecycle.Event.ON_RESUME))
        updateCurrentActivity(activity)
        // Resume may set currentActivity, but only non-excluded AppCompatActivity instances reach
        // the extra flow.
        if (activity is ExcludedActivity || activity !is AppCompatActivity) return
        additionalResumedActivities.tryEmit(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        _lifecycleEventFlow.tryEmit(LifecycleEventRecord(activity::class.java, Lifecycle.Event.ON_START))
        updateCurrentActivity(activity)
        if (activity is ExcludedActivity) return
        setStartedActivityCount(startedActivityCount + 1)
        // Example: with none started, the first start takes the count from 0 to 1 and emits
        // FirstEnteringForeground; a second start (1 to 2) emits nothing.
        if (startedActivityCount == 1) {
            _foregroundTransitionFlow.tryEmit(ActivityEvent.FirstEnteringForeground(activity))
        }
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        _lifecycleEventFlow.tryEmit(LifecycleEventRecord(activity::class.java, Lifecycle.Event.ON_STOP))
        if (currentActivity == activity) {
            currentActivity = null
        }
        if (activity is ExcludedActivity) return
        setStartedActivityCount(startedActivityCount - 1)
        // Because Android starts the next activity before stopping the previous one, switching
        // activities keeps the count at 1 or more, and only leaving the app brings it to 0.
        if (startedActivityCount == 0) {
            _foregroundTransitionFlow.tryEmit(ActivityEvent.LastEnteringBackground(activity))
        }
    }

}
