package androidx.databinding;

/**
 * The merged binder mapper that the data binding compiler writes for the app; DataBindingUtil loads
 * it by this name. It holds the cosplay library's mapper (whose dependencies bring the base
 * adapters'), the one module whose layouts are bound through DataBindingUtil.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elvalia.cosplaylib.DataBinderMapperImpl());
    }
}
