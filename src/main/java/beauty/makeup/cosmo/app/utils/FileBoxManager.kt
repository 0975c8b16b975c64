package beauty.makeup.cosmo.app.utils

import android.content.Context

import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.b_2
import com.elvalia.filebox.core.i_2
import com.elvalia.filebox.core.j_2

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class FileBoxManager @Inject constructor(
    context: Context
) {
    /**
     * One instance per manager, so every URL observed here shares the external directory and the
     * ten-minute value.
     */
    private val fileBox = i_2.a(
        context,
        b_2(
            TimeUnit.MINUTES.toMillis(10L), // 10 minutes
            DirectoryType.EXTERNAL
        )
    )

    fun observeFile(url: String) = fileBox.a(j_2(url))
}
