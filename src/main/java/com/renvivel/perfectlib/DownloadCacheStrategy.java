package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** Whether downloads are served from the local cache, the server, or the cache first. */
@Keep @KeepPublicClassMembers public enum DownloadCacheStrategy {
    CACHE_FIRST,
    UPDATE_FIRST,
    CACHE_ONLY,
    CACHE_FIRST_THEN_UPDATE
}
