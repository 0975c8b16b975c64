/*
 * Shares an image file through an ACTION_SEND intent, exposing it as a content URI from the
 * FileProvider whose authority is the app's package name plus ".provider". When packageName is
 * given, the intent goes straight to that app; otherwise a chooser opens. subjectText is a string
 * resource id whose text goes in EXTRA_TEXT.
 */
package com.elvalia.aitemplate.presenter.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class ImageShareHelper(val context: Context) {

    fun shareImage(resultFile: File, subjectText: Int?, packageName: String?) {
        val uri: Uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            resultFile
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            // NEW_TASK lets this start from a non-activity Context.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            type = "image/*"

            packageName?.let {
                `package` = packageName
            }

            putExtra(Intent.EXTRA_STREAM, uri)

            subjectText?.let {
                putExtra(Intent.EXTRA_TEXT, context.getText(subjectText))
            }
        }

        packageName?.let {
            context.startActivity(intent)
        } ?: context.startActivity(
            Intent.createChooser(intent, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}
