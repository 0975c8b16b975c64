package com.elvalia.cosplaylib.facecrop.model

import android.graphics.RectF

/**
 * Utility class that extends RectF.
 * We specifically use this for animation purposes.
 */
class AnimatableRectF : RectF()
