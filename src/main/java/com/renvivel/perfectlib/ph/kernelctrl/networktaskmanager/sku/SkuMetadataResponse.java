package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the "results" array of a sku by guids reply (or of a preloaded sku info file) into
 * SkuEntity records. A non-OK status leaves the list empty.
 */
public final class SkuMetadataResponse extends BaseResponse {
    private final List<SkuEntity> skus = new ArrayList<>();

    public SkuMetadataResponse(String data) throws JSONException {
        super(data);
        if (mStatus != NetworkManager.ResponseStatus.OK) {
            return;
        }

        JSONArray array = mJsonObject.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            skus.add(SkuEntity.fromJson(array.getJSONObject(i).toString()));
        }
    }

    public List<SkuEntity> getSkus() {
        return skus;
    }
}
