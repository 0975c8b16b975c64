/*
 * Reads the "contentList" Bundle entry as a typed ArrayList of BaseAdapterData parcelables, or
 * null when the key is missing.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail;

import android.os.Bundle;

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData;

import java.util.ArrayList;

public final class ResultDetailArgs {
    public static final ArrayList<BaseAdapterData> getContentList(Bundle bundle) {
        return bundle.getParcelableArrayList("contentList", BaseAdapterData.class);
    }
}
