package urlresolver

import android.net.Uri
import com.elvalia.filebox.core.ResolvedUrlData
import java.security.MessageDigest

/**
 * Names the file a url is stored under: the url's last path segment gives the file name and its
 * extension; the stored name is the MD5 hex of the whole url, so two urls never share a file.
 */
class UrlResolver {
    fun resolve(url: String): ResolvedUrlData {
        val fileName = Uri.parse(url).lastPathSegment.orEmpty()
        val extension = fileName.substringAfterLast('.', "")
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
        val encodedFileName = digest.joinToString("") { "%02x".format(it) }
        return ResolvedUrlData(fileName, encodedFileName, ResolvedUrlData.Extension(extension))
    }
}
