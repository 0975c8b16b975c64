/*
 * Parses the init reply: the constructor rejects any reply whose status is not OK and reads five
 * required domain strings, while the optional sdkSetting block is turned into typed objects only
 * on demand. getAdvSetting and getPeriod each re-read mJsonObject and run it through the shared
 * Gson instance from GsonBaseResponse, so every call builds a new object. The static helpers work
 * on the copy kept by PreferenceHelper, not on an instance.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitResponse extends BaseResponse {

    @Gsonlizable
    public static final class Period {

        @Gsonlizable
        public static final class DateRange {
            public final long endDate;
            public final long startDate;

            // Defaults are set here so values filled in by Gson are not inlined as constants.
            public DateRange() {
                // A date missing from the JSON keeps -1, because Gson runs this no-argument
                // constructor before filling only the fields it finds.
                startDate = -1L;
                endDate = -1L;
            }
        }

        /**
         * A feature absent from the "period" object stays null, so callers must check each range
         * before reading its dates.
         */
        public final DateRange aiFaceAnalyzer = null;
        public final DateRange background = null;
        public final DateRange bracelet = null;
        public final DateRange earring = null;
        public final DateRange eyewear = null;
        public final DateRange eyewear3D = null;
        public final DateRange funSticker = null;
        public final DateRange hairColor = null;
        public final DateRange hairStyle = null;
        public final DateRange makeup = null;
        public final DateRange nail = null;
        public final DateRange reshape = null;
        public final DateRange ring = null;
        public final DateRange shadeFinder = null;
        public final DateRange skincare = null;
        public final DateRange tutorial = null;
        public final DateRange watch = null;
    }

    @Gsonlizable
    public static final class AdvSetting {
        /**
         * When "collectData" is absent the list stays empty rather than null.
         */
        public final List<String> collectData = Collections.emptyList();
        public final int countlyEventQueueSize;

        // The default is set here so a value filled in by Gson is not inlined as a constant.
        public AdvSetting() {
            countlyEventQueueSize = 0;
        }
    }

    private final String testbedDomain;
    private final String productionDomain;
    private final String heServerDomain;
    private final String aiApiDomain;
    private final String aiTestApiDomain;

    public final String getAiApiDomain() {
        return aiApiDomain;
    }

    public final String getTestbedDomain() {
        return testbedDomain;
    }

    public final String getHeServerDomain() {
        return heServerDomain;
    }

    public final String getProductionDomain() {
        return productionDomain;
    }

    public final String getAiTestApiDomain() {
        return aiTestApiDomain;
    }

    public InitResponse(String content) throws JSONException {
        super(content);
        // The status check runs before any domain is read, so a reply such as {"status":"error"}
        // fails with IllegalStateException even if it carries domains.
        if (this.mStatus != NetworkManager.ResponseStatus.OK) {
            throw new IllegalStateException("server status is not ok");
        }
        // Each getString throws JSONException when its key is missing, so all five domain keys
        // must be present for construction to succeed.
        this.testbedDomain = this.mJsonObject.getString("testbeddomain");
        this.productionDomain = this.mJsonObject.getString("productiondomain");
        this.heServerDomain = this.mJsonObject.getString("heServerDomain");
        this.aiApiDomain = this.mJsonObject.getString("aiApiDomain");
        this.aiTestApiDomain = this.mJsonObject.getString("aiTestApiDomain");
    }

    public final AdvSetting getAdvSetting() {
        // Returns null when "sdkSetting" or its "advSetting" child is missing or not an object,
        // since optJSONObject yields null in both cases.
        final JSONObject sdkSettingObj = mJsonObject.optJSONObject("sdkSetting");
        if (sdkSettingObj != null) {
            final JSONObject advSettingObj = sdkSettingObj.optJSONObject("advSetting");
            if (advSettingObj != null) {
                return GsonBaseResponse.GSON.fromJson(advSettingObj.toString(), AdvSetting.class);
            }
        }
        return null;
    }

    /**
     * Same lookup under "period"; its null result is what deleteNotInServer tests.
     */
    public final Period getPeriod() {
        final JSONObject sdkSettingObj = mJsonObject.optJSONObject("sdkSetting");
        if (sdkSettingObj != null) {
            final JSONObject periodObj = sdkSettingObj.optJSONObject("period");
            if (periodObj != null) {
                return GsonBaseResponse.GSON.fromJson(periodObj.toString(), Period.class);
            }
        }
        return null;
    }

    /**
     * Forgets the stored reply, so that no licence period is read from it any more.
     */
    public static void delete() {
        PreferenceHelper.removeInitResponse();
    }

    /**
     * Forgets a stored reply that carries no licence period from the server.
     */
    public static void deleteNotInServer() {
        final InitResponse stored = PreferenceHelper.getInitResponse();
        // A stored reply that has a period block is kept, and with no stored reply nothing
        // happens.
        if (stored != null && stored.getPeriod() == null) {
            delete();
        }
    }
}
