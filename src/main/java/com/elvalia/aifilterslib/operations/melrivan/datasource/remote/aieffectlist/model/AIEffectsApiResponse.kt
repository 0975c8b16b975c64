package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model

/**
 * Data class that represents AI remote filters response.
 */

data class AIEffectsApiResponse(
    val baseUrl: String?,
    val effects: ArrayList<Effect>?
)
