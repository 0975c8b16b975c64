/*
 * Outcome of one share attempt; errorMessage stays empty unless shareStatus is ERROR.
 */
package share

import com.elvalia.cosplaylib.share.share.ShareItem
import com.elvalia.cosplaylib.share.share.ShareStatus

data class ShareResult(
	val shareStatus: ShareStatus,
	val shareItem: ShareItem,
	val errorMessage: String
)
