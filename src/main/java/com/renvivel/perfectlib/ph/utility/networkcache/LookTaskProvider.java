package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import reflection.Provider;

class LookTaskProvider extends Provider<GetLookListResponse> {

    private NetworkCache.LookListRequestBuilder holder;

    /**
     * Holds the same kind of builder as LookSupplier and LookResultConsumer, by reference.
     */
    public LookTaskProvider(NetworkCache.LookListRequestBuilder holder) {
        this.holder = holder;
    }

}
