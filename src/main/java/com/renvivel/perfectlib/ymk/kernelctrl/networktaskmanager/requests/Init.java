/*
 * Builds the SDK init request and turns the reply body into an InitResponse. buildInitRequest
 * appends the init path to the server URL, then adds platform and version parameters through
 * NetworkManager, the API key from the current SdkSettings, an optional develop mode flag, and the
 * country of the first locale. Task and converter creation are handed to their factories.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import android.os.LocaleList;
import android.text.TextUtils;

import com.renvivel.common.network.NetworkTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

import support.ExceptionHelper;
import support.UrlBuilder;

import java.util.Locale;

final class Init
{
    private Init()
    {
    }

    public static NetworkTask createInitTask(final String serverUrl, final boolean isDevelop)
    {
        return InitTaskFactory.create(serverUrl, isDevelop);
    }

    public static UrlBuilder buildInitRequest(final String serverUrl, final boolean isDevelop)
    {
        // serverUrl is joined as is, so a trailing slash produces two slashes before service.
        final UrlBuilder request = new UrlBuilder(serverUrl + "/service/sdk/v2/init");

        NetworkManager.appendPlatformProductVersionTypeAndOSVersion(request);
        request.addParameter("apikey", com.renvivel.perfectlib.ymk.SdkSettings.current.apiKey);
        // When isDevelop is false, no mode parameter is sent at all.
        if (isDevelop)
        {
            request.addParameter("mode", "develop");
        }

        // Locale.getCountry returns an empty string when the locale has no region, and that empty
        // value is still added.
        request.addParameter("country", getDefaultLocale().getCountry());
        return request;
    }

    /**
     * Return the primary Locale.
     */
    private static Locale getDefaultLocale()
    {
        return LocaleList.getDefault().get(0);
    }

    public static ResponseConverter<InitResponse> getResponseConverter()
    {
        return InitResponseConverterFactory.create();
    }

    public static InitResponse parseInitResponse(final String body)
    {
        // A null or empty body yields null instead of an exception, so callers must check for
        // null.
        if (TextUtils.isEmpty(body))
        {
            return null;
        }
        try
        {
            return new InitResponse(body);
        }
        catch (final Throwable e)
        {
            // Any failure in parsing, checked or not, is rethrown unchecked, so this method
            // declares no throws clause.
            throw ExceptionHelper.toUnchecked(e);
        }
    }
}
