/*
 * Covers PerfectLib's licence handling from two sides. The first test points initialization at a
 * local licence server that refuses, writes a Base64 config file for the SDK, and pumps the main
 * looper until the failure callback fires. It then checks that the library is back to released,
 * made one init request, stored the refusal code and offers no functionality. The second test
 * stores a prepared init reply with one period covering the current time and one that has ended,
 * restores settings from it, and checks that only the current functionality is offered.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import licenceserver.LocalLicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PerfectLibTest {

    @Test
    public void initFailsWhenTheLicenceServerRefuses() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        try (LocalLicenceServer server = LocalLicenceServer.start()) {
            // The system property points the init request at the local server; the finally block
            // clears it again.
            System.setProperty(InitHandler.INIT_DOMAIN_PROPERTY, server.domain());
            // The SDK reads its settings from config.json (Base64 of a JSON object) in the external
            // files folder first.
            try (Writer writer = new FileWriter(new File(app.getExternalFilesDir(null), "config.json"))) {
                // The counting domain and the DOMAINS list both name the local server, so the
                // config sends requests nowhere else.
                writer.write(base64("{\"COUNTLY_ID\":\"test\",\"COUNTLY_DOMAIN\":\"" + server.domain() + "\","
                        + "\"API_KEY\":\"unlicensed\",\"PARAMETER_PLATFORM\":\"Android\",\"PARAMETER_PRODUCT\":\"test\","
                        + "\"PARAMETER_VERSION\":\"1.0\",\"PARAMETER_VERSION_TYPE\":\"test\","
                        + "\"DOMAINS\":[\"" + server.domain() + "\"]}"));
            }

            // The app's model path (PerfectSdkInitializer.configuration).
            final Configuration configuration = Configuration.builder()
                    .setModelPath(PerfectLib.ModelPath.assets("model")).build();
            final AtomicReference<Throwable> failure = new AtomicReference<>();
            // Under Robolectric, work posted to the main looper runs only when the looper is
            // idled, which is why the wait loop below idles it.
            PerfectLib.init(app, configuration, new PerfectLib.InitialCallback() {
                @Override
                public void onFailure(Throwable throwable, Map<String, Throwable> errors) {
                    failure.set(throwable);
                }

                @Override
                public void onInitialized(Set<Functionality> functionalities, Map<String, Throwable> errors) {
                    // Success counts as a test failure here, thrown from inside the callback.
                    throw new AssertionError("initialized without a licence: " + functionalities);
                }
            });
            // For up to 30 seconds, the loop idles the main looper so posted callbacks run, then
            // sleeps 20 ms so background network work can progress.
            final long deadline = System.currentTimeMillis() + 30_000;
            while (failure.get() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertNotNull("init never ended", failure.get());
            assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
            // Exactly one init request reached the server, so the refusal led to no second
            // attempt.
            assertEquals(1, server.initRequests());
            assertTrue(String.valueOf(failure.get()), failure.get() instanceof AuthorizationFailedException);
            // The refusal code is read from preferences under this key; 0 is returned when nothing
            // was written.
            assertEquals(LocalLicenceServer.REFUSED,
                    PreferenceHelper.getInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", 0));
            assertTrue(PerfectLib.getAvailableFunctionalities(configuration).isEmpty());
        } finally {
            // Clearing the property and releasing the manager holder here keeps both from
            // affecting later tests, even when an assertion fails.
            System.clearProperty(InitHandler.INIT_DOMAIN_PROPERTY);
            NetworkTaskManagerHolder.release();
        }
    }

    @Test
    public void theStoredReplyLicensesOnlyPeriodsThatHoldNow() throws Exception {
        // Globals is created before the init reply is written to preferences.
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        // Periods are built around now: makeup runs from 60 000 ms ago to 3 600 000 ms ahead, and
        // hair colour from 7 200 000 ms ago to 3 600 000 ms ago, so only makeup covers the
        // present.
        final long now = System.currentTimeMillis();
        PreferenceHelper.setInitResponse(new InitResponse("{\"status\":\"OK\",\"testbeddomain\":\"t\","
                + "\"productiondomain\":\"p\",\"heServerDomain\":\"h\",\"aiApiDomain\":\"a\",\"aiTestApiDomain\":\"b\","
                + "\"sdkSetting\":{\"period\":{"
                + "\"makeup\":{\"startDate\":" + (now - 60_000) + ",\"endDate\":" + (now + 3_600_000) + "},"
                + "\"hairColor\":{\"startDate\":" + (now - 7_200_000) + ",\"endDate\":" + (now - 3_600_000) + "}}}}"));
        // restoreSettings reads the stored reply back, so the functionality check below works from
        // it without a network init.
        PerfectLib.restoreSettings();

        final Set<Functionality> functionalities = PerfectLib.getAvailableFunctionalities(
                Configuration.builder().setModelPath(PerfectLib.ModelPath.assets("model")).build());

        assertTrue(functionalities.toString(), functionalities.contains(Functionality.MAKEUP));
        assertFalse(functionalities.toString(), functionalities.contains(Functionality.HAIR_COLOR));
    }

    private static String base64(final String text) {
        // Encodes the text's UTF-8 bytes with the standard Base64 alphabet and padding, the form
        // the config file is written in.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
