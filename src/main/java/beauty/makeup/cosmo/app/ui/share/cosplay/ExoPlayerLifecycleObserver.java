package beauty.makeup.cosmo.app.ui.share.cosplay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Passes every lifecycle event, with its owner and the held player, on to one shared handler.
 */
public final class ExoPlayerLifecycleObserver implements LifecycleEventObserver {
    public final ExoPlayer player;

    public ExoPlayerLifecycleObserver(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        AiVideoShareScreenKt$Video$3$3.a(this.player, lifecycleOwner, event);
    }
}
