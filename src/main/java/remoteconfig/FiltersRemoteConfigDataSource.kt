package remoteconfig

import android.content.Context
import com.google.gson.Gson
import logging.LogSink

/**
 * What the filters repository needs to read filter lists from remote config or, failing that,
 * from the bundled assets: the context (for the assets), the Gson that parses both, and the log.
 */
class FiltersRemoteConfigDataSource(
    val context: Context,
    val gson: Gson,
    val logger: LogSink,
)
