/*
 * Gender enum whose JSON decoding also accepts lowercase "male" and "female", while encoding
 * writes Male or Female.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
enum class Gender {
	@JsonNames("male")
	Male,

	@JsonNames("female")
	Female
}
