package com.elvalia.adlib.model;

import od.AdMode;

import zc.JsonKey;

/**
 * Each mode starts at the matching AdMode value and keeps it until a setter changes it. The
 * annotation names the JSON key for that field.
 */
public class AdConfig {

    @JsonKey("adAppOpenMode")
    private int appOpenMode = AdMode.APP_OPEN.getValue();

    @JsonKey("adRewardedInterstitialMode")
    private int rewardedInterstitialMode = AdMode.REWARDED_INTERSTITIAL.getValue();

    @JsonKey("adInterstitialMode")
    private int interstitialMode = AdMode.INTERSTITIAL.getValue();

    @JsonKey("adNativeMode")
    private int nativeMode = AdMode.NATIVE.getValue();

    @JsonKey("adBannerMode")
    private int bannerMode = AdMode.BANNER.getValue();

    /**
     * Getters and setters pass raw ints straight through. Nothing checks that a value matches an
     * AdMode value.
     */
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
