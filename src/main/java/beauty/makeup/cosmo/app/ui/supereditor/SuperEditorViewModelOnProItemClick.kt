/*
 * Asks the screen to open the paywall for a pro editing item by posting a pending event carrying
 * the paywall source and type ids.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants

fun SuperEditorViewModel.onProItemClick() {
    pendingAction.value = SuperEditorEvent.SourceTypeEvent(
        source = PaywallConstants.PaywallSource.EditProItem.id,
        type = PaywallConstants.PaywallType.SW2PCL.id
    )
}
