package beauty.makeup.cosmo.app.ui.share.cosplay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Pauses the held player when its lifecycle owner pauses.
 */
public final class ExoPlayerLifecycleObserver implements LifecycleEventObserver {
    public final ExoPlayer player;

    public ExoPlayerLifecycleObserver(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // The video screen's handler: only ON_PAUSE is handled, and it pauses the player.
        if (event == Lifecycle.Event.ON_PAUSE) {
            this.player.pause();
        }
    }
}
