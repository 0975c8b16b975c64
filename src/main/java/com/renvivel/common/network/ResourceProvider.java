/*
 * Supplies a UrlBuilder through a single get method.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.UrlBuilder;

public interface ResourceProvider {

    UrlBuilder get();
}
