/*
 * Shows the generated result images in a snapping carousel, together with save, share, 4K and
 * unlock actions and a grid of promotional items. onCreate restores view model state from the
 * saved bundle before onViewCreated runs. onViewCreated then takes the navigation arguments only
 * on a first creation, builds the promotion grid from Remote Config or a bundled asset, and wires
 * the carousel, listeners and state collectors. The view model is shared by all these steps, and
 * by the listener classes that receive this fragment. onSaveInstanceState writes those fields back
 * under the same keys that onCreate reads.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.tracking.AppAnalytics
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSnapHelper
import carousel.CarouselAdapter
import carousel.CarouselEdgeDecoration
import carousel.SpacingItemDecoration
import com.google.gson.Gson
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.extensions.readAsset
import com.elvalia.cosplaylib.databinding.DialogResultDetailBinding
import com.elvalia.cosplaylib.feature.talnerix.result.model.BottomSheetGridSelectorDataHolder
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListViewModel
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.share.main.BitmapViewModel
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import com.elvalia.cosplaylib.uimodule.carouselimages.Image
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.visible
import com.elvalia.dialogslib.rate.RateDialogHelper
import remoteconfig.RemoteConfigKt
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.BundleUtils
import app.viewmodel.InitializerViewModelFactory

class ResultDetailFragmentAll : BaseFragment<DialogResultDetailBinding>() {
    /**
     * Built in onViewCreated. updateUnlockVisibility changes its images' watermark flags, so
     * before the view exists that call only updates the view model and the unlock holder.
     */
    private var imageAdapter: CarouselAdapter? = null
    /**
     * Scoped to this fragment through AndroidViewModelFactory. Its state LiveData is observed for
     * the view's lifetime at the end of onViewCreated.
     */
    lateinit var bitmapViewModel: BitmapViewModel

    var errorDialog: CustomAlertDialog? = null
    var profileSelectorDialog: BottomSheetProfileSelectorDialog? = null

    override fun createBinding(): DialogResultDetailBinding = DialogResultDetailBinding.inflate(
        layoutInflater
    )

    /**
     * Scoped to this fragment, so it outlives configuration changes. The fields that
     * onSaveInstanceState writes are also restored in onCreate when the process is recreated.
     */
    override val viewModel: ResultListViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(ResultListViewModel.getInitializer())
        )[ResultListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates the binding here instead of going through createBinding. The pinch-zoom
        // listener gets the fragment so it can act on the carousel.
        binding = DialogResultDetailBinding.inflate(layoutInflater)
        binding?.rvSections?.setOnTouchListener(PinchZoomTouchListener(this))

        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. While the loading overlay is visible, back presses are consumed
        // and ignored, which keeps the user on the screen until a save or share finishes.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Handle the back button event
                    if (binding?.loadingLayout?.isVisible() == true) {
                        return
                    }

                    AppAnalytics.logEvent(null, "shareBack")
                    findNavController().popBackStack()
                }
            })
    }

    /**
     * Updates the snackbar text only; showing and hiding it is left to updateLoadingState. The
     * rate dialog is offered only when RateDialogHelper reports the app as eligible. It runs in
     * the fragment's lifecycleScope, so leaving the fragment within the 500 ms delay cancels it.
     * Exceptions from the eligibility check or the launch are caught here.
     */
    fun saved() {
        binding?.snackbar?.setText(requireContext().getString(R.string.cosplaylib_saved_to_photos))

        if (binding?.root != null) {
            try {
                val applicationContext = requireActivity().applicationContext
                if (RateDialogHelper.isEligibleForRateDialog(applicationContext)) {
                    lifecycleScope.launch {
                        // Give the save feedback a moment before asking for a rating
                        delay(500L)
                        RateDialogHelper.showRateDialog(
                            requireActivity().applicationContext,
                            childFragmentManager,
                            onDismiss = {}
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The null state hides the overlay without a message. For false, the message snackbar shows
     * for 3000 ms, then HideSnackbarRunnable, posted on the root view, hides it again.
     */
    fun updateLoadingState(message: String?, isLoading: Boolean?) {
        when (isLoading) {
            true -> binding?.loadingLayout?.visible()
            false -> {
                binding?.snackbar?.setText(message)
                binding?.snackbar?.visible()
                binding?.root?.postDelayed(HideSnackbarRunnable(this), 3000L)
                binding?.loadingLayout?.gone()
            }
            else -> binding?.loadingLayout?.gone()
        }
    }

    fun updateProBadgeVisibility(isPro: Boolean) {
        // isInitialized holds badge visibility, the inverse of isPro. onViewCreated reads it back
        // and onSaveInstanceState saves it as "isProBadgeVisible".
        viewModel.isInitialized = !isPro
        if (isPro) {
            binding?.saveToPhotosImage4kpro?.gone()
        } else {
            binding?.saveToPhotosImage4kpro?.visible()
        }
    }

    fun updateUnlockVisibility(isVisible: Boolean) {
        // isReady drives both the unlock holder and the watermark on every carousel image.
        // notifyDataSetChanged rebinds all items so that existing views pick up the new flag.
        viewModel.isReady = isVisible
        if (viewModel.isReady) {
            binding?.unlockHolder?.visible()
        } else {
            binding?.unlockHolder?.gone()
        }
        imageAdapter?.images?.forEach { image ->
            image.showWatermark = viewModel.isReady
        }
        imageAdapter?.notifyDataSetChanged()
    }

    fun showUploadFailedError() {
        // The only action button dismisses the dialog. Both remaining slots are passed as null.
        val dialog = CustomAlertDialog(requireContext())
        dialog.show(
            CustomAlertDialogData(
                getString(R.string.cosplaylib_creation_failed),
                getString(R.string.cosplaylib_something_went_wrong),
                getString(R.string.cosplaylib_try_again),
                null,
                null
            ),
            { dialog.dismiss() },
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pack's prefix and number are not in the saved state, so they always come from the
        // arguments. The other assignments run only on a first creation, so state restored in
        // onCreate keeps its selection, texts and lists. When resultDetailData is null, or state
        // was restored, the view model keeps whatever it already holds.
        val resultDetailData = ResultDetailFragmentAllArgs.fromBundle(requireArguments()).resultDetailData
        // Each time the view is created, the prefix and number are set whenever arguments exist,
        // even after a restore.
        resultDetailData?.let { resultDetail ->
            viewModel.packPrefix = resultDetail.collection_id
            viewModel.packNumber = resultDetail.packNum
        }
        resultDetailData?.takeIf { savedInstanceState == null }?.let { resultDetail ->
            viewModel.apply {
                resultItems = resultDetail.contentDetail
                selectedIndex = resultDetail.position
                pathType = resultDetail.pathType
                collectionId = resultDetail.correlation_id
                selectionValue = resultDetail.customPaywallImage
                selectionKey = resultDetail.tagText
                selectionGender = resultDetail.genderType
                photoCnt = resultDetail.photoCnt
            }
        }

        val context = requireContext()

        // Resolves the promotion data in order: Remote Config value, then the bundled asset when
        // that value is empty. Any exception, such as missing Remote Config or malformed JSON,
        // leads to one more attempt with the asset alone. If that also fails, the result is null
        // and the bottom dialog is hidden below.
        val baseData =
            try {
                /*
                 Get data from Remote Config
                 */
                val remoteConfig = RemoteConfigKt.instance
                    ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                val data = remoteConfig.getConfigValue("export_promotion")
                val json = data.ifEmpty {
                    /*
                     Get data locally
                     */
                    context.readAsset("export_promotion.json")
                }
                Gson().fromJson(json, BottomSheetGridSelectorDataHolder::class.java)
            } catch (e: Exception) {
                try {
                    val data = context.readAsset("export_promotion.json")
                    Gson().fromJson(data, BottomSheetGridSelectorDataHolder::class.java)

                } catch (e: Exception) {
                    null
                }
            }

        // Items from "galbeRioRoop" use the galbeRio list and all other path types use aiAvatar.
        // apply writes the holder's baseUrl into each item object itself rather than into a copy.
        val myData = if (viewModel.pathType == "galbeRioRoop") {
            baseData?.let { holder -> holder.galbeRio?.map { item -> item.apply { baseUrl = holder.baseUrl } } }
        } else {
            baseData?.let { holder -> holder.aiAvatar?.map { item -> item.apply { baseUrl = holder.baseUrl } } }
        }

        // Each grid item gets its list index as its id, for example "0", "1", "2", before
        // filtering. The ids therefore keep their original positions even after items are removed.
        val bottomData = myData?.mapIndexed { index, item ->
            BottomSheetGridSelectorData(
                id = index.toString(),
                bottomSheetGridItemUIData = item
            )
        }?.toList()

        // Drops promotions that deep-link to the pack being shown. At most four remain. For
        // example, six items with one match leave five, and subList(0, 4) passes the first four.
        val newData = bottomData
            ?.filterNot { it.bottomSheetGridItemUIData.deeplink?.collection == viewModel.packPrefix }
        val visibleItemCount = if (newData.isNullOrEmpty()) 0 else if (newData.size < 4) newData.size else 4
        if (newData.isNullOrEmpty()) {
            binding?.bottomDialog?.gone()
        } else {
            binding?.bottomDialog?.setData(
                newData.subList(0, visibleItemCount),
                BottomSheetStateListener(this),
                AiProfileGridSelectedListener(this)
            )
        }

        AppAnalytics.logEvent(null, "shareOpen")

        // Created after the grid setup but before the observer at the end of this method, which
        // requires it to be initialised.
        bitmapViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[BitmapViewModel::class.java]


        // Reapplies the badge and unlock visibility from the view model. After a restore these
        // come from the bundle, whose defaults are true when the keys are absent.
        viewModel.isInitialized.let { visible ->
            if (visible) {
                binding?.saveToPhotosImage4kpro?.visible()
            } else {
                binding?.saveToPhotosImage4kpro?.gone()
            }
        }

        viewModel.isReady.let { visible ->
            if (visible) {
                binding?.unlockHolder?.visible()
            } else {
                binding?.unlockHolder?.gone()
            }
        }

        // Page label uses a one-based index. For example, selectedIndex 2 of five results gives
        // "3" and "5" to the cosplaylib_of format.
        binding?.toolbarTitle?.text = requireContext().getString(
            R.string.cosplaylib_of, (viewModel.selectedIndex + 1)
                .toString(), viewModel.resultItems.size.toString()
        )

        val layoutManager = ProminentLayoutManager(requireContext())

        // dimension is read as "WIDTHxHEIGHT". For example, "1024x768" gives 1024 by 768. A null
        // dimension, or a missing part, falls back to 500. Every image starts with the current
        // unlock flag as its watermark state.
        val images = viewModel.resultItems.map { item ->

            val attr = item.dimension?.split("x")
            val url = item.url.orEmpty()
            val width = attr?.getOrNull(0)?.toInt() ?: 500
            val height = attr?.getOrNull(1)?.toInt() ?: 500
            Image(url, width, height, viewModel.isReady, viewModel.isDevEnvironment)

        }

        imageAdapter = CarouselAdapter(images)
        val snapHelper = LinearSnapHelper()
        // True for left-to-right locales. Both decorations and the initial scroll runnable receive
        // it so that spacing and edge padding mirror in right-to-left layouts.
        val layoutDirection =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
        snapHelper.apply {

            binding?.rvSections?.apply {
                // Keeps four off-screen item views bound, so nearby pages can be shown again
                // without rebinding.
                setItemViewCacheSize(4)
                this.layoutManager = layoutManager
                adapter = imageAdapter
                val space = resources.getDimensionPixelSize(R.dimen.carausel_space)
                addItemDecoration(SpacingItemDecoration(space, layoutDirection))
                addItemDecoration(CarouselEdgeDecoration(layoutDirection))

                // Attach the snap helper to the RecyclerView to enable snapping
                attachToRecyclerView(this)

                // Receives the same snap helper and layout manager as the initial scroll, so the
                // page indicator follows the snapped item.
                addOnScrollListener(
                    PageIndicatorScrollListener(
                        snapHelper,
                        layoutManager,
                        this@ResultDetailFragmentAll
                    )
                )
            }
        }

        /*
            Initial scroll only recyclerview
         */

        layoutManager.scrollToPosition(
            viewModel.selectedIndex
        )

        // totalCount starts at the opened page. onSaveInstanceState writes this field under both
        // "selectedIndex" and "position", so a restore reopens the carousel here.
        viewModel.totalCount = viewModel.selectedIndex

        // doOnPreDraw runs the runnable once, after the first layout and before drawing. At that
        // point item sizes are known, and the runnable can align the selected item with the snap
        // position.
        binding?.rvSections?.let { recyclerView ->
            recyclerView.doOnPreDraw {
                ScrollToItemRunnable(
                    recyclerView,
                    layoutManager,
                    this@ResultDetailFragmentAll,
                    snapHelper,
                    layoutDirection
                ).run()
            }
        }


        binding?.shareLayout?.setOnClickListener(ShareImageClickListener(this))
        binding?.saveToPhotos4k?.setOnClickListener(Save4kClickListener(this))
        binding?.saveToPhotos?.setOnClickListener(SaveImageClickListener(this))
        binding?.toolbarLeftIcon?.setOnClickListener(ShareBackClickListener(this))
        binding?.toolbarRightIcon?.setOnClickListener(ShareHomeClickListener(this))

        // The same fallback text is computed twice, once for display and once for measuring. The
        // gradient must span exactly the drawn text width; if only one expression were changed,
        // the gradient would no longer fit the text.
        binding?.copyTextImage?.let { image ->

            image.text = viewModel.selectionKey
                ?: if (viewModel.pathType == "wellaRia") getString(
                    R.string.cosplaylib_wellaria_the_face_hash,
                    getString(R.string.cosplaylib_app_identifier)
                ) else getString(
                    R.string.cosplaylib_aiavatar_the_face_hash,
                    getString(R.string.cosplaylib_app_identifier)
                )

            val paint: Paint = image.paint
            val width = paint.measureText(
                viewModel.selectionKey ?: if (viewModel.pathType == "wellaRia") getString(
                    R.string.cosplaylib_wellaria_the_face_hash,
                    getString(R.string.cosplaylib_app_identifier)
                ) else getString(
                    R.string.cosplaylib_aiavatar_the_face_hash,
                    getString(R.string.cosplaylib_app_identifier)
                )
            )

            // The gradient runs from the origin to the text width and text size. With null
            // positions, the three colours are spread evenly. CLAMP repeats the end colours beyond
            // that span.
            val textShader: Shader = LinearGradient(
                0f, 0f,
                width,
                image.textSize,
                intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.cosplaylib_gradientShare3),
                    ContextCompat.getColor(requireContext(), R.color.cosplaylib_gradientShare2),
                    ContextCompat.getColor(requireContext(), R.color.cosplaylib_gradientShare1)
                ), // gradient colors
                null,
                Shader.TileMode.CLAMP
            )

            image.paint.shader = textShader
        }

        binding?.unlockHolder?.setOnClickListener(UnlockClickListener(this))

        binding?.let { viewBinding ->
            val clickListener = ResultDetailClickListener(0, this, viewBinding)

            viewBinding.copyButton.setOnClickListener(clickListener)
        }

        // Collection starts each time the view reaches STARTED and is cancelled when it drops
        // below. Because it uses viewLifecycleOwner, it also ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState(this@ResultDetailFragmentAll)
            }
        }

        // The result key and the bundle entry share one name. The 4K check runs only when the flag
        // is true and a 4K URL was stored. A missing avatar id is passed as an empty string.
        setFragmentResultListener("Fragment_QUALITY_RESULT") { _, bundle ->

            val result = bundle.getBoolean("Fragment_QUALITY_RESULT", false)

            if (result) {
                viewModel.fullResultUrl?.let { url ->
                    val avatarId = viewModel.crownAssetName.orEmpty()
                    viewLifecycleOwner.lifecycleScope.launch {
                        check4kAvailable(
                            avatarId, url
                        )
                    }
                }
            }
        }

        // Saving and sharing each run on a new IO-dispatcher scope that is not tied to the view
        // lifecycle. Either one runs only if its URL was stored earlier.
        setFragmentResultListener("Fragment_RESULT_HISTORY_RESUB") { _, bundle ->
            val result = bundle.getBoolean("Fragment_RESULT_HISTORY_RESUB", false)
            if (result) {
                viewModel.latestSelectedSaveUrl?.let { image ->
                    CoroutineScope(Dispatchers.IO).launch {
                        saveImage(image)
                    }
                }

                /*
                Share image
                 */
                viewModel.latestSelectedShareUrl?.let { shareUrl ->
                    CoroutineScope(Dispatchers.IO).launch {
                        shareImage(shareUrl)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSaveState(this@ResultDetailFragmentAll)
            }
        }

        // listenSaver builds the observer from this fragment. Observing with viewLifecycleOwner
        // removes it when the view is destroyed.
        bitmapViewModel.state.observe(
            viewLifecycleOwner,
            listenSaver(this)
        )

        binding?.apply {
            pageWrapper.setOnClickListener(CollapseSheetClickListener(this@ResultDetailFragmentAll))
        }
    }

    /**
     * Keys mirror those read in onCreate. totalCount is written twice: onCreate reads
     * "selectedIndex" back into totalCount and "position" into selectedIndex. Both lists are
     * written as parcelable array lists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.apply {
            outState.putBoolean("isProBadgeVisible", isInitialized)
            outState.putBoolean("isUnlockVisible", isReady)
            outState.putInt("selectedIndex", totalCount)
            outState.putInt("latestSelectedAvatarIndex", resultCount)
            outState.putInt("position", totalCount)
            outState.putString("latestSelected4k", fullResultUrl)
            outState.putString("latestSelectedAvatarId", crownAssetName)
            outState.putString("latestSelectedSaveUrl", latestSelectedSaveUrl)
            outState.putString("latestSelectedShareUrl", latestSelectedShareUrl)
            outState.putString("photoCnt", photoCnt)
            outState.putString("genderType", selectionGender)
            outState.putString("tagText", selectionKey)
            outState.putString("customPaywallImage", selectionValue)
            outState.putString("correlation_id", collectionId)
            outState.putString("pathType", pathType)
            outState.putParcelableArrayList("contentDetail", resultItems)
            outState.putParcelableArrayList("contentList", adapterItems)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onViewCreated, so restored values are already in place when that method
        // skips the argument assignments. Any exception during the restore is caught, and fields
        // not yet reached keep their current values.
        savedInstanceState?.let { bundle ->
            try {
                viewModel.apply {
                    isInitialized = bundle.getBoolean("isProBadgeVisible", true)
                    isReady = bundle.getBoolean("isUnlockVisible", true)
                    totalCount = bundle.getInt("selectedIndex", 0)
                    resultCount = bundle.getInt("latestSelectedAvatarIndex", 0)
                    // Falls back to defaultIndex, the first page, when no position was saved.
                    selectedIndex = bundle.getInt("position", defaultIndex)
                    try {
                        fullResultUrl = bundle.getString("latestSelected4k", null)
                        crownAssetName = bundle.getString("latestSelectedAvatarId", null)
                        latestSelectedSaveUrl = bundle.getString("latestSelectedSaveUrl", null)
                        latestSelectedShareUrl = bundle.getString("latestSelectedShareUrl", null)
                        photoCnt = bundle.getString("photoCnt", null)
                        selectionGender = bundle.getString("genderType", null)
                        selectionKey = bundle.getString("tagText", null)
                        selectionValue = bundle.getString("customPaywallImage", null)
                        collectionId = bundle.getString("correlation_id", null)
                        pathType = bundle.getString("pathType", null)
                    } catch (e: Exception) {}

                    // Above API 33, the lists are read through BundleUtils and ResultDetailArgs.
                    // Lower versions use the untyped getParcelableArrayList. In both branches, a
                    // missing list leaves the current value in place.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        BundleUtils.getArrayList(bundle)?.let {
                            resultItems = it
                        }

                        ResultDetailArgs.getContentList(bundle)?.let {
                            adapterItems = it
                        }
                    } else {
                        bundle.getParcelableArrayList<ResultDetailAllData>("contentDetail")
                            ?.let {
                                resultItems = it
                            }
                        adapterItems = bundle.getParcelableArrayList("contentList") ?: adapterItems
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Only used as the fallback page index when restoring "position".
         */
        const val defaultIndex = 0

        /**
         * An extension on the fragment, declared in the companion. When the fragment has no
         * activity, for example after detaching, neither branch starts anything.
         */
        fun ResultDetailFragmentAll.startAiAvatar(
            shareTitle: String?,
            shareUrl: String?,
            assetName: String?,
            customPaywallImage: String?
        ) {
            // The value "2" opens the galbeRioRoop flow with the paywall image and a true flag.
            // Any other value opens the share title path (default "aiAvatar") with no paywall
            // image and false.
            if (customPaywallImage == "2") {
                activity?.let { activity ->
                    startActivity(
                        AiAvatarActivity.Launcher.createIntent(
                            activity,
                            shareUrl,
                            "galbeRioRoop",
                            assetName,
                            customPaywallImage,
                            true
                        )
                    )
                }
            } else {
                activity?.let { activity ->
                    startActivity(
                        AiAvatarActivity.Launcher.createIntent(
                            activity,
                            shareUrl,
                            shareTitle ?: "aiAvatar",
                            assetName,
                            null,
                            false
                        )
                    )
                }
            }
        }
    }
}
