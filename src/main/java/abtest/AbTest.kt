package abtest

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata

/** The A/B test a purchase was made under, as the verify request sends it (nulls when none). */
fun ClientPurchaseRequestMetadata?.toAbTest(): SubscriptionABTest =
    SubscriptionABTest(test_id = this?.testID, test_group_id = this?.testGroupID)
