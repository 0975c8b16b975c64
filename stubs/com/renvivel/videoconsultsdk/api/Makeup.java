// Stand-in for the video-consultation SDK's makeup record (a separate SDK, not in the tree): one
// applied makeup product as it is sent to the peer of a session.
package com.renvivel.videoconsultsdk.api;

public final class Makeup {
    public final String effectType;
    public final String productGuid;
    public final String skuGuid;
    public final String paletteGuid;
    public final String patternGuid;
    public final String effectSubtype;

    public Makeup(String effectType, String productGuid, String skuGuid, String paletteGuid, String patternGuid, String effectSubtype) {
        this.effectType = effectType;
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.paletteGuid = paletteGuid;
        this.patternGuid = patternGuid;
        this.effectSubtype = effectSubtype;
    }
}
