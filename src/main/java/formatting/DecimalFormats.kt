package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Prices to two decimals with a dot and no grouping, so the text reads back with toDouble() in
 * any locale.
 */
val decimalFormat: DecimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
