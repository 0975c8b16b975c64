/*
 * Holds four private suspend steps for the list operation, each calling one repository and passing
 * its result to LogMessage.InfoMessage instead of returning it: fetching state by correlation id,
 * reading an effect list from a URL, requesting a signed URL, and uploading the request's file.
 * The signed-URL step builds a JSON body from the request's app and user fields plus an event-box
 * id, so it suspends until that id flow emits. Every step returns Unit, and none catches anything,
 * so a repository exception propagates to the caller.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.list

import melrivan.model.MelriVanSignedUrlRequest
import melrivan.model.MelriVanSignedUrlResponse
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.operations.melrivan.repository.aieffectlist.MelriVanListRepository
import kotlinx.coroutines.flow.first
import logging.LogMessage
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class MelriVanListUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val melriVanListRepository: MelriVanListRepository,
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository
) {

    /**
     * Only request.correlationId is read; the fetched state goes to LogMessage.InfoMessage and is
     * then dropped.
     */
    private suspend fun fetchStateOrError(request: MelriVanListRequest) {
        val stateResult = stateFetchRepository.fetchState(request.correlationId)
        LogMessage.InfoMessage("Fetch state result: $stateResult")
    }

    /**
     * effectsUrl is handed to the list repository unchanged; the returned list is only passed to
     * LogMessage.InfoMessage.
     */
    private suspend fun getEffectsOrError(effectsUrl: String) {
        val getEffectsResult = melriVanListRepository.getEffectList(effectsUrl)
        LogMessage.InfoMessage("Get effect result: $getEffectsResult")
    }

    private suspend fun getSignedURLOrError(melriVanSignedURLRequest: MelriVanListRequest) {
        // The last field is the first id emitted by the event box.
        val requestEntity = MelriVanSignedUrlRequest(
            melriVanSignedURLRequest.appId,
            melriVanSignedURLRequest.appPlatform,
            melriVanSignedURLRequest.appVersion,
            melriVanSignedURLRequest.operationType,
            melriVanSignedURLRequest.userId,
            EventBoxFacade.getIdFlow().first()
        )

        // A new Gson is made per call; the JSON goes out as a UTF-8 body and the reply is read as
        // MelriVanSignedUrlResponse.
        val json = Gson().toJson(requestEntity)

        val response = signedURLRepository.getSignedURL(
            operationType = melriVanSignedURLRequest.operationType,
            requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType()),
            responseType = MelriVanSignedUrlResponse::class.java
        )

        LogMessage.InfoMessage("signed url result: $response")
    }

    private suspend fun uploadImageOrError(
        uploadURL: String,
        melriVanSignedURLRequest: MelriVanListRequest
    ) {
        // operationType and file both come from the same request object, while the target URL is
        // supplied separately by the caller.
        val uploadResult = uploadRepository.uploadOrError(
            operationType = melriVanSignedURLRequest.operationType,
            uploadURL = uploadURL,
            file = melriVanSignedURLRequest.file
        )
        LogMessage.InfoMessage("Upload image result: $uploadResult")
    }
}
