package com.elvalia.cosplaylib.superres.imagedownload

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ImageApiService {
    /**
     * The url argument, the path and query after the host, is resolved against the Retrofit base
     * URL.
     */
    @GET
    fun downloadImage(@Url url: String): Call<ResponseBody>
}
