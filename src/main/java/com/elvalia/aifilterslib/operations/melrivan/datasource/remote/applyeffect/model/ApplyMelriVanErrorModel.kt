package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect.model

import zc.b_2

/**
 * All three fields are nullable, so none can be assumed present.
 */
data class ApplyMelriVanErrorModel(
    @b_2("state")
    val state: String?,

    @b_2("sub_state")
    val subState: String?,

    @b_2("message")
    val message: String?
)
