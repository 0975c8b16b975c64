package com.elvalia.payboxlib.client.purchase.launcher

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import billing.productType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a1_2
import com.android.billingclient.api.d0_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.m0_2
import com.android.billingclient.api.z_2
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.DefaultMessageLogger
import logging.LogEvent
import logging.MessageLogger
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Purchase launcher.
 */
internal class ClientPurchaseLauncher(loggingCallback: DefaultMessageLogger) :
    PurchasesUpdatedListener {

    private val loggingCallback: MessageLogger = loggingCallback

    /**
     * PurchaseResult.Canceled serves as "no result yet". startPurchase resets the state to it and
     * then waits for any other value, so a callback must never write Canceled.
     */
    private val purchaseState = MutableStateFlow<PurchaseResult>(PurchaseResult.Canceled())

    /**
     * onPurchaseUpdated callback implementation.
     *
     * @param billingResult billing result.
     * @param purchases purchase list.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Each billing response is mapped to an event first and then to a state below. OK with a
        // null purchase list is not a success: it falls through to the error branch and becomes
        // Failed carrying the OK code.
        val purchaseUiEvent = when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                loggingCallback.log(LogEvent.LogEventMessage("Purchase success."))
                PurchaseEvent.Purchased(purchases)
            }

            // A user cancel becomes a Started event, which ends up as PurchaseResult.Pending. That
            // is a value other than Canceled, so the waiting startPurchase call resumes.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                loggingCallback.log(LogEvent.LogEventMessage("Purchase cancelled."))
                PurchaseEvent.Started()
            }

            // An already-owned item is not logged. It becomes PurchaseResult.Unknown, which also
            // ends the wait in startPurchase.
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                PurchaseEvent.Canceled()
            }

            else -> {
                // The response code is wrapped in a Throwable so the error logger receives it as
                // the message.
                loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        "Purchase error.",
                        Throwable(billingResult.responseCode.toString())
                    )
                )
                PurchaseEvent.Error(billingResult.responseCode)
            }
        }

        // Every branch writes a value other than PurchaseResult.Canceled. This keeps the first { }
        // wait at the end of startPurchase from hanging once a callback arrives.
        when (purchaseUiEvent) {
            is PurchaseEvent.Error -> {
                purchaseState.value = PurchaseResult.Failed(purchaseUiEvent.errorCode)
            }

            is PurchaseEvent.Started -> {
                purchaseState.value = PurchaseResult.Pending()
            }

            is PurchaseEvent.Canceled -> {
                purchaseState.value = PurchaseResult.Unknown()
            }

            is PurchaseEvent.Purchased -> {
                purchaseState.value = PurchaseResult.Purchased(purchaseUiEvent.purchases)
            }
        }
    }

    /**
     * Starts purchase flow.
     */
    suspend fun startPurchase(
        billingClient: BillingClientImpl,
        activity: Activity,
        purchaseRequest: PurchaseRequest,
        replacementData: SubscriptionReplacementData
    ): PurchaseResult {

        // The log line includes replacementData's toString.
        loggingCallback.log(LogEvent.LogEventMessage("Purchase started. Has replacement: $replacementData"))
        // This reset must come before the launch. Otherwise a result left over from an earlier
        // purchase would satisfy the wait at the end immediately.
        purchaseState.value = PurchaseResult.Canceled()

        val productItem = purchaseRequest.product.productItem

        val newBuilder = BillingFlowParams.Builder()
        // The default update params are always set, so newBuilder.c.build() below has a value even
        // when nothing is being replaced. A Replaced request overwrites this builder later.
        val extraParams = BillingFlowParams.SubscriptionUpdateParams.Builder().apply {
            d = 0
            c = true
        }

        newBuilder.c = extraParams

        when (productItem) {
            is ProductItem.Offer -> {
                val productDetails = productItem.productDetail
                val paramsList = when (productDetails.productType()) {
                    ProductType.IN_APP -> {
                        val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
                        paramsBuilder.a = productDetails
                        // A one-time offer's token is copied only when both the offer details and
                        // its token are non-null.
                        productDetails.oneTimePurchaseOfferDetails?.let { offerDetails ->
                            offerDetails.d?.let { paramsBuilder.b = it }
                        }
                        zzaa.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
                        if (paramsBuilder.a.j != null) {
                            zzaa.zzc(
                                paramsBuilder.b,
                                "offerToken is required for constructing ProductDetailsParams for subscriptions."
                            )
                        }
                        listOf(BillingFlowParams.ProductDetailsParams(paramsBuilder))
                    }

                    ProductType.SUBSCRIPTION -> {
                        val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
                        paramsBuilder.a = productDetails
                        productDetails.oneTimePurchaseOfferDetails?.let { offerDetails ->
                            offerDetails.d?.let { paramsBuilder.b = it }
                        }
                        // Subscriptions are bought with the token of their first offer.
                        val offerToken = when (productDetails.productType()) {
                            ProductType.SUBSCRIPTION ->
                                (productDetails.j?.firstOrNull() as ProductDetails.SubscriptionOfferDetails?)?.a

                            ProductType.IN_APP -> null
                        } ?: ""
                        // The ?: "" turns a missing offer list or a null token into an empty
                        // string. Both cases therefore throw IllegalArgumentException to the
                        // caller here.
                        if (TextUtils.isEmpty(offerToken)) {
                            throw IllegalArgumentException("offerToken can not be empty")
                        }
                        paramsBuilder.b = offerToken
                        zzaa.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
                        if (paramsBuilder.a.j != null) {
                            zzaa.zzc(
                                paramsBuilder.b,
                                "offerToken is required for constructing ProductDetailsParams for subscriptions."
                            )
                        }
                        listOf(BillingFlowParams.ProductDetailsParams(paramsBuilder))
                    }
                }
                // The list is copied into a new ArrayList before it is stored on the builder.
                newBuilder.a = ArrayList(paramsList)
            }

            is ProductItem.Sku2 -> {
                // The legacy SKU path always sends exactly one SkuDetails.
                newBuilder.b = arrayListOf(productItem.skuDetails)
            }
        }

        if (replacementData is SubscriptionReplacementData.Replaced) {
            val oldSkuPurchaseToken = replacementData.oldPurchaseToken
            val replaceSkusProrationMode = replacementData.prorationMode
            // TextUtils.isEmpty(null) is true, so this is true exactly when oldPurchaseToken is
            // non-empty.
            val hasOldSkuPurchaseInfo = !(TextUtils.isEmpty(oldSkuPurchaseToken) && TextUtils.isEmpty(null))
            val hasOriginalExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldSkuPurchaseInfo && hasOriginalExternalTransactionId) {
                throw IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            }
            // With no external transaction id involved, this throws whenever the replacement
            // carries a null or empty old purchase token.
            if (!hasOldSkuPurchaseInfo && !hasOriginalExternalTransactionId) {
                throw IllegalArgumentException(
                    "Old SKU purchase information(token/id) or original external transaction id must be provided."
                )
            }

            val updateParams = BillingFlowParams.SubscriptionUpdateParams()
            updateParams.a = oldSkuPurchaseToken
            updateParams.c = replaceSkusProrationMode
            updateParams.b = null

            val updateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.Builder()
            updateParamsBuilder.a = updateParams.a
            updateParamsBuilder.d = updateParams.c
            updateParamsBuilder.b = updateParams.b
            // This replaces the default update params set at the start of the method.
            newBuilder.c = updateParamsBuilder
        }

        // Exactly one kind of product details is allowed, all of the same type and package.
        val builderSkuDetails = newBuilder.b
        // These IllegalArgumentExceptions, like the ones above, are thrown outside the try block
        // below. They propagate to the caller instead of being reported through the billing
        // client.
        val hasSkuDetails = builderSkuDetails != null && !builderSkuDetails.isEmpty()
        val builderProductDetailsParams = newBuilder.a
        val hasProductDetailsParams = builderProductDetailsParams != null && !builderProductDetailsParams.isEmpty()
        if (!hasSkuDetails && !hasProductDetailsParams) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (hasSkuDetails && hasProductDetailsParams) {
            throw IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.")
        }

        if (hasSkuDetails) {
            if (newBuilder.b.contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if (newBuilder.b.size > 1) {
                val firstDetails = newBuilder.b[0] as SkuDetails
                val firstType = firstDetails.type
                // The loop starts at index 0 and compares the first entry with itself, which
                // always passes.
                for (i in 0 until newBuilder.b.size) {
                    val thisDetails = newBuilder.b[i] as SkuDetails
                    // Entries of type "play_pass_subs" on either side are exempt from the
                    // same-type and same-package rules.
                    if (firstType != "play_pass_subs" && thisDetails.type != "play_pass_subs" &&
                        firstType != thisDetails.type
                    ) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }

                val firstPackageName = firstDetails.b.optString("packageName")
                for (i in 0 until newBuilder.b.size) {
                    val thisDetails = newBuilder.b[i] as SkuDetails
                    if (firstType != "play_pass_subs" && thisDetails.type != "play_pass_subs" &&
                        firstPackageName != thisDetails.b.optString("packageName")
                    ) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
        } else {
            // A null at index 0 throws on the first loop pass. That is why the !! on firstDetails
            // below cannot fail.
            val firstDetails = newBuilder.a[0] as BillingFlowParams.ProductDetailsParams?
            for (i in 0 until newBuilder.a.size) {
                val thisDetails = newBuilder.a[i] as BillingFlowParams.ProductDetailsParams?
                    ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                // Index 0 is the reference type. A later entry may differ only if it is
                // "play_pass_subs".
                if (i != 0) {
                    val thisProductDetails = thisDetails.a
                    if (thisProductDetails.d != firstDetails!!.a.d && thisProductDetails.d != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }

            val firstPackageName = firstDetails!!.a.b.optString("packageName")
            for (detailParams in newBuilder.a) {
                val thisDetails = detailParams as BillingFlowParams.ProductDetailsParams
                if (firstDetails.a.d != "play_pass_subs" && thisDetails.a.d != "play_pass_subs" &&
                    firstPackageName != thisDetails.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
        }

        val flowParams = BillingFlowParams().apply {
            // This is true when the first entry of whichever list is in use has a non-empty
            // packageName. It then counts toward hasExtraParams below.
            a = hasSkuDetails && !(newBuilder.b[0] as SkuDetails).b.optString("packageName").isEmpty() ||
                    hasProductDetailsParams &&
                    !(newBuilder.a[0] as BillingFlowParams.ProductDetailsParams).a.b.optString("packageName").isEmpty()
            b = null
            c = null
            d = newBuilder.c.build()
            f = newBuilder.b?.let { ArrayList(it) } ?: ArrayList<SkuDetails>()
            g = false
            e = newBuilder.a?.let { zzai.zzj(it) } ?: zzai.zzk()
        }

        // Launches the billing flow through the billing client.
        run launch@{
            // Every early exit in this block returns without starting an activity. This class only
            // changes purchaseState in onPurchasesUpdated and at the reset above.
            if (billingClient.d == null || billingClient.d.b == null) {
                billingClient.h(k0_2.a(12, 2, m0_2.r))
                return@launch
            }

            if (!billingClient.isReady()) {
                billingClient.h(k0_2.a(2, 2, m0_2.j))
                billingClient.d(m0_2.j)
                return@launch
            }

            val skuDetailsList: ArrayList<SkuDetails> = ArrayList()
            skuDetailsList.addAll(flowParams.f as Collection<SkuDetails>)
            val productDetailsParamsList: List<*> = flowParams.e
            val skuDetails = zzan.zza(skuDetailsList, null) as SkuDetails?
            val productDetailsParams =
                zzan.zza(productDetailsParamsList, null) as BillingFlowParams.ProductDetailsParams?
            val oldProductId: String
            val productType: String
            // Validation above guarantees exactly one of the two lists is non-empty, so the
            // product-details path is taken only when no SKU list exists.
            if (skuDetails != null) {
                oldProductId = skuDetails.b.optString("productId")
                productType = skuDetails.type
            } else {
                val productDetails = productDetailsParams!!.a
                oldProductId = productDetails.c
                productType = productDetails.d
            }

            // Capability checks run in this order: subscriptions, extra params, multiple SKUs,
            // then ProductDetails. The first unsupported feature decides the reported result.
            if (productType == "subs" && !billingClient.i) {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                billingClient.h(k0_2.a(9, 2, m0_2.l))
                billingClient.d(m0_2.l)
                return@launch
            }

            val extraParams2 = flowParams.d
            // A proration mode of 0 does not count as an extra param.
            val hasExtraParams = flowParams.b != null || flowParams.c != null ||
                    extraParams2.b != null || extraParams2.c != 0 ||
                    flowParams.a || flowParams.g
            if (hasExtraParams && !billingClient.k) {
                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                billingClient.h(k0_2.a(18, 2, m0_2.g))
                billingClient.d(m0_2.g)
                return@launch
            }

            // Only the SKU list is counted. This method never builds more than one
            // ProductDetailsParams.
            val hasMultipleSkuDetailsObjects: Boolean = skuDetailsList.size > 1
            if (hasMultipleSkuDetailsObjects && !billingClient.p) {
                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                billingClient.h(k0_2.a(19, 2, m0_2.n))
                billingClient.d(m0_2.n)
                return@launch
            }
            val hasNewProductDetailsParams = !productDetailsParamsList.isEmpty()
            if (hasNewProductDetailsParams && !billingClient.q) {
                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                billingClient.h(k0_2.a(20, 2, m0_2.p))
                billingClient.d(m0_2.p)
                return@launch
            }

            val future: Future<*>?
            val responseLogCode: Int
            // When this flag is false, none of the bundle extras below are built. The request
            // carries only the product id and type.
            if (billingClient.k) {
                val isScarSupported = billingClient.l
                val isBillingAndroidTwoSupported = billingClient.v

                val billinglibraryVersion = billingClient.b
                val bundle: Bundle = d0_2.b("playBillingLibraryVersion", billinglibraryVersion)
                val prorationMode = flowParams.d.c
                // Proration mode 0 is left out of the bundle entirely.
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode)
                }

                if (!TextUtils.isEmpty(flowParams.b)) {
                    bundle.putString("accountId", flowParams.b)
                }

                if (!TextUtils.isEmpty(flowParams.c)) {
                    bundle.putString("obfuscatedProfileId", flowParams.c)
                }

                if (flowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }

                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", arrayListOf<String?>(null))
                }

                if (!TextUtils.isEmpty(flowParams.d.a)) {
                    bundle.putString("oldSkuPurchaseToken", flowParams.d.a)
                }

                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }

                if (!TextUtils.isEmpty(flowParams.d.b)) {
                    bundle.putString("originalExternalTransactionId", flowParams.d.b)
                }

                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null)
                }

                if (isScarSupported) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }

                if (isBillingAndroidTwoSupported) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }

                // The offer token, offer id, offer type and docid lists get one entry per SKU,
                // empty or zero included, so their positions line up with skuDetailsList. Each
                // list is attached only if at least one entry is non-empty, or non-zero for types.
                if (!skuDetailsList.isEmpty()) {
                    val skuDetailsTokens: ArrayList<String> = ArrayList()
                    val skuOfferIdTokenList: ArrayList<String> = ArrayList()
                    val skuOfferId: ArrayList<String> = ArrayList()
                    val skuOfferType: ArrayList<Int> = ArrayList()
                    val skuSerializedDocidList: ArrayList<String> = ArrayList()
                    var hasShowSkuOfferIdToken = false
                    var hasSkuOfferId = false
                    var hasSkuOfferType = false
                    var hasSkuSerializedDocid = false
                    for (details in skuDetailsList) {
                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(details.b.optString("skuDetailsToken"))
                        }
                        // "offer_id_token" is the fallback key when "offerIdToken" is empty.
                        var offerIdToken = details.b.optString("offerIdToken")
                        if (offerIdToken.isEmpty()) {
                            offerIdToken = details.b.optString("offer_id_token")
                        }
                        val offerId = details.b.optString("offer_id")
                        val offerType = details.b.optInt("offer_type")
                        val serializedDocid = details.b.optString("serializedDocid")
                        skuOfferIdTokenList.add(offerIdToken)
                        hasShowSkuOfferIdToken = hasShowSkuOfferIdToken || !TextUtils.isEmpty(offerIdToken)
                        skuOfferId.add(offerId)
                        hasSkuOfferId = hasSkuOfferId || !TextUtils.isEmpty(offerId)
                        skuOfferType.add(offerType)
                        hasSkuOfferType = hasSkuOfferType or (offerType != 0)
                        hasSkuSerializedDocid = hasSkuSerializedDocid || !TextUtils.isEmpty(serializedDocid)
                        skuSerializedDocidList.add(serializedDocid)
                    }
                    if (skuDetailsTokens.isNotEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }

                    if (hasShowSkuOfferIdToken) {
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuOfferIdTokenList)
                    }

                    if (hasSkuOfferId) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", skuOfferId)
                    }
                    if (hasSkuOfferType) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferType)
                    }
                    if (hasSkuSerializedDocid) {
                        bundle.putStringArrayList(
                            "SKU_SERIALIZED_DOCID_LIST",
                            skuSerializedDocidList
                        )
                    }
                    // The first SKU is the primary item and is not repeated. For example, three
                    // SKUs produce two additionalSkus entries, taken from indices 1 and 2.
                    if (skuDetailsList.size > 1) {
                        val skuIdList: ArrayList<String> = ArrayList(skuDetailsList.size - 1)
                        val skuTypesList: ArrayList<String> = ArrayList(skuDetailsList.size - 1)
                        for (i in 1 until skuDetailsList.size) {
                            skuIdList.add(skuDetailsList[i].b.optString("productId"))
                            skuTypesList.add(skuDetailsList[i].type)
                        }
                        bundle.putStringArrayList("additionalSkus", skuIdList)
                        bundle.putStringArrayList("additionalSkuTypes", skuTypesList)
                    }
                } else {
                    // productDetailsParamsList is non-empty here because the SKU list is empty and
                    // validation required one of them. The capacity size - 1 is therefore never
                    // negative.
                    val skuIdList: ArrayList<String> = ArrayList(productDetailsParamsList.size - 1)
                    val skuTypesList: ArrayList<String> = ArrayList(productDetailsParamsList.size - 1)
                    val productIds: ArrayList<String> = ArrayList()
                    val offerTokens: ArrayList<String> = ArrayList()
                    val serializedDocids: ArrayList<String> = ArrayList()
                    for (i in productDetailsParamsList.indices) {
                        val detailsParams = productDetailsParamsList[i] as BillingFlowParams.ProductDetailsParams
                        val productDetails = detailsParams.a
                        if (!productDetails.h.isEmpty()) {
                            productIds.add(productDetails.h)
                        }
                        offerTokens.add(detailsParams.b)
                        if (!TextUtils.isEmpty(productDetails.i)) {
                            serializedDocids.add(productDetails.i)
                        }
                        if (i > 0) {
                            skuIdList.add((productDetailsParamsList[i] as BillingFlowParams.ProductDetailsParams).a.c)
                            skuTypesList.add((productDetailsParamsList[i] as BillingFlowParams.ProductDetailsParams).a.d)
                        }
                    }
                    // The offer token list is always attached on this path. The support check
                    // below therefore applies to every ProductDetails purchase.
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                    if (productIds.isNotEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", productIds)
                    }
                    if (serializedDocids.isNotEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
                    }
                    if (skuIdList.isNotEmpty()) {
                        bundle.putStringArrayList("additionalSkus", skuIdList)
                        bundle.putStringArrayList("additionalSkuTypes", skuTypesList)
                    }
                }
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                    billingClient.h(k0_2.a(21, 2, m0_2.o))
                    billingClient.d(m0_2.o)
                    return@launch
                }
                // usePackageName only influences the API version chosen below.
                var usePackageName = false
                if (skuDetails != null && !TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", skuDetails.b.optString("packageName"))
                    usePackageName = true
                } else if (productDetailsParams != null &&
                    !TextUtils.isEmpty(productDetailsParams.a.b.optString("packageName"))
                ) {
                    bundle.putString("skuPackageName", productDetailsParams.a.b.optString("packageName"))
                    usePackageName = true
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                val intent: Intent? = activity.intent
                if (intent == null) {
                    zzb.zzk("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackageName: String = intent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackageName)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            billingClient.e.packageManager.getPackageInfo(
                                proxyPackageName,
                                0
                            ).versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A proxy package that is not installed still gets a version entry, set to
                        // the text "package not found".
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // The highest supported version wins. Version 17 needs ProductDetails support and
                // a ProductDetails purchase, and version 15 needs a packageName sent in the
                // bundle.
                val apiVersion = if (billingClient.q && !productDetailsParamsList.isEmpty()) {
                    17
                } else if (billingClient.o && usePackageName) {
                    15
                } else if (billingClient.l) {
                    9
                } else {
                    6
                }
                // The request is given 5000 ms, and get() below waits the same 5000 ms.
                future = billingClient.g(
                    z_2(billingClient, apiVersion, oldProductId, productType, flowParams, bundle),
                    5000L,
                    null,
                    billingClient.c
                )
                // This code is logged only if the request fails and no bundle came back.
                responseLogCode = 78
            } else {
                future = billingClient.g(
                    a1_2(
                        billingClient, oldProductId, productType
                    ), 5000L, null, billingClient.c
                )
                responseLogCode = 80
            }

            try {
                if (future == null) {
                    billingClient.h(k0_2.a(25, 2, m0_2.j))
                    billingClient.d(m0_2.j)
                    return@launch
                }
                // A TimeoutException from get() is reported like a cancellation, not like a
                // generic failure.
                val buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = zzb.zzb(buyIntentBundle, "BillingClient")
                val debugMessage = zzb.zzg(buyIntentBundle, "BillingClient")
                if (responseCode != 0) {
                    zzb.zzk(
                        "BillingClient",
                        "Unable to buy item, Error response code: $responseCode"
                    )
                    val result = m0_2.a(responseCode, debugMessage)
                    // A non-zero response is logged with 23 when a bundle was returned. Otherwise
                    // the path-specific code (78 or 80) is used.
                    billingClient.h(k0_2.a(if (buyIntentBundle != null) 23 else responseLogCode, 2, result))
                    billingClient.d(result)
                    return@launch
                }
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                // A null bundle here raises an exception that is caught by the generic handler
                // below.
                intent.putExtra("BUY_INTENT", buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                billingClient.h(k0_2.a(4, 2, m0_2.k))
                billingClient.d(m0_2.k)
                return@launch
            } catch (e: CancellationException) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                billingClient.h(k0_2.a(4, 2, m0_2.k))
                billingClient.d(m0_2.k)
                return@launch
            } catch (e: Exception) {
                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                billingClient.h(k0_2.a(5, 2, m0_2.j))
                billingClient.d(m0_2.j)
                return@launch
            }
        }

        // This suspends until onPurchasesUpdated stores a value other than Canceled. Nothing in
        // this method writes such a value itself.
        return purchaseState.first { it !is PurchaseResult.Canceled }
    }
}
