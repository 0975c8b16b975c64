/*
 * Parcelable marker type shared by tag data such as CustomTag.
 */
package com.elvalia.cosplaylib.uimodule.tags

import android.os.Parcelable

interface TagData : Parcelable
