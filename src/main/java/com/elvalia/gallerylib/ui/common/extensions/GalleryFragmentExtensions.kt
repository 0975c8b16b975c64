package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragment

/**
 * Removes the gallery screens this manager holds.
 */
fun FragmentManager.closeGalleryFragment() {
    fragments.filterIsInstance<GalleryFragment>().forEach {
        beginTransaction().remove(it).commitAllowingStateLoss()
    }
}
