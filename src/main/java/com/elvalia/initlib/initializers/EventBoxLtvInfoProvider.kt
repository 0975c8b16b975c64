/*
 * Supplies a default LtvInfo, built anew on each invoke.
 */
package com.elvalia.initlib.initializers

import com.elvalia.initlib.initializers.optional.eventbox.LtvInfo

internal class EventBoxLtvInfoProvider(private val outer: EventBoxInitializer) : () -> LtvInfo {
    override fun invoke(): LtvInfo =
        LtvInfo()
}
