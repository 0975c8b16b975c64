/*
 * Gson TypeToken subclass whose superclass type argument captures NailLookListResponse as the
 * deserialization target; it also keeps the nail look list builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import com.google.gson.reflect.TypeToken;

class NailLookTaskProvider extends TypeToken<NailLookListResponse> {

    private NetworkRequestBuilders.NailLookListRequestBuilder holder;

    public NailLookTaskProvider(NetworkRequestBuilders.NailLookListRequestBuilder holder) {
        this.holder = holder;
    }

}
