package com.elvalia.filebox.core

import filestore.FileStore

internal object FileUtils {
    /** Deletes every file the store holds; the store's directory itself stays. */
    fun cleanDirectorySuspend(fileStore: FileStore) {
        fileStore.getAllFiles().forEach { it.deleteRecursively() }
    }
}
