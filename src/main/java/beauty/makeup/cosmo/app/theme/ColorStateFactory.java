package beauty.makeup.cosmo.app.theme;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.b3_2;
import androidx.compose.ui.graphics.l1_2;

public final class ColorStateFactory {
    /**
     * Wraps the packed color in Compose snapshot state, so readers recompose when it changes.
     */
    public static ParcelableSnapshotMutableState createColorState(long color) {
        return b3_2.f(new l1_2(color));
    }
}
