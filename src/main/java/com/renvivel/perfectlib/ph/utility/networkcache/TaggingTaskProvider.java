/*
 * Gson TypeToken subclass whose superclass type argument captures TaggingTask as the
 * deserialization target; it also keeps the tag builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TaggingTask;
import com.google.gson.reflect.TypeToken;

class TaggingTaskProvider extends TypeToken<TaggingTask> {

    private NetworkRequestBuilders.TagRequestBuilder holder;

    public TaggingTaskProvider(NetworkRequestBuilders.TagRequestBuilder holder) {
        this.holder = holder;
    }

}
