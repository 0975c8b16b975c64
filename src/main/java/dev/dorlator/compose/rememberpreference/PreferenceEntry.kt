package dev.dorlator.compose.rememberpreference

/**
 * What rememberPreference knows of a stored value: not read yet, read and absent, or read with
 * a value.
 */
internal sealed class PreferenceEntry<out T> {
    object NotLoaded : PreferenceEntry<Nothing>()

    object Missing : PreferenceEntry<Nothing>()

    data class Value<T>(val value: T) : PreferenceEntry<T>()
}
