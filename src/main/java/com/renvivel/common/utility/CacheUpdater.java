/*
 * Maps a network response to a result; NetworkCacheSource applies it after each successful
 * response.
 */
package com.renvivel.common.utility;

public interface CacheUpdater<Result, NetworkResponse> {
    Result updateCache(NetworkResponse networkresponse);
}
