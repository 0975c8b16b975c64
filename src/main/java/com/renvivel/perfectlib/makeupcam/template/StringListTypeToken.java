/*
 * Captures the generic type List<String> so Gson keeps it at runtime.
 */
package com.renvivel.perfectlib.makeupcam.template;

import java.util.List;

class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>>
{
}
