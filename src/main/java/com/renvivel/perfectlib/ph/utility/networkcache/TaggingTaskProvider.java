package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TaggingTask;
import reflection.Provider;

class TaggingTaskProvider extends Provider<TaggingTask> {

    private NetworkCache.TagRequestBuilder holder;

    public TaggingTaskProvider(NetworkCache.TagRequestBuilder holder) {
        // The builder is stored by reference, so changes made to it after construction remain
        // visible.
        this.holder = holder;
    }

}
