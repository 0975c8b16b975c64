/*
 * Builds an empty list-data value with no file, URL or effects and a zero timestamp.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.local.aieffectlist

import melrivan.MelriVanListData

suspend fun resetMelriVanListData(): MelriVanListData {
    return MelriVanListData(null, null, null, 0L)
}
