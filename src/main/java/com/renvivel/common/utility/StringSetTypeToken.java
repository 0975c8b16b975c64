/*
 * Captures the type Set<String> as a Gson TypeToken for reading string sets.
 */
package com.renvivel.common.utility;

import java.util.Set;

import com.google.gson.reflect.TypeToken;

class StringSetTypeToken extends TypeToken<Set<String>> {
    public StringSetTypeToken() {
    }
}
