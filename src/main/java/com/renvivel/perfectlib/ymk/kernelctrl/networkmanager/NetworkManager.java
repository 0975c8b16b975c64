/*
 * Holds the server domains that service URLs are built on and adds common query parameters to
 * requests. The three volatile domain fields start null and change only through updateUriDomain,
 * either from an InitResponse or from a plain string. Uris joins the current domain with a fixed
 * service path on each call, so its results follow the latest update. The HE helpers fill
 * ${DOMAIN} or ${domain} placeholders in a template URL, one from a stored preference and the
 * other from the heServerDomain field.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.widgetpool.aboutPage.AboutInfo;

import java.net.URI;

import com.google.common.base.Preconditions;

public final class NetworkManager {
	
	public final static int SERVER_MAX_QUERY_COUNT = 30;

    public static final class StatusErrorException extends RuntimeException {
    }

    public enum ResponseStatus {
        OK,
        ERROR,
        NOTFOUND,
        EXPIRED,
        EXCEEDLIMITATION,
        NOTALLOWED,
    }

    private static final String TAG = "NetworkManager";

    public final static String DYNAMIC_DOMAIN_UPPER_CASE = "${DOMAIN}";
	public final static String DYNAMIC_DOMAIN_LOWER_CASE = "${domain}";
	/**
	 * Volatile so a domain set on one thread is visible to URL builders on others; all three
	 * fields stay null until updateUriDomain runs.
	 */
	private static volatile String uriDomain;
	private static volatile String heServerDomain;
	private static volatile String aiApiDomain;

    public enum TaskPriority {
        LOWEST_TASK_PRIORITY,
        HIGHEST_TASK_PRIORITY
    }

    /**
     * Holder class: the instance is created when this class is first initialized, on the first
     * getInstance call, and the JVM's class initialization makes that thread-safe.
     */
    public static final class Singleton {
        static final NetworkManager instance = new NetworkManager();

        private Singleton() {}
    }

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return Singleton.instance;
    }
    
    // ======================= Uris ===============================

    public final static class Uris {
        
        public static String auth(String scId) {
            return getUriDomainValue() + "/service/sc/" + scId + "/auth";
        }
        
        public static String inventory() {
            return getUriDomainValue() + "/service/V2/inventory";
        }

        public static String getIdSystemData() {
            return getUriDomainValue() + "/service/V3/getIDSystemData";
        }

        public static String getAppSetting() {
            return getUriDomainValue() + "/service/V2/get-app-setting";
        }

        public static String getConditionalInfo() {
            return getUriDomainValue() + "/service/V2/get-conditional-info";
        }

        public static String getMakeupItemListV3() {
            return getUriDomainValue() + "/service/V3/getMakeupItemList";
        }

        public static String getMakeupItemByGuidsV2() {
            return getUriDomainValue() + "/service/V2/getMakeupItemByGuids";
        }

        public static String getLookList() {
            return getUriDomainValue() + "/service/sdk/getLookList";
        }

        public static String getTemplateByGuid() {
            return getUriDomainValue() + "/service/V2/getTemplateByGuid";
        }

        /**
         * The no-argument version uses the AI API domain directly, while the overload with a guid
         * goes through the main domain's proxy path.
         */
        public static String hairstyle() {
            return getAiApiDomainValue() + "/hair/hairstyle/api/v1/";
        }

        public static String hairstyle(String guid) {
            return getUriDomainValue() +  "/service/proxy/hair/hairstyle/api/v1/" + guid;
        }

        public static String getProductMaskList() {
            return getUriDomainValue() + "/service/V2/getProductMaskList";
        }

        public static String getProductMaskByProductGUIDs() {
            return getUriDomainValue() + "/service/V2/getProductMaskByProductGUIDs";
        }

        public static String getProductGUIDBySkuGUID() {
            return getUriDomainValue() + "/service/V2/getProductGUIDBySkuGUID";
        }

        public static String getGenericStoreItemByGuid() {
            return getUriDomainValue() + "/service/V2/getGenericStoreItemByGuid";
        }

        public static String getGenericStoreItemList() {
            return getUriDomainValue() + "/service/V2/getGenericStoreItemList";
        }

        public static String getShadeFinderRecommendInfo() {
            return getUriDomainValue() + "/service/sdk/getShadeFinderRecommendInfo";
        }

        public static String getProductMapping() {
            return getUriDomainValue() + "/service/sdk/getProductMapping";
        }

        public static String getSkuByGuids() {
            return getUriDomainValue() + "/service/sdk/getSkuByGuids";
        }
        public static String getGenericTag() {
            return getUriDomainValue() + "/service/channel/getGenericTag";
        }

        public static String getSkuGUIDsByType() {
            return getUriDomainValue() + "/service/sdk/getSkuGUIDsByType";
        }

        public static String getSkinCareProduct() {
            return getUriDomainValue() + "/service/V2/getSkincareProduct";
        }

     
        private Uris() {}
    }

    /**
     * Returns false when the system service is not a ConnectivityManager or when there is no
     * active network.
     */
    public static boolean isConnected(){
        Context context = Globals.getInstance();
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            NetworkInfo networkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Adds the five fixed parameters without checking, then a lang parameter through
     * SettingHelper.
     */
    public static void appendHeaderInfos(UrlBuilder in_urlBuilder){
		appendPlatformProductVersionTypeAndOSVersion(in_urlBuilder);
		SettingHelper.setupLanguage(in_urlBuilder, "lang");
	}
	
    /**
     * Adds every parameter without calling hasParam. The IfNotAdded variant checks each name first
     * and does not add packagename at all.
     */
    public static void appendPlatformProductVersionTypeAndOSVersion(UrlBuilder in_urlBuilder){
        in_urlBuilder.addParam(SdkConfig.config.platform, "platform");
        in_urlBuilder.addParam(SdkConfig.config.product, "product");
        in_urlBuilder.addParam(SdkConfig.config.version, "version");
        in_urlBuilder.addParam(SdkConfig.config.versionType, "versiontype");
        in_urlBuilder.addParam(AboutInfo.getPackageName(), "packagename");
	}
	
	public static void appendPlatformProductVersionTypeAndOSVersionIfNotAdded(UrlBuilder in_urlBuilder){
       if (!in_urlBuilder.hasParam("platform")){
           in_urlBuilder.addParam(SdkConfig.config.platform, "platform");
       }
       if (!in_urlBuilder.hasParam("product")){
           in_urlBuilder.addParam(SdkConfig.config.product, "product");
       }
       if (!in_urlBuilder.hasParam("version")){
           in_urlBuilder.addParam(SdkConfig.config.version, "version");
       }
       if (!in_urlBuilder.hasParam("versiontype")){
           in_urlBuilder.addParam(SdkConfig.config.versionType, "versiontype");
       }

   }
    
    /**
     * Reads the domain from the HE_SERVER_DOMAIN preference, not from the heServerDomain field. If
     * the value is missing or empty, the precondition throws, the failure is logged, and the
     * placeholders are replaced by an empty string, so ${DOMAIN}/x becomes /x.
     */
    public static String getHeDomainString(String in_originString){
    	String domain = null;
        try {
        	domain = PreferenceHelper.getString("HE_SERVER_DOMAIN", null);
        	/* must not empty, if empty string replace implement may be wrong */
        	Preconditions.checkState(!TextUtils.isEmpty(domain));
        	return replaceDomain(in_originString, domain);
        }
        catch (Throwable e) {
            Log.d(TAG, "getHeDomainString failed. domain=" + domain + ", url=" + in_originString, e);
            return replaceDomain(in_originString, "");
        }
    }
    
    /**
     * Replaces every occurrence of both spellings. A null domain makes String.replace throw
     * NullPointerException, which the callers catch.
     */
    private static String replaceDomain(String in_origin, String in_domain){
    	return in_origin.replace(DYNAMIC_DOMAIN_UPPER_CASE, in_domain).replace(DYNAMIC_DOMAIN_LOWER_CASE, in_domain);
    }
    
    public static String getUriDomainValue(){
    	return uriDomain;
    }
    
    public static String getAiApiDomainValue(){
        return aiApiDomain;
    }
    
    public static String getHeServerDomain(){
    	return heServerDomain;
    }
    
    /**
     * Uses the heServerDomain field. If that field is still null, or the result is not a valid
     * URI, the exception is logged and an empty URI is returned.
     */
    public static URI getHeDomainUri(String in_originString){
        try {
        	return URI.create(replaceDomain(in_originString, getHeServerDomain()));
		} catch (Throwable e) {
			Log.d(TAG, "getHeDomainUri", e);
		}
        return URI.create("");
    }
    
    /**
     * Returns the same field as getUriDomainValue.
     */
    public static String getUriDomain(){
    	return uriDomain;
    }
    
    /**
     * Stores the HE domain as received, then chooses the testbed or production value for both the
     * main and the AI domain. The two fields are written one after the other, so another thread
     * may briefly see a new uriDomain together with the old aiApiDomain.
     */
    public static void updateUriDomain(InitResponse in_response) {
        final String productionDomain = in_response.getProductionDomain();
        final String testbedDomain = in_response.getTestbedDomain();
        heServerDomain = in_response.getHeServerDomain();
        
        final String aiProductionDomain = in_response.getAiApiDomain();
        final String aiTestbedDomain = in_response.getAiTestApiDomain();
        
        Log.d(TAG, 
        		"Update domain from response, production=" + productionDomain + ", testbed=" + testbedDomain + ", heServerDomain=" + heServerDomain
        		+ ", aiProductionDomain=" + aiProductionDomain + ", aiTestbedDomain=" + aiTestbedDomain
        		);
        // Preview mode is read only here. Changing it later has no effect until updateUriDomain
        // runs again. Example: with preview on, testbed t and production p, uriDomain becomes t.
        final boolean forTestBed = PreferenceHelper.isPreviewMode();
        uriDomain = forTestBed ? testbedDomain : productionDomain; 
        aiApiDomain = forTestBed ? aiTestbedDomain : aiProductionDomain; 
       
        Log.d(TAG, 
        		"Update domain from response, sUriDomain=" + uriDomain + ", aiApiDomain=" + aiApiDomain
        		); 
        
    }
    
    /**
     * Sets only uriDomain; the AI and HE domains keep their previous values.
     */
    public static void updateUriDomain(String in_domain) {
    	uriDomain = in_domain;
	}

}
