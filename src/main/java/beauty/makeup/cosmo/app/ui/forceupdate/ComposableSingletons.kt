/*
 * Defines two composable lambdas that draw the force-update text. Because they are fields of a
 * singleton object, each one is created only once. lambda-1 shows the force_update_title string
 * and lambda-2 shows the force_update_message string. Both take the same steps: check the changed
 * bits to decide whether to skip, open an optional trace section, resolve the string through
 * StringResources.stringResource with the current composer, and pass it to TextKt.b.
 */
package beauty.makeup.cosmo.app.ui.forceupdate

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.i_2
import beauty.makeup.cosmo.app.R
import resources.StringResources

internal object `ComposableSingletons$ForceUpdateDialogHandlerKt` {

    /**
     * The integer 121859061 given to b_2.c is also the first argument of traceEventStart in this
     * lambda, so the two agree only while both are changed together.
     */
    val `lambda-1`: Function2<Composer, Int, Unit> = b_2.c(
        121859061,
        false,
        fun(composer: Composer, changed: Int) {
            // With changed = 2, changed and 0xb is 2, so composer.i() is consulted, and if it
            // returns true then composer.I() runs and no text is drawn; with changed = 3 the
            // masked value is 3 and the text is always emitted.
            if ((changed and 0x0000000b) == 0x00000002 && composer.i()) {
                composer.I()
            } else {
                // traceEventStart here and ComposerKt.U() at the end are both gated by
                // ComposerKt.K(), so a trace section is opened and closed within the same run.
                if (ComposerKt.K()) {
                    ComposerKt.traceEventStart(
                        121859061,
                        changed,
                        -1,
                        "beauty.makeup.cosmo.app.ui.forceupdate.ComposableSingletons\$ForceUpdateDialogHandlerKt.lambda-1.<anonymous> (ForceUpdateDialogHandler.kt:50)"
                    )
                }
                // Only this resource id differs from lambda-2.
                val text: String = StringResources.stringResource(R.string.force_update_title, composer, 0x00000000)
                val textAlign: Int = i_2.b.a()
                val modifier = Modifier.E
                TextKt.b(
                    text,
                    SizeKt.h(modifier, 0.0f, 0x00000001, null),
                    0x0000000000000000,
                    0x0000000000000000,
                    null,
                    null,
                    null,
                    0x0000000000000000,
                    null,
                    i_2.g(textAlign),
                    0x0000000000000000,
                    0x00000000,
                    false,
                    0x00000000,
                    0x00000000,
                    null,
                    null,
                    composer,
                    0x00000030,
                    0x00000000,
                    0x0001fdfc
                )
                if (ComposerKt.K()) {
                    ComposerKt.U()
                }
            }
        }
    )

    /**
     * Same steps as lambda-1 with its own key and trace label, rendering force_update_message
     * instead of the title.
     */
    val `lambda-2`: Function2<Composer, Int, Unit> = b_2.c(
        -839766154,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0000000b) == 0x00000002 && composer.i()) {
                composer.I()
            } else {
                if (ComposerKt.K()) {
                    ComposerKt.traceEventStart(
                        -839766154,
                        changed,
                        -1,
                        "beauty.makeup.cosmo.app.ui.forceupdate.ComposableSingletons\$ForceUpdateDialogHandlerKt.lambda-2.<anonymous> (ForceUpdateDialogHandler.kt:57)"
                    )
                }
                val text: String = StringResources.stringResource(R.string.force_update_message, composer, 0x00000000)
                val textAlign: Int = i_2.b.a()
                val modifier = Modifier.E
                TextKt.b(
                    text,
                    SizeKt.h(modifier, 0.0f, 0x00000001, null),
                    0x0000000000000000,
                    0x0000000000000000,
                    null,
                    null,
                    null,
                    0x0000000000000000,
                    null,
                    i_2.g(textAlign),
                    0x0000000000000000,
                    0x00000000,
                    false,
                    0x00000000,
                    0x00000000,
                    null,
                    null,
                    composer,
                    0x00000030,
                    0x00000000,
                    0x0001fdfc
                )
                if (ComposerKt.K()) {
                    ComposerKt.U()
                }
            }
        }
    )
}
