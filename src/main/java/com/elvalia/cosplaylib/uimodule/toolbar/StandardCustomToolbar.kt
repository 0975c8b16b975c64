/*
 * Configures a ConstraintLayout-based toolbar from a StandardToolbarData value. The constructor
 * inflates the standard_toolbar layout into this view and binds it. After that, setToolbar pushes
 * each field onto the title, the left and right icons and the left and right texts. Each call
 * reapplies the whole state, and the view keeps no copy of the data. A null icon id or side text
 * hides that element, and a null tint removes any filter. Clicks on the icons and texts go to
 * listener objects built from the binding and the ToolbarClickListener in the data.
 */
package com.elvalia.cosplaylib.uimodule.toolbar

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.LeftIconClickListener
import com.elvalia.cosplaylib.databinding.StandardToolbarBinding
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.setTextWithAnimation
import androidx.core.content.ContextCompat
import app.resultlist.holders.ItemActionClickListener
import app.resultlist.holders.ItemClickListener
import app.resultlist.holders.PromotedActionClickListener
import app.res2.ColorIds
import app.res2.Drawables
import app.res2.LayoutIds

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
class StandardCustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Bound to this view itself because inflate attaches the layout's children directly under this
     * ConstraintLayout; it is set once in init and is safe to use after construction.
     */
    val binding: StandardToolbarBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.standard_toolbar, this)
        binding = StandardToolbarBinding.bind(this)
    }

    /**
     * Can be called repeatedly with new data. Gravity, title color, icons, tints and side texts
     * are all set or reset on every call, but a null title or titleSize leaves the previous text
     * and size in place.
     */
    fun setToolbar(
        toolbarData: StandardToolbarData?
    ) {

        // A null configuration hides the whole toolbar and skips every other update, so the child
        // views keep whatever the last call gave them.
        if (toolbarData == null) {
            visibility = GONE
            return
        }

        // textView gravity center
        if (toolbarData.isTitleCenter) {
            binding.toolbarTitle.gravity = Gravity.CENTER
        } else {
            binding.toolbarTitle.gravity = Gravity.START
        }


        toolbarData.title?.let {

            // Skips the update when the shown text already equals the new title, so reapplying
            // unchanged data does not restart the animation.
            if (binding.toolbarTitle.text != it) {

                //apply animation while changing the title
                if (toolbarData.textAnimationEnabled) {
                    binding.toolbarTitle.setTextWithAnimation(
                        it
                    )
                } else {
                    binding.toolbarTitle.text = it
                }
            }

            // The title view is only ever made visible here; a null title leaves its visibility as
            // it was.
            binding.toolbarTitle.visibility = View.VISIBLE

        }

        // Without a titleColorId the theme's primary text color is applied, so a color from an
        // earlier call does not carry over.
        toolbarData.titleColorId?.let {
            binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, it))
        } ?: kotlin.run {
            binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, ColorIds.cosplaylib_textColorPrimary))
        }

        // titleSize is run through the dpToPx extension and then applied as raw pixels; a null
        // size keeps the current text size.
        toolbarData.titleSize?.let { size ->
            binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.dpToPx.toFloat())
        }

        // for the left icon

        val leftIconResourceId = toolbarData.leftIconResourceId
        // The same listener is handed to both the left icon and the left text below.
        val toolbarLeftIconClick = toolbarData.toolbarLeftIconClick

        // check if resId is not null, layout left icon
        leftIconResourceId?.let {
            binding.toolbarLeftIcon.visibility = View.VISIBLE
            binding.toolbarLeftIcon.apply {
                // An id of -1 shows the icon with the default back_button drawable; any other id
                // is used as given.
                if (it != -1) {
                    setImageResource(it)
                } else {
                    setImageResource(Drawables.back_button)
                }
                setOnClickListener(
                    LeftIconClickListener(
                        binding, toolbarLeftIconClick
                    )
                )
            }
        } ?: kotlin.run {
            binding.toolbarLeftIcon.visibility = View.GONE
        }


        // check for left icon tint color

        toolbarData.leftIconColorId?.let {

            //if tint color is assigned apply tint color
            if (it != -1) {
                // SRC_IN keeps the drawable's shape and paints it entirely in the tint. A value of
                // -1 picks colorOnPrimary, and null clears a filter left by an earlier call.
                binding.toolbarLeftIcon.setColorFilter(
                    ContextCompat.getColor(
                        context, it
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.toolbarLeftIcon.setColorFilter(
                    ContextCompat.getColor(
                        context, ColorIds.cosplaylib_colorOnPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        } ?: kotlin.run {
            //           remove tint color
            binding.toolbarLeftIcon.colorFilter = null
        }

        // for the left text

        // if left text is not null, update UI
        toolbarData.leftIconText?.let {
            binding.leftText.visibility = View.VISIBLE
            binding.leftText.apply {
                text = it
                // Built from the same binding and toolbarLeftIconClick as the left icon, but
                // through ItemClickListener.
                setOnClickListener(
                    ItemClickListener(
                        1, binding, toolbarLeftIconClick
                    )
                )
            }
        } ?: kotlin.run {
            // if left text is null, gone left text
            binding.leftText.visibility = View.GONE
        }

        //icon manipulation

        val rightIconResourceId = toolbarData.rightIconResourceId
        // The right icon and right text share this listener, mirroring the left side.
        val toolbarRightIconClick = toolbarData.toolbarRightIconClick

        // check if resId is not null, layout right icon
        rightIconResourceId?.let {
            binding.toolbarRightIcon.visibility = View.VISIBLE
            binding.toolbarRightIcon.apply {
                if (it != -1) {
                    setImageResource(it)
                } else {
                    // -1 falls back to ic_settings here, not to the back button used on the left.
                    setImageResource(Drawables.ic_settings)
                }
                setOnClickListener(
                    PromotedActionClickListener(
                        1, binding, toolbarRightIconClick
                    )
                )
            }
        } ?: kotlin.run {
            binding.toolbarRightIcon.visibility = View.GONE
        }

        // check for right icon tint color

        toolbarData.rightIconColorId?.let {

            //if tint color is assigned apply tint color
            if (it != -1) {
                // Same tint rules as the left icon: a real id tints, -1 uses colorOnPrimary, and
                // null clears the filter.
                binding.toolbarRightIcon.setColorFilter(
                    ContextCompat.getColor(
                        context, it
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.toolbarRightIcon.setColorFilter(
                    ContextCompat.getColor(
                        context, ColorIds.cosplaylib_colorOnPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        } ?: kotlin.run {
//           remove tint color
            binding.toolbarRightIcon.colorFilter = null
        }


        //right text

        // if right text is not null, update UI
        toolbarData.rightIconText?.let {
            binding.rightText.visibility = View.VISIBLE
            binding.rightText.apply {
                text = it
                setOnClickListener(
                    ItemActionClickListener(
                        1, binding, toolbarRightIconClick
                    )
                )
            }
        } ?: kotlin.run {
            // if right text is null, gone right text
            binding.rightText.visibility = View.GONE
        }

        // Shown at the end so that a toolbar hidden by an earlier null call reappears once real
        // data is applied.
        visibility = View.VISIBLE
    }

    /**
     * The callback takes no arguments, so a handler can tell the left and right sides apart only
     * by which instance it was given.
     */
    interface ToolbarClickListener {
        fun onClick()
    }
}
