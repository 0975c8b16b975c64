/*
 * Serializable filter tier, encoded as the strings "free" and "pro".
 */
package beauty.makeup.cosmo.app.data.photoprocess

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FilterType {
	@SerialName("free")
	Free,

	@SerialName("pro")
	Pro
}
