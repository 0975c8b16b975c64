/*
 * The rewarded rating is visible only when all three flags are false.
 */
package beauty.makeup.cosmo.app.ui.aifilters

internal fun rewardedRatingVisible(
    appChecked: Boolean,
    consentGiven: Boolean,
    prioritized: Boolean,
): Boolean = !appChecked && !consentGiven && !prioritized
