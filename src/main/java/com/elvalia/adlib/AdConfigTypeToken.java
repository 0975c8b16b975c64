package com.elvalia.adlib;

/**
 * Supplies the AdConfig type handed to Gson in applyRemoteConfig.
 */
class AdConfigTypeToken extends qf.a_2<AdConfig> {
}
