/*
 * Creates an AdManagerConfigProvider for the application held by the given RemoteConfigInitializer
 * on each invoke.
 */
package com.elvalia.initlib.initializers

import adconfig.AdManagerConfigProvider

internal class RemoteConfigAdManagerConfigProvider(private val outer: RemoteConfigInitializer) : () -> AdManagerConfigProvider {
    override fun invoke() = AdManagerConfigProvider(outer.application)
}
