package com.elvalia.acquisitionlib

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the acquisition library once the initializer has built it. */
object AcquisitionHolder {

    var acquisition: AcquisitionImpl? = null

    val isInitialized = MutableStateFlow(false)
}
