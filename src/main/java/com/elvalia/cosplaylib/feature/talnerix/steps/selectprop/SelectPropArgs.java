/*
 * Reads the "effects" Bundle entry as an ArrayList of BaseAdapterData parcelables and returns it
 * as a raw type, or null when missing.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import android.os.Bundle;

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData;

import java.util.ArrayList;

public final class SelectPropArgs {
    public static final ArrayList getEffects(Bundle bundle) {
        return bundle.getParcelableArrayList("effects", BaseAdapterData.class);
    }
}
