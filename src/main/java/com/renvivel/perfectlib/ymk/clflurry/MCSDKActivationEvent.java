/*
 * The public constructor makes an "MCSDK_Init" event carrying only the version. A builder's send2
 * makes an "MCSDK_Activation" event whose map adds the builder's entries.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.HashMap;
import java.util.Map;

public class MCSDKActivationEvent extends BaseEvent {
    public MCSDKActivationEvent() {
        super("MCSDK_Init", "1");
        final Map<String, String> params = newBasicParams();
        setParams(params);
    }

    public static final class ActivationBuilder {
        final Map<String, String> params = new HashMap<>();

        public final void send2() {
            new MCSDKActivationEvent(this).send();
        }
    }

    public static ActivationBuilder newBuilder() {
        return new ActivationBuilder();
    }

    private MCSDKActivationEvent(final ActivationBuilder builder) {
        super("MCSDK_Activation", "1");
        final Map<String, String> params = newBasicParams();
        // Copied after the version, so a "ver" key in the builder overrides it; setParams then
        // drops any null values.
        params.putAll(builder.params);
        setParams(params);
    }
}
