/*
 * Maps the module's one data-binding layout, cosplay_activity_main, to its binding class and lists
 * four dependency mappers for the binding library. A layout id is first turned into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP; the view's tag must then match the expected tag string before
 * CosplayActivityMainBindingImpl is created. Tag strings and BR ids are resolved through the two
 * nested lookup tables.
 */
package beauty.makeup.cosmo.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.animation.k0_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import beauty.makeup.cosmo.app.databinding.CosplayActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_COSPLAYACTIVITYMAIN = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cosplay_activity_main, LAYOUT_COSPLAYACTIVITYMAIN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, so a layout id not in the table fails
        // the > 0 test and the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout, an untagged view is an error rather than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_COSPLAYACTIVITYMAIN: {
                    // Example: R.layout.cosplay_activity_main maps to 1, so case 1 runs, and the
                    // tag must equal this exact string or the IllegalArgumentException below is
                    // thrown.
                    if ("layout/cosplay_activity_main_0".equals(tag)) {
                        return new CosplayActivityMainBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException(k0_2.a("The tag for cosplay_activity_main is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning early on a null or empty array guarantees views[0] exists below.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: the tag "layout/cosplay_activity_main_0" gives R.layout.cosplay_activity_main;
        // any other tag finds no entry and gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, so id 0 gives "_all" and every other id
        // gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.aitemplatelib.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.cosplaylib.DataBinderMapperImpl());
        return result;
    }

    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/cosplay_activity_main_0", R.layout.cosplay_activity_main);
        }
    }
}
