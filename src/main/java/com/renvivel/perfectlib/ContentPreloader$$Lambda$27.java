/*
 * Captures a preloader and one SkuEntity so that ContentPreloader.preloadSkuByProtocol can run for
 * that entity later, inside a Callable. IOException, ParserConfigurationException and SAXException
 * raised there pass out of call unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import java.io.IOException;
import java.util.concurrent.Callable;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

final /* synthetic */ class ContentPreloader$$Lambda$27 implements Callable {
    private final ContentPreloader arg$1;
    /**
     * Fixed at creation, so each Callable always works on the one entity it was built for; each
     * entity needs its own instance.
     */
    private final SkuEntity arg$2;

    private ContentPreloader$$Lambda$27(ContentPreloader contentPreloader, SkuEntity skuEntity) {
        this.arg$1 = contentPreloader;
        this.arg$2 = skuEntity;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader, SkuEntity skuEntity) {
        return new ContentPreloader$$Lambda$27(contentPreloader, skuEntity);
    }

    @Override
    public Object call() throws IOException, ParserConfigurationException, SAXException {
        return ContentPreloader.preloadSkuByProtocol(this.arg$1, this.arg$2);
    }
}
