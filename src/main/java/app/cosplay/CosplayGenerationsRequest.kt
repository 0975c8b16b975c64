/*
 * Data holder with a single invoice token, which may be null.
 */
package app.cosplay

data class CosplayGenerationsRequest(
    val invoiceToken: String?
)
