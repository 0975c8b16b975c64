/*
 * Holds the shared networking setup for a set of AI image-operation controllers and builds each
 * controller lazily on first request. The context, logging flag and error listener feed a logger,
 * an error handler and an EncryptionConfig. These build an OkHttp client with a header interceptor
 * and 60-second timeouts, from which a Retrofit.Builder is derived. Each getOrCreate method builds
 * its controller once, caches it in a publicly readable property, and hands the same
 * Retrofit.Builder and logger to every controller.
 */
package com.elvalia.aifilterslib

import android.content.Context
import com.google.gson.Gson
import com.elvalia.aifilterslib.operations.wellaria.controller.WellaRiaController
import com.elvalia.aifilterslib.operations.zalrerio.controller.ZalreRioController
import com.elvalia.aifilterslib.operations.alchemy.controller.AlchemyController
import com.elvalia.aifilterslib.operations.cosplay.controller.CosplayController
import com.elvalia.aifilterslib.operations.enhancement.controller.EnhancementController
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.galberio.controller.GalbeRioController
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import app.keys.EncryptionConfig
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.signing.SecretHeaderErrorHandler
import app.signing.SecretHeaderInterceptor
import java.util.concurrent.TimeUnit

class AiFilters(
    private val context: Context,
    private val loggingEnabled: Boolean,
    errorListener: (Throwable) -> Unit
) {

    companion object {
        /**
         * Never assigned by this class itself, so whoever constructs AiFilters must store it here
         * for other code to read.
         */
        var instance: AiFilters? = null
    }

    /**
     * One Gson instance is shared with MileTiaController.
     */
    private val gson = Gson()

    /**
     * Lazy, so it is first built when a getOrCreate method runs, which is its only use here.
     */
    private val logger: LogSink by lazy { LogSink(loggingEnabled, errorListener) }

    /**
     * Built eagerly, unlike the lazy members, and wraps errorListener for use by EncryptionConfig.
     */
    private val errorHandler = SecretHeaderErrorHandler(errorListener)


    /**
     * Reading okHttpClient forces this, so the first controller creation also constructs
     * EncryptionConfig.
     */
    private val remoteModule: EncryptionConfig by lazy {
        EncryptionConfig(context, loggingEnabled, errorHandler)
    }

    /**
     * callTimeout caps the whole call, so a request whose connect, write and read each take 25 s
     * still fails at 60 s in total. The interceptor takes its context and error handler from
     * remoteModule rather than from this class's own fields.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(SecretHeaderInterceptor(remoteModule.context, remoteModule.errorHandler))
            .callTimeout(60L, TimeUnit.SECONDS)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build()
    }

    private val retrofitBuilder: Retrofit.Builder by lazy {
        // newBuilder starts from the base client's interceptors and timeouts, so adding logging
        // here leaves okHttpClient itself unchanged.
        val builder = okHttpClient.newBuilder()
        // Body logging is only attached when the remote module has logging enabled
        if (remoteModule.loggingEnabled) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }
        // Every controller receives this same mutable Builder and no base URL is set here, so any
        // baseUrl a controller sets stays on the shared builder until another controller changes
        // it.
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
    }


    /**
     * Each controller property stays null until its getOrCreate method runs; outside code can read
     * it but cannot assign it.
     */
    var mileTiaController: MileTiaController? = null
        private set

    var enhancementController: EnhancementController? = null
        private set

    var superResController: SuperResController? = null
        private set

    var cosplayController: CosplayController? = null
        private set

    var galbeRioController: GalbeRioController? = null
        private set

    var eraserController: EraserController? = null
        private set

    var wellaRiaController: WellaRiaController? = null
        private set

    var zalreRioController: ZalreRioController? = null
        private set

    var alchemyController: AlchemyController? = null
        private set

    /**
     * The config is used only on the first call; later calls return the cached controller and
     * ignore the argument, and the same holds for every getOrCreate method.
     */
    fun getOrCreateWellaRiaController(config: AiFiltersConfig): WellaRiaController {
        if (wellaRiaController == null) {
            wellaRiaController = WellaRiaController(context, config, logger, retrofitBuilder)
        }

        // On a single thread this cannot throw, because the branch above has just assigned a
        // non-null value.
        return wellaRiaController!!
    }

    fun getOrCreateZalreRioController(config: AiFiltersConfig): ZalreRioController {
        if (zalreRioController == null) {
            zalreRioController =
                ZalreRioController(context, config, logger, retrofitBuilder)
        }

        return zalreRioController!!
    }

    fun getOrCreateCosplayController(config: AiFiltersConfig): CosplayController {
        if (cosplayController == null) {
            cosplayController = CosplayController(context, config, logger, retrofitBuilder)
        }

        return cosplayController!!
    }

    /**
     * MileTiaController takes its arguments in a different order from the other controllers.
     */
    fun getOrCreateMileTiaController(config: AiFiltersConfig): MileTiaController {
        // Unlike the other controllers, this one also receives the shared gson instance.
        if (mileTiaController == null) {
            mileTiaController =
                MileTiaController(context, gson, retrofitBuilder, logger, config)
        }

        return mileTiaController!!
    }

    fun getOrCreateGalbeRioController(config: AiFiltersConfig): GalbeRioController {
        if (galbeRioController == null) {
            galbeRioController =
                GalbeRioController(context, config, logger, retrofitBuilder)
        }

        return galbeRioController!!
    }

    fun getOrCreateAlchemyController(config: AiFiltersConfig): AlchemyController {
        if (alchemyController == null) {
            alchemyController = AlchemyController(context, config, logger, retrofitBuilder)
        }

        return alchemyController!!
    }

    fun getOrCreateSuperResController(config: AiFiltersConfig): SuperResController {
        if (superResController == null) {
            superResController = SuperResController(context, config, logger, retrofitBuilder)
        }

        return superResController!!
    }

    fun getOrCreateEnhancementController(config: AiFiltersConfig): EnhancementController {
        if (enhancementController == null) {
            enhancementController =
                EnhancementController(context, config, logger, retrofitBuilder)
        }

        return enhancementController!!
    }

    /**
     * Last of nine factories that share one pattern, so adding an operation means adding a
     * nullable property plus a matching getOrCreate method.
     */
    fun getOrCreateEraserController(config: AiFiltersConfig): EraserController {
        if (eraserController == null) {
            eraserController = EraserController(context, config, logger, retrofitBuilder)
        }

        return eraserController!!
    }
}
