package app.dialog

/**
 * Content for CustomAlertDialog; a null icon or negative label hides that view.
 */
data class CustomAlertDialogData(
    val title : String?,
    val subTitle : String?,
    val positiveButton : String?,
    val negativeButton : String?,
    val icon: Int?
)
