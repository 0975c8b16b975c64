package beauty.makeup.cosmo.app.ui.components;

import androidx.compose.runtime.ComposerImpl;

public final class ComposeStateHelper {

    /**
     * Calls U, K and v on the composer in turn and returns the result of v.
     */
    public static Object updateBooleanAndRead(ComposerImpl composer, boolean value, int group) {
        // The three calls always run in this order on one composer.
        composer.U(value);
        composer.K(group);
        return composer.v();
    }
}
