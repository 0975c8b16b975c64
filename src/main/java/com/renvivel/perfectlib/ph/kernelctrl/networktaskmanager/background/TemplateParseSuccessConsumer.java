/*
 * RxJava Consumer for a successful template parse; it logs the request's guid and does nothing
 * with the parsed value.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.AppendLogger;

final class TemplateParseSuccessConsumer implements io.reactivex.functions.Consumer {

    private final BackgroundRequest metadata;

    public static io.reactivex.functions.Consumer create(final BackgroundRequest metadata) {
        return new TemplateParseSuccessConsumer(metadata);
    }

    @Override
    public final void accept(final Object successValue) {
        // The message uses the same shape as the failure path, so the success and failure lines
        // for one guid can be matched in the log.
        AppendLogger.appendAndLog(new StringBuilder("[parseTemplate] succeeded. guid="), metadata.guid, 3,
                "BackgroundDownloader");
    }

    private TemplateParseSuccessConsumer(final BackgroundRequest metadata) {
        this.metadata = metadata;
    }
}
