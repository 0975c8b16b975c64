package beauty.makeup.cosmo.app.utils

import android.content.Context

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

/**
 * Both factories build the same balloon for a BodyEditorFragment; only the second also sets N and
 * d0 to false.
 */
object ImageSize {
    fun createBalloon(context: Context, lifecycleOwner: BodyEditorFragment, text: String): Balloon {
        val builder = Balloon.Builder(context)
        builder.e()
        builder.n()
        builder.v = text
        builder.l = false
        builder.k(8)
        builder.h()
        builder.g()
        builder.x = 13F
        builder.d(8f)
        builder.m(R.color.white)
        builder.b(R.color.black)
        builder.c(BalloonAnimation.FADE)
        beauty.makeup.cosmo.app.R = lifecycleOwner
        return Balloon(context, builder)
    }

    /**
     * Same settings as createBalloon apart from N and d0 below. Keep the shared builder calls in
     * step between the two.
     */
    fun createBalloonWithoutDismiss(context: Context, lifecycleOwner: BodyEditorFragment, text: String): Balloon {
        val builder = Balloon.Builder(context)
        builder.e()
        builder.n()
        builder.v = text
        builder.l = false
        builder.k(8)
        builder.h()
        builder.g()
        builder.x = 13F
        builder.d(8f)
        // These two assignments are the only difference from createBalloon.
        builder.N = false
        builder.d0 = false
        builder.m(R.color.white)
        builder.b(R.color.black)
        builder.c(BalloonAnimation.FADE)
        beauty.makeup.cosmo.app.R = lifecycleOwner
        return Balloon(context, builder)
    }
}
