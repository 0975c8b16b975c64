/*
 * Reports the product handler module to ModuleConfig, which builds it by reflection from its class
 * name; renaming or moving the class sets SUPPORT_PRODUCT_HANDLER to false.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

@Keep
@KeepClassMembers
final class ModuleProductHandler implements ModuleConfig.Provider {

    public ModuleProductHandler() {
    }

    @Override
    public final String getModuleName() {
        return "PerfectLibProductHandler";
    }

    @Override
    public final String getVersionName() {
        return "5.8.2.88171902";
    }

}
