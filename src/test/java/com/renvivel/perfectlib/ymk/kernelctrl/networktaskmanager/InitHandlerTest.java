/*
 * Checks that SDK init fails with an AuthorizationFailedException carrying the local licence
 * server's refusal status, and that exactly one init request reached that server. A system
 * property, set before Globals starts, points the init domain at the local server. The property
 * and the NetworkTaskManager holder are cleared in finally so later tests do not inherit them.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import licenceserver.LocalLicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitHandlerTest {

    @Test
    public void initIsRefusedByTheLicenceServer() throws Exception {
        try (LocalLicenceServer server = LocalLicenceServer.start()) {
            System.setProperty(InitHandler.INIT_DOMAIN_PROPERTY, server.domain());
            new Globals(RuntimeEnvironment.getApplication()).onCreate();

            final NetworkTaskManager manager = NetworkTaskManagerHolder.get();
            // Calls the init provider directly with the manager's handle. The returned future
            // completes with the init result or its failure.
            final ListenableFuture<InitResponse> init = manager.initProvider.provide(manager.managerHandle);
            try {
                // Bounded to 30 seconds, so a hung request fails the test instead of blocking it.
                init.get(30, TimeUnit.SECONDS);
                fail("init succeeded without a licence");
            } catch (final ExecutionException e) {
                // Future.get wraps the failure, so the check is on its cause, whose text is shown
                // if the type differs.
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof AuthorizationFailedException);
                assertEquals(LocalLicenceServer.REFUSED, ((AuthorizationFailedException) e.getCause()).getStatusCode());
            }
            // A single request shows the refusal was not retried.
            assertEquals(1, server.initRequests());
        } finally {
            System.clearProperty(InitHandler.INIT_DOMAIN_PROPERTY);
            NetworkTaskManagerHolder.release();
        }
    }
}
