package com.elvalia.filebox.core

/** Where FileBox keeps its files: the app's external files directory or its cache directory. */
enum class DirectoryType {
    EXTERNAL,
    CACHE
}
