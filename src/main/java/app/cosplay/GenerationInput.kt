/*
 * Models a generation job as either an existing model id or user image files plus an optional skin
 * colour; both variants carry gender, invoice token and selections.
 */
package app.cosplay

import java.io.File

sealed class GenerationInput(
    open val selections: List<Selection>
) {
    /**
     * One prompt id and its requested count of output images.
     */
    data class Selection(
        val promptId: String,
        val outputImageCount: Int
    )

    data class WithModelId(
        val invoiceToken: String?,
        val gender: String,
        override val selections: List<Selection>,
        val modelId: String
    ) : GenerationInput(selections)

    data class WithUserImage(
        val invoiceToken: String?,
        val gender: String,
        override val selections: List<Selection>,
        val files: List<File>,
        val skinColor: String?
    ) : GenerationInput(selections)
}
