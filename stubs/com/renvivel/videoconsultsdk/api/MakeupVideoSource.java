// Stand-in for the video-consultation SDK's makeup source interface (a separate SDK, not in the
// tree): a session asks the makeup camera through it to apply, clear and list the peer's makeups.
package com.renvivel.videoconsultsdk.api;

import java.util.List;
import java.util.Map;

public interface MakeupVideoSource {
    void clearAllEffectsWithoutSkinSmooth(ProgressResultCallback<Void, Throwable> callback);

    void clearEffect(String effectType, String effectSubtype, ProgressResultCallback<Void, Throwable> callback);

    void downloadAndApplyLookGuid(String lookGuid, ProgressResultCallback<Void, Throwable> callback);

    void downloadAndApplySkuGuid(String productGuid, String skuGuid, String paletteGuid, String patternGuid, ProgressResultCallback<Void, Throwable> callback);

    void getEffectNameWithSkuGuid(String skuGuid, ProgressResultCallback<List<String>, Throwable> callback);

    List<String> getPeerSupportedFeatures(List<String> myFeatures, String peerEndVersion);

    String getMakeupVer();

    Map<String, Integer> getSupportedFeaturesWithProtocolVer();

    void getCurrentMakeups(ProgressResultCallback<List<Makeup>, Throwable> callback);
}
