package beauty.makeup.cosmo.app.utils

import android.content.Context

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

/**
 * Both factories build the same balloon for a BodyEditorFragment; only the second also turns off
 * dismissing on an outside touch and on showing again.
 */
object ImageSize {
    fun createBalloon(context: Context, lifecycleOwner: BodyEditorFragment, text: String): Balloon {
        val builder = Balloon.Builder(context)
        builder.setWidth(BalloonSizeSpec.WRAP)
        builder.setHeight(BalloonSizeSpec.WRAP)
        builder.setText(text)
        builder.setIsVisibleArrow(false)
        builder.setPadding(8)
        builder.setMarginLeft(8)
        builder.setMarginRight(8)
        builder.setTextSize(13f)
        builder.setCornerRadius(8f)
        builder.setTextColorResource(R.color.white)
        builder.setBackgroundColorResource(R.color.black)
        builder.setBalloonAnimation(BalloonAnimation.FADE)
        builder.setLifecycleOwner(lifecycleOwner)
        return builder.build()
    }

    /**
     * Same settings as createBalloon apart from the two dismiss settings below. Keep the shared builder calls in
     * step between the two.
     */
    fun createBalloonWithoutDismiss(context: Context, lifecycleOwner: BodyEditorFragment, text: String): Balloon {
        val builder = Balloon.Builder(context)
        builder.setWidth(BalloonSizeSpec.WRAP)
        builder.setHeight(BalloonSizeSpec.WRAP)
        builder.setText(text)
        builder.setIsVisibleArrow(false)
        builder.setPadding(8)
        builder.setMarginLeft(8)
        builder.setMarginRight(8)
        builder.setTextSize(13f)
        builder.setCornerRadius(8f)
        // These two calls are the only difference from createBalloon.
        builder.setDismissWhenTouchOutside(false)
        builder.setDismissWhenShowAgain(false)
        builder.setTextColorResource(R.color.white)
        builder.setBackgroundColorResource(R.color.black)
        builder.setBalloonAnimation(BalloonAnimation.FADE)
        builder.setLifecycleOwner(lifecycleOwner)
        return builder.build()
    }
}
