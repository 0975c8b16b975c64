package config

import android.content.Context
import android.content.SharedPreferences
import app.log.ErrorReporter
import app.log.ErrorReporterHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the user is pro, as PayBox last wrote it under "KEY_APP_PRO_DATA_NO_ENCRYPT". Nothing
 * written yet means not pro, so ads are not removed.
 */
class ProStatusStore(context: Context) {

    class Preferences(val sharedPreferences: SharedPreferences)

    val preferences = Preferences(context.getSharedPreferences("app_pro_status", Context.MODE_PRIVATE))

    val isProFlow = MutableStateFlow(
        preferences.sharedPreferences.getBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", false)
    )

    val errorReporter: ErrorReporter? get() = ErrorReporterHolder.errorReporter

    /** True when ads are removed: the user is pro. */
    fun check(): Boolean = isProFlow.value

    fun isAppProAsFlow(): Flow<Boolean> = isProFlow
}
