package app.dialog

/**
 * Text for DailyLimitDialog; null values show as empty text.
 */
data class DailyLimitDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?
)
