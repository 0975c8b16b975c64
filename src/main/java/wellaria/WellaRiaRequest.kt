/*
 * Wraps an optional invoice token, with equality and hashing based on that token alone.
 */
package wellaria

class WellaRiaRequest(val invoiceToken: String?) {

    override fun toString(): String {
        return "WellaRiaGenerationsRequest(invoiceToken=$invoiceToken)"
    }

    override fun hashCode(): Int {
        // A null token hashes to 0, so all requests without a token are equal and share one hash.
        return invoiceToken?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is WellaRiaRequest -> false
            invoiceToken != other.invoiceToken -> false
            else -> true
        }
    }
}
