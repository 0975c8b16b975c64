package com.renvivel.perfectlib.internal;

import static org.junit.Assert.assertEquals;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import licenceserver.LocalLicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

// A sandbox of its own: InitHandler reads the init domain once per class loader.
@LooperMode(LooperMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class ConnectivityCallbackTest {

    @Test
    public void aNetworkComingBackAsksForTheFailedInitAgain() throws Exception {
        try (LocalLicenceServer server = LocalLicenceServer.start()) {
            System.setProperty(InitHandler.INIT_DOMAIN_PROPERTY, server.domain());
            new Globals(RuntimeEnvironment.getApplication()).onCreate();
            final NetworkTaskManager manager = NetworkTaskManagerHolder.get();
            try {
                manager.initProvider.provide(manager.managerHandle).get(30, TimeUnit.SECONDS);
            } catch (final ExecutionException refused) {
                // The licence server refuses; the failed init is dropped.
            }
            // The failed init is dropped on the thread that ended it: wait for that before the network comes back.
            for (int i = 0; i < 600 && ReflectionHelpers.getField(manager.initProvider, "initFuture") != null; i++) {
                Thread.sleep(50);
            }

            new ConnectivityCallback(null).onAvailable(null);

            for (int i = 0; i < 600 && server.initRequests() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, server.initRequests());
        } finally {
            System.clearProperty(InitHandler.INIT_DOMAIN_PROPERTY);
            NetworkTaskManagerHolder.release();
        }
    }
}
