/*
 * Context helpers that find the hosting activity through wrapper chains and create FileProvider
 * Uris for temporary camera images. They also look up strings by name, read assets and launch
 * settings or share screens. Most launchers and toasts catch failures and hand them to ErrorLogger
 * instead of crashing. Only asset reading, string lookup, getActivity and Uri creation let
 * exceptions escape.
 */
package beauty.makeup.cosmo.app.utils.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import beauty.makeup.cosmo.app.core.ErrorLogger
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

fun Context.createTempImageUri(): Uri {
    val timeStamp: String = System.currentTimeMillis().toString()
    val fileName = timeStamp
    // createTempFile appends a random suffix to the timestamp prefix, so two calls in the same
    // millisecond still get distinct files in cacheDir.
    val image = File.createTempFile(
        fileName,
        ".jpg",
        cacheDir,
    )

    val authority = "beauty.makeup.cosmo.app.provider"

    // Throws IllegalArgumentException if no FileProvider declared for this authority covers
    // cacheDir.
    return FileProvider.getUriForFile(
        this,
        authority,
        image,
    )
}

/**
 * Unwraps baseContext until an Activity appears. It throws when the chain ends without one, for
 * example with an application context.
 */
fun Context.getActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}

/**
 * Same walk as getActivity, but it stops only at AppCompatActivity and returns null instead of
 * throwing.
 */
fun Context.findAppCompatActivity(): AppCompatActivity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is AppCompatActivity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}

@SuppressLint("DiscouragedApi")
fun Context.getStringOrDefault(default: String, titleId: String): String {
    // getIdentifier returns 0 when no string resource has this name, which selects the default.
    val resId = resources.getIdentifier(titleId, "string", packageName)
    return if (resId != 0) ContextCompat.getString(this, resId)!! else default
}

fun Context.openDateSettings() {
    runCatching {
        startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
    }.onFailure { ErrorLogger.logError(it) }
}

fun Context.openAppSettings() {
    runCatching {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }.onFailure { ErrorLogger.logError(it) }
}

/**
 * Throws if the asset does not exist. use closes the reader even when reading fails.
 */
fun Context.readAssetText(fileName: String): String = applicationContext
    .assets
    .open(fileName)
    .bufferedReader()
    .use { it.readText() }

fun Context.shareText(text: String) {
    runCatching {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        startActivity(Intent.createChooser(sendIntent, null))
    }.onFailure { ErrorLogger.logError(it) }
}

fun Context.showToast(duration: Int, message: String) {
    try {
        Toast.makeText(this, message, duration).show()
    } catch (ex: TimeoutCancellationException) {
        ErrorLogger.logException(ex)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        ErrorLogger.logException(ex)
    }
}

fun Context.showToastFromResource(resId: Int) {
    showToast(Toast.LENGTH_LONG, getString(resId))
}
