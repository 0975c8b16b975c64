/*
 * Builds a CosplayViewModel with no arguments and ignores the CreationExtras it is given.
 */
package com.elvalia.cosplaylib.core

import androidx.lifecycle.viewmodel.CreationExtras

internal object CosplayViewModelInitializer : (CreationExtras) -> CosplayViewModel {
    override fun invoke(extras: CreationExtras): CosplayViewModel = CosplayViewModel()
}
