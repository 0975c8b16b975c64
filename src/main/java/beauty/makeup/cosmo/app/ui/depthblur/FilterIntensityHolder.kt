/*
 * Picks an intensity adapter from the filter's concrete type and maps a 0–100 slider value into
 * that filter's own range. The checks run in order, so a filter matching several types gets the
 * first adapter. Unsupported filters leave the adapter null, which is why callers use safe calls.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import blurfilter.EventFilter
import blurfilter.EventFilterUpdater
import blurfilter.PairFilter
import blurfilter.RunnableFilter
import imagefilter.ImageFilter

class FilterIntensityHolder(filter: ImageFilter) {

    val adapter: IntensityAdapter<out ImageFilter>? = when (filter) {
        is RunnableFilter -> RunnableFilterAdapter(filter)
        is EventFilter -> EventFilterAdapter(filter)
        is PairFilter -> PairFilterAdapter(filter)
        else -> null
    }

    class RunnableFilterAdapter(filter: RunnableFilter) : IntensityAdapter<RunnableFilter>(filter) {
        override fun applyIntensity(intensity: Int) {
            // Maps 0–100 onto 0.01–1.0, so the filter never reaches zero; for example, 50 gives
            // 0.01 + 0.495 = 0.505.
            val value = 0.01f + (0.99f * intensity / 100f)
            filter.intensity = value

            // The field is set at once, but the filter update is queued through runOnDraw and
            // happens on the next draw.
            filter.runOnDraw(
                Runnable {
                    filter.updateIntensity(value)
                }
            )
        }
    }

    inner class EventFilterAdapter(filter: EventFilter) : IntensityAdapter<EventFilter>(filter) {
        override fun applyIntensity(intensity: Int) {
            // Maps 0–100 onto 0–6; for example, 50 gives 3.
            filter.intensity = 0f + (6f * intensity / 100f)
            filter.runOnDraw(EventFilterUpdater(filter))
        }
    }

    inner class PairFilterAdapter(filter: PairFilter) : IntensityAdapter<PairFilter>(filter) {
        override fun applyIntensity(intensity: Int) {
            // Stores 0–2, but the uniform receives twice that, 0–4; for example, 50 stores 1 and
            // uploads 2.
            filter.intensity = 0 + (2f * intensity / 100f)
            filter.setFloat((filter.intensityLocation), filter.intensity * 2f)
        }
    }

    abstract class IntensityAdapter<T : ImageFilter>(val filter: T) {
        abstract fun applyIntensity(intensity: Int)
    }
}
