/*
 * Bundles a Context, a logging flag and a SecretHeaderErrorHandler as read-only settings.
 */
package app.keys

import android.content.Context
import app.signing.SecretHeaderErrorHandler

class EncryptionConfig(
    val context: Context,
    val loggingEnabled: Boolean,
    val errorHandler: SecretHeaderErrorHandler,
)
