/*
 * A Gson TypeToken subclass that captures TemplateListResponse as a runtime type; its constructor
 * only stores the given request builder.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background.TemplateListResponse;

class BackgroundTask extends com.google.gson.reflect.TypeToken<TemplateListResponse> {
    private NetworkRequestBuilders.TemplateByGuidRequestBuilder source;

    public BackgroundTask(final NetworkRequestBuilders.TemplateByGuidRequestBuilder source) {
        this.source = source;
    }
}
