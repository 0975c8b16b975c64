/*
 * Reads and writes the current language locale and country in preferences. For each of four
 * content kinds (look, nail look, SKU, tutorial) it also keeps a copy of the pair stored by that
 * kind's last sync. The is...Changed checks first require the current pair to be set, then compare
 * it with that kind's copy. The sync... methods copy the current pair into a kind's slot, so a
 * check reports true only when the current pair differs from what the last sync stored.
 */
package com.renvivel.perfectlib.ymk.utility;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.exceptions.CountryCodeNotSetException;
import com.renvivel.perfectlib.exceptions.LocaleCodeNotSetException;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;

import java.util.Objects;


public final class SettingHelper
{
    private static final String TAG = "SettingHelper";

    /**
     * The locale is checked before the country, so when both are empty the caller sees
     * LocaleCodeNotSetException.
     */
    private static void ensureLocaleAndCountryNotEmpty()
    {
        Log.d("SettingHelper", "[ensureLocaleAndCountryNotEmpty] start");
        Log.d("SettingHelper", "[ensureLocaleAndCountryNotEmpty] locale=" + getLanguageLocaleCode());
        if (TextUtils.isEmpty(getLanguageLocaleCode()))
        {
            throw new LocaleCodeNotSetException();
        }
        Log.d("SettingHelper", "[ensureLocaleAndCountryNotEmpty] country=" + getCountryCode());
        if (TextUtils.isEmpty(getCountryCode()))
        {
            throw new CountryCodeNotSetException();
        }
        Log.d("SettingHelper", "[ensureLocaleAndCountryNotEmpty] end");
    }

    public static String getCountryCode()
    {
        return QuickLaunchPreferenceHelper.getSettingCountryCode();
    }

    public static String getLanguageLocaleCode()
    {
        return QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
    }

    /**
     * Throws if the current pair is unset. A stored look copy with an empty locale or country
     * returns false, so a kind that was never synced counts as unchanged. Otherwise the result is
     * true when either value differs.
     */
    public static boolean isLookLanguageChanged()
    {
        ensureLocaleAndCountryNotEmpty();
        if (TextUtils.isEmpty(QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForLook())
            || TextUtils.isEmpty(QuickLaunchPreferenceHelper.getSettingCountryCodeForLook()))
        {
            return false;
        }

        return !Objects.equals(QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode(), QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForLook())
            || !Objects.equals(QuickLaunchPreferenceHelper.getSettingCountryCode(), QuickLaunchPreferenceHelper.getSettingCountryCodeForLook());
    }

    /**
     * Follows the same rule against the nail look copy, so a current zh_TW/TW against a stored
     * en_US/TW gives true.
     */
    public static boolean isNailLookLanguageChanged()
    {
        ensureLocaleAndCountryNotEmpty();
        if (TextUtils.isEmpty(QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForNailLook())
                || TextUtils.isEmpty(QuickLaunchPreferenceHelper.getSettingCountryCodeForNailLook()))
        {
            return false;
        }

        return !Objects.equals(QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode(), QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForNailLook())
                || !Objects.equals(QuickLaunchPreferenceHelper.getSettingCountryCode(), QuickLaunchPreferenceHelper.getSettingCountryCodeForNailLook());
    }

    /**
     * Reads the stored SKU pair twice, once for the empty check and again for the comparison. If
     * the stored copy has a locale but an empty country, the method returns false even when the
     * locale differs.
     */
    public static boolean isSkuLanguageChanged()
    {
        Log.d("SettingHelper", "[isSkuLanguageChanged] start");
        ensureLocaleAndCountryNotEmpty();
        Log.d("SettingHelper", "[isSkuLanguageChanged] checking isSkuLanguageEmpty");

        final String locale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForSku();
        final String country = QuickLaunchPreferenceHelper.getSettingCountryCodeForSku();
        Log.d("SettingHelper", "[isSkuLanguageEmpty] locale=" + locale + " + country=" + country);
        if (TextUtils.isEmpty(locale) || TextUtils.isEmpty(country))
        {
            Log.d("SettingHelper", "[isSkuLanguageChanged] empty setting");
            return false;
        }

        final String currentLocale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
        final String currentCountry = QuickLaunchPreferenceHelper.getSettingCountryCode();
        Log.d("SettingHelper", "[isSkuLanguageChanged] locale=" + currentLocale + " + country=" + currentCountry);

        final String localeForSku = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForSku();
        final String countryForSku = QuickLaunchPreferenceHelper.getSettingCountryCodeForSku();
        Log.d("SettingHelper", "[isSkuLanguageChanged] localeForSku=" + localeForSku + " + countryForSku=" + countryForSku);

        // The negation of both values being equal, which matches the either-differs form used in
        // the look checks.
        boolean result = !(Objects.equals(currentLocale, localeForSku) && Objects.equals(currentCountry, countryForSku));
        Log.d("SettingHelper", "[isSkuLanguageChanged] end. result=" + result);
        return result;
    }

    /**
     * Mirrors isSkuLanguageChanged against the tutorial copy, including the repeated reads of the
     * stored pair.
     */
    public static boolean isTutorialLanguageChanged()
    {
        Log.d(TAG, "[isTutorialLanguageChanged] start");
        ensureLocaleAndCountryNotEmpty();
        Log.d(TAG, "[isTutorialLanguageChanged] checking isTutorialLanguageEmpty");

        String locale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForTutorial();
        String country = QuickLaunchPreferenceHelper.getSettingCountryCodeForTutorial();
        Log.d(TAG, "[isSkuLanguageEmpty] locale=" + locale + " + country=" + country);
        if (TextUtils.isEmpty(locale) || TextUtils.isEmpty(country))
        {
            Log.d(TAG, "[isTutorialLanguageChanged] empty setting");
            return false;
        }

        String currentLocale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
        String currentCountry = QuickLaunchPreferenceHelper.getSettingCountryCode();
        Log.d(TAG, "[isTutorialLanguageChanged] locale=" + currentLocale + " + country=" + currentCountry);

        String localeForTutorial = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCodeForTutorial();
        String countryForTutorial = QuickLaunchPreferenceHelper.getSettingCountryCodeForTutorial();
        Log.d(TAG, "[isTutorialLanguageChanged] localeForTutorial=" + localeForTutorial + " + countryForTutorial=" + countryForTutorial);

        boolean result = !(Objects.equals(currentLocale, localeForTutorial) && Objects.equals(currentCountry, countryForTutorial));
        Log.d(TAG, "[isTutorialLanguageChanged] end. result=" + result);
        return result;
    }

    /**
     * Writes only the current setting and leaves the per-kind copies as they were until a sync
     * method runs, which is what lets the is...Changed checks notice the switch.
     */
    public static void setCountryCode(final String countryCode)
    {
        QuickLaunchPreferenceHelper.setSettingCountryCode(countryCode);
    }

    public static void setLanguageLocaleCode(final String localeCode)
    {
        QuickLaunchPreferenceHelper.setSettingLanguageLocaleCode(localeCode);
    }

    /**
     * Throws CountryCodeNotSetException instead of adding an empty parameter. Only the country is
     * checked, so a missing locale does not stop this call.
     */
    public static void setupCountry(final UrlBuilder urlBuilder, final String name)
    {
        final String countryCode = getCountryCode();
        if (TextUtils.isEmpty(countryCode))
        {
            throw new CountryCodeNotSetException();
        }
        urlBuilder.addParam(countryCode, name);
    }

    /**
     * Checks only the locale, so a missing country does not stop this call.
     */
    public static void setupLanguage(final UrlBuilder urlBuilder, final String name)
    {
        final String lang = getLanguageLocaleCode();
        if (TextUtils.isEmpty(lang))
        {
            throw new LocaleCodeNotSetException();
        }
        urlBuilder.addParam(lang, name);
    }

    /**
     * Copies the current pair without checking it. If the pair is unset, the stored copy is empty,
     * and isLookLanguageChanged then treats that copy as never synced and reports false.
     */
    public static void syncLookLanguageSetting()
    {
        String locale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
        String country = QuickLaunchPreferenceHelper.getSettingCountryCode();

        QuickLaunchPreferenceHelper.setSettingLanguageLocaleCodeForLook(locale);
        QuickLaunchPreferenceHelper.setSettingCountryCodeForLook(country);
    }

    /**
     * Performs the same unchecked copy into the nail look slot.
     */
    public static void syncNailLookLanguageSetting()
    {
        String locale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
        String country = QuickLaunchPreferenceHelper.getSettingCountryCode();

        QuickLaunchPreferenceHelper.setSettingLanguageLocaleCodeForNailLook(locale);
        QuickLaunchPreferenceHelper.setSettingCountryCodeForNailLook(country);
    }

    /**
     * Copies the current pair into the SKU slot, which isSkuLanguageChanged compares against.
     */
    public static void syncSkuLanguageSetting()
    {
        String locale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
        String country = QuickLaunchPreferenceHelper.getSettingCountryCode();

        QuickLaunchPreferenceHelper.setSettingLanguageLocaleCodeForSku(locale);
        QuickLaunchPreferenceHelper.setSettingCountryCodeForSku(country);
    }

    /**
     * Copies the current pair into the tutorial slot, which isTutorialLanguageChanged compares
     * against.
     */
    public static void syncTutorialLanguageSetting()
    {
        String locale = QuickLaunchPreferenceHelper.getSettingLanguageLocaleCode();
        String country = QuickLaunchPreferenceHelper.getSettingCountryCode();

        QuickLaunchPreferenceHelper.setSettingLanguageLocaleCodeForTutorial(locale);
        QuickLaunchPreferenceHelper.setSettingCountryCodeForTutorial(country);
    }

    private SettingHelper()
    {
    }
}
