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
import com.elvalia.cosplaylib.core.extensions.isInternetAvailable
import com.elvalia.cosplaylib.databinding.FragmentUploadBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.isVisibleView
import com.elvalia.cosplaylib.uimodule.extensions.visible
import config.AppConfig
import dialog.ActionDialog
import dialog.ActionDialogData
import infodialog.InfoDialog
import infodialog.InfoDialogData
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

class UploadFragment : BaseFragment<FragmentUploadBinding>() {

    var countDownTimer: CountDownTimer? = null

    var isProcessing = false

    var connectionDialog: ActionDialog? = null

    var vpnDialog: InfoDialog? = null

    var settingsBackLock = false

    override val viewModel: UploadViewModel by lazy {
        val factory = InitializerViewModelFactory(
            ViewModelInitializer(UploadViewModel::class.java, UploadViewModel.getInitializer())
        )
        ViewModelProvider(this, factory)[UploadViewModel::class.java]
    }

    val cosplayViewModel: CosplayViewModel by activityViewModels()

    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateNotificationState()
        }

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
        val uploadBinding = binding ?: return
        val circleProgressBar = uploadBinding.circleProgressBar
        circleProgressBar.isIndeterminate = false
        // The bar's maximum is in milliseconds: timerMax minutes times 60000, so 25 minutes gives
        // 1,500,000.
        circleProgressBar.max = viewModel.timerMax.value * 60000
        // Elapsed time is measured from the entity's createdAt. abs keeps it positive if createdAt
        // is ahead of the device clock. With no entity it counts from 0, so the bar fills and the
        // indeterminate branch below runs.
        val elapsed = abs(System.currentTimeMillis() - (viewModel.entity.value?.createdAt ?: 0L))
        // Clamped to max, so the toInt cannot overflow and the bar never overshoots.
        circleProgressBar.progress = min(elapsed, circleProgressBar.max.toLong()).toInt()

        uploadBinding.processText.text =
            getString(R.string.cosplaylib_remainder_min, viewModel.timerMax.value.toString())
        uploadBinding.processText2.text = getString(R.string.cosplaylib_time_left)
        uploadBinding.statusText.text = getString(R.string.cosplaylib_creating)

        uploadBinding.infoText.text = if (viewModel.uploadArgs.value?.path == "aiAvatar") {
            getString(R.string.cosplaylib_can_close_app_exp_no_count)
        } else if (viewModel.uploadArgs.value?.path == "zalreRio") {
            getString(R.string.cosplaylib_when_finished_ai_video)
        } else {
            // Output count order: the collection's output_image_count, then the wellaRia string, then
            // 40 for any collectionId other than "ai_avatar", which gets 100.
            val outputCount = viewModel.uploadArgs.value?.galbeRioCollection?.let {
                it.output_image_count.toString()
            } ?: if (viewModel.uploadArgs.value?.path == "wellaRia") {
                getString(R.string.cosplaylib_wellariaOutputCount)
            } else if (viewModel.uploadArgs.value?.collectionId != "ai_avatar") {
                "40"
            } else {
                "100"
            }
            getString(R.string.cosplaylib_can_close_app_exp, outputCount)
        }

        uploadBinding.leftText.visible()
        uploadBinding.hidePage.visible()
        uploadBinding.notifiedHolder.visible()

        // Whole minutes only, and the test is >=. With timerMax 25 and 25m30s elapsed, the timer
        // still starts with 0 ms left, and its onFinish switches to the infinite bar.
        val elapsedMinutes = elapsed / 60000
        if (viewModel.timerMax.value >= elapsedMinutes) {
            var progress = circleProgressBar.progress
            val max = circleProgressBar.max
            // startProgress runs on every entity emission, so any earlier timer is cancelled
            // first. Otherwise two timers would tick the same bar.
            countDownTimer?.cancel()
            countDownTimer = null
            // The duration is the milliseconds still left on the bar, ticking once a second.
            countDownTimer = object : CountDownTimer((max - progress).toLong(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Progress advances by the tick interval instead of being re-read from the
                    // clock, and is capped at max.
                    progress += 1000
                    // The timer lives until onDestroy and can outlast the view, so binding is read
                    // fresh on each tick.
                    binding?.circleProgressBar?.progress = min(progress, max)
                    updateRemainingTime()
                }

                override fun onFinish() {
                    updateRemainingTime()
                }
            }.start()
        } else {
            uploadBinding.statusText.text = getString(R.string.cosplaylib_creating)
            uploadBinding.processText.gone()
            uploadBinding.processText2.gone()
            // The determinate bar stays as it is and the separate infinite bar is shown on top.
            binding?.circleProgressBar?.isIndeterminate = false
            uploadBinding.circleProgressBarInf.visible()
        }
    }

    /**
     * From API 33 posting notifications needs a runtime grant. Without it, the hide button becomes
     * a bell-marked "notify me" action. Older versions are treated as granted.
     */
    fun updateNotificationState() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding?.let { uploadBinding ->
                    uploadBinding.notifiedText.text = getString(R.string.cosplaylib_notified_when_ready)
                    uploadBinding.hidePage.text = getString(R.string.cosplaylib_hide_screen)
                    uploadBinding.hidePage.setCompoundDrawables(null, null, null, null)
                }
            } else {
                binding?.let { uploadBinding ->
                    uploadBinding.notifiedText.text = getString(R.string.cosplaylib_notify_allow)
                    uploadBinding.hidePage.text = getString(R.string.cosplaylib_notify_me_when_it_is_ready)
                    uploadBinding.hidePage.setCompoundDrawables(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_bell),
                        null
                    )
                }
            }
        } else {
            binding?.let { uploadBinding ->
                uploadBinding.notifiedText.text = getString(R.string.cosplaylib_notified_when_ready)
                uploadBinding.hidePage.text = getString(R.string.cosplaylib_hide_screen)
                uploadBinding.hidePage.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * A non-null imageList wins even when empty; imageListMulti is then ignored. Otherwise the
     * inner lists are summed, so [[a, b], [c]] gives 3, and 0 when both are null.
     */
    fun getImageCount(): Int {
        viewModel.uploadArgs.value?.imageList?.let { return it.size }
        var count = 0
        viewModel.uploadArgs.value?.imageListMulti?.forEach { count += it.size }
        return count
    }

    fun handleBack() {
        // Back is swallowed until processing starts, so the upload phase cannot be left this way.
        if (!isProcessing) return
        if (viewModel.uploadArgs.value?.modelId != null) {
            activity?.finish()
            return
        }
        cosplayViewModel.entityId?.let { activity?.finish() } ?: navigator?.navigateBack(null)
    }

    /**
     * Once the expected time has run out, the view switches to the infinite bar. The visibility
     * check makes repeated calls a no-op.
     */
    fun updateRemainingTime() {
        val elapsedMinutes = abs(System.currentTimeMillis() - (viewModel.entity.value?.createdAt ?: 0L)) / 60000
        val remainingMinutes = viewModel.timerMax.value.toLong() - elapsedMinutes
        if (viewModel.timerMax.value.toLong() <= elapsedMinutes) {
            binding?.circleProgressBarInf?.let {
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
            // With timerMax 25 and 7 whole minutes elapsed, this shows 18.
            binding?.processText?.text =
                getString(R.string.cosplaylib_remainder_min, remainingMinutes.toString())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as owner, so it is removed with the fragment. It is always
        // enabled, so back never falls through to the default; handleBack decides.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match onSaveInstanceState. timer_max defaults to 25, the same default
        // onViewCreated uses. Any failure leaves the view model values as they were.
        if (savedInstanceState != null) {
            try {
                settingsBackLock = savedInstanceState.getBoolean("settingsBackLock", false)
                viewModel.uploadUrlCounter.value = savedInstanceState.getInt("upload_url_counter", 0)
                viewModel.uploadUrlCount.value = savedInstanceState.getInt("upload_url_count", 0)
                viewModel.timerMax.value = savedInstanceState.getInt("timer_max", 25)
                viewModel.uploadFailed.value = savedInstanceState.getBoolean("upload_failed", false)
                viewModel.postGalbeRio.value = savedInstanceState.getBoolean("post_face_swap", false)
                // API 34 and up use the typed getParcelable overload; lower versions use the
                // deprecated one.
                if (Build.VERSION.SDK_INT > 33) {
                    savedInstanceState.getParcelable("upload_process_state", UploadProcess::class.java)?.let {
                        viewModel.uploadProcess.value = it
                    }
                    savedInstanceState.getParcelable("upload_args", UploadBaseArg::class.java)?.let {
                        viewModel.uploadArgs.value = it
                    }
                    savedInstanceState.getParcelable("entity", UploadUiModel::class.java)?.let {
                        viewModel.entity.value = it
                    }
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<UploadProcess>("upload_process_state")?.let {
                        viewModel.uploadProcess.value = it
                    }
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<UploadBaseArg>("upload_args")?.let {
                        viewModel.uploadArgs.value = it
                    }
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<UploadUiModel>("entity")?.let {
                        viewModel.entity.value = it
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        // Cancelled here rather than with the view, which is why the tick callbacks null-check
        // binding.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs before the status check so a return from settings can retry first.
        checkSettingsReturn()
        if (isProcessing) {
            // Refreshes the minute text right away instead of waiting for the next tick. The
            // activity's entityId takes precedence over the restored one.
            updateRemainingTime()
            viewModel.checkStatus(cosplayViewModel.entityId ?: viewModel.entity.value?.id)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Every key written here is read back in onCreate.
        outState.putParcelable("upload_process_state", viewModel.uploadProcess.value)
        outState.putInt("upload_url_counter", viewModel.uploadUrlCounter.value)
        outState.putInt("upload_url_count", viewModel.uploadUrlCount.value)
        outState.putParcelable("upload_args", viewModel.uploadArgs.value)
        outState.putInt("timer_max", viewModel.timerMax.value)
        outState.putParcelable("entity", viewModel.entity.value)
        outState.putBoolean("upload_failed", viewModel.uploadFailed.value)
        outState.putBoolean("post_face_swap", viewModel.postGalbeRio.value)
        outState.putBoolean("settingsBackLock", settingsBackLock)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uploadArgs is null only on a fresh start. After restoration, args and timerMax come from
        // saved state and are not reset.
        if (viewModel.uploadArgs.value == null) {
            viewModel.uploadArgs.value = cosplayViewModel.uploadArg as? UploadBaseArg ?: UploadBaseArg()
            binding?.processText?.text = ""
            // Stays indeterminate until the upload counter reports its first value.
            binding?.circleProgressBar?.isIndeterminate = true
            // aiAvatar always uses 25 minutes. Other paths use the collection's process_time, with
            // 25 when it is absent.
            viewModel.timerMax.value = if (viewModel.uploadArgs.value?.path == "aiAvatar") {
                25
            } else {
                viewModel.uploadArgs.value?.galbeRioCollection?.process_time ?: 25
            }
            if (viewModel.uploadArgs.value?.modelId != null) {
                binding?.statusText?.text = getString(R.string.cosplaylib_creating)
            }
        }

        viewModel.analytics.uploadOpen(
            getImageCount().toString(),
            viewModel.uploadArgs.value?.genderType,
            viewModel.uploadArgs.value?.skinType
        )

        // An entityId on the activity, or a restored entity already started, resumes an existing
        // job. A missing, empty or unstarted entity posts a new upload.
        cosplayViewModel.entityId?.let { startAlreadyProgressed(it) } ?: run {
            val entityId = viewModel.entity.value?.id
            if (entityId != null && entityId.isNotEmpty()) {
                if (viewModel.entity.value?.isStarted == true) {
                    startAlreadyProgressed(viewModel.entity.value?.id)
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

        binding?.hidePage?.setOnClickListener {
            // With the notification grant missing, the first tap only asks for it; the result
            // updates the button through updateNotificationState. With the grant present, the tap
            // leaves through handleBack.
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

        if (viewModel.uploadArgs.value?.path == "wellaRia") {
            binding?.titleText?.text =
                viewModel.uploadArgs.value?.galbeRioCollection?.title ?: getString(R.string.cosplaylib_ai_mix)
        } else if (viewModel.uploadArgs.value?.path == "zalreRio") {
            binding?.titleText?.text = viewModel.uploadArgs.value?.galbeRioCollection?.title
                ?: getString(R.string.cosplaylib_aiavatar_ai_video)
        } else if (viewModel.uploadArgs.value?.galbeRioCollection != null) {
            binding?.titleText?.text = viewModel.uploadArgs.value?.galbeRioCollection?.title
        }
    }

    private fun observeConsumed() {
        lifecycleScope.launch {
            // Each collector runs only while the fragment is at least STARTED and restarts on
            // return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.entity.collect { entity ->
                    if (entity?.isStarted == true) {
                        isProcessing = true
                        startProgress()
                    }
                }
            }
        }

        if (AppConfig.instance.isDebug) {
            binding?.debugText?.visible()
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.entity.collect { entity ->
                        binding?.debugText?.text = entity?.id
                    }
                }
            }
            binding?.debugText?.setOnClickListener {
                binding?.debugText?.gone()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Before processing starts, the bar shows uploaded URLs against the total, e.g. 3
                // of 10.
                viewModel.uploadUrlCounter.collect { counter ->
                    if (!isProcessing) {
                        binding?.circleProgressBar?.let {
                            it.isIndeterminate = false
                            it.max = viewModel.uploadUrlCount.value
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
            // Runs once per lock. The flag is cleared first so later resumes do not retry again.
            if (!settingsBackLock) {
                return
            }
            settingsBackLock = false
            connectionDialog?.dismiss()
            connectionDialog = null
            binding?.root?.postDelayed({
                // The fragment may have been detached during the 2000 ms delay.
                if (isAdded) {
                    val entityId = cosplayViewModel.entityId ?: viewModel.entity.value?.id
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
        // Each call launches another collector. This one starts progress on any non-null entity,
        // not only a started one.
        if (requireContext().isInternetAvailable()) {
            viewModel.getEntity(entityId)
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.entity.collect { entity ->
                        if (entity != null) {
                            isProcessing = true
                            startProgress()
                        }
                    }
                }
            }
        } else {
            showProceedConnectionError(entityId)
        }
    }

    private fun showProceedConnectionError(entityId: String?) {
        // Only one connection dialog exists at a time. Retry re-checks connectivity; cancel closes
        // the activity.
        connectionDialog?.dismiss()
        connectionDialog = null
        val dialog = ActionDialog(requireContext())
        dialog.show(
            ActionDialogData(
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
        connectionDialog = dialog
    }

    fun postGalbeRio() {
        // Offline shows the retry dialog, an active VPN shows the VPN dialog, and only otherwise
        // does the upload start.
        if (!requireContext().isInternetAvailable()) {
            showPostGalbeRioConnection()
        } else {
            val context = requireContext()
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            // With no active network, capabilities are null and the connection is treated as
            // having no VPN.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                showVpnDialog(
                    getString(R.string.cosplaylib_disconnect_vpn),
                    getString(R.string.cosplaylib_disconnect_vpn_exp),
                    getString(R.string.cosplaylib_try_again),
                    R.drawable.vpn_error
                )
            } else {
                viewModel.startUpload(
                    requireContext(),
                    viewModel.uploadArgs.value?.invoiceToken ?: "",
                    getImageCount(),
                    viewModel.uploadArgs.value?.galbeRioSelections
                )
            }
        }
    }

    private fun showPostGalbeRioConnection() {
        connectionDialog?.dismiss()
        connectionDialog = null
        val dialog = ActionDialog(requireContext())
        dialog.show(
            ActionDialogData(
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
        val dialog = InfoDialog(requireContext())
        vpnDialog = dialog
        dialog.show(InfoDialogData(header, icon, text, button)) {
            postGalbeRio()
        }
    }
}
