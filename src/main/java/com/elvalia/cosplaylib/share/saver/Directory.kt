/*
 * Target location of a save; BitmapViewModel always uses EXTERNAL.
 */
package com.elvalia.cosplaylib.share.saver

enum class Directory {
    CACHE, EXTERNAL
}
