/*
 * Shows the body editor's tutorial steps in a RecyclerView and scrolls to the step whose type
 * matches the "EXTRA_LIST_OPEN_ITEM" argument. The view binding exists only from onCreateView to
 * onDestroyView. onViewCreated reveals a dismiss button after one second; tapping it pops the
 * parent fragment's child back stack. onViewCreated then fills the adapter from tutorialInfoList
 * and posts the scroll.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.databinding.FragmentBodyEditorTutorialBinding
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.elvalia.cosplaylib.uimodule.decorations.CenterLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.viewutil.fadeIn
import app.viewutil.fadeOutAndGone

@AndroidEntryPoint
class BodyEditorTutorialFragment : Hilt_BodyEditorTutorialFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! reads below throw if they
     * run outside that window.
     */
    private var binding: FragmentBodyEditorTutorialBinding? = null

    private lateinit var bodyEditTutorAdapter: VideoTutorialAdapter

    /**
     * Read once, when the fragment is constructed; defaultSteps is used only when steps is null.
     */
    private val tutorialInfoList =
        BodyTutorialData.steps ?: BodyTutorialData.defaultSteps

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBodyEditorTutorialBinding.bind(
            inflater.inflate(R.layout.fragment_body_editor_tutorial, container, false)
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.tagScreenName(
            "TutorialVC"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to "forward" when the key is missing, but is null when the fragment has no
        // arguments at all.
        val openItem = arguments?.getString(
            "EXTRA_LIST_OPEN_ITEM",
            "forward"
        )
        // Is -1 when no step has a matching type.
        val selectedTutorialIndex =
            tutorialInfoList.indexOfFirst {
                it.type == openItem
            }

        // Hidden at once so that it cannot be tapped until the delayed fade-in below attaches its
        // click listener.
        binding!!.dismiss.fadeOutAndGone(false)
        lifecycleScope.launch {
            try {
                delay(1000)
                binding!!.dismiss.fadeIn(true)
                binding!!.dismiss.setOnClickListener {
                    val initialPosition = INITIAL_POSITION
                    if (activity != null) {
                        parentFragment?.childFragmentManager?.popBackStack()
                    }
                }
            } catch (timeOutEx: TimeoutCancellationException) {
                ErrorLogger.logException(timeOutEx)
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        bodyEditTutorAdapter = VideoTutorialAdapter(
            VideoTutorialAdapter.DiffCallback
        ).apply {
            items = tutorialInfoList
        }

        with(binding!!.tutorialsRecyclerView) {
            setHasFixedSize(true)
            layoutManager = CenterLayoutManager(context)
            adapter = bodyEditTutorAdapter
            // Posted so that the scroll runs after the RecyclerView has been laid out with the new
            // adapter.
            post(ScrollToPositionRunnable(this, selectedTutorialIndex))
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
