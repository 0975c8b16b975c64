/*
 * View model that adds nothing to BaseViewModel beyond its shared state flow.
 */
package com.elvalia.cosplaylib.core.webview;

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel;

public final class WebViewViewModel extends BaseViewModel {
}
