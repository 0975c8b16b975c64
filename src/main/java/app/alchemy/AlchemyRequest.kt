/*
 * Carries the invoice token, the input file and the operation type for one alchemy request.
 */
package app.alchemy

import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemyOperationType
import java.io.File

data class AlchemyRequest(val invoiceToken:String?,val file: File,val alchemyType: AlchemyOperationType)
