package com.elvalia.cosplaylib.superres.imagedownload

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ImageApiService {
    /**
     * The url argument fills the entire path, resolved against the Retrofit base URL.
     */
    @GET("{url}")
    fun downloadImage(@Path("url") url: String): Call<ResponseBody>
}
