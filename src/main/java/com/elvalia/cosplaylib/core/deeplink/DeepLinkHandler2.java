/*
 * Interface with no methods; implementing it adds no behaviour.
 */
package com.elvalia.cosplaylib.core.deeplink;

public interface DeepLinkHandler2 {
}
