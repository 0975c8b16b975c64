// Stand-in for Firebase Remote Config's internal fetch handler (firebase-config is not served): the
// fetch metadata it records results in, and the type of a fetch's response.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(ConfigMetadataClient frcMetadata) {
        this.frcMetadata = frcMetadata;
    }

    /** The result of one fetch. */
    public static class FetchResponse {
    }
}
