package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

@Gsonlizable
public class GsonBaseResponse {
    /**
     * Starts as the name of OK, so a response whose JSON has no "status" reads as OK.
     */
    private final String status = NetworkManager.ResponseStatus.OK.name();
    public static final com.google.gson.c_2 GSON;

    // Builds the shared Gson instance.
    static {
        // All factory lists here are empty, so after the reverse and the concatenation
        // allFactories is still empty.
        HashMap map = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList extraFactories = new ArrayList<>();
        ArrayList allFactories = new ArrayList<>();
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        allFactories.addAll(extraFactories);
        GSON = new com.google.gson.c_2(map, true, allFactories);
    }

    public final NetworkManager.ResponseStatus getStatus() {
        // A null or empty status maps to ERROR. Any other name that is not a ResponseStatus
        // constant throws IllegalArgumentException.
        return TextUtils.isEmpty(status)?
                NetworkManager.ResponseStatus.ERROR :
                NetworkManager.ResponseStatus.valueOf(status.toUpperCase(Locale.US));
    }
}
