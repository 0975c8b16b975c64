/*
 * Hosts the body editor. It reads an image path from its launch intent and hands it to the first
 * BodyEditorFragment placed in fragment_container. On back press it acts according to which
 * fragment currently fills that container.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager


import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.bodyeditor.tutorial.BodyEditorTutorialFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BodyEditorActivity : Hilt_BodyEditorActivity() {

    private var imagePath = ""

    companion object {
        /**
         * This extra key must stay identical to the one read in onCreate, or the editor gets an
         * empty path.
         */
        fun newIntent(context: Context, uri: String): Intent {
            return Intent(context, BodyEditorActivity::class.java).apply {
                putExtra("KEY_IMAGE_PATH", uri)
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        when (fragment) {
            is BodyEditorFragment -> {
                // Only the editor fragment records a discard before the activity closes.
                fragment.trackDiscard()
                finish()
            }
            is BodyEditorTutorialFragment -> supportFragmentManager.popBackStack()
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Block screenshots and screen recording
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Dark status bar icons only when night mode is explicitly off
        val nightModeFlags = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // An undefined night mode does not count as light, so the status bar icons keep their
        // default look in that case.
        val isLightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_NO
        if (isLightMode) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_body_editor)

        // A missing extra becomes an empty path rather than null.
        imagePath = intent.getStringExtra("KEY_IMAGE_PATH") ?: ""

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BodyEditorFragment().apply {
                    arguments = Bundle().apply { putString("KEY_IMAGE_PATH", imagePath) }
                })
                .commit()
        }
    }
}
