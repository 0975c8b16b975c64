/*
 * Wraps another ResourceProvider so each URL it yields also gets platform, product, version and
 * versiontype parameters, each only if not already present, plus an aid parameter from
 * UmaIdProvider.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.common.network.ResourceProvider;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.uma.UmaIdProvider;

import com.renvivel.common.utility.AppContext;

public final class HttpRequestProviderAppender implements ResourceProvider {

	private ResourceProvider mDelegate;

	public HttpRequestProviderAppender(ResourceProvider in_delegate) {
		mDelegate = in_delegate;
	}
	
	@Override
	public final UrlBuilder get() {
        // The delegate's builder is modified and returned as the same object.
        UrlBuilder result = mDelegate.get();
        NetworkManager.appendPlatformProductVersionTypeAndOSVersionIfNotAdded(result);

        final String aid = UmaIdProvider.getId(AppContext.getContext(), false);
        result.addParam(aid, "aid");
        return result;
	}
}
