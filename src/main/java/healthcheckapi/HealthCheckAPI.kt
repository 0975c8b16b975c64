package healthcheckapi

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/** The subscription server's health check. */
interface HealthCheckAPI {
    @GET("health")
    suspend fun checkHealth(): Response<ResponseBody>
}
