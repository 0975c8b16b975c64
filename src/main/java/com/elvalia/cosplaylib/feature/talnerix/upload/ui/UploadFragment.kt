/*
 * Shows the progress of a remote generation job for one upload. On view creation it either resumes
 * an existing entity by id or posts a new request, checking first for connectivity and an active
 * VPN. State flows in UploadViewModel are collected while the fragment is STARTED. Once the entity
 * arrives, a CountDownTimer drives a circular bar sized to maxCountState minutes, and the bar
 * hands over to a separate indeterminate indicator when time is up. The view model state is
 * written to the instance Bundle and read back under fixed keys. Back presses and the leftText and
 * hidePage buttons all route through handleBack.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import device.DeviceController
import com.elvalia.cosplaylib.databinding.FragmentUploadBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.isVisibleView
import com.elvalia.cosplaylib.uimodule.extensions.visible
import config.AppConfig
import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import forceupdate.ForceUpdateAlertDialogData
import forceupdate.ForceUpdateDialogController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

class UploadFragment : BaseFragment<FragmentUploadBinding>() {

    /**
     * Ticks the determinate bar once per second. startProgress cancels and replaces it, and
     * onDestroy cancels it so no tick runs after the fragment is gone.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Becomes true once an entity is known. It gates handleBack and the onResume refresh, and it
     * stops the upload-counter collector from overwriting the time-based progress.
     */
    var isProcessing = false

    /**
     * The offline dialog currently on screen, if any. Each show path dismisses the previous one
     * before creating a new one, and checkSettingsReturn dismisses it.
     */
    var connectionDialog: CustomAlertDialog? = null

    /**
     * The VPN warning dialog currently on screen, if any. It is replaced rather than stacked each
     * time showVpnDialog runs.
     */
    var vpnDialog: ForceUpdateDialogController? = null

    /**
     * When true, the next onResume closes the connection dialog and retries the request.
     * checkSettingsReturn resets it, so the retry runs once. It is saved under "settingsBackLock"
     * so it survives recreation.
     */
    var settingsBackLock = false

    /**
     * Holds the errorState collector started by startAlreadyProgressed, so that a later call can
     * cancel it.
     */
    private var entityJob: Job? = null

    /**
     * Created lazily through a fragment-scoped ViewModelProvider, so the same instance is kept
     * across configuration changes. The bundle restore in onCreate writes into its state flows.
     */
    override val viewModel: UploadViewModel by lazy {
        val factory = InitializerViewModelFactory(
            ViewModelInitializer(UploadViewModel::class.java, UploadViewModelInitializer)
        )
        ViewModelProvider(this, factory)[UploadViewModel::class.java]
    }

    /**
     * Activity-scoped model that is read here for pendingData (the upload arguments) and
     * selectedItem (an entity id to resume instead of posting).
     */
    val cosplayViewModel: CosplayViewModel by activityViewModels()

    /**
     * Each launcher only re-reads the notification state on return, whatever the result. They are
     * registered as property initializers because the Activity Result API requires registration
     * before the fragment is created.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateNotificationState()
        }

    /**
     * Launched from the hidePage click. The granted flag it returns is ignored, and
     * updateNotificationState queries the permission again instead.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            updateNotificationState()
        }

    val notificationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateNotificationState()
        }

    override fun createBinding(): FragmentUploadBinding = FragmentUploadBinding.inflate(layoutInflater)

    /**
     * Shows the determinate progress of a running process and starts the countdown,
     * or switches to the indeterminate indicator once the expected time has passed.
     */
    fun startProgress() {
        // Does nothing when there is no binding.
        val uploadBinding = binding ?: return
        val circleProgressBar = uploadBinding.circleProgressBar
        circleProgressBar.isIndeterminate = false
        // The bar's max is in milliseconds: maxCountState minutes times 60000. For example, 25
        // minutes gives 1,500,000.
        circleProgressBar.max = viewModel.maxCountState.value * 60000
        // Elapsed time is measured from the entity's startTime. abs keeps the value positive if
        // the start time is ahead of the device clock. A missing startTime falls back to 0, so
        // elapsed becomes the whole clock value and the bar clamps to max.
        val elapsed = abs(System.currentTimeMillis() - (viewModel.errorState.value?.startTime ?: 0L))
        // Clamped to max. With 10 minutes elapsed out of 25, progress is 600,000 of 1,500,000.
        circleProgressBar.progress = min(elapsed, circleProgressBar.max.toLong()).toInt()

        uploadBinding.processText.text =
            getString(R.string.cosplaylib_remainder_min, viewModel.maxCountState.value.toString())
        uploadBinding.processText2.text = getString(R.string.cosplaylib_time_left)
        uploadBinding.processExp.text = getString(R.string.cosplaylib_creating)

        // The caption depends on path: "aiAvatar" and "zalreRio" get fixed texts, and any other
        // path gets the output-count text.
        uploadBinding.canClose.text = if (viewModel.uploadArgState.value?.path == "aiAvatar") {
            getString(R.string.cosplaylib_can_close_app_exp_no_count)
        } else if (viewModel.uploadArgState.value?.path == "zalreRio") {
            getString(R.string.cosplaylib_when_finished_ai_video)
        } else {
            // Output count order: the collection's output_image_count, then the wellaRia string, then
            // 40 for any collectionId other than "ai_avatar", which gets 100.
            val outputCount = viewModel.uploadArgState.value?.galbeRioCollection?.let {
                it.output_image_count.toString()
            } ?: if (viewModel.uploadArgState.value?.path == "wellaRia") {
                getString(R.string.cosplaylib_wellariaOutputCount)
            } else if (viewModel.uploadArgState.value?.collectionId != "ai_avatar") {
                "40"
            } else {
                "100"
            }
            getString(R.string.cosplaylib_can_close_app_exp, outputCount)
        }

        // These controls appear only after processing has started, so back and hide are only
        // offered while isProcessing is true.
        uploadBinding.leftText.visible()
        uploadBinding.hidePage.visible()
        uploadBinding.notifiedHolder.visible()

        // Integer division truncates. For example, 24 min 59 s gives 24.
        val elapsedMinutes = elapsed / 60000
        // Because the comparison is >=, a job exactly at its limit still starts a timer. At 25.5
        // of 25 minutes, elapsedMinutes is 25, progress is clamped to max, and the duration is 0.
        // onFinish then runs updateRemainingTime, which switches to the indeterminate indicator.
        if (viewModel.maxCountState.value >= elapsedMinutes) {
            var progress = circleProgressBar.progress
            val max = circleProgressBar.max
            countDownTimer?.cancel()
            countDownTimer = null
            // The duration is the remaining milliseconds. At 600,000 of 1,500,000 the timer runs
            // 900,000 ms, about 900 ticks. onTick advances the local progress by 1000 instead of
            // reading millisUntilFinished.
            countDownTimer = object : CountDownTimer((max - progress).toLong(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    progress += 1000
                    // binding is read again on each tick because the view can be destroyed while
                    // the timer still runs.
                    binding?.circleProgressBar?.progress = min(progress, max)
                    updateRemainingTime()
                }

                override fun onFinish() {
                    updateRemainingTime()
                }
            }.start()
        } else {
            // Reached when elapsed whole minutes exceed maxCountState. The minute texts are hidden
            // and the separate infinite indicator is shown.
            uploadBinding.processExp.text = getString(R.string.cosplaylib_creating)
            uploadBinding.processText.gone()
            uploadBinding.processText2.gone()
            binding?.circleProgressBar?.isIndeterminate = false
            uploadBinding.circleProgressBarInf.visible()
        }
    }

    /**
     * Sets the notified and hidePage texts from the POST_NOTIFICATIONS permission. On API 33 and
     * above without a grant, the button becomes a prompt with a bell icon. Below 33 there is no
     * runtime permission to request, so the granted texts are used.
     */
    fun updateNotificationState() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding?.let { uploadBinding ->
                    uploadBinding.notified.text = getString(R.string.cosplaylib_notified_when_ready)
                    uploadBinding.hidePage.text = getString(R.string.cosplaylib_hide_screen)
                    // Passing null drawables removes the bell that the ungranted branch may have
                    // set earlier.
                    uploadBinding.hidePage.setCompoundDrawables(null, null, null, null)
                }
            } else {
                binding?.let { uploadBinding ->
                    uploadBinding.notified.text = getString(R.string.cosplaylib_notify_allow)
                    uploadBinding.hidePage.text = getString(R.string.cosplaylib_notify_me_when_it_is_ready)
                    uploadBinding.hidePage.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_bell),
                        null
                    )
                }
            }
        } else {
            binding?.let { uploadBinding ->
                uploadBinding.notified.text = getString(R.string.cosplaylib_notified_when_ready)
                uploadBinding.hidePage.text = getString(R.string.cosplaylib_hide_screen)
                uploadBinding.hidePage.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * imageList wins whenever it is non-null, even when empty. Otherwise the sizes in
     * imageListMulti are summed: [[a, b], [c]] gives 3, and both null gives 0.
     */
    fun getImageCount(): Int {
        viewModel.uploadArgState.value?.imageList?.let { return it.size }
        var count = 0
        viewModel.uploadArgState.value?.imageListMulti?.forEach { count += it.size }
        return count
    }

    /**
     * Back does nothing until isProcessing is true. After that it finishes the activity when a
     * modelId or selectedItem is present, and otherwise hands off to notifyBackPressed.
     */
    fun handleBack() {
        if (!isProcessing) return
        if (viewModel.uploadArgState.value?.modelId != null) {
            activity?.finish()
            return
        }
        cosplayViewModel.selectedItem?.let { activity?.finish() } ?: notifyBackPressed(this)
    }

    /**
     * Called on each tick, on finish and on resume. It recomputes whole elapsed minutes from
     * startTime and either shows the remaining minutes or switches to the infinite indicator.
     */
    fun updateRemainingTime() {
        val elapsedMinutes = abs(System.currentTimeMillis() - (viewModel.errorState.value?.startTime ?: 0L)) / 60000
        val remainingMinutes = viewModel.maxCountState.value.toLong() - elapsedMinutes
        // The elapsed time has reached or passed the limit.
        if (viewModel.maxCountState.value.toLong() <= elapsedMinutes) {
            binding?.circleProgressBarInf?.let {
                // The visibility check makes the switch happen only once, even though ticks keep
                // calling this method.
                if (!it.isVisibleView()) {
                    binding?.circleProgressBar?.isIndeterminate = false
                    binding?.processText?.gone()
                    binding?.processText2?.gone()
                    binding?.circleProgressBarInf?.visible()
                }
            }
        } else if (remainingMinutes < 1L) {
            binding?.circleProgressBarInf?.let {
                if (!it.isVisibleView()) {
                    binding?.circleProgressBar?.isIndeterminate = false
                    binding?.processText?.gone()
                    binding?.processText2?.gone()
                    binding?.circleProgressBarInf?.visible()
                }
            }
        } else {
            binding?.circleProgressBar?.isIndeterminate = false
            // For example, maxCountState 25 with 7 minutes elapsed shows "18".
            binding?.processText?.text =
                getString(R.string.cosplaylib_remainder_min, remainingMinutes.toString())
        }
    }

    /**
     * The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
     * destroyed. It is created enabled, so it consumes every back press even when handleBack does
     * nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    /**
     * Restores the view model state from the Bundle using the keys written in onSaveInstanceState,
     * with defaults such as 25 for "timer_max". An exception partway through ends the restore at
     * that key and keeps whatever was already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            try {
                settingsBackLock = savedInstanceState.getBoolean("settingsBackLock", false)
                viewModel.progressState.value = savedInstanceState.getInt("upload_url_counter", 0)
                viewModel.retryCountState.value = savedInstanceState.getInt("upload_url_count", 0)
                viewModel.maxCountState.value = savedInstanceState.getInt("timer_max", 25)
                viewModel.isCheckingState.value = savedInstanceState.getBoolean("upload_failed", false)
                viewModel.isSubmittingState.value = savedInstanceState.getBoolean("post_face_swap", false)
                // Above API 33 the class-typed getParcelable is used; on older levels the
                // deprecated generic form is used.
                if (Build.VERSION.SDK_INT > 33) {
                    savedInstanceState.getParcelable("upload_process_state", UploadProcess::class.java)?.let {
                        viewModel.processState.value = it
                    }
                    savedInstanceState.getParcelable("upload_args", UploadBaseArg::class.java)?.let {
                        viewModel.uploadArgState.value = it
                    }
                    savedInstanceState.getParcelable("entity", UploadUiModel::class.java)?.let {
                        viewModel.errorState.value = it
                    }
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<UploadProcess>("upload_process_state")?.let {
                        viewModel.processState.value = it
                    }
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<UploadBaseArg>("upload_args")?.let {
                        viewModel.uploadArgState.value = it
                    }
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<UploadUiModel>("entity")?.let {
                        viewModel.errorState.value = it
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Cancels the timer so its callbacks stop once the fragment is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * A pending settings return is handled first. While processing, the minute text is refreshed
     * and the view model checks results for selectedItem or the entity's correlation_id.
     */
    override fun onResume() {
        super.onResume()
        checkSettingsReturn()
        if (isProcessing) {
            updateRemainingTime()
            viewModel.checkResults(cosplayViewModel.selectedItem ?: viewModel.errorState.value?.correlation_id)
        }
    }

    /**
     * The keys must match those read in onCreate. A renamed key would silently fall back to that
     * key's default on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("upload_process_state", viewModel.processState.value)
        outState.putInt("upload_url_counter", viewModel.progressState.value)
        outState.putInt("upload_url_count", viewModel.retryCountState.value)
        outState.putParcelable("upload_args", viewModel.uploadArgState.value)
        outState.putInt("timer_max", viewModel.maxCountState.value)
        outState.putParcelable("entity", viewModel.errorState.value)
        outState.putBoolean("upload_failed", viewModel.isCheckingState.value)
        outState.putBoolean("post_face_swap", viewModel.isSubmittingState.value)
        outState.putBoolean("settingsBackLock", settingsBackLock)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uploadArgState is null only on a fresh start with no restored state. The arguments are
        // taken from pendingData when it is an UploadBaseArg, otherwise a default UploadBaseArg is
        // used.
        if (viewModel.uploadArgState.value == null) {
            viewModel.uploadArgState.value = cosplayViewModel.pendingData as? UploadBaseArg ?: UploadBaseArg()
            binding?.processText?.text = ""
            binding?.circleProgressBar?.isIndeterminate = true
            // maxCountState is in minutes: 25 for "aiAvatar", otherwise the collection's
            // process_time, and 25 when there is no collection.
            viewModel.maxCountState.value = if (viewModel.uploadArgState.value?.path == "aiAvatar") {
                25
            } else {
                viewModel.uploadArgState.value?.galbeRioCollection?.process_time ?: 25
            }
            if (viewModel.uploadArgState.value?.modelId != null) {
                binding?.processExp?.text = getString(R.string.cosplaylib_creating)
            }
        }

        // Logs "uploadOpened" with the image count and the gender and skin types from the
        // arguments.
        viewModel.galbeRioRepository.getEventProvider().logEvent(
            bundleOf(
                "photoCount" to getImageCount().toString(),
                "gender" to viewModel.uploadArgState.value?.genderType,
                "skinColor" to viewModel.uploadArgState.value?.skinType
            ),
            "uploadOpened"
        )

        // selectedItem resumes first. Otherwise a non-empty correlation_id with isUploaded true
        // resumes that entity. A restored entity with isUploaded false, or no id at all, posts a
        // new request.
        cosplayViewModel.selectedItem?.let { startAlreadyProgressed(it) } ?: run {
            val entityId = viewModel.errorState.value?.correlation_id
            if (entityId != null && entityId.isNotEmpty()) {
                if (viewModel.errorState.value?.isUploaded == true) {
                    startAlreadyProgressed(viewModel.errorState.value?.correlation_id)
                } else {
                    postGalbeRio()
                }
            } else {
                postGalbeRio()
            }
        }

        binding?.let { uploadBinding ->
            uploadBinding.circleProgressBar.doOnLayout {
                uploadBinding.circleProgressBar.indicatorSize =
                    min(uploadBinding.circleProgressBar.width, uploadBinding.circleProgressBar.height)
            }
        }

        observeConsumed()

        binding?.leftText?.setOnClickListener {
            handleBack()
        }

        // On API 33 and above without the permission, the button requests it. Otherwise it behaves
        // like back.
        binding?.hidePage?.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            } else {
                handleBack()
            }
        }

        updateNotificationState()

        // The toolbar title comes from the collection title, falling back to a fixed string for
        // "wellaRia" and "zalreRio". Other paths set it only when a collection exists.
        if (viewModel.uploadArgState.value?.path == "wellaRia") {
            binding?.toolbarTitleTV?.text =
                viewModel.uploadArgState.value?.galbeRioCollection?.title ?: getString(R.string.cosplaylib_ai_mix)
        } else if (viewModel.uploadArgState.value?.path == "zalreRio") {
            binding?.toolbarTitleTV?.text = viewModel.uploadArgState.value?.galbeRioCollection?.title
                ?: getString(R.string.cosplaylib_aiavatar_ai_video)
        } else if (viewModel.uploadArgState.value?.galbeRioCollection != null) {
            binding?.toolbarTitleTV?.text = viewModel.uploadArgState.value?.galbeRioCollection?.title
        }
    }

    private fun observeConsumed() {
        // This observer is launched directly in lifecycleScope, unlike the STARTED-bound
        // collectors that follow.
        lifecycleScope.launch { ProcessStateObserver(this@UploadFragment).run() }
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { collectProcessingState(this@UploadFragment) } }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An uploaded entity switches the screen into the timed progress mode.
                viewModel.errorState.collect { entity ->
                    if (entity?.isUploaded == true) {
                        isProcessing = true
                        startProgress()
                    }
                }
            }
        }

        // Debug builds show the entity's correlation_id, and tapping the text hides it.
        if (AppConfig.settings.isDebug) {
            binding?.corrIdText?.visible()
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.errorState.collect { entity ->
                        binding?.corrIdText?.text = entity?.correlation_id
                    }
                }
            }
            binding?.corrIdText?.setOnClickListener {
                binding?.corrIdText?.gone()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Before processing starts, the bar shows the upload counter. For example, counter
                // 3 with retryCountState 5 fills three fifths of the bar.
                viewModel.progressState.collect { counter ->
                    if (!isProcessing) {
                        binding?.circleProgressBar?.let {
                            it.isIndeterminate = false
                            it.max = viewModel.retryCountState.value
                            it.progress = counter
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on resume; after returning from the settings screen the connection dialog is closed
     * and the request is retried with a short delay.
     */
    fun checkSettingsReturn() {
        try {
            // A normal resume leaves through this early return.
            if (!settingsBackLock) {
                return
            }
            settingsBackLock = false
            connectionDialog?.dismiss()
            connectionDialog = null
            // The 2000 ms delay runs before the retry. isAdded is checked because the fragment may
            // have been detached meanwhile, and requireContext would throw in that case.
            binding?.root?.postDelayed({
                if (isAdded) {
                    val entityId = cosplayViewModel.selectedItem ?: viewModel.errorState.value?.correlation_id
                    // A null or empty id means there is nothing to resume, so a new request is
                    // posted.
                    if (entityId.isNullOrEmpty()) {
                        postGalbeRio()
                    } else {
                        startAlreadyProgressed(entityId)
                    }
                }
            }, 2000L)
        } catch (e: Exception) {
        }
    }

    fun startAlreadyProgressed(entityId: String?) {
        // Each call replaces the previous collector. This one starts progress on any non-null entity,
        // not only a started one.
        if (DeviceController(requireContext()).isInternetAvailable()) {
            // Launched on the view lifecycle scope so it is cancelled with the view. The fetched
            // entity arrives through errorState.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.getEntity(entityId) }
            entityJob?.cancel()
            entityJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.errorState.collect { entity ->
                        if (entity != null) {
                            isProcessing = true
                            startProgress()
                        }
                    }
                }
            }
        } else {
            // Offline: the dialog's retry calls this method again with the same id.
            showProceedConnectionError(entityId)
        }
    }

    /**
     * Dismisses any existing offline dialog so only one is shown. Try again retries the resume,
     * and cancel finishes the activity.
     */
    private fun showProceedConnectionError(entityId: String?) {
        connectionDialog?.dismiss()
        connectionDialog = null
        val dialog = CustomAlertDialog(requireContext())
        dialog.show(
            CustomAlertDialogData(
                getString(R.string.cosplaylib_you_are_offline),
                getString(R.string.cosplaylib_are_not_connected),
                getString(R.string.cosplaylib_try_again),
                getString(R.string.cosplaylib_cancel),
                null
            ),
            {
                dialog.dismiss()
                startAlreadyProgressed(entityId)
            },
            {
                dialog.dismiss()
                activity?.finish()
            }
        )
        // Stored so that later dialogs and checkSettingsReturn can dismiss it.
        connectionDialog = dialog
    }

    /**
     * The checks run in order: offline dialog, then VPN check, then the request. The request
     * carries invoiceToken (an empty string when null), the image count and the selections.
     */
    fun postGalbeRio() {
        if (!DeviceController(requireContext()).isInternetAvailable()) {
            showPostGalbeRioConnection()
        } else {
            val context = requireContext()
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            // There are no capabilities when there is no active network, and then the VPN check is
            // skipped.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                showVpnDialog(
                    getString(R.string.cosplaylib_disconnect_vpn),
                    getString(R.string.cosplaylib_disconnect_vpn_exp),
                    getString(R.string.cosplaylib_try_again),
                    R.drawable.vpn_error
                )
            } else {
                viewModel.postGalbeRioConf(
                    requireContext(),
                    viewModel.uploadArgState.value?.invoiceToken ?: "",
                    getImageCount(),
                    viewModel.uploadArgState.value?.galbeRioSelections
                )
            }
        }
    }

    /**
     * Same dialog as showProceedConnectionError, but its retry posts a new request instead of
     * resuming.
     */
    private fun showPostGalbeRioConnection() {
        connectionDialog?.dismiss()
        connectionDialog = null
        val dialog = CustomAlertDialog(requireContext())
        dialog.show(
            CustomAlertDialogData(
                getString(R.string.cosplaylib_you_are_offline),
                getString(R.string.cosplaylib_are_not_connected),
                getString(R.string.cosplaylib_try_again),
                getString(R.string.cosplaylib_cancel),
                null
            ),
            {
                dialog.dismiss()
                postGalbeRio()
            },
            {
                dialog.dismiss()
                activity?.finish()
            }
        )
        connectionDialog = dialog
    }

    private fun showVpnDialog(header: String, text: String, button: String, icon: Int) {
        // The button re-runs postGalbeRio, which checks again, so the dialog returns while the VPN
        // stays on.
        vpnDialog?.dialog?.dismiss()
        vpnDialog = null
        val dialog = ForceUpdateDialogController(requireContext())
        // Stored before display, so a retry that lands in showVpnDialog again can dismiss this
        // dialog first.
        vpnDialog = dialog
        dialog.display(ForceUpdateAlertDialogData(header, icon, text, button)) {
            postGalbeRio()
        }
    }
}
