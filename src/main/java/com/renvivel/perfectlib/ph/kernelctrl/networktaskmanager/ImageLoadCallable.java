/*
 * Wraps one call to Operations.loadImages so that it can be handed to an executor and run later.
 * All five arguments are captured at creation and passed through unchanged.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Collection;
import java.util.concurrent.Callable;

final class ImageLoadCallable implements Callable {

    /**
     * Passed as the first argument to loadImages.
     */
    private final MakeupDownloader.Operations loader;
    private final Collection items;
    private final Configuration.ImageSource source;
    private final SettableFuture future;
    /**
     * Despite its name, this holds the constructor's template argument, which is passed last to
     * loadImages.
     */
    private final TemplateUtils.TemplateData callback;

    private ImageLoadCallable(
            MakeupDownloader.Operations loader,
            Collection items,
            Configuration.ImageSource source,
            SettableFuture future,
            TemplateUtils.TemplateData template) {
        this.loader = loader;
        this.items = items;
        this.source = source;
        this.future = future;
        this.callback = template;
    }
    
    /**
     * The argument order matches the constructor and the order of loadImages's parameters.
     */
    public static Callable create(
            MakeupDownloader.Operations loader,
            Collection items,
            Configuration.ImageSource source,
            SettableFuture future,
            TemplateUtils.TemplateData template) {
        return new ImageLoadCallable(loader, items, source, future, template);
    }

    @Override
    public final Object call() throws Exception {
        // Any exception thrown by loadImages propagates out of call to whatever runs this
        // Callable.
        return MakeupDownloader.Operations.loadImages(loader, items, source, future, callback);
    }
}
