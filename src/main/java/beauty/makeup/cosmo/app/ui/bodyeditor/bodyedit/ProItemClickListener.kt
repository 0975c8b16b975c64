/*
 * Passes the EditProItem paywall source id and the SW2PCL_B paywall type id to the fragment's
 * onParamChanged callback, and does nothing while that callback is null.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants

internal class ProItemClickListener(private val fragment: BodyEditorFragment) : () -> Unit {
    override fun invoke() {
        val source = PaywallConstants.PaywallSource.EditProItem.id
        val type = PaywallConstants.PaywallType.SW2PCL_B.id
        fragment.onParamChanged?.invoke(source, type)
    }
}
