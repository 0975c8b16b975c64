package res;

import beauty.makeup.cosmo.app.R;

/**
 * Style resource ids by name, as the app's resource table assigns them.
 */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int AppTheme = R.style.AppTheme;
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int LocalBottomSheetDialog = R.style.LocalBottomSheetDialog;
    public static final int LocalBottomSheetPeekDialog = R.style.LocalBottomSheetPeekDialog;
}
