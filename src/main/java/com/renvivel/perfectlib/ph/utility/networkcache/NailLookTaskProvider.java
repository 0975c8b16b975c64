package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import reflection.Provider;

class NailLookTaskProvider extends Provider<NailLookListResponse> {

    private NetworkCache.NailLookListRequestBuilder holder;

    /**
     * Stores the builder as given. This class never copies or replaces it.
     */
    public NailLookTaskProvider(NetworkCache.NailLookListRequestBuilder holder) {
        this.holder = holder;
    }

}
