/*
 * A full-screen paywall fragment that reads a parcelable request from its arguments, builds a view
 * model from it, and draws that view model's state flows into the layout while the fragment is
 * resumed. Outcomes (closed, purchased, restored) go out through the fragment result API under the
 * request's own key, so the host decides what to do next. On view creation it makes the system
 * bars transparent after saving their colors, and onDestroyView puts them back, so those two steps
 * must stay paired. Back presses are handled by a dispatcher callback that ignores them while a
 * purchase runs and is turned off while the fragment is hidden.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.ui.util.hide
import app.ui.util.hideProgress
import app.ui.util.show
import app.ui.util.showToast
import com.bumptech.glide.Glide
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallHiddenBinding
import com.elvalia.paywalllib.paywalls.hidden.ProductLoadState.ProductLoadEmpty
import com.elvalia.paywalllib.paywalls.hidden.ProductLoadState.ProductLoadSuccess
import com.elvalia.paywalllib.paywalls.hidden.PurchaseStatus.PurchaseStatusError
import com.elvalia.paywalllib.paywalls.hidden.PurchaseStatus.PurchaseStatusIdle

/**
 * A full-screen hidden paywall fragment.
 * Use [get] to create a new instance of this fragment.
 */
class HiddenPaywallFragment : Fragment() {

    /**
     * Set in onViewCreated and read by onHiddenChanged; before a view exists it is null, so the
     * safe call in onHiddenChanged does nothing.
     */
    var backCallback: OnBackPressedCallback? = null

    companion object {

        /**
         * Create new instance of this fragment.
         */
        fun get(
            hiddenRequest: HiddenPaywallFragmentRequest,
        ): HiddenPaywallFragment {
            // The argument key here must match the one read by request, or request will throw.
            return HiddenPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST",
                        hiddenRequest
                    )
                }
            }
        }
    }

    private val request: HiddenPaywallFragmentRequest
        get() {
            // Read from the arguments on every access; the !! throws if the fragment was built
            // without get or the key is missing.
            return arguments?.getParcelable<HiddenPaywallFragmentRequest>(
                "ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST"
            )!!
        }

    private fun sendResult(action: HiddenPaywallFragmentResultAction) {
        // Each result is posted under request.requestKey and wrapped in a bundle under its own
        // key, so the listener must read both with the same strings.
        setFragmentResult(
            requestKey = request.requestKey,
            result = Bundle().apply {
                putParcelable("RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT", action)
            }
        )
    }

    /**
     * Assigned in onCreate, so it is ready before onViewCreated and the back callback touch it.
     */
    private lateinit var viewModel: HiddenPaywallViewModel

    private fun setupViewModel() {
        val factory =
            ViewModelProvider.Factory.from(
                HiddenPaywallViewModel.initializer(
                    request
                )
            )

        // Using the fragment as owner scopes the view model to this fragment, so it survives
        // configuration changes and the request is used only when it is first created.
        val provider = ViewModelProvider.create(
            this,
            factory
        )

        viewModel = provider.get(HiddenPaywallViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return PaywalllibFragmentPaywallHiddenBinding.inflate(inflater, container, false)
            .apply {
                // A view must be focusable in touch mode for requestFocus to succeed while the
                // device is in touch mode.
                rootLayout.isFocusableInTouchMode = true
            }.run {
                rootLayout.requestFocus()
                rootLayout
            }
    }

    // -9982 marks a color that has not been captured yet
    private var originalStatusBarColor: Int = -9982
    private var originalNavigationBarColor: Int = -9982

    /**
     * Edge-to-edge drawing is always turned off here, even if it was off before onViewCreated;
     * colors are restored only if they were captured. The saved fields are not reset afterwards.
     */
    override fun onDestroyView() {
        activity?.window?.run {
            WindowCompat.setDecorFitsSystemWindows(this, true)
            if (originalStatusBarColor != -9982) {
                statusBarColor = originalStatusBarColor
            }
            if (originalNavigationBarColor != -9982) {
                navigationBarColor = originalNavigationBarColor
            }
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment can still be resumed, so without this its callback would keep taking
        // back presses from whatever is shown instead.
        backCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PaywalllibFragmentPaywallHiddenBinding.bind(view)

        // The callback starts enabled and is tied to viewLifecycleOwner, so it is removed when the
        // view is destroyed. While a purchase runs, the press is consumed and nothing happens.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If purchase is in progress, ignore back press
                if (viewModel.isPurchaseInProgress()) {
                    return
                }

                viewModel.logEvent("proBack")
                // The fragment does not remove itself; closing depends on whoever listens for this
                // result.
                sendResult(HiddenPaywallFragmentResultAction.Closed)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback!!
        )

        // Make status and navigation bars transparent here;
        // the original colors are restored in onDestroyView.
        activity?.window?.run {
            // Colors must be saved before they are overwritten below, or onDestroyView would
            // restore transparent.
            originalStatusBarColor = statusBarColor
            originalNavigationBarColor = navigationBarColor

            // Content now draws under the bars; InsetsManager below is given spaceTop and
            // spaceBottom as the views for the top and bottom insets.
            WindowCompat.setDecorFitsSystemWindows(this, false)

            // Disable contrast for navigation bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This property exists only from API 29 on, hence the version check.
                isNavigationBarContrastEnforced = false
            }

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            WindowInsetsControllerCompat(
                this,
                binding.rootLayout
            ).run {
                // False asks for light bar icons, suited to the dark content drawn behind the
                // transparent bars.
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }

        InsetsManager.handleInsets(
            rootView = view,
            bottomInsetView = binding.spaceBottom,
            topInsetView = binding.spaceTop
        )

        // Set corner radius for play store card bg
        binding.viewPlayStoreCardBg.run {
            // Copies the current shape model and replaces only the corner sizes with the dimension
            // value in pixels.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(
                    this@HiddenPaywallFragment.resources.getDimensionPixelSize(R.dimen.paywalllib_hidden_play_store_bg_corner_radius)
                        .toFloat()
                ).build()
        }

        // Load images
        Glide.with(view)
            .load(request.beforeImageUrl)
            .into(binding.imgBefore)

        Glide.with(view)
            .load(request.afterImageUrl)
            .into(binding.imgAfter)

        // Title with app name
        val appName = resources.getString(
            R.string.paywalllib_hidden_paywall_title,
            getString(R.string.app_name)
        )
        binding.tvTitle.text = appName

        // Create gradient text
        val context = requireContext()

        // Title shader
        val widthPx = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        // The gradient runs from (0,0) to (screen width, text size), with the two colors spread
        // evenly because positions is null, and CLAMP repeats the end colors beyond it. Width
        // comes from the system display, not from the TextView. Example: width 1080 and textSize
        // 60 give a vector of (1080, 60).
        val shader = LinearGradient(
            0f,
            0f,
            widthPx,
            binding.tvTitle.textSize,
            intArrayOf(
                Color.parseColor("#FF7777"),
                Color.parseColor("#7A77FF"),
            ),
            null,
            Shader.TileMode.CLAMP
        )
        val matrix = Matrix()
        // Rotates the gradient by 315 degrees around its midpoint, e.g. (540, 30) for the example
        // above.
        matrix.setRotate(
            315f,
            (widthPx - 0f) / 2,
            (binding.tvTitle.textSize - 0f) / 2
        )
        shader.setLocalMatrix(matrix)
        // Setting the shader on the TextView's paint makes the text itself draw with the gradient.
        binding.tvTitle.paint.shader = shader

        // Observe view state
        collectStateFlow(this, viewModel.state, Lifecycle.State.RESUMED) { viewState ->
            val purchaseStatusSuccess = viewState.purchaseState as? PurchaseStatusError

            // Successful purchase
            if (purchaseStatusSuccess?.result is PurchaseResult.Success) {
                // A success is recognised only when the state is PurchaseStatusError carrying
                // PurchaseResult.Success; returning skips every UI update below for that emission.
                sendResult(HiddenPaywallFragmentResultAction.Purchased)
                return@collectStateFlow
            }

            // Purchase option ui items
            binding.groupLoadedUi.visibility = viewState.groupLoadedVisibility()

            // Trial labels change only while the loaded group is visible; otherwise they keep
            // their last state.
            if (viewState.groupLoadedVisibility() == View.VISIBLE) {
                if (viewState.isTrialEnabled) {
                    show(binding.tvTrialEnabled)

                    hide(binding.tvTrialDisabled)
                    hide(binding.tvTrialDisabled2)

                    show(binding.tvNoPayment)
                    show(binding.imgNoPayment)
                } else {
                    hide(binding.tvNoPayment)
                    hide(binding.imgNoPayment)

                    hide(binding.tvTrialEnabled)

                    show(binding.tvTrialDisabled)
                    show(binding.tvTrialDisabled2)
                }
            }

            // No connection ui
            binding.groupNoConnection.isVisible =
                !viewState.isLoading && viewState.productLoadState?.isLoadEmpty() == true

            // Play store ui
            binding.groupPlayStore.isVisible = viewState.isLoading

            // Button
            binding.btnContinue.run {
                // With a null productLoadState and no loading, isLoadEmpty() != true holds, so the
                // tag is "2"; loading or an empty load gives "1".
                tag = if (viewState.productLoadState?.isLoadEmpty() != true && !viewState.isLoading) {
                    "2"
                } else {
                    "1"
                }
                // Branches are tested in order. Any state other than ProductLoadSuccess with
                // ProductFetchResult.Success makes the cast chain null, and isNullOrEmpty turns
                // that into the error text. So trial or continue text appears only after a
                // successful fetch with at least one item.
                setText(
                    when {
                        viewState.isLoading -> R.string.paywalllib_reminder_purchase_btn_error

                        ((viewState.productLoadState as? ProductLoadSuccess)?.productFetchResult
                                as? ProductFetchResult.Success)?.productDetailData?.items.isNullOrEmpty() ->
                            R.string.paywalllib_reminder_purchase_btn_error

                        viewState.productLoadState?.isLoadEmpty() == true ->
                            R.string.paywalllib_reminder_purchase_btn_error

                        viewState.isTrialEnabled -> R.string.paywalllib_start_free_trial
                        else -> R.string.paywalllib_continue
                    }
                )
            }

            // Loading container
            binding.loadingContainer.isVisible =
                viewState.purchaseState is PurchaseStatusIdle

            // Visible while purchase is idle, and also in any other purchase state when the
            // product load is empty.
            binding.purchaseButtonLoadingContainer.visibility =
                when (viewState.purchaseState) {
                    is PurchaseStatusIdle -> View.VISIBLE
                    else -> if (viewState.productLoadState is ProductLoadEmpty) View.VISIBLE else View.GONE
                }
        }

        // Observe restore state
        collectStateFlow(this, viewModel.restoreState, Lifecycle.State.RESUMED) { restoreState ->
            // Mark the restore state as handled
            viewModel.restoreStateHandled()

            // The restore state is marked handled before it is acted on; like the view state, it
            // is collected only while the fragment is resumed.
            when (restoreState) {
                RestoreState.Idle -> {
                    // no-op
                }

                RestoreState.Loading -> {
                    binding.loadingContainer.isVisible = true
                }

                is RestoreState.Restored -> {
                    binding.loadingContainer.hideProgress()
                    when (restoreState.isUserPro) {
                        true -> {
                            activity?.showToast(
                                messageId = R.string.subscription_restored
                            )
                            // Only a pro result ends the paywall; otherwise the user sees a toast
                            // and stays here.
                            sendResult(HiddenPaywallFragmentResultAction.Restored)
                        }

                        false -> {
                            activity?.showToast(
                                messageId = R.string.no_active_subscription
                            )
                        }
                    }
                }
            }
        }

        // Set click listeners
        binding.tvRestore.setOnClickListener {
            // Progress is shown by the Loading branch of the restore collector, not here.
            viewModel.onRestoreClicked()
        }

        binding.tvPrivacy.setOnClickListener {
            viewModel.onPrivacyClicked()
        }

        binding.tvTerms.setOnClickListener {
            viewModel.onTermsClicked()
        }

        // Each toggle is forwarded as is; the new trial state comes back through the view state.
        binding.switchFreeTrial.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onFreeTrialToggled(isFreeTrialToggled = isChecked)
        }

        binding.btnGoPlayStore.setOnClickListener {
            viewModel.onPlayStoreButtonClicked()
        }

        binding.imgClose.setOnClickListener {
            // Unlike a back press, this path is not blocked while a purchase is in progress.
            viewModel.onCloseClicked()
            sendResult(HiddenPaywallFragmentResultAction.Closed)
        }

        binding.btnContinue.setOnClickListener {
            // The activity is passed because the purchase flow needs one; requireActivity throws
            // if the fragment is detached.
            viewModel.onContinueClicked(requireActivity())
        }
    }
}
