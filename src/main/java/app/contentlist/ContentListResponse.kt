package app.contentlist

import zc.b_2

class ContentListResponse {

    @b_2("result_list")
    var results: List<ContentItem>? = null
        /**
         * Null until set; code outside this class can read results but cannot reassign them.
         */
        private set

    data class ContentItem (
        @b_2("video_id")
        var videoId: String?,

        @b_2("dimensions")
        var dimensions: String?,

        @b_2("video_url")
        var videoUrl: String?
    )


}
