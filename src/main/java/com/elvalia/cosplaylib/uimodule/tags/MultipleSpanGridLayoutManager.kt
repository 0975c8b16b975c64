/*
 * Grid layout manager built from a context alone, always starting with one span.
 */
package com.elvalia.cosplaylib.uimodule.tags

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MultipleSpanGridLayoutManager protected constructor(context: Context) : GridLayoutManager(context, 1)
