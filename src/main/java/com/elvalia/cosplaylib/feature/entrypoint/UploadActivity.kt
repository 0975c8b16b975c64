/*
 * Hosts the upload navigation graph and copies its launch extras into an activity-scoped
 * CosplayViewModel, so the graph's screens start with a selected item and pending upload data.
 * onCreate inflates the layout, takes the NavController from the container NavHostFragment, and
 * then reads the extras. The ActivityCallbacks overrides use that controller later.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import com.elvalia.cosplaylib.databinding.ActivityUploadBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

class UploadActivity : BaseActivity(), BaseActivity.ActivityCallbacks {

    override lateinit var navController: NavController

    private val viewModel: CosplayViewModel by viewModels()

    override fun showMessage(navigate: String?) {
        // The activity finishes before HistoryActivity starts, and the extra is added only when
        // navigate is non-null.
        finish()
        startActivity(Intent(this, HistoryActivity::class.java).apply {
            navigate?.let {
                putExtra("HistoryActivityOpenCorId", it)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityUploadBinding = DataBindingUtil.setContentView(
            this@UploadActivity,
            R.layout.activity_upload
        )

        // The cast throws if R.id.container is absent or is not a NavHostFragment, so the layout
        // must declare one.
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        navController = navHostFragment.navController

        // selectedItem is assigned only when the extra exists, so a missing extra leaves the view
        // model's current value unchanged.
        intent.getStringExtra("UploadActivityCorId")?.let {
            viewModel.selectedItem = intent.getStringExtra("UploadActivityCorId")
        }

        // Above API 33, the presence of the upload argument is tested through
        // EntryPointArgs.getUploadBaseArg. On older versions, getParcelableExtra tests it
        // directly.
        if(Build.VERSION.SDK_INT > 33) {
            EntryPointArgs.getUploadBaseArg(intent)?.let {
                viewModel.pendingData = intent.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg")
            }
        } else {
            intent.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg")?.let {
                viewModel.pendingData = intent.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg")
            }
        }
    }

    override fun openUploadScreen(arg: UploadBaseArg?, id: String?) {
        // NO-OP
    }

    override fun navigateWithDirections(
        directions: NavDirections,
        extras: ActivityNavigator.Extras?
    ) = navigateSafely(this, directions, extras)
}
