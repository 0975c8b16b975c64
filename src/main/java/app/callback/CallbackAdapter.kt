/*
 * Routes two unrelated callbacks through one class by casting its two untyped constructor values
 * differently in each. As a fragment result listener, owner is the eraser fragment and arg is its
 * view binding. It reads the dialog action from the result bundle, runs the matching primary
 * action, then logs a processingIncomplete event that pairs the dialog's reason with the user's
 * response. As a task continuation, owner is a config fetch handler and arg is the fetch time. It
 * records the fetch outcome in the handler's metadata under its lock and returns the task
 * unchanged.
 */
package app.callback

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.databinding.EraserlibFragmentEraserBinding
import com.elvalia.eraserlib.dialog.default_.DefaultDialogAction
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import java.util.Date

/**
 * Neither constructor value has a fixed type, and each callback casts them on entry. An instance
 * built for one callback throws a ClassCastException if the other callback is invoked on it.
 */
class CallbackAdapter(
    private val owner: Any,
    private val arg: Any,
) : Continuation<Any?, Any?>, FragmentResultListener {

    // FragmentResultListener
    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        val fragment = owner as EraserFragment
        val binding = arg as EraserlibFragmentEraserBinding

        // The action is read as a plain Parcelable and narrowed with is. A missing key or a
        // different parcelable type gives null, which skips both the action and the event below.
        val extra = bundle.getParcelable<Parcelable>("ProcessingIncompleteAction")
        val action = if (extra is DefaultDialogAction) extra else null
        if (action != null) {
            // Only primary clicks act. WrongTimeZoneDialog opens the system date settings, and
            // AuthErrorDialog re-applies the eraser view's current result, which must be non-null.
            // Secondary clicks, outside taps and other keys do nothing here.
            when (action) {
                is DefaultDialogAction.Primary -> when (action.key) {
                    "WrongTimeZoneDialog" ->
                        fragment.context
                            ?.let { ctx ->
                                try {
                                    // Any exception from startActivity, such as having no activity
                                    // for the settings intent, is caught and dropped, so the event
                                    // tracking below still runs.
                                    ctx.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                                } catch (e: Exception) {
                                    null
                                }
                            }
                    "AuthErrorDialog" ->
                        fragment.eraserViewModel.applyEraseOperation(binding.eraserView.result!!)
                }

                is DefaultDialogAction.Secondary -> when (action.key) {
                    "WrongTimeZoneDialog" -> null
                    "AuthErrorDialog" -> null
                }

                is DefaultDialogAction.OutSide -> null
            }

            // The action is read again to build a (reason, response) pair from its key. For
            // example, AuthErrorDialog with a Primary click gives (reason, "tryAgain"), and any
            // other click gives (reason, "cancel"). ExcessiveUseErrorDialog always gives "cancel",
            // and unknown keys give (null, null).
            bundle.getParcelable<Parcelable>("ProcessingIncompleteAction")
                ?.let { it as? DefaultDialogAction }
                ?.let { action ->
                    bundle.getString("ProcessingIncompleteReason")
                        .let { reason ->
                            (action.key to reason)
                        }
                        .let { (key, reason) ->
                            when (key) {
                                "WrongTimeZoneDialog" -> (action is DefaultDialogAction.Primary)
                                    .let { isClickSett -> reason to if (isClickSett) "goToSettings" else "cancel" }
                                "ExcessiveUseErrorDialog" -> reason to "cancel"
                                "ExcessiveUseUpgradableErrorDialog" -> (action is DefaultDialogAction.Primary)
                                    .let { isClickUpgrade -> reason to if (isClickUpgrade) "upgrade" else "cancel" }
                                "AuthErrorDialog" -> (action is DefaultDialogAction.Primary)
                                    .let { isClickTryAgain -> reason to if (isClickTryAgain) "tryAgain" else "cancel" }
                                else -> null to null
                            }
                        }
                        .let { (reason, response) ->
                            if (reason != null && response != null) {
                                // The event is sent only when both values are non-null, so a
                                // bundle without ProcessingIncompleteReason logs nothing. The item
                                // comes from the current eraser type, which requires the state
                                // live data to hold a value.
                                EventBoxFacade.trackEvent(
                                    "processingIncomplete",
                                    "module" to "magicEraser",
                                    "item" to fragment.eraserViewModel.stateLiveData.value!!.eraserType.toKey(),
                                    "response" to response,
                                    "reason" to reason,
                                )
                            }
                        }
                }
        }
    }

    // Continuation
    override fun then(task: Task<Any?>): Any? {
        (this@CallbackAdapter.arg as Date)
            .let { date ->
                (this@CallbackAdapter.owner as ConfigFetchHandler)
                    .let { handler ->
                        if (task.isSuccessful) {
                            // On success, status -1 is stored together with the given date's
                            // millis as the last fetch time. Failures below store only a status
                            // code, so the saved fetch time keeps its earlier value.
                            handler.frcMetadata
                                .run {
                                    // Each write holds the lock on frcInfoLock, so it is serialized with
                                    // other blocks synchronized on that same object.
                                    synchronized(frcInfoLock) {
                                        frcMetadata.edit()
                                            .putInt("last_fetch_status", -1)
                                            .putLong("last_fetch_time_in_millis", date.time)
                                            .apply()
                                    }
                                }
                        } else {
                            // A failed task with a null exception writes nothing. A throttled
                            // fetch stores status 2, and any other exception stores status 1.
                            task.exception?.let { ex ->
                                if (ex is FirebaseRemoteConfigFetchThrottledException) {
                                    handler.frcMetadata
                                        .run {
                                            synchronized(frcInfoLock) {
                                                frcMetadata.edit()
                                                    .putInt("last_fetch_status", 2)
                                                    .apply()
                                            }
                                        }
                                } else {
                                    handler.frcMetadata
                                        .run {
                                            synchronized(frcInfoLock) {
                                                frcMetadata.edit()
                                                    .putInt("last_fetch_status", 1)
                                                    .apply()
                                            }
                                        }
                                }
                            }
                        }
                    }
            }
        // The task is returned unchanged, so the next step in the chain sees the original result
        // or exception.
        return task
    }
}
