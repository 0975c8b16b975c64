/*
 * Named Gson type token so the AdConfig JSON can be parsed into that type.
 */
package com.elvalia.adlib;

import com.elvalia.adlib.model.AdConfig;

class AdConfigTypeToken extends com.google.gson.reflect.TypeToken<AdConfig> {
}
