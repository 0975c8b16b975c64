/*
 * Adapts a ValueProvider to the ImageAnalyzer interface, and takes the provider's toString text as
 * the fixed description at construction.
 */
package beauty.makeup.cosmo.app.ui.components;

import android.graphics.Bitmap;

import analysis.ImageAnalyzer;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class DescribedAnalyzer implements ImageAnalyzer {
    @NotNull
    public final String description;
    public final beauty.makeup.cosmo.app.utils.ValueProvider analysisJob;

    public DescribedAnalyzer(beauty.makeup.cosmo.app.utils.ValueProvider description) {
        this.analysisJob = description;
        this.description = description.toString();
    }

    @Override
    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final Object analyze(@NotNull Bitmap image, @NotNull Continuation continuation) {
        // Ignores the bitmap and the continuation and returns the provider's get result directly.
        return analysisJob.get();
    }
}
