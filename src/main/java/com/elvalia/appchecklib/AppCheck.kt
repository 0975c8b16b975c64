/*
 * Gives the app check data flow through a companion holder whose flow getter forwards to the
 * assigned delegate and throws IllegalStateException while delegate is null.
 */
package com.elvalia.appchecklib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Reading the flow requires the holder's delegate to have been assigned first.
 */
interface AppCheck {

    fun getAppCheckDataFlow(): Flow<AppCheckData>

    companion object AppCheckHolder {

        @JvmStatic
        var delegate: AppCheckImpl? = null

        @JvmStatic
        val initialized: MutableStateFlow<Boolean> = MutableStateFlow(false)

        // Reads delegate on each access, so a later assignment takes effect.
        @JvmStatic
        val flow: Flow<AppCheckData>
            get() = delegate?.getAppCheckDataFlow()
                ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
    }
}
