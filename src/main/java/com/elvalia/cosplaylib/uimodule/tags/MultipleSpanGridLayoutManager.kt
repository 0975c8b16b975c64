package com.elvalia.cosplaylib.uimodule.tags

import androidx.recyclerview.widget.GridLayoutManager

class MultipleSpanGridLayoutManager protected constructor() : GridLayoutManager(0)
