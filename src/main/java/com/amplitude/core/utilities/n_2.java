/*
 * Maps an HTTP status and response body to a typed Response. Success and timeout ignore the body.
 * Bad request, payload too large and too many requests parse the body as a JSON object. Any other
 * status gives a FailedResponse carrying the parsed body, or the raw text under "error".
 */
package com.amplitude.core.utilities;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class n_2 {
    @NotNull
    public static Response a(int status, String response) {
        try {
            if (status == HttpStatus.SUCCESS.getCode()) {
                return new SuccessResponse();
            }
            if (status == HttpStatus.BAD_REQUEST.getCode()) {
                // If the body is not valid JSON, the JSONException is not caught here and leaves
                // through sneakyThrow.
                JSONObject object = new JSONObject(response);
                return new BadRequestResponse(object);
            }
            if (status == HttpStatus.PAYLOAD_TOO_LARGE.getCode()) {
                JSONObject object = new JSONObject(response);
                return new PayloadTooLargeResponse(object);
            }
            if (status == HttpStatus.TOO_MANY_REQUESTS.getCode()) {
                JSONObject object = new JSONObject(response);
                return new TooManyRequestsResponse(object);
            }
            if (status == HttpStatus.TIMEOUT.getCode()) {
                return new TimeoutResponse();
            }
            // For an unmatched status, a null or empty body gives an empty object. A body like
            // "oops" that is not JSON gives {"error":"oops"}.
            JSONObject object = new JSONObject();
            if (response != null && response.length() != 0) {
                try {
                    object = new JSONObject(response);
                } catch (Exception e) {
                    object.put("error", response);
                }
            }
            return new FailedResponse(object);
        } catch (Throwable thrown) {
            // Rethrows the original exception unwrapped, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
