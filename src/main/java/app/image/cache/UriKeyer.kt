/*
 * Builds an image cache key from a Uri: android.resource URIs get the night-mode bits appended so
 * light and dark variants cache separately, others use their string form.
 */
package app.image.cache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import coil.request.Options

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        val key: String
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val uri = data.toString()
            val configuration = options.context.resources.configuration
            // Resource URIs are keyed per night mode.
            val nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // For example, in dark mode the suffix is -32, the value of UI_MODE_NIGHT_YES.
            key = "$uri-$nightMode"
        } else {
            key = data.toString()
        }
        return key
    }
}
