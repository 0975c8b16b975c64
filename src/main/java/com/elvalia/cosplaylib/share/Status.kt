package com.elvalia.cosplaylib.share

/** The stages a save reports. */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
