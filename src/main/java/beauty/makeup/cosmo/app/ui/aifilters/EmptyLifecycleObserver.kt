package beauty.makeup.cosmo.app.ui.aifilters

import androidx.lifecycle.compose.e_2
import androidx.lifecycle.compose.f_2

// Effect result whose cleanup does nothing
class EmptyLifecycleObserver(owner: f_2) : e_2 {
    override fun a() = Unit
}
