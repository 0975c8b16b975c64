/*
 * Values handed to the AI creation paywall: source and type are required, while gender, path and
 * collection may be null.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

data class AiCreationPaywallArguments(
    val source: String,
    val type: String,
    val gender: String?,
    val path: String?,
    val collection: String?,
)
