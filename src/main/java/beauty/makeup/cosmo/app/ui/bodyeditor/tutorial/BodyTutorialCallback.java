/*
 * Callbacks for a body tutorial: receiving an ExoPlayer, and being told it was skipped or
 * finished.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial;

import androidx.media3.exoplayer.ExoPlayer;

import org.jetbrains.annotations.NotNull;

public interface BodyTutorialCallback {
    void attachPlayer(@NotNull
    ExoPlayer player);
    void onTutorialSkipped();
    void onTutorialFinished();
}
