/*
 * Exercises MakeupCamInternal's conversion between effect ids and ApplyEffectCtrl configurations,
 * against an in-memory live makeup state with no filter. Each test builds configurations and calls
 * configure() to write them into the shared LiveSettingCtrl. It then reads the settings back,
 * either directly or through tasks that rebuild effect ids, intensities and reshape ids. JUnit
 * creates a new instance per test method, so the fields start fresh each time and modes enabled in
 * one test do not carry into another. Futures meant for the GL thread run on the test thread
 * through the run helper.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.makeupcam.camera.EarringChainSettings;
import com.renvivel.perfectlib.makeupcam.camera.EarringConvexColliders;
import com.renvivel.perfectlib.makeupcam.camera.EarringJointSettings;
import com.renvivel.perfectlib.makeupcam.camera.EarringObjectSettings;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.MakeupRenderer;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MakeupCamInternalTest {

    /**
     * Holds the LiveSettingCtrl that ctrl writes into and that the assertions read from.
     */
    private final LiveMakeupState liveMakeup = new LiveMakeupState();
    private final LiveSettingCtrl settings = liveMakeup.getLiveSettingCtrl();
    /**
     * Built on the same state object, so configurations it produces change the settings field
     * above.
     */
    private final ApplyEffectCtrl ctrl = new ApplyEffectCtrl(liveMakeup, 3, EnumSet.allOf(BeautyMode.class), new ApplyEffectParams());

    @Test
    public void appliedEffectIdsReplaceWhatWasOnAndReadBackAsApplied() {
        // Lipstick is turned on first so the test can show that applying the blush id replaces it
        // rather than adding to it.
        settings.enable(BeautyMode.LIP_STICK);
        final EffectId blush = EffectId.builder(PerfectEffect.BLUSH)
                .setColors(Collections.singletonList(new YMKPrimitiveData.MakeupColor(0xFFFF0000)))
                .setIntensities(Collections.singletonList(40))
                .build();

        // blockingGet waits for the task and returns the configurations to apply; nothing changes
        // in the settings until configure() below.
        final List<ApplyEffectCtrl.Configuration> configurations = MakeupCamInternal.applyEffectIdsTask(ctrl, settings, true,
                Collections.singletonList(blush), Collections.<ReshapeEffectId>emptyList(), 0, 0).blockingGet();
        // Wraps the configurations for all photo effects and applies them to the shared settings.
        MakeupCamInternal.buildConfigureData(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, ctrl, configurations, true).configuration.configure();

        assertFalse(settings.isEnabled(BeautyMode.LIP_STICK));
        // Runnable::run as the executor runs the read-back work inline on the test thread.
        final List<EffectId> ids = MakeupCamInternal.buildEffectIdsTask(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, settings, liveMakeup, Runnable::run, false).blockingGet();
        assertEquals(1, ids.size());
        assertEquals(PerfectEffect.BLUSH, ids.get(0).getType());
        // The intensity 40 and colour 0xFFFF0000 come back unchanged from the id built above.
        assertEquals(Collections.singletonList(40), ids.get(0).getIntensities());
        assertEquals(0xFFFF0000, ids.get(0).colors.get(0).getColor());
    }

    @Test
    public void setIntensitiesKeepTheColoursAndReadBackPerColour() throws Exception {
        // A blush builder seeded with two colours, so the intensities set below each have a colour
        // to attach to.
        final ApplyEffectCtrl.ConfigurationBuilder blush = ctrl.builder(BeautyMode.BLUSH, false);
        blush.getSetting(0).colors = Arrays.asList(new YMKPrimitiveData.MakeupColor(0xFFFF0000), new YMKPrimitiveData.MakeupColor(0xFF00FF00));
        blush.build().configure();

        // Setting intensities 30 and 70 through the map must leave both colours in place; the
        // second one is checked to still be 0xFF00FF00.
        configureAll(MakeupCamInternal.buildConfigurationsFromMap(ctrl, settings, ImmutableMap.of(PerfectEffect.BLUSH, new int[]{30, 70})));

        assertEquals(0xFF00FF00, settings.getMakeupColors(BeautyMode.BLUSH).get(1).getColor());
        final Map<PerfectEffect, int[]> intensities = run(MakeupCamInternal.buildIntensitiesFuture(liveMakeup, settings));
        // Only blush was configured, so the map holds blush alone, with one intensity per colour
        // in colour order.
        assertEquals(Collections.singleton(PerfectEffect.BLUSH), intensities.keySet());
        assertArrayEquals(new int[]{30, 70}, intensities.get(PerfectEffect.BLUSH));
    }

    @Test
    public void reshapeIntensitiesTurnTheirModesOnAndInvalidOnesReadZero() throws Exception {
        // One configuration carries both reshape values: face width at -40 and jaw at -20.
        MakeupCamInternal.buildReshapeConfiguration(ctrl, ImmutableMap.of(ReshapeEffect.FACE_WIDTH, -40, ReshapeEffect.JAW, -20)).configure();

        // Both ids come back in the order face width, then jaw, even though the jaw value was out
        // of range.
        final List<ReshapeEffectId> ids = run(MakeupCamInternal.getReshapeEffectIdsFuture(settings));
        assertEquals(2, ids.size());
        assertEquals(ReshapeEffect.FACE_WIDTH, ids.get(0).getType());
        assertEquals(-40, ids.get(0).getIntensity());
        // The jaw takes 0 to 100 only.
        assertEquals(ReshapeEffect.JAW, ids.get(1).getType());
        assertEquals(0, ids.get(1).getIntensity());
    }

    @Test
    public void clearingAnEffectTurnsOnlyItsModeOff() {
        settings.enable(BeautyMode.BLUSH);
        settings.enable(BeautyMode.LIP_STICK);

        // Disabling a list that holds only blush must leave lipstick on, showing that the disable
        // works per effect rather than resetting everything.
        MakeupCamInternal.buildDisableConfiguration(ctrl, settings, Collections.singletonList(PerfectEffect.BLUSH)).configure();

        assertFalse(settings.isEnabled(BeautyMode.BLUSH));
        assertTrue(settings.isEnabled(BeautyMode.LIP_STICK));
    }

    /**
     * Builds each builder in turn, then hands the whole list to one ConfigurationWrapper to
     * configure.
     */
    private static void configureAll(List<ApplyEffectCtrl.ConfigurationBuilder> builders) {
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (ApplyEffectCtrl.ConfigurationBuilder builder : builders) {
            configurations.add(builder.build());
        }
        new ApplyEffectCtrl.ConfigurationWrapper(configurations).configure();
    }

    /** Runs a GL-thread task on the test's thread. */
    private static <T> T run(com.google.common.util.concurrent.ListenableFutureTask<T> task) throws Exception {
        // run() executes the task's work synchronously, so get() returns at once or rethrows the
        // failure wrapped in an ExecutionException.
        task.run();
        return task.get();
    }

    /** The live makeup state ApplyEffectCtrl works on: its settings and skin smoothing. */
    private static final class LiveMakeupState implements LiveMakeupCtrlInterface {
        /**
         * One settings object serves for the life of the state, so every getLiveSettingCtrl call
         * returns the same instance the tests inspect.
         */
        private final LiveSettingCtrl liveSettingCtrl = new LiveSettingCtrl();
        /**
         * Only skin smoothing keeps a value; the other setters do nothing.
         */
        private int skinSmoothIntensity;

        /**
         * Reports a ready state with one face on camera 0, and returns no filter or base object.
         */
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public CLMakeupLiveFilter getFilter() {
            return null;
        }

        @Override
        public int getCameraId() {
            return 0;
        }

        @Override
        public void reset() {
        }

        @Override
        public LiveSettingCtrl getLiveSettingCtrl() {
            return liveSettingCtrl;
        }

        @Override
        public void setMakeupEnabled(boolean enable, int blockingFlag) {
        }

        @Override
        public int getFaceCount() {
            return 1;
        }

        @Override
        public void setBackground(BackgroundPayload payload) {
        }

        @Override
        public void setEarringSettings(List<MakeupRenderer> primaryMakeupRenderers, List<MakeupRenderer> secondaryMakeupRenderers,
                                       List<Integer> colorIndexes, List<Integer> colorIntensities, List<Integer> shineIntensities,
                                       List<Float> scales, List<List<EarringObjectSettings>> earringObjectSettings,
                                       List<List<EarringChainSettings>> earringChainSettings,
                                       List<List<EarringJointSettings>> earringJointsSettings, List<Float> voronoiMaxFactors,
                                       List<Float> xAxisRadii, List<List<EarringConvexColliders>> earringConvexCollidersList,
                                       Runnable onComplete) {
        }

        @Override
        public int getSkinSmoothIntensity() {
            return skinSmoothIntensity;
        }

        @Override
        public void setSkinSmoothIntensity(int intensity) {
            skinSmoothIntensity = intensity;
        }

        @Override
        public FunStickerTemplate getFunStickerTemplate() {
            // Returns the NULL template constant rather than a null reference.
            return FunStickerTemplate.NULL;
        }

        @Override
        public BaseVenus getBaseVenus() {
            return null;
        }
    }
}
