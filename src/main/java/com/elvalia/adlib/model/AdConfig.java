/*
 * Holds the ad mode for each ad format and the interstitial waterfall order, filled from JSON by
 * Gson under the SerializedName keys. Each mode starts from the matching DefaultAdModes value, so
 * a key missing from the JSON keeps that default. The setters let code change a mode after
 * parsing.
 */
package com.elvalia.adlib.model;

import admodes.DefaultAdModes;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    /**
     * These initializers run when the no-argument constructor builds the object, before Gson sets
     * the fields whose keys appear in the JSON; getValue() turns each default mode into the stored
     * int.
     */
    @SerializedName("adAppOpenMode")
    private int appOpenMode = DefaultAdModes.INSTANCE.getAppOpenMode().getValue();

    @SerializedName("adRewardedInterstitialMode")
    private int rewardedInterstitialMode = DefaultAdModes.INSTANCE.getRewardedInterstitialMode().getValue();

    @SerializedName("adInterstitialMode")
    private int interstitialMode = DefaultAdModes.INSTANCE.getInterstitialMode().getValue();

    @SerializedName("adNativeMode")
    private int nativeMode = DefaultAdModes.INSTANCE.getNativeMode().getValue();

    @SerializedName("adBannerMode")
    private int bannerMode = DefaultAdModes.INSTANCE.getBannerMode().getValue();

    /**
     * The interstitial waterfall's price levels (priceTable indices), or null when the config sets
     * none.
     */
    @SerializedName("adOrder")
    private int[] adOrder;

    /**
     * Returns the field itself, not a copy, so a change to the array is seen by every caller; null
     * means the JSON had no adOrder.
     */
    public final int[] getAdOrder() {
        return adOrder;
    }

    public final int getInterstitialMode() {
        return interstitialMode;
    }

    public final int getRewardedInterstitialMode() {
        return rewardedInterstitialMode;
    }

    public final int getAppOpenMode() {
        return appOpenMode;
    }

    public final int getNativeMode() {
        return nativeMode;
    }

    public final int getBannerMode() {
        return bannerMode;
    }

    public final void setInterstitialMode(int interstitialMode) {
        this.interstitialMode = interstitialMode;
    }

    public final void setRewardedInterstitialMode(int rewardedInterstitialMode) {
        this.rewardedInterstitialMode = rewardedInterstitialMode;
    }

    public final void setAppOpenMode(int appOpenMode) {
        this.appOpenMode = appOpenMode;
    }

    public final void setNativeMode(int nativeMode) {
        this.nativeMode = nativeMode;
    }

    public final void setBannerMode(int bannerMode) {
        this.bannerMode = bannerMode;
    }
}
