/*
 * Builds a list adapter with one row kind: StepListAdapter passes MultiRowAdapter a single
 * StepImageDelegate and the optional click callback. The delegate declares StepImageData and the
 * row layout id, inflates that layout into a binding for each new holder, and hands every bind to
 * the holder's onBind.
 */
package adapters

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.MultiRowAdapter
import app.ui.adapter.RowViewHolder
import app.ui.delegate.DelegateAdapter
import com.elvalia.cosplaylib.databinding.RowStepOneImageBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.adapter.StepImageData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.reflect.KClass

/**
 * The step-two example grids: one row_step_one_image row per [StepImageData].
 */
class StepListAdapter(onItemClick: ((Any) -> Unit)? = null) :
    MultiRowAdapter(listOf(StepImageDelegate()), onItemClick)

/**
 * Shows the example picture; checkImage true or false shows the tick, null leaves it hidden.
 */
class StepImageDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    class StepImageViewHolder(override val binding: RowStepOneImageBinding) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            // The cast throws if anything but StepImageData arrives, and it smart-casts data for
            // the lines below.
            data as StepImageData
            data.resourceId?.let { binding.image.setImageResource(it) }
            // The tick is hidden explicitly, so a reused holder does not keep an earlier row's
            // tick.
            if (data.checkImage == null) binding.checkImage.hide() else binding.checkImage.show()
        }
    }

    override fun getDataClass(): KClass<StepImageData> = StepImageData::class

    /**
     * The same layout id serves as the view type and as the layout that createViewHolder inflates.
     */
    override fun getViewType(): Int = LayoutIds.row_step_one_image

    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        holder.bind(data, position)
    }

    /**
     * Passing attachToRoot false lets the RecyclerView attach the row itself. The adapter and
     * clickListener parameters are not used here.
     */
    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        clickListener: ((uiEventData: Any) -> Unit)?,
    ): RowViewHolder = StepImageViewHolder(
        RowStepOneImageBinding.bind(
            LayoutInflater.from(parent.context).inflate(LayoutIds.row_step_one_image, parent, false)
        )
    )
}
