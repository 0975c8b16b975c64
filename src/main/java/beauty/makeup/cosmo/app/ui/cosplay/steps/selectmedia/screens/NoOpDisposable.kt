/*
 * Implements e_2 with an a() that does nothing when called.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.lifecycle.compose.e_2

class NoOpDisposable : e_2 {
    override fun a() {}
}
