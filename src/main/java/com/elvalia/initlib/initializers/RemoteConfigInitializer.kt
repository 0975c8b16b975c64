/*
 * Lazily builds the ad manager config provider for an application.
 */
package com.elvalia.initlib.initializers

import android.app.Application

class RemoteConfigInitializer(val application: Application) {
    val adManagerConfigProvider by lazy(RemoteConfigAdManagerConfigProvider(this))
}
