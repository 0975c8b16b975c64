/*
 * Gson-mapped monetary value with a currency code that defaults to USD.
 */
package analytics.params

import com.google.gson.annotations.SerializedName

data class LtvEventParam(
    @SerializedName("currency")
    val currency: String = "USD",
    @SerializedName("value")
    val value: Double
) {
    /**
     * Prints, for example, LTV(currency=USD, value=4.99) instead of the data-class default text.
     */
    override fun toString(): String {
        return "LTV(currency=$currency, value=$value)"
    }
}
