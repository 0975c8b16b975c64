/*
 * Parses a raw server reply into a list of makeup item metadata. The base class parses the data
 * first, and the "itemList" array is read only when the resulting status is OK. Any element that
 * fails to parse is logged and skipped, so the list can be shorter than the array.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.BaseResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetMakeupItemListResponse extends BaseResponse {

    /**
     * Never null; it stays empty when the status is not OK.
     */
    private final List<MakeupItemMetadata> makeupItems = new ArrayList<>();

    public GetMakeupItemListResponse(String data) throws JSONException {
        super(data);
        if (mStatus != NetworkManager.ResponseStatus.OK) {
            return;
        }

        // A missing "itemList" key makes getJSONArray throw JSONException, and that exception
        // leaves the constructor.
        JSONArray array = mJsonObject.getJSONArray("itemList");
        for (int i = 0; i < array.length(); i++) {
            try {
                // The cast expects each element to be a JSONObject. Only ParseException is caught
                // here.
                makeupItems.add(new MakeupItemMetadata((JSONObject) array.get(i)));
            } catch (ParseException e) {
                Log.d("GetMakeupItemListResponse", "Parse MakeupItemMetadata failed.", e);
            }
        }
    }

    public List<MakeupItemMetadata> getMakeupItems() {
        // Returns the field itself, so callers share this mutable list.
        return makeupItems;
    }

}
