/*
 * Holds the base HttpUrl for uploads, with a fixed host as default.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class AppConfigHolder(val baseUrl: HttpUrl) {

    constructor() : this("https://api.example/".toHttpUrl())
}
