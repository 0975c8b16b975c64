/*
 * Shows a paywall screen built from the request stored in its arguments, and reports how the user
 * left through a fragment result. The request seeds the view model in onCreate. onViewCreated
 * makes the window draw edge-to-edge with transparent bars and wires the click listeners. Two
 * collected flows then drive what is shown: the view model's main state and its restore state.
 * Outcomes go out through setResult under the request's requestKey as Closed, Purchased or
 * Restored. backCallback is shared by the system back press and the close icon. The system bar
 * colors saved in onViewCreated are put back in onDestroyView.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import app.ui.util.hide
import app.ui.util.show
import app.ui.util.showToast
import com.bumptech.glide.Glide
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallTrickyBinding
import com.elvalia.paywalllib.paywalls.hidden.NavigationBarHelper

class TrickyPaywallFragment : Fragment() {

    /**
     * Stays null until onViewCreated creates it, so onHiddenChanged and the close icon do nothing
     * before a view exists.
     */
    internal var backCallback: OnBackPressedCallback? = null
    /**
     * Assigned in onCreate; any use before that throws because the property is lateinit.
     */
    internal lateinit var viewModel: TrickyPaywallViewModel

    /**
     * Holds the window's status bar color saved in onViewCreated. It stays UNSET_COLOR when there
     * was no activity window, and then onDestroyView leaves the color unchanged.
     */
    @ColorInt
    private var originalStatusBarColor: Int = UNSET_COLOR

    @ColorInt
    private var originalNavigationBarColor: Int = UNSET_COLOR

    /**
     * Re-read and unparcelled from the arguments on every access. The !! throws if the fragment
     * was created without this argument.
     */
    private val request: TrickyPaywallFragmentRequest
        get() = arguments?.getParcelable<TrickyPaywallFragmentRequest>(ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST)!!

    /**
     * Each call sends one bundle under the request's own requestKey, so only the listener
     * registered for that key receives the action.
     */
    internal fun setResult(action: TrickyPaywallFragmentResultAction) {
        val requestKey = request.requestKey
        val args = Bundle().apply {
            putParcelable(RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT, action)
        }
        setFragmentResult(requestKey, args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is scoped to this fragment, so an existing view model is reused and the
        // initializer built from the request is used only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(TrickyPaywallViewModel::class.java, TrickyPaywallViewModelInitializer(request))
            )
        )[TrickyPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same inflated view is bound again in onViewCreated, so the binding is not kept in a
        // field.
        val binding = PaywalllibFragmentPaywallTrickyBinding.bind(
            inflater.inflate(R.layout.paywalllib_fragment_paywall_tricky, container, false)
        )
        // Makes the root focusable in touch mode so that the requestFocus call on the next line
        // can give it focus.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onDestroyView() {
        // Undoes the edge-to-edge setup before super. Decor fitting is always turned back on, but
        // each bar color is restored only if it was captured.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)

            if (originalStatusBarColor != UNSET_COLOR) {
                window.statusBarColor = originalStatusBarColor
            }

            if (originalNavigationBarColor != UNSET_COLOR) {
                window.navigationBarColor = originalNavigationBarColor
            }
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While the fragment is hidden its callback is disabled, so back presses reach other
        // callbacks even though the view still exists.
        backCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = PaywalllibFragmentPaywallTrickyBinding.bind(view)

        // The callback starts enabled. A back press during a purchase is swallowed. Otherwise the
        // callback disables itself first, so a repeated back press is not handled here, and then
        // it logs the event and sends Closed.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                if (viewModel.isPurchaseLoading()) {
                    return
                }

                backCallback?.isEnabled = false
                viewModel.logEvent(ANALYTICS_EVENT_PRO_BACK)
                setResult(TrickyPaywallFragmentResultAction.Closed)
            }
        }
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)

        // The current colors are saved before they are overwritten, so onDestroyView restores them
        // and not the transparent ones.
        activity?.window?.let { window ->
            originalStatusBarColor = window.statusBarColor
            originalNavigationBarColor = window.navigationBarColor

            // set system bars to transparent
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // disable navigation bar contrast enforcement on Android 10+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NavigationBarHelper.disableNavigationBarContrast(window)
            }

            val windowInsetsControllerCompat =
                WindowInsetsControllerCompat(window, binding.root)
            // Setting both flags to false asks for light bar icons, which suit the dark content
            // drawn behind the transparent bars.
            windowInsetsControllerCompat.isAppearanceLightStatusBars = false
            windowInsetsControllerCompat.isAppearanceLightNavigationBars = false
        }

        // content is drawn edge-to-edge, so the spacer views take up the system bar insets
        InsetsManager.handleInsets(view, binding.spaceBottom, binding.spaceTop)
        // Only the corner sizes of the card background's existing shape model are replaced; its
        // other shape settings are kept.
        val playStoreCardRadius = resources.getDimensionPixelSize(R.dimen.paywalllib_tricky_play_store_bg_corner_radius)
        binding.viewPlayStoreCardBg.apply {
            shapeAppearanceModel =
                shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(playStoreCardRadius.toFloat())
                    .build()
        }

        // The cover layout follows the request's image type. Views not in use are set to INVISIBLE
        // rather than GONE, so they still take up their layout space.
        when (val coverImageData = request.coverImage) {
            is TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter -> {
                binding.imgBefore.show()
                binding.imgAfter.show()
                binding.imgDivider.show()
                binding.imgSingle.visibility = View.INVISIBLE

                Glide.with(view)
                    .load(coverImageData.beforeUrl)
                    .into(binding.imgBefore)

                Glide.with(view)
                    .load(coverImageData.afterUrl)
                    .into(binding.imgAfter)
            }
            is TrickyPaywallFragmentRequest.CoverImageData.Single -> {
                binding.imgBefore.visibility = View.INVISIBLE
                binding.imgAfter.visibility = View.INVISIBLE
                binding.imgDivider.visibility = View.INVISIBLE
                binding.imgSingle.show()

                Glide.with(view)
                    .load(coverImageData.url)
                    .into(binding.imgSingle)
            }
        }

        collectStateFlow(viewModel.stateFlow, Lifecycle.State.RESUMED) {
            it as TrickyViewState
            val purchaseState = it.purchase
            // A successful purchase sends Purchased and returns early, so that emission does not
            // update the UI.
            if (purchaseState is PurchaseState.Result && purchaseState.result is PurchaseResult.Success) {
                setResult(TrickyPaywallFragmentResultAction.Purchased)
                return@collectStateFlow
            }

            binding.apply {
                groupLoadedUi.visibility = it.loadedVisibility()
                // The trial texts and the no-payment row are updated only while the loaded UI
                // group is visible.
                if (it.loadedVisibility() == View.VISIBLE) {
                    if (it.isSwitchChecked) {
                        tvTrialEnabled.show()
                        tvTrialDisabled.hide()
                        tvNoPayment.show()
                        imgNoPayment.show()
                    } else {
                        tvTrialEnabled.hide()
                        tvTrialDisabled.show()
                        tvNoPayment.hide()
                        imgNoPayment.hide()
                    }
                }
                val productsState = it.products
                val noConnection = it.isPlayBillingUnavailable

                // The retry group appears only when billing is available, a products state exists
                // and products failed to load. When billing is unavailable, the Play Store group
                // below is shown instead.
                groupNoConnection.visibility =
                    if (noConnection || productsState == null || !it.isProductsLoadFailed()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The Play Store group tracks billing unavailability. In that case the continue
                // tag below becomes "1", so a click reloads data. For example, products null with
                // billing available gives "2" and a click purchases.
                groupPlayStore.visibility =
                    if (noConnection) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // "2" starts a purchase on click, "1" reloads the initial data
                btnContinue.tag = if ((productsState == null || !it.isProductsLoadFailed()) && !noConnection) {
                    "2"
                } else {
                    "1"
                }

                // This is non-null only when the products state is Success; a Loading or failed
                // state yields null.
                val fetchResult = productsState?.let { productState ->
                    when (productState) {
                        is ProductsState.Success -> productState.result
                        else -> null
                    }
                }

                // An empty product list is treated like a failed fetch and gives null, which
                // selects the error label below.
                val productDetailItemList = fetchResult?.let { productFetchResult ->
                    when (productFetchResult) {
                        is ProductFetchResult.Success -> {
                            if (productFetchResult.productDetailData.products.isEmpty()) {
                                null
                            } else {
                                productFetchResult.productDetailData.products
                            }
                        }

                        else -> null
                    }
                }

                // The first matching branch wins. For example, with billing available, a non-empty
                // loaded list and the switch on, the first three branches fail and the label is
                // the free-trial text.
                val btnTextRes = when {
                    noConnection -> {
                        R.string.paywalllib_reminder_purchase_btn_error
                    }

                    productDetailItemList == null -> {
                        R.string.paywalllib_reminder_purchase_btn_error
                    }

                    productsState != null && it.isProductsLoadFailed() -> {
                        R.string.paywalllib_reminder_purchase_btn_error
                    }

                    it.isSwitchChecked -> {
                        R.string.paywalllib_start_free_trial
                    }

                    else -> {
                        R.string.paywalllib_continue
                    }
                }
                btnContinue.setText(btnTextRes)
                // The full loading overlay is tied only to a purchase in progress. The button's
                // own loader also shows while products are loading.
                loadingContainer.visibility =
                    if (purchaseState is PurchaseState.Loading) View.VISIBLE else View.GONE

                purchaseButtonLoadingContainer.isVisible =
                    purchaseState is PurchaseState.Loading || productsState is ProductsState.Loading

                // joinCount falls back to the default string when the state has none, and is then
                // passed to the format string.
                val joinCount = it.joinCount ?: DEFAULT_TRICKY_JOIN_COUNT_NUMBER
                textViewJoinAmongFans.text =
                    requireContext().getString(R.string.paywalllib_tricky_join_among_fans, joinCount)
            }
        }

        // The restore state is marked handled before it is inspected. Idle is ignored, Loading
        // shows the overlay, and Restored hides the overlay and shows a toast. Only a pro user
        // leads to Restored being sent.
        collectStateFlow(viewModel.restoreStateFlow, Lifecycle.State.RESUMED) {
            it as TrickyState
            viewModel.restoreStateHandled()

            if (it == TrickyState.Idle.instance) {
                return@collectStateFlow
            }

            if (it == TrickyState.Loading.instance) {
                // The main state collector also writes loadingContainer, so whichever flow emits
                // last decides whether the overlay is shown.
                binding.loadingContainer.visibility = View.VISIBLE
                return@collectStateFlow
            }

            if (it is TrickyState.Restored) {
                binding.loadingContainer.hide()

                if (it.isUserPro) {
                    activity?.showToast(R.string.subscription_restored)
                    setResult(TrickyPaywallFragmentResultAction.Restored)
                } else {
                    activity?.showToast(R.string.no_active_subscription)
                }
            }
        }

        binding.tvRestore.setOnClickListener { viewModel.restore() }
        binding.tvPrivacy.setOnClickListener { openLink(Constants.PRIVACY_LINK) }
        binding.tvTerms.setOnClickListener { openLink(Constants.TERMS_CONDITIONS_LINK) }
        // The switch only reports to the view model. The trial texts and button label change when
        // the resulting state is collected.
        binding.switchFreeTrial.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onFreeTrialStateChanged(isChecked)
        }
        binding.btnGoPlayStore.setOnClickListener {
            openLink(Constants.PLAY_STORE_LINK)
        }
        // The close icon goes through the companion helper, which runs the back callback's logic.
        binding.imgClose.setOnClickListener { onViewClicked(this, it) }
        binding.btnContinue.setOnClickListener {
            onActionClick(it)
        }
    }

    /**
     * Clicks are ignored during a purchase. Tag "2" starts a purchase, and only if the fragment
     * still has an activity. Tag "1" reloads the initial data, and any other tag, including none,
     * does nothing.
     */
    private fun onActionClick(view: View) {
        if (viewModel.isPurchaseLoading()) {
            return
        }
        val btnTag = view.tag as? String
        if (btnTag == "2") {
            activity?.let { viewModel.startPurchase(it) }
        } else if (btnTag == "1") {
            viewModel.loadInitialData()
        }
    }

    companion object {
        /**
         * The close icon's click: it reuses the back callback, so the purchase guard and the
         * Closed result apply to it as well.
         */
        fun onViewClicked(fragment: TrickyPaywallFragment, view: View?) {
            fragment.backCallback?.handleOnBackPressed()
        }

        /**
         * These keys name the request in the arguments bundle and the action in the result bundle.
         */
        private const val ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST = "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST"
        private const val RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT = "RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT"
        private const val ANALYTICS_EVENT_PRO_BACK = "proBack"
        /**
         * Kept as a string because it fills the join-count format in place of a missing value.
         */
        private const val DEFAULT_TRICKY_JOIN_COUNT_NUMBER = "1000000"

        // marks a system bar color that has not been captured yet
        private const val UNSET_COLOR: Int = -9982
    }
}
