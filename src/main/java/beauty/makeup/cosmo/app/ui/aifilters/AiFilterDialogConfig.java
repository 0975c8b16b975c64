/*
 * Immutable holder of resource ids and button callbacks that describe an AI filter dialog.
 */
package beauty.makeup.cosmo.app.ui.aifilters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiFilterDialogConfig {
    /**
     * The boxed Integer fields and the callbacks may hold null. The constructor stores each
     * argument as given, without checks.
     */
    public final Integer iconRes;
    public final Integer titleRes;
    public final Integer messageRes;
    public final Integer positiveRes;
    /**
     * Each callback is a Kotlin function that takes no arguments and returns Unit.
     */
    public final Function0<Unit> onPositive;
    public final Integer negativeRes;
    public final Function0<Unit> onNegative;

    public AiFilterDialogConfig(Integer iconRes, Integer titleRes, Integer messageRes, Integer positiveRes,
            Function0<Unit> onPositive, Integer negativeRes, Function0<Unit> onNegative) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.onPositive = onPositive;
        this.negativeRes = negativeRes;
        this.onNegative = onNegative;
    }
}
