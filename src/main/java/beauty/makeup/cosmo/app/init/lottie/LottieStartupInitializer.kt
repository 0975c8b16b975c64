/*
 * Registers as an androidx.startup initializer that, at app startup, begins loading two Lottie
 * animations from raw resources and caches each under its own name.
 */
package beauty.makeup.cosmo.app.init.lottie

import android.content.Context
import androidx.startup.Initializer
import beauty.makeup.cosmo.app.R
import com.airbnb.lottie.LottieCompositionFactory

class LottieStartupInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // fromRawRes starts parsing in the background and caches the result under the given key,
        // so later loads with the same key reuse it.
        LottieCompositionFactory.fromRawRes(context, R.raw.splash_screen_animation, "splash_screen_animation")
        LottieCompositionFactory.fromRawRes(context, R.raw.questionnaire_loading_lottie, "questionnaire_loading_lottie")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
