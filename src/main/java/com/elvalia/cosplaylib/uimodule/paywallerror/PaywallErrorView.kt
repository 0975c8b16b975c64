/*
 * Custom ConstraintLayout that inflates the paywall error layout into itself when it is
 * constructed, binds to that layout, and then has Glide load a drawable into the binding's
 * forceUpdateImage view.
 */
package com.elvalia.cosplaylib.uimodule.paywallerror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.Drawables
import app.res2.LayoutIds
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.LayoutPaywallErrorBinding

class PaywallErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: LayoutPaywallErrorBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_paywall_error, this)
        // Binding to this view works because the inflate call above has already attached the
        // layout's children to it.
        mViewBinding = LayoutPaywallErrorBinding.bind(this)
        Glide.with(mViewBinding.rootView.context)
            .load(Drawables.play_icon)
            .into(mViewBinding.forceUpdateImage)
    }
}
