package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial;

import androidx.media3.exoplayer.z0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the player instance and the skip or finish outcome of the tutorial.
 */
public interface BodyTutorialCallback {
    void attachPlayer(@NotNull
    z0_2 player);
    void onTutorialSkipped();
    void onTutorialFinished();
}
