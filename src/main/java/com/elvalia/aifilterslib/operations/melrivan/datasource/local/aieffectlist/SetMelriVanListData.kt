/*
 * Wraps the given file id, base URL and effect list into list data stamped with the current time.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.local.aieffectlist

import melrivan.MelriVanListData
import com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model.Effect
import java.util.ArrayList

suspend fun setMelriVanListData(
    fileId: String?,
    baseUrl: String?,
    effects: ArrayList<Effect>?
): MelriVanListData {
    // Null arguments are stored as given.
    return MelriVanListData(fileId, baseUrl, effects, System.currentTimeMillis())
}
