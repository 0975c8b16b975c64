/*
 * Holds the optional texts and image resource id for the force update dialog. The generated equals
 * is kept, while hashCode and toString are written out.
 */
package forceupdate

data class ForceUpdateAlertDialogData(
    val title: String?,
    val imageId: Int?,
    val subTitle: String?,
    val positiveButton: String?,
) {
    // Hashes in title, subTitle, positiveButton, imageId order.
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (positiveButton?.hashCode() ?: 0)
        result = 31 * result + (imageId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The image id is labelled imageID here.
        return "ForceUpdateAlertDialogData(title=$title, subTitle=$subTitle, positiveButton=$positiveButton, imageID=$imageId)"
    }
}
