/*
 * Gson TypeToken subclass whose superclass type argument captures GetLookListResponse as the
 * deserialization target; it also keeps the look list builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.google.gson.reflect.TypeToken;

class LookTaskProvider extends TypeToken<GetLookListResponse> {

    private NetworkRequestBuilders.LookListRequestBuilder holder;

    public LookTaskProvider(NetworkRequestBuilders.LookListRequestBuilder holder) {
        this.holder = holder;
    }

}
