package com.elvalia.filebox.core

/** A file to get through FileBox, by its url. */
data class FileBoxRequest(val url: String)
