/*
 * Wraps one FileBox built from the Context with a fixed FileBoxConfig, ten minutes in milliseconds
 * and the external directory type, and serves each URL through it.
 */
package beauty.makeup.cosmo.app.utils

import android.content.Context

import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.filebox.core.FileBoxRequest

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class FileBoxManager @Inject constructor(
    context: Context
) {
    val fileBox = FileBoxFactory.create(
        context,
        FileBoxConfig(
            TimeUnit.MINUTES.toMillis(10L), // 10 minutes
            DirectoryType.EXTERNAL
        )
    )

    /**
     * Each call wraps the URL in a new FileBoxRequest and returns whatever fileBox.get returns.
     */
    fun observeFile(url: String) = fileBox.get(FileBoxRequest(url))
}
