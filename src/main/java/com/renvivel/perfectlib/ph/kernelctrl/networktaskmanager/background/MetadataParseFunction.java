/*
 * RxJava Function that turns a server template-list response into a single BackgroundRequest. It
 * copies each template's fields into a builder, collects the built requests in order, fails when
 * none came back, and returns the first one. The captured guid is used only in the error message.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundUsageType;

import java.util.LinkedList;
import java.util.List;

final class MetadataParseFunction implements io.reactivex.functions.Function {

    private final String guid;

    public static io.reactivex.functions.Function create(final String guid) {
        return new MetadataParseFunction(guid);
    }

    private MetadataParseFunction(final String guid) {
        this.guid = guid;
    }

    @Override
    public final Object apply(final Object result) {
        // The input must be a RequestTask.ResponseWrapper whose result is a TemplateListResponse;
        // anything else throws ClassCastException.
        final TemplateListResponse successApiResult =
                (TemplateListResponse) ((RequestTask.ResponseWrapper) result).result;
        final List<BackgroundRequest> templates = new LinkedList<>();
        // Every template is converted even though only the first is returned.
        for (TemplateListResponse.Template t : successApiResult.getTemplates()) {
            BackgroundRequest.Builder builder = new BackgroundRequest.Builder();
            builder.setMd5(t.downloadCheckSum)
                .setType(t.type)
                .setLastModified(t.lastModified);
            // The publish date goes into setName, while the template's name goes into setTitle.
            BackgroundRequest.Builder filled = builder.setGuid(t.guid)
                .setTitle(t.name)
                .setTemplateInfo(BackgroundUsageType.parseUsageType(t.usageType))
                .setUrl(t.downloadURL)
                .setThumbnail(t.thumbnail)
                .setDownloadFileSize(t.downloadFileSize)
                .setName(t.publishDate);
            templates.add(new BackgroundRequest(filled, (byte) 0));
        }
        // An empty template list becomes an IllegalStateException, which RxJava routes to the
        // chain's error path instead of emitting a value.
        if (templates.isEmpty()) {
            throw new IllegalStateException("Can't find metadata from server. guid=" + guid);
        }
        return templates.get(0);
    }
}
