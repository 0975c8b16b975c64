/*
 * Error whose message includes the response code and reads the full body text.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import okhttp3.Response

internal class ResponseException(
	val response: Response,
) : IllegalStateException("Bad response: ${response.code}. Text: \"${response.body?.string()}\"")
