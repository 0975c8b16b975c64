/*
 * Holds the configuration and device metrics used to build analytics request URLs, and hands
 * queued requests to a background sender. collectDeviceInfo sets the context and caches
 * URL-encoded device JSON, which buildParams appends to every request. Callers run checkConfig
 * before building a request, then queue the URL in the store. sendPending then starts a
 * RequestSender on the single connection thread, but only when stored connections exist and no
 * sender is still running.
 */
package com.renvivel.uma.countly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.netinfo.HttpInfo;

import com.renvivel.uma.UmaCore;
import com.renvivel.uma.UmaIdProvider;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountlyManager
{
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ConnectionThreadFactory());

    public Context context;

    public CountlyStore store;

    /**
     * Future of the last submitted sender; while it is not done, sendPending submits nothing new.
     */
    public Future<?> sendTask;

    public HttpInfo metrics = HttpInfo.EMPTY;

    /**
     * URL-encoded device JSON written by collectDeviceInfo; until that runs it is null, and
     * buildParams then appends the text null.
     */
    public String deviceInfo;

    public volatile String deviceId;

    /**
     * Placeholder value: checkConfig accepts it as a parseable URL, but sendPending submits
     * nothing while it or the app key placeholder is still in place.
     */
    public volatile String serverUrl = "http://undefined";

    public volatile String appKey = "undefined";

    /**
     * Seconds are truncated, not rounded: millis 1234999 gives timestamp=1234.
     */
    public String buildParams(RequestTime requestTime)
    {
        return "timestamp=" + (int) (requestTime.millis / 1000)
                + "&tz=" + requestTime.timezone()
                + "&metrics=" + deviceInfo + metrics.getUserAgent();
    }

    /**
     * A duration of zero or less leaves out session_duration. The device id and the optional state
     * string are appended exactly as given, with no separator added, so any separator must already
     * be part of those strings.
     */
    public void endSession(int streadSessionDuration, String sessionState)
    {
        checkConfig();

        RequestTime requestTime = new RequestTime();
        String url = buildParams(requestTime) + "&end_session=1";
        if (streadSessionDuration > 0)
        {
            url += "&session_duration=" + streadSessionDuration;
        }
        String deviceId = metrics.getDeviceId();
        url = new StringBuilder().append(url).append(deviceId).toString();

        if (sessionState != null)
        {
            url = url + sessionState;
        }

        store.send(url);
        sendPending();
    }

    /**
     * All keys are added in order inside one try. A JSONException stops the remaining keys, but
     * the JSON built so far is still encoded and stored.
     */
    public void collectDeviceInfo(Context context)
    {
        this.context = context;
        JSONObject json = new JSONObject();
        String content = "";
        try
        {
            // device
            json.put("_device", Build.MODEL);
            // os
            json.put("_os", "Android");
            // os_version
            json.put("_os_version", Build.VERSION.RELEASE);
            // carrier
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and an empty operator name both produce an empty carrier
            // string.
            content = (tm != null) ? tm.getNetworkOperatorName() : "";
            if (content == null || content.length() == 0)
            {
                UmaCore.UmaLog.info("CountlyDeviceInfo", "No carrier found");
                content = "";
            }
            json.put("_carrier", content);
            // resolution
            WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            json.put("_resolution", width + "x" + height);
            // density
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;
            content = "";
            // A density not listed here, such as 420 dpi, leaves _density as an empty string.
            switch (densityDpi)
            {
                case DisplayMetrics.DENSITY_LOW:
                    content = "LDPI";
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    content = "MDPI";
                    break;
                case DisplayMetrics.DENSITY_TV:
                    content = "TVDPI";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    content = "HDPI";
                    break;
                case DisplayMetrics.DENSITY_400:
                    content = "XMHDPI";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    content = "XHDPI";
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    content = "XXHDPI";
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    content = "XXXHDPI";
                    break;
            }
            json.put("_density", content);
            // locale
            Locale locale = LocaleList.getDefault().get(0);
            content = locale.getLanguage() + "_" + locale.getCountry();
            json.put("_locale", content);
            // app version
            try
            {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                content = pInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException ignored)
            {
                // If the package cannot be found, the version falls back to 1.0.
                UmaCore.UmaLog.printer.println(android.util.Log.WARN, "CountlyDeviceInfo", "No app version found");
                content = "1.0";
            }
            json.put("_app_version", content);
        }
        catch (JSONException ignored)
        {
        }

        // url encode
        content = json.toString();
        try
        {
            // UTF-8 is a charset every Java platform must support, so this catch would only leave
            // the unencoded JSON in place.
            content = URLEncoder.encode(content, "UTF-8");
        }
        catch (UnsupportedEncodingException ignored)
        {
        }

        deviceInfo = content;
    }

    /**
     * Throws IllegalStateException for the first missing piece, checked in the order context, app
     * key, store, server URL. The URL check only parses the string, so any URL java.net.URL
     * accepts passes, including the placeholder default.
     */
    public void checkConfig()
    {
        if (context == null)
        {
            throw new IllegalStateException("context has not been set");
        }
        if (appKey == null || appKey.length() == 0)
        {
            throw new IllegalStateException("app key has not been set");
        }
        if (store == null)
        {
            throw new IllegalStateException("countly store has not been set");
        }

        String valid = serverUrl;
        if (valid != null && valid.length() > 0)
        {
            try
            {
                new URL(valid);
                return;
            }
            catch (MalformedURLException ignored)
            {
            }
        }

        throw new IllegalStateException("server URL is not valid");
    }

    /**
     * Returns without sending when the connection table is empty, when a previous sender is still
     * running, or when the device id lookup throws. In the last case deviceId stays null, so the
     * lookup is retried on the next call.
     */
    public void sendPending()
    {
        if (store.getEventDatabase().rowCount("CONNECTION_TABLE") == 0)
        {
            return;
        }

        if (sendTask != null && !sendTask.isDone())
        {
            return;
        }

        if (deviceId == null)
        {
            try
            {
                deviceId = UmaIdProvider.getId(context, true);
            }
            catch (Throwable e)
            {
                // ignored if has exception
                return;
            }
        }

        // The enabled flag is passed as its current value, while the shared listener list is
        // passed by reference.
        if (!"http://undefined".equals(serverUrl) && !"undefined".equals(appKey))
        {
            sendTask = this.executor.submit(new RequestSender(serverUrl, store, this, CountlyTracker.listeners, CountlyTracker.enabled));
        }
    }
}
