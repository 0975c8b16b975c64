/*
 * Starts an ACTION_SEND share of a local file to the app chosen by a ShareItem and returns the
 * outcome as a ShareResult instead of letting exceptions escape. Each branch builds its own
 * intent, exposes the file through FileProvider with the authority packageName plus ".provider",
 * and turns any exception into ERROR with its message. Only GENERAL goes through a chooser, and
 * SAVE starts nothing.
 */
package share

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.elvalia.cosplaylib.share.share.ShareItem
import com.elvalia.cosplaylib.share.share.ShareStatus
import java.io.File
import com.elvalia.cosplaylib.R

object ShareLauncher {

	fun share(
		activity: FragmentActivity,
		filePath: String,
		shareItem: ShareItem,
		text: String,
		type: String
	): ShareResult {

		// This is an expression with no else branch, so each new ShareItem constant needs its own
		// case here or the code stops compiling.
		return when (shareItem) {
			ShareItem.WHATSAPP -> {
				try {
					val shareIntent = Intent(Intent.ACTION_SEND)
					shareIntent.type = type
					val file = File(filePath)
					// Pinning the package means a missing target app makes startActivity throw,
					// and the catch turns that into ERROR.
					shareIntent.setPackage(shareItem.packageName)
					// getUriForFile throws when the path lies outside the provider's configured
					// paths, which also ends as ERROR.
					shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(
							activity,
							activity.applicationContext.packageName + ".provider",
							file
						)
					)
					// The caller's text sits between blank lines and is followed by the share-link
					// string.
					shareIntent.putExtra(
						Intent.EXTRA_TEXT,
						"\n\n" + text + "\n\n" + activity.getString(R.string.cosplaylib_app_share_link)
					)
					activity.startActivity(shareIntent)
					ShareResult(ShareStatus.SHARED, shareItem, "")
				} catch (ex: Exception) {
					// If the exception has no message, toString on the null gives the literal
					// "null".
					ShareResult(ShareStatus.ERROR, shareItem, ex.message.toString())
				}
			}

			ShareItem.FACEBOOK -> {
				try {
					val share = Intent(Intent.ACTION_SEND)
					val theFile = File(filePath)
					share.type = type
					share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

					share.putExtra(
						Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(
							activity,
							activity.applicationContext.packageName + ".provider",
							theFile
						)
					)

					share.setPackage(shareItem.packageName)
					activity.startActivity(share)

					ShareResult(ShareStatus.SHARED, shareItem, "")
				} catch (ex: Exception) {
					// Facebook failures also show the share-link string as a toast before
					// returning ERROR.
					Toast.makeText(
						activity,
						activity.getString(R.string.cosplaylib_app_share_link),
						Toast.LENGTH_SHORT
					)
						.show()
					ShareResult(ShareStatus.ERROR, shareItem, ex.message.toString())
				}
			}

			ShareItem.INSTAGRAM -> {
				try {
					val shareIntent = Intent(Intent.ACTION_SEND)
					val file = File(filePath)
					shareIntent.type = type
					shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
					shareIntent.setPackage(shareItem.packageName)
					shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(
							activity,
							activity.applicationContext.packageName + ".provider",
							file
						)
					)

					activity.startActivity(shareIntent)
					ShareResult(ShareStatus.SHARED, shareItem, "")
				} catch (ex: Exception) {
					ShareResult(ShareStatus.ERROR, shareItem, ex.message.toString())
				}
			}

			ShareItem.TELEGRAM -> {
				try {
					val file = File(filePath)
					val shareIntent = Intent(Intent.ACTION_SEND)
					shareIntent.type = type
					shareIntent.setPackage(shareItem.packageName)
					shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
					// EXTRA_TEXT is empty here, so the text argument is not sent in this branch.
					shareIntent.putExtra(Intent.EXTRA_TEXT, "")
					shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(
							activity,
							activity.applicationContext.packageName + ".provider",
							file
						)
					)
					activity.startActivity(shareIntent)
					ShareResult(ShareStatus.SHARED, shareItem, "")
				} catch (ex: Exception) {
					ShareResult(ShareStatus.ERROR, shareItem, ex.message.toString())
				}
			}

			ShareItem.GENERAL -> {
				try {
					val shareMessage =
						"\n\n" + text + "\n\n" + activity.getString(R.string.cosplaylib_app_share_link)
					val shareIntent = Intent(Intent.ACTION_SEND)
					shareIntent.type = type
					val file = File(filePath)
					shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
					shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(
							activity,
							activity.applicationContext.packageName + ".provider",
							file
						)
					)
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
					// Wrapping the intent in a chooser lets the user pick any app that handles the
					// type, since no package is pinned.
					activity.startActivity(Intent.createChooser(shareIntent, ""))
					ShareResult(ShareStatus.SHARED, shareItem, "")
				} catch (ex: Exception) {
					ShareResult(ShareStatus.ERROR, shareItem, ex.message.toString())
				}
			}
			ShareItem.SAVE -> {
				// Nothing is launched, and SHARED is always reported.
				ShareResult(ShareStatus.SHARED, shareItem, "")
			}
		}
	}
}
