/*
 * Carries an A/B test id and group id, both nullable, under snake_case JSON names.
 */
package beauty.makeup.cosmo.app.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AbTest(
    @Json(name = "test_id") val testId: String?,
    @Json(name = "test_group_id") val testGroupId: String?
)
