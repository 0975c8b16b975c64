package app.ai.mixvideo

/**
 * Request for the WellaRia video generations of an invoice token
 *
 * @property invoiceToken invoice token
 */
data class ZalreRioGenerationsRequest(
    val invoiceToken: String?
)
