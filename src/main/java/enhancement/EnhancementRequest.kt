/*
 * Holds the inputs for one enhancement job; the invoice token may be null.
 */
package enhancement

import enhancement.model.EnhancementRequestType
import java.io.File

data class EnhancementRequest(
	val invoiceToken: String?,
	 val file: File,
	val enhancementType: EnhancementRequestType
)
