package com.elvalia.filebox.core

import android.content.Context

/** Builds a FileBox for the given configuration. */
object FileBoxFactory {
    fun create(context: Context, fileBoxConfig: FileBoxConfig): FileBoxImpl {
        return FileBoxImpl(context, fileBoxConfig)
    }
}
