package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Example: with keys en_US and fr, fr_CA finds fr, and de falls back to en_US by language.
 * Otherwise it returns null.
 */
public fun <T> Map<Locale, T>.value(
        locale: Locale? = LocaleListCompat.getDefault()[0],
        fallbackLocale: Locale = Locale.ENGLISH
): T? = value(locale) ?: value(fallbackLocale)

// Exact locale first, otherwise the first key with the same language.
private fun <T> Map<Locale, T>.value(
    locale: Locale?
): T? = this[locale]
    ?: keys.firstOrNull { it.language == locale?.language }?.let { this[it] }
