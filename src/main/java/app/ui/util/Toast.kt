/*
 * Shows a short toast with the string resource messageResId, using the activity as the context.
 */
package app.ui.util

import android.widget.Toast
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showToast(messageResId: Int) {
    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
}
