/*
 * Builds the networking and storage layers for app checks, hands them to a repository and starts
 * its data updater. Two coroutines on a shared IO scope then collect the repository's data flow.
 * One writes the reviewer flag into analytics user properties, and the other writes it into the
 * shared ad-removal state. The repository must be assigned before either coroutine starts, because
 * getAppCheckDataFlow reads it.
 */
package com.elvalia.appchecklib

import android.content.Context
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckAPI
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import adremoval.AdRemovalChecker
import converter.ConverterFactoryProvider
import device.DeviceController
import device.UserIdentifierGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import adremovalstate.AdRemovalState
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * The error callback defaults to a no-op, and the nullable campaign flow is passed to the
 * repository unchanged.
 */
class AppCheckImpl(
    appContext: Context,
    campaignInfoProvider: Flow<Boolean>?,
    appCheckConfig: AppCheckConfig,
    appCheckErrorCallBack: ((Throwable) -> Unit) = {},
    checkInternetConnectionAvailability: Boolean
) : AppCheck {

    val remoteApi: AppCheckAPI

    val repository: AppCheckRepository


    init {
        // init app check coroutine scope.
        val appCheckScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val appConfig = AdRemovalChecker.appConfig

        // Connect, read and write timeouts are each one minute.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)

        // request/response bodies are only logged in debug builds
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = if (appConfig.isDebug) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        val okHttpClient = okHttpClientBuilder.addInterceptor(loggingInterceptor).build()

        // The same debug flag that controls logging also selects the base URL.
        val baseUrl = AppCheckDefaults.baseUrl(appConfig.isDebug)

        remoteApi = Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
            .create(AppCheckAPI::class.java)

        val remoteDataSource = AppCheckRemoteDataSource(remoteApi)

        val appCheckLocalDataSource = AppCheckLocalDataSource(appContext)

        val deviceController = DeviceController(appContext)

        val userIdentifierGenerator = UserIdentifierGenerator()

        // The repository receives the scope, so its updater and the collectors below share one job
        // and dispatcher.
        repository = AppCheckRepository(
            appCheckScope,
            remoteDataSource,
            appCheckLocalDataSource,
            appCheckConfig,
            userIdentifierGenerator,
            checkInternetConnectionAvailability,
            deviceController,
            appCheckErrorCallBack,
            campaignInfoProvider
        )

        // start app check data update.
        repository.startAppCheckDataUpdater()

        appCheckScope.launch {
            // Each collector calls getAppCheckDataFlow separately, so the repository flow is
            // collected twice.
            getAppCheckDataFlow().collect { appCheckData ->
                val userProperties: MutableMap<String, Any?> = LinkedHashMap()
                // Only a true flag sets "true"; false or null sets the property to null, never
                // "false".
                userProperties["reviewer"] = if (appCheckData.isUserReviewer == true) "true" else null
                EventBoxFacade.setUserProperties(userProperties)
            }
        }

        appCheckScope.launch {
            getAppCheckDataFlow().collect { appCheckData ->
                val isUserReviewer = appCheckData.isUserReviewer == true
                // The shared state is created lazily the first time data arrives.
                if (AdRemovalChecker.adRemovalState == null) {
                    AdRemovalChecker.adRemovalState = AdRemovalState()
                }
                // A null reviewer flag is stored as false, the same as an explicit false.
                AdRemovalChecker.adRemovalState!!.userReviewer.value = isUserReviewer
            }
        }
    }

    // Delegates to the repository, which both collectors above also use.
    override fun getAppCheckDataFlow(): Flow<AppCheckData> {
        return repository.getAppCheckData()
    }
}
