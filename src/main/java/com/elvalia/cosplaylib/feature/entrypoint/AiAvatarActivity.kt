/*
 * Hosts the AI avatar flow. onCreate copies the launch extras into the activity-scoped
 * CosplayViewModel, filling in defaults for missing ones. It then attaches either the full avatar
 * navigation graph or the step graph starting at its second part. The ActivityCallbacks overrides
 * let hosted screens leave the flow for UploadActivity or HistoryActivity. navController is
 * assigned only in onCreate.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.res2.LayoutIds
import app.res2.NavGraphIds
import app.res2.ViewIds
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import com.elvalia.cosplaylib.databinding.ActivityAiAvatarBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

class AiAvatarActivity : BaseActivity(), BaseActivity.ActivityCallbacks {

    val viewModel: CosplayViewModel by viewModels()
    override lateinit var navController: NavController

    /**
     * Finishing before starting UploadActivity drops this activity from the back stack, so backing
     * out of the upload screen does not return to the avatar flow; null arguments are simply left
     * out of the intent.
     */
    override fun openUploadScreen(arg: UploadBaseArg?, corId: String?) {
        finish()
        val intent = Intent(this@AiAvatarActivity, UploadActivity::class.java).apply {
            arg?.let {
                putExtra("UploadActivityUploadBaseArg", it)
            }
            corId?.let {
                putExtra("UploadActivityCorId", it)
            }
        }
        startActivity(intent)
    }

    override fun navigateWithDirections(
        navDirections: NavDirections,
        navigatorExtras: ActivityNavigator.Extras?
    ) {
        navigateSafely(this, navDirections, navigatorExtras)
    }

    /**
     * This closes the flow and opens HistoryActivity; the message travels under the key
     * HistoryActivityOpenCorId, which HistoryActivity copies into its view model's selectedItem.
     */
    override fun showMessage(message: String?) {
        finish()
        val intent = Intent(this@AiAvatarActivity, HistoryActivity::class.java).apply {
            message?.let {
                putExtra("HistoryActivityOpenCorId", it)
            }
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityAiAvatarBinding = DataBindingUtil.setContentView(
            this,
            LayoutIds.activity_ai_avatar
        )
        // Missing extras fall back to defaults, e.g. an intent with no collection or path extra
        // yields key ai_avatar and name aiAvatar; the three pending values stay null when absent.
        viewModel.key = intent.getStringExtra("collection") ?: "ai_avatar"
        viewModel.name = intent.getStringExtra("path") ?: "aiAvatar"
        viewModel.mode = intent.getStringExtra("usage_state") ?: "STANDARD"
        viewModel.pendingUrl = intent.getStringExtra("skinType")
        viewModel.pendingTitle = intent.getStringExtra("genderType")
        viewModel.pendingLabel = intent.getStringExtra("version")

        // An absent extra reads as false, so an intent built by createIntent with
        // startFromSecondPart null gets the full avatar graph.
        val isSecondPart = intent.getBooleanExtra(StartFromSecondPart, false)

        if (!isSecondPart) {
            val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment
            navController = navHostFragment.navController
            navController.graph = navController.navInflater.inflate(NavGraphIds.toonapp_aiavatar_nav)
        } else {
            val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment

            navController = navHostFragment.navController

            // The start destination is changed before the graph is assigned, because assigning the
            // graph is what navigates to its start destination.
            val navGraph = navController.navInflater.inflate(NavGraphIds.step_nav).also { graph ->
                graph.setStartDestination(ViewIds.step_nav_second_part)
            }

            navController.graph = navGraph
        }
    }

    companion object Launcher {
        const val StartFromSecondPart = "START_FROM_SECOND_PART"

        /**
         * Builds the intent that onCreate reads; null arguments other than path are omitted so
         * onCreate's defaults apply, while path is always put, so a null path is stored as null
         * and still falls back to aiAvatar.
         */
        fun createIntent(
            context: FragmentActivity,
            collection: String?,
            path: String?,
            usageState: String?,
            version: String?,
            startFromSecondPart: Boolean?,
        ): Intent {
            val intent = Intent(context, AiAvatarActivity::class.java).apply {
                collection?.let { putExtra("collection", it) }
                putExtra("path", path)
                usageState?.let { putExtra("usage_state", it) }
                version?.let { putExtra("version", it) }
                startFromSecondPart?.let { putExtra(StartFromSecondPart, it) }
            }
            return intent
        }
    }
}
