/*
 * Texts and step count for LoadingDialog; size times 300 ms gives its countdown.
 */
package app.ui.loading

data class ProgressDialogData(
    val header: String?,
    val exp: String?,
    val size: Int,
    val positiveButton: String
)
