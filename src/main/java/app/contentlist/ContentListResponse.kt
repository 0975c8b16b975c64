/*
 * Gson model of a content list reply, whose nullable results hold entries of video_id, dimensions
 * and video_url strings.
 */
package app.contentlist

import com.google.gson.annotations.SerializedName

class ContentListResponse {

    /**
     * The private setter leaves results read-only outside the class, and it stays null when
     * result_list is absent.
     */
    @SerializedName("result_list")
    var results: List<ContentItem>? = null
        private set

    data class ContentItem (
        @SerializedName("video_id")
        var videoId: String?,

        @SerializedName("dimensions")
        var dimensions: String?,

        @SerializedName("video_url")
        var videoUrl: String?
    )


}
