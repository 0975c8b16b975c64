/*
 * Holds only the optional invoice token for a generations request.
 */
package app.galberio

data class GalbeRioGenerationsRequest(val invoiceToken: String?)
