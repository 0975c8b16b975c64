package com.elvalia.remoteconfiglib

/** The values remote config answers with until (or unless) fetched ones arrive, by key. */
class Defaults {
    val values: MutableMap<String, Any> = LinkedHashMap()

    operator fun plusAssign(entry: Pair<String, Any>) {
        values[entry.first] = entry.second
    }
}
