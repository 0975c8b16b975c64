package com.elvalia.gallerylib.ui

import android.content.Context

/**
 * Holds the context whose resources name the gallery's "all" folder.
 */
internal class GalleryFolderItemAllProvider(val context: Context)
