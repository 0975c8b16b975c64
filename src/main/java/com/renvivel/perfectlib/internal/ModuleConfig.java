/*
 * Detects, when the class loads, which optional modules are packaged by trying to build each
 * module's Provider through reflection. Each result becomes a public SUPPORT_ flag, and the
 * results are logged once. checkModuleVersion then walks the providers that were found and throws
 * VersionMismatchError as soon as one reports a version name other than the expected string.
 * Absent modules are skipped by the version check rather than treated as failures.
 */
package com.renvivel.perfectlib.internal;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.LogHelper;
import com.renvivel.perfectlib.exceptions.VersionMismatchError;

/**
 * Reports which optional modules are present by loading each provider class by name; a module
 * whose provider class is absent reads as unsupported.
 */
public final class ModuleConfig {

    /**
     * Implemented by each module class, which also needs a no-arg constructor that
     * instantiateProvider can call.
     */
    public interface Provider {

        String getModuleName();

        String getVersionName();

    }

    // A module counts as supported when its provider class can be instantiated by reflection.
    private static final Provider faceTrackingProvider = instantiateProvider(

            "com.renvivel.perfectlib.internal.ModuleFaceTracking"

    );
    private static final Provider makeupProvider = instantiateProvider(

            "com.renvivel.perfectlib.internal.ModuleCosmetic"

    );
    private static final Provider effectProfileProvider = instantiateProvider(
            "com.renvivel.perfectlib.internal.ModuleEffectProfile"
    );

    private static final Provider handlerCoreProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleHandlerCore");
    private static final Provider productHandlerProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleProductHandler");
    private static final Provider recommendationHandlerProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleRecommendationHandler");

    private static final Provider shadeFinderProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleShadeFinder");

    private static final Provider skinCareProvider = instantiateProvider(
            "com.renvivel.perfectlib.internal.ModuleSkinCare"
    );

    private static final Provider faceAttributeProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleFaceAttribute");

    private static final Provider handProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleHand");

    private static final Provider handProfileProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleHandProfile");

    private static final Provider tutorialProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleTutorial");

    private static final Provider hairStylistProvider = instantiateProvider("com.renvivel.perfectlib.internal.ModuleHairStylist");



    /**
     * Returns null for any failure, which the flags read as unsupported. The failures are a
     * missing class, no no-arg constructor, a constructor that throws, or a class that does not
     * implement Provider, whose failed cast is caught by the last catch.
     */
    private static Provider instantiateProvider(String className) {
        try {
            return (Provider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // TAG is used here even though it is declared further down; it is a compile-time
            // constant, so its value is already available while the earlier static fields are
            // being built.
            Log.println(3, TAG, "[getProvider] No " + className + " definition found");
        } catch (NoSuchMethodException e) {
            LogHelper.log("[getProvider] No default constructor for ", className, TAG);
        } catch (Throwable e) {
            Log.error(TAG, new StringBuilder("[getProvider] Failed to invoke default constructor of ").append(className)
                    .append(" because of ").append(e.getClass().getSimpleName()).toString());
        }
        return null;
    }

    private static final String TAG = "ModuleConfig";

    /**
     * Static fields initialize from top to bottom, so each provider must be declared above the
     * SUPPORT_ flag that reads it; declared below, the flag would see null and read false.
     */
    public static final boolean SUPPORT_FACE_TRACKING = faceTrackingProvider != null;
    public static final boolean SUPPORT_MAKEUP = makeupProvider != null;
    public static final boolean SUPPORT_SHADE_FINDER = shadeFinderProvider != null;
    public static final boolean SUPPORT_SKIN_CARE_3 = skinCareProvider != null;
    public static final boolean SUPPORT_EFFECT_PROFILE = effectProfileProvider != null;
    public static final boolean SUPPORT_HANDLER_CORE = handlerCoreProvider != null;
    public static final boolean SUPPORT_PRODUCT_HANDLER = productHandlerProvider != null;
    public static final boolean SUPPORT_RECOMMENDATION_HANDLER = recommendationHandlerProvider != null;
    public static final boolean SUPPORT_FACE_ATTRIBUTE = faceAttributeProvider != null;
    public static final boolean SUPPORT_HAND = handProvider != null;
    public static final boolean SUPPORT_HAND_PROFILE = handProfileProvider != null;
    public static final boolean SUPPORT_TUTORIAL = tutorialProvider != null;
    public static final boolean SUPPORT_HAIR_STYLIST = hairStylistProvider != null;

    static {
        // The static block runs after every field initializer above it, so each flag is already
        // set when it is logged.
        Log.println(3, TAG, "SUPPORT_FACE_TRACKING=" + SUPPORT_FACE_TRACKING);
        Log.println(3, TAG, "SUPPORT_MAKEUP=" + SUPPORT_MAKEUP);
        Log.println(3, TAG, "SUPPORT_SHADE_FINDER=" + SUPPORT_SHADE_FINDER);
        Log.println(3, TAG, "SUPPORT_SKIN_CARE_3=" + SUPPORT_SKIN_CARE_3);
        Log.println(3, TAG, "SUPPORT_EFFECT_PROFILE=" + SUPPORT_EFFECT_PROFILE);
        Log.println(3, TAG, "SUPPORT_HANDLER_CORE=" + SUPPORT_HANDLER_CORE);
        Log.println(3, TAG, "SUPPORT_PRODUCT_HANDLER=" + SUPPORT_PRODUCT_HANDLER);
        Log.println(3, TAG, "SUPPORT_RECOMMENDATION_HANDLER=" + SUPPORT_RECOMMENDATION_HANDLER);
        Log.println(3, TAG, "SUPPORT_FACE_ATTRIBUTE=" + SUPPORT_FACE_ATTRIBUTE);
        Log.println(3, TAG, "SUPPORT_HAND=" + SUPPORT_HAND);
        Log.println(3, TAG, "SUPPORT_HAND_PROFILE=" + SUPPORT_HAND_PROFILE);
        Log.println(3, TAG, "SUPPORT_TUTORIAL=" + SUPPORT_TUTORIAL);
        Log.println(3, TAG, "HAIR_STYLIST_PROVIDER=" + hairStylistProvider);
    }

    private ModuleConfig() {
    }

    /**
     * Throws on the first mismatch, so later providers go unchecked; when no provider was found it
     * returns without doing anything.
     */
    public static void checkModuleVersion() {

        final String expectedVersionName = "5.8.2.88171902";

        for (Provider provider : new Provider[]{

                faceTrackingProvider,
                makeupProvider,
                effectProfileProvider,
                handlerCoreProvider,
                productHandlerProvider,
                recommendationHandlerProvider,

                shadeFinderProvider,
                skinCareProvider,

                faceAttributeProvider,
                handProvider,
                handProfileProvider,

                tutorialProvider,
                hairStylistProvider,
        }) {
            // A null provider means the module is absent, which is allowed.
            if (provider == null) {
                continue;
            }

            final String actualVersionName = provider.getVersionName();

            // TextUtils.equals treats two nulls as equal, so a provider returning null fails here
            // because the expected string is not null; for example, a makeup module reporting
            // another version throws with PerfectLibMakeup in the message.
            if (!TextUtils.equals(expectedVersionName, actualVersionName)) {
                throw new VersionMismatchError("Expected module version of '" + provider.getModuleName() + "' is " + expectedVersionName + " but " + provider.getVersionName());
            }

        }
    }

}
