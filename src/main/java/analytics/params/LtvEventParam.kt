package analytics.params

import zc.b_2

data class LtvEventParam(
    @b_2("currency")
    val currency: String = "USD",
    @b_2("value")
    val value: Double
) {
    /**
     * For example, a value of 1.5 prints as LTV(currency=USD, value=1.5).
     */
    override fun toString(): String {
        return "LTV(currency=$currency, value=$value)"
    }
}
