/*
 * Holds a string-to-string map from a Gson-parsed reply. It is empty when the JSON has no "result"
 * key, and callers only get a read-only view of it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.Map;

@Gsonlizable
public final class GetLookTutorialMappingResponse extends GsonBaseResponse
{
    private final Map<String, String> result = Collections.emptyMap();

    public final Map<String, String> getResult()
    {
        return Collections.unmodifiableMap(result);
    }
}
