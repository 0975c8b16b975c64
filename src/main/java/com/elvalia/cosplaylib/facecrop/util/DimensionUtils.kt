/*
 * Reads the system display metrics on first access and reuses that same object afterwards.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.content.res.Resources

val displayMetrics by lazy { Resources.getSystem().displayMetrics }
