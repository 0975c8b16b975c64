/*
 * Shows the history screens and lets them open the upload flow. onCreate sets the content view and
 * takes the NavController from the container's NavHostFragment without setting a graph. It also
 * stores any HistoryActivityOpenCorId extra, sent by AiAvatarActivity.showMessage, as the view
 * model's selectedItem.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.res2.LayoutIds
import app.res2.ViewIds
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import com.elvalia.cosplaylib.databinding.ActivityHistoryBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

class HistoryActivity : BaseActivity(), BaseActivity.ActivityCallbacks {

    private val viewModel: CosplayViewModel by viewModels()
    override lateinit var navController: NavController

    /**
     * Unlike AiAvatarActivity, this does not finish, so pressing back in UploadActivity returns to
     * the history screen.
     */
    override fun openUploadScreen(arg: UploadBaseArg?, corId: String?) {
        val intent = Intent(this@HistoryActivity, UploadActivity::class.java).apply {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityHistoryBinding = DataBindingUtil.setContentView(
            this,
            LayoutIds.activity_history
        )
        val navHostFragment =
            supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment
        // navController is lateinit, so it must be assigned here before any navigateWithDirections
        // call reaches navigateSafely.
        navController = navHostFragment.navController

        // selectedItem is written only when the extra is present, so a launch without it leaves
        // selectedItem unchanged.
        intent.getStringExtra("HistoryActivityOpenCorId")?.let {
            viewModel.selectedItem = intent.getStringExtra("HistoryActivityOpenCorId")
        }
    }
}
