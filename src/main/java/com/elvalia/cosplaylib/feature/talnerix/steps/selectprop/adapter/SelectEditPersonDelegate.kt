/*
 * Binds one RecyclerView row where a person entry is edited: a collapsible section for picking up
 * to four photos and one of four skin tones, with status icons. createViewHolder inflates the row
 * layout and wraps it in the inner holder, and bindViewHolder hands the cast data to that holder's
 * bind. On each bind the holder redraws everything from the SelectEditPersonData: the enabled
 * state, the error icons, the skin-tone highlight, an expand or collapse animation, fresh click
 * listeners, the title image and the four thumbnails. updateSkinTone writes the chosen tone back
 * into that data object and may clear its error flag, so the selection outlives view recycling.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import talnerix.selectedit.adapter.BlackSkinClickListener
import talnerix.selectedit.adapter.BrownSkinClickListener
import talnerix.selectedit.adapter.CaucasianSkinClickListener
import talnerix.selectedit.adapter.ExpandItemClickListener
import talnerix.selectedit.adapter.OpenGalleryClickListener
import talnerix.selectedit.adapter.PorcelainSkinClickListener
import app.res2.ColorIds
import app.res2.Drawables
import app.res2.LayoutIds
import app.res2.StringIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.RowEditUserBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.CollapseViewAnimation
import com.elvalia.cosplaylib.uimodule.extensions.ExpandViewAnimation
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.reflect.KClass
import app.ui.delegate.DelegateAdapter

class SelectEditPersonDelegate :
    AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    /**
     * The row's layout id is also its view type, and createViewHolder inflates that same layout,
     * so the two must stay in step.
     */
    override fun getViewType(): Int = LayoutIds.row_edit_user

    override fun getDataClass(): KClass<SelectEditPersonData> {
        return SelectEditPersonData::class
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        clickListener: ((Any) -> Unit)?,
    ): RowViewHolder {
        // Inflating with attachToRoot false leaves attaching the view to the RecyclerView, while
        // the parent still supplies the layout params.
        val binding =
            RowEditUserBinding.bind(
                LayoutInflater.from(parent.context).inflate(LayoutIds.row_edit_user, parent, false)
            )
        return SelectEditPersonViewHolder(binding, clickListener)
    }

    /**
     * Both casts are unchecked: a holder from another delegate or data of another class throws
     * ClassCastException here.
     */
    override fun bindViewHolder(viewHolder: RowViewHolder, adapterData: BaseAdapterData, position: Int) {
        (viewHolder as SelectEditPersonViewHolder).bind(
            adapterData as SelectEditPersonData,
            position
        )
    }

    inner class SelectEditPersonViewHolder(
        private val viewBinding: RowEditUserBinding,
        val clickListener: ((Any) -> Unit)?,
    ) :
        RowViewHolder(viewBinding) {

        override fun onBind(adapterData: BaseAdapterData, position: Int) {

            val bindData = adapterData as SelectEditPersonData
            // An enabled row hides the wrapper and shows the chevron; a disabled row does the
            // opposite.
            if (bindData.isEnabled) {
                viewBinding.wrapper.hide()
                viewBinding.imgEnd.show()
            } else {
                viewBinding.wrapper.show()
                viewBinding.imgEnd.hide()
            }
            viewBinding.title.setText(bindData.title)
            updateErrorIcons(bindData)
            // This runs after updateErrorIcons on purpose: with two or more images and a stored
            // tone, updateSkinTone resets isError to false and redraws the icons, so the later
            // call wins.
            updateSkinTone(bindData.lastSelectedSkinTone, bindData)

            // The chevron is animated on every bind, over 200 ms, to 0 degrees when expanded and
            // to 180 degrees when collapsed.
            if (bindData.isExpanded){
                viewBinding.imgEnd.animate().setDuration(200L).rotation(0f)
            }
            else {
                viewBinding.imgEnd.animate().setDuration(200L).rotation(180f)
            }

            val expandLayout = viewBinding.viewExpander
            val visibleGroup = viewBinding.visibleGroup
            if (bindData.isExpanded) {

                expandLayout.setBackgroundResource(Drawables.bg_tetriary_12_tlr)
                val listener = RowEditUserAnimationListener(this)
                // The group is measured before its height is forced to 0, so the expand animation
                // knows the natural height it has to grow to. A row bound before its first layout
                // has no width yet, so its group is then measured at its natural width.
                val parentWidth = (visibleGroup.parent as View).width
                // The unspecified height spec lets the group report the full height of its
                // content, not a height bounded by its current layout.
                visibleGroup.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, if (parentWidth > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val height = visibleGroup.measuredHeight

                // Setting the height to 0 before making the group visible makes the expansion
                // start from a fully closed state, with no flash of the full content.
                visibleGroup.layoutParams.height = 0
                visibleGroup.visibility = View.VISIBLE

                val expandAnimation = ExpandViewAnimation(height, visibleGroup)
                // The duration is the height in dp used as milliseconds: 300 px at density 2.0
                // gives 150 dp, so 150 ms. Float division is truncated by toLong.
                val animDuration =
                    (height / visibleGroup.context.resources.displayMetrics.density).toLong()
                expandAnimation.setDuration(animDuration)
                visibleGroup.startAnimation(expandAnimation)
                expandAnimation.setAnimationListener(listener)
                visibleGroup.startAnimation(expandAnimation)
            } else {
                expandLayout.setBackgroundResource(Drawables.bg_tetriary_12)
                // The collapse starts from whatever height was last measured. A group that was
                // never measured yields 0, which makes the height and the duration both 0.
                val height = visibleGroup.measuredHeight
                val collapseAnimation = CollapseViewAnimation(height, visibleGroup)
                val animDuration =
                    (height / visibleGroup.context.resources.displayMetrics.density).toLong()
                collapseAnimation.setDuration(animDuration)
                visibleGroup.startAnimation(collapseAnimation)
            }

            // Listeners are rebuilt on every bind with the current bindData and holder, so a
            // recycled holder never acts on the item it showed before.
            expandLayout.setOnClickListener(
                ExpandItemClickListener(
                    bindData,
                    this
                )
            )
            viewBinding.imageHolder1.setOnClickListener(
                PorcelainSkinClickListener(
                    bindData,
                    this
                )
            )
            viewBinding.imageHolder2.setOnClickListener(
                CaucasianSkinClickListener(
                    bindData,
                    this
                )
            )
            viewBinding.imageHolder3.setOnClickListener(
                BrownSkinClickListener(
                    bindData,
                    this
                )
            )
            viewBinding.imageHolder4.setOnClickListener(
                BlackSkinClickListener(
                    bindData,
                    this
                )
            )
            viewBinding.selectPhoto.setOnClickListener(
                OpenGalleryClickListener(
                    bindData,
                    this
                )
            )

            // first selected image
            bindData.selectedImages.getOrNull(0)?.mediaUriData?.uri?.let {
                // The first selected image becomes the title image, with 12 dp corners. Without
                // one, imageDotResourceId is used. If that is null too, imgTitle keeps the image
                // it showed before.
                viewBinding.imgTitle.setUriImage(
                    it,
                    false,
                    cornerRadius = 12.dpToPx
                )
            } ?: run {
                //set default image if needed
                bindData.imageDotResourceId?.let {
                    viewBinding.imgTitle.setImageResource(it)
                }
            }

            // isSet is non-null only when the slot has an item, that item has mediaUriData, and
            // that has a uri. Every other slot is cleared through Glide, so a recycled row shows
            // no stale thumbnail. With two selected images, art1 and art2 load and art3 and art4
            // are cleared.
            for (i in 0 until 4) {
                val data = bindData.selectedImages.getOrNull(i)

                val isSet = data?.let { mediaItem ->
                    mediaItem.mediaUriData
                }?.let { mediaUriData ->
                    when (i) {
                        0 -> {
                            mediaUriData.uri?.let { uri ->
                                viewBinding.art1.setUriImage(uri, false, cornerRadius = 12.dpToPx)
                                true
                            }
                        }
                        1 -> {
                            mediaUriData.uri?.let { uri ->
                                viewBinding.art2.setUriImage(uri, false, cornerRadius = 12.dpToPx)
                                true
                            }
                        }
                        2 -> {
                            mediaUriData.uri?.let { uri ->
                                viewBinding.art3.setUriImage(uri, false, cornerRadius = 12.dpToPx)
                                true
                            }
                        }
                        3 -> {
                            mediaUriData.uri?.let { uri ->
                                viewBinding.art4.setUriImage(uri, false, cornerRadius = 12.dpToPx)
                                true
                            }
                        }
                        else -> true
                    }
                }

                if (isSet == null) {
                    when (i) {
                        0 -> Glide.with(viewBinding.art1.context).clear(viewBinding.art1)
                        1 -> Glide.with(viewBinding.art2.context).clear(viewBinding.art2)
                        2 -> Glide.with(viewBinding.art3.context).clear(viewBinding.art3)
                        3 -> Glide.with(viewBinding.art4.context).clear(viewBinding.art4)
                    }
                }
            }

            // The button reads "change" once the selected count reaches imageLimit, and "add"
            // below it.
            if (bindData.selectedImages.size >= bindData.imageLimit) {
                viewBinding.selectButton.setText(viewBinding.root.context.getString(StringIds.cosplaylib_change))
            } else {
                viewBinding.selectButton.setText(viewBinding.root.context.getString(StringIds.cosplaylib_add))
            }

        }

        /**
         * Stores the tone in the shared data, then highlights the matching holder. It can set
         * isError to false but never to true. The threshold of two images is fixed here and is
         * separate from imageLimit.
         */
        fun updateSkinTone(skinTone: String?, data: SelectEditPersonData) {
            data.lastSelectedSkinTone = skinTone
            if (data.selectedImages.size >=2 && data.lastSelectedSkinTone != null){
                data.isError = false
                updateErrorIcons(data)
            }
            // The four strings map in order to imageHolder1 through imageHolder4. Each match hides
            // the missing-tone icon, makes its own holder enabled and makes the other three
            // disabled.
            when (skinTone) {
                "porcelain skin" -> {
                    viewBinding.imgError3.hide()
                    viewBinding.imageHolder1.setBackgroundResource(Drawables.bg_select_skin_color_enabled_querternary)
                    viewBinding.imageHolder2.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder3.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder4.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                }

                "caucasian skin" -> {
                    viewBinding.imgError3.hide()
                    viewBinding.imageHolder1.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder2.setBackgroundResource(Drawables.bg_select_skin_color_enabled_querternary)
                    viewBinding.imageHolder3.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder4.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                }

                "moderate brown skin" -> {
                    viewBinding.imgError3.hide()
                    viewBinding.imageHolder1.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder2.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder3.setBackgroundResource(Drawables.bg_select_skin_color_enabled_querternary)
                    viewBinding.imageHolder4.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                }

                "black skin" -> {
                    viewBinding.imgError3.hide()
                    viewBinding.imageHolder1.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder2.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder3.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder4.setBackgroundResource(Drawables.bg_select_skin_color_enabled_querternary)
                }

                else -> {
                    viewBinding.imageHolder1.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder2.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder3.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                    viewBinding.imageHolder4.setBackgroundResource(Drawables.bg_select_skin_color_disabled_querternary)
                }
            }
        }

        /**
         * isError is tri-state. Null means not yet validated and hides all three icons. False
         * shows only imgError1, as a valid mark tinted in the good color. True shows imgError1 as
         * an error mark, plus imgError2 while fewer than imageLimit images are chosen and
         * imgError3 while no tone is stored.
         */
        fun updateErrorIcons(bindData: SelectEditPersonData) {
            if (bindData.isError == null) {
                viewBinding.imgError1.hide()
                viewBinding.imgError2.hide()
                viewBinding.imgError3.hide()
            } else if (bindData.isError == false) {
                viewBinding.imgError1.setImageResource(Drawables.ic_valid)
                // SRC_IN keeps the icon's shape and alpha but fills it with the given color, so
                // one drawable serves every tint.
                viewBinding.imgError1.setColorFilter(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        ColorIds.cosplaylib_colorGood
                    ), PorterDuff.Mode.SRC_IN
                )
                viewBinding.imgError1.show()
                viewBinding.imgError2.hide()
                viewBinding.imgError3.hide()
            } else {
                viewBinding.imgError1.setImageResource(Drawables.ic_error)
                viewBinding.imgError1.setColorFilter(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        ColorIds.cosplaylib_colorError
                    ), PorterDuff.Mode.SRC_IN
                )
                viewBinding.imgError1.show()
                if (bindData.selectedImages.size < bindData.imageLimit) {
                    viewBinding.imgError2.show()
                } else {
                    viewBinding.imgError2.hide()
                }
                if (bindData.lastSelectedSkinTone == null) {
                    viewBinding.imgError3.show()
                } else {
                    viewBinding.imgError3.hide()
                }
            }
        }

    }

}
