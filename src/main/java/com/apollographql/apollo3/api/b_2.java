/*
 * Two-way JSON adapter for T: a reads a value and b writes one, both taking an l_2.
 */
package com.apollographql.apollo3.api;

import com.apollographql.apollo3.api.json.JsonReader;

import jsonwriter.JsonOutput;

import org.jetbrains.annotations.NotNull;

public interface b_2<T> {
    T a(@NotNull JsonReader reader, @NotNull l_2 adapter);

    void b(@NotNull JsonOutput writer, @NotNull l_2 adapter, T value);
}
