package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.DelegateAdapter;

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for delegate adapters.
 *
 * @param <VH> view holder class to be used
 * @param <D>  data class belong to the data that will be passed
 */
public abstract class AdapterDelegate<VH extends RowViewHolder, D extends BaseAdapterData> {

    /**
     * Defaults to false; nothing in this class reads it.
     */
    public boolean enabled;

    @NotNull
    public abstract RowViewHolder createViewHolder(
            @NotNull RecyclerView parent,
            @NotNull DelegateAdapter adapterDelegates,
            Function1<Object, Unit> viewClickListener
    );

    public abstract void bindViewHolder(@NotNull VH holder, @NotNull D data, int position);

    /**
     * May return any BaseAdapterData subclass, not only D.
     */
    @NotNull
    public abstract KClass<? extends BaseAdapterData> getDataClass();

    public abstract int getViewType();
}
