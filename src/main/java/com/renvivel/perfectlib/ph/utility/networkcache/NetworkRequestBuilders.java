/*
 * Builds the HTTP requests behind the network cache as a set of nested Factory.Builder subclasses
 * that hold their query inputs in final fields. Each build() wraps a request provider in an
 * HttpRequestProviderAppender and pairs it with a response converter in a RequestTask.Builder. It
 * then hands that to the inherited buildNetworkSingle or buildNetworkSingleWithResponseWrapper.
 * Except in SkuSetListRequestBuilder, the provider is made from the builder itself. The matching
 * static createRequest puts the UrlBuilder together from a NetworkManager.Uris endpoint, header
 * info, the country setting and the builder's fields, and addParam takes the value first and the
 * key second. Every builder that can send a messagedigest returns a ResponseWrapper, which carries
 * the response code next to the parsed result.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import android.text.TextUtils;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.NetworkCacheSource;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.requests.RequestUrlHelper;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background.TemplateListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SdkSkuListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.StoreItemListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundItemByGuidResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuPriceTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryResult;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TaggingTask;
import com.renvivel.perfectlib.ph.template.TemplateOptionals;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.HttpRequestProviderAppender;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.utility.networkcache.Factory;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

/**
 * Serves only as a namespace: it holds nothing but static nested builders and has no state of its
 * own.
 */
public final class NetworkRequestBuilders {

    /**
     * Requests data for a list of ids and decodes it through the shared TemplateConverter instead
     * of a Gson converter.
     */
    public static final class IdSystemDataRequestBuilder extends Factory.Builder<TemplateOptionals.TemplateResponse> {
        private final List<String> ids;

        public IdSystemDataRequestBuilder(List<String> ids) {
            // A null list fails here with NullPointerException rather than when the URL is built.
            // The list is kept by reference, so changes the caller makes to it afterwards can
            // reach the URL.
            this.ids = Objects.requireNonNull(ids);
        }

        @Override
        public final Single<TemplateOptionals.TemplateResponse> build() {
            return buildNetworkSingle(
                    new RequestTask.Builder<>(
                            new HttpRequestProviderAppender(TaggingSupplier.create(this)),
                            TemplateConverter.getInstance()));
        }

        /**
         * Sends only the endpoint and the ids value. Unlike most builders here, it appends no
         * header info and no country.
         */
        public static UrlBuilder createRequest(IdSystemDataRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getIdSystemData());

            url.addParam(RequestUrlHelper.getQueryString(builder.ids), "ids");

            return url;
        }
    }

    /**
     * Fetches the look list. skipCache decides whether cacheResponse writes a response into the
     * local look cache.
     */
    public static final class LookListRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<GetLookListResponse>> {
        private final boolean skipCache;
        private final String messageDigest;

        /**
         * messageDigest may be null or empty, and then createRequest leaves the messagedigest
         * parameter out.
         */
        public LookListRequestBuilder(String messageDigest, boolean skipCache) {
            this.messageDigest = messageDigest;
            this.skipCache = skipCache;
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<GetLookListResponse>> build() {
            // Subscribes and emits on the io scheduler, so the doOnSuccess hook also runs there.
            // Any downstream code that needs a different thread must switch to it itself.
            return buildNetworkSingleWithResponseWrapper(
                    new RequestTask.Builder<>(
                            new HttpRequestProviderAppender(LookSupplier.create(this)),
                            new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new LookTaskProvider(this))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess(LookResultConsumer.create(this));
        }

        public static UrlBuilder createRequest(LookListRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getLookList());

            NetworkManager.appendHeaderInfos(url);

            url.addParam(String.valueOf(TemplateUtils.MAKEUP_VERSION), "contentver");
            SettingHelper.setupCountry(url, "country");
            // TextUtils.isEmpty is true for both null and "", so either value leaves the digest
            // parameter off.
            if (!TextUtils.isEmpty(builder.messageDigest)) {
                url.addParam(builder.messageDigest, "messagedigest");
            }

            return url;
        }

        /**
         * Stores the parsed look list through DataHandlers.LookCacheHandler unless skipCache is
         * set. resp is a raw wrapper, so its result is cast and must hold a GetLookListResponse,
         * or a ClassCastException follows.
         */
        public static void cacheResponse(LookListRequestBuilder builder, RequestTask.ResponseWrapper resp) {
            if (builder.skipCache) {
                return;
            }

            // 304: content not modified, nothing new to cache
            if (resp.responseCode == 304) {
                return;
            }

            new DataHandlers.LookCacheHandler().updateLook((GetLookListResponse) resp.result);
        }
    }

    /**
     * Lists store items of one type at a content version the caller gives. type and contentVer are
     * required; messageDigest is optional.
     */
    public static final class StoreItemListRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<StoreItemListResponse>> {
        private final String contentVer;
        private final String type;
        private final String messageDigest;

        /**
         * The arguments come in the order type, contentVer, messageDigest. Swapping the first two
         * still compiles but sends each value under the other's key.
         */
        public StoreItemListRequestBuilder(String type, String contentVer, String messageDigest) {
            this.type = Objects.requireNonNull(type);
            this.contentVer = Objects.requireNonNull(contentVer);
            this.messageDigest = messageDigest;
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<StoreItemListResponse>> build() {
            // StoreItemListRequestProvider calls back into createRequest, so the URL is rebuilt
            // from this builder each time the provider is asked for it.
            return buildNetworkSingleWithResponseWrapper(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(StoreItemListRequestProvider.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SkuSearchTaskProvider(this))
            ));
        }

        public static UrlBuilder createRequest(StoreItemListRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getGenericStoreItemList());

            NetworkManager.appendHeaderInfos(url);

            url.addParam(builder.contentVer, "contentver");
            url.addParam(builder.type, "type");
            SettingHelper.setupCountry(url, "country");
            if (!TextUtils.isEmpty(builder.messageDigest)) {
                url.addParam(builder.messageDigest, "messagedigest");
            }

            return url;
        }
    }

    /**
     * Looks up items by guid with a fixed content version and feature type. No message digest is
     * ever added to this request.
     */
    public static final class BackgroundItemByGuidRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<BackgroundItemByGuidResponse>> {
        private final Collection<String> guids;

        public BackgroundItemByGuidRequestBuilder(Collection<String> guids) {
            this.guids = Objects.requireNonNull(guids);
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<BackgroundItemByGuidResponse>> build() {
            // The converter gets a SkuItemResultHandler, which is a Gson TypeToken naming
            // BackgroundItemByGuidResponse.
            return buildNetworkSingleWithResponseWrapper(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(BackgroundItemRequestProvider.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SkuItemResultHandler(this))
            ));
        }

        public static UrlBuilder createRequest(BackgroundItemByGuidRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getGenericStoreItemByGuid());

            NetworkManager.appendHeaderInfos(url);

            // The content version here is a fixed string, not TemplateUtils.MAKEUP_VERSION or a
            // builder field.
            url.addParam("44.0", "contentver");
            // The type value is whatever toString() returns for
            // SkuBeautyMode.FeatureType.BACKGROUND.
            url.addParam(SkuBeautyMode.FeatureType.BACKGROUND.toString(), "type");
            url.addParam(RequestUrlHelper.getQueryString(builder.guids), "guids");
            SettingHelper.setupCountry(url, "country");

            return url;
        }
    }

    /**
     * Uses the same by-guid endpoint as BackgroundItemByGuidRequestBuilder, but with type SkuSet
     * and an unwrapped SkuSetResponse as the result, so the response code is not passed on.
     */
    public static final class SkuSetByGuidRequestBuilder extends Factory.Builder<SkuSetResponse> {
        private final Collection<String> guids;

        public SkuSetByGuidRequestBuilder(Collection<String> guids) {
            this.guids = Objects.requireNonNull(guids);
        }

        @Override
        public final Single<SkuSetResponse> build() {
            return buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(LookResponseSupplier.of(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new ResponseTaskB(this))
            ));
        }

        public static UrlBuilder createRequest(SkuSetByGuidRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getGenericStoreItemByGuid());

            NetworkManager.appendHeaderInfos(url);

            // contentver is passed as a float here, while other builders pass text, so its form in
            // the URL depends on how UrlBuilder.addParam renders a float.
            url.addParam(4.0f, "contentver");
            url.addParam("SkuSet", "type");
            url.addParam(RequestUrlHelper.getQueryString(builder.guids), "guids");
            SettingHelper.setupCountry(url, "country");

            return url;
        }
    }

    /**
     * Has no inputs. Its provider is the shared ConstantResponseSupplier instance rather than one
     * made from this builder, and createRequest takes no arguments.
     */
    public static final class SkuSetListRequestBuilder extends Factory.Builder<SkuSetListResponse> {
        @Override
        public final Single<SkuSetListResponse> build() {
            return buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(ConstantResponseSupplier.getInstance()),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new LookResponseTask(this))
            ));
        }

        public static UrlBuilder createRequest() {
            // Uses the generic store list endpoint with type SkuSet. SkuSetByGuidRequestBuilder
            // instead uses the by-guid endpoint and adds guids.
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getGenericStoreItemList());

            NetworkManager.appendHeaderInfos(url);

            url.addParam(4.0f, "contentver");
            url.addParam("SkuSet", "type");
            SettingHelper.setupCountry(url, "country");

            return url;
        }
    }

    /**
     * Fetches templates by guid at a content version the caller gives. Both inputs must be
     * non-null.
     */
    public static final class TemplateByGuidRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<TemplateListResponse>> {
        private final String contentVer;
        private final Collection<String> guids;

        public TemplateByGuidRequestBuilder(Collection<String> guids, String contentVer) {
            this.guids = Objects.requireNonNull(guids);
            this.contentVer = Objects.requireNonNull(contentVer);
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<TemplateListResponse>> build() {
            return buildNetworkSingleWithResponseWrapper(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(BackgroundSupplier.of(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new BackgroundTask(this))
            ));
        }

        public static UrlBuilder createRequest(TemplateByGuidRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getTemplateByGuid());

            NetworkManager.appendHeaderInfos(url);

            // The key is spelled contentVer here, while LookList, StoreItemList and
            // BackgroundItemByGuid send contentver. Each key string is sent exactly as written.
            url.addParam(builder.contentVer, "contentVer");
            url.addParam(RequestUrlHelper.getQueryString(builder.guids), "guids");
            SettingHelper.setupCountry(url, "country");

            return url;
        }
    }

    /**
     * Resolves makeup item metadata for guids, asking the local cache through
     * GetMakeupItemMetadataHandler before the network. allowStale is passed to that handler
     * unchanged.
     */
    public static final class MakeupItemsByGuidsRequestBuilder extends Factory.Builder<List<MakeupItemMetadata>> {
        private final boolean allowStale;
        private final Collection<String> guids;

        /**
         * Sets allowStale to false by default.
         */
        public MakeupItemsByGuidsRequestBuilder(Collection<String> guids) {
            this(guids, false);
        }

        public MakeupItemsByGuidsRequestBuilder(Collection<String> guids, boolean allowStale) {
            this.guids = Objects.requireNonNull(guids);
            this.allowStale = allowStale;
        }

        @Override
        public final Single<List<MakeupItemMetadata>> build() {
            // The cache handler and the URL use the same guids, so a cache miss asks the network
            // for the same items. subscribeOn(io) below starts both the cache lookup and any
            // network fallback on the io scheduler instead of the subscribing thread.
            DataHandlers.GetMakeupItemMetadataHandler cacheHandler = new DataHandlers.GetMakeupItemMetadataHandler(this.guids, this.allowStale);
            // Held as a raw Single, so the compiler does not check its element type against
            // List<MakeupItemMetadata>; what it emits is set by MakeupItemsResponseConverter.
            Single net = buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(MakeupItemsRequestSupplier.create(this)),
                    MakeupItemsResponseConverter.getInstance()));
            // serve from the cache when possible, else fall back to the network request
            return Single.create(new NetworkCacheSource(cacheHandler, net))
                    .subscribeOn(Schedulers.io());
        }

        public static UrlBuilder createRequest(MakeupItemsByGuidsRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getMakeupItemByGuidsV2());

            NetworkManager.appendHeaderInfos(url);

            url.addParam(RequestUrlHelper.getQueryString(builder.guids), "guids");
            url.addParam(String.valueOf(TemplateUtils.MAKEUP_VERSION), "contentVer");
            url.addParam("true", "zipJSON");
            SettingHelper.setupCountry(url, "country");

            return url;
        }

        /**
         * Turns the body text into a GetMakeupItemListResponse. A JSONException from that
         * constructor goes on to the caller.
         */
        public static GetMakeupItemListResponse parseResponse(String content) throws JSONException {
            return new GetMakeupItemListResponse(content);
        }
    }

    /**
     * Lists product masks for one product type. Gson parses the result through
     * SkuPriceTaskProvider into a SkuPriceTask.
     */
    public static final class ProductMaskListRequestBuilder extends Factory.Builder<SkuPriceTask> {
        private final String productType;

        public ProductMaskListRequestBuilder(String productType) {
            this.productType = Objects.requireNonNull(productType);
        }

        @Override
        public final Single<SkuPriceTask> build() {
            return buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(SkuPriceSupplier.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SkuPriceTaskProvider(this))));
        }

        public static UrlBuilder createRequest(ProductMaskListRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getProductMaskList());

            NetworkManager.appendHeaderInfos(url);

            SettingHelper.setupCountry(url, "country");
            url.addParam(builder.productType, "producttype");

            return url;
        }
    }

    /**
     * Fetches SKU metadata for guids, with a makeup version the caller picks or a default when it
     * is not positive.
     */
    public static final class SkuByGuidsRequestBuilder extends Factory.Builder<SkuMetadataResponse> {
        private final int makeupVersion;
        private final Collection<String> guids;

        public SkuByGuidsRequestBuilder(Collection<String> guids, int makeupVersion) {
            this.guids = Objects.requireNonNull(guids);
            this.makeupVersion = makeupVersion;
        }

        /**
         * With makeupVersion 0 or -3, makeupver is TemplateUtils.MAKEUP_VERSION as text. With 7,
         * it is the int 7 passed directly.
         */
        public static UrlBuilder createRequest(SkuByGuidsRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getSkuByGuids());

            NetworkManager.appendHeaderInfos(url);

            // a non-positive version falls back to the default makeup version
            url.addParam(builder.makeupVersion > 0 ? builder.makeupVersion : String.valueOf(TemplateUtils.MAKEUP_VERSION), "makeupver");
            url.addParam("4.0", "skuformatver");
            url.addParam(RequestUrlHelper.getQueryString(builder.guids), "guids");
            SettingHelper.setupCountry(url, "country");

            return url;
        }

        @Override
        public final Single<SkuMetadataResponse> build() {
            // Uses the shared JsonConverter instead of a Gson converter, unlike most builders in
            // this class.
            return buildNetworkSingle(new RequestTask.Builder<>(new HttpRequestProviderAppender(JsonSupplier.of(this)),
                    JsonConverter.getInstance()));
        }

        /**
         * Builds SkuMetadataResponse straight from the body text. Any JSONException from its
         * constructor goes on to the caller.
         */
        public static SkuMetadataResponse parseSku(String content) throws JSONException {
            return new SkuMetadataResponse(content);
        }
    }

    /**
     * Lists SKU guids of one type. Like LookListRequestBuilder it subscribes and emits on io, but
     * it has no success hook.
     */
    public static final class SkuGuidsByTypeRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<SkuQueryResult>> {
        private final String messageDigest;
        private final String type;

        public SkuGuidsByTypeRequestBuilder(String type, String messageDigest) {
            this.type = Objects.requireNonNull(type);
            this.messageDigest = messageDigest;
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<SkuQueryResult>> build() {
            return buildNetworkSingleWithResponseWrapper(
                    new RequestTask.Builder<>(
                            new HttpRequestProviderAppender(SkuSupplier.of(this)),
                            new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SkuTask(this)))
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }

        public static UrlBuilder createRequest(SkuGuidsByTypeRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getSkuGUIDsByType());

            NetworkManager.appendHeaderInfos(url);

            url.addParam(builder.type, "type");
            // makeupver is taken from the type string through
            // SkuBeautyMode.FeatureType.getMakeupVersion, so each type can send its own version.
            url.addParam(SkuBeautyMode.FeatureType.getMakeupVersion(builder.type), "makeupver");
            url.addParam("4.0", "skuformatver");
            SettingHelper.setupCountry(url, "country");
            if (!TextUtils.isEmpty(builder.messageDigest)) {
                url.addParam(builder.messageDigest, "messagedigest");
            }

            return url;
        }
    }

    /**
     * Sends SKU guids to the product-by-SKU endpoint and parses the reply into a SkuDetailTask.
     */
    public static final class ProductGuidBySkuRequestBuilder extends Factory.Builder<SkuDetailTask> {

        private final Collection<String> skuGuids;

        public ProductGuidBySkuRequestBuilder(Collection<String> skuGuids) {
            // ImmutableList.copyOf takes a snapshot, so later changes by the caller never reach
            // the URL. A null collection or a null element throws NullPointerException here.
            this.skuGuids = ImmutableList.copyOf(skuGuids);
        }

        @Override
        public final Single<SkuDetailTask> build() {
            return buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(SkuQuerySupplier.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SkuDetailTaskProvider(this))));
        }

        public static UrlBuilder createRequest(ProductGuidBySkuRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getProductGUIDBySkuGUID());

            NetworkManager.appendHeaderInfos(url);

            SettingHelper.setupCountry(url, "country");
            url.addParam(String.valueOf(TemplateUtils.MAKEUP_VERSION), "makeupver");
            url.addParam("4.0", "skuformatver");
            url.addParam(RequestUrlHelper.getQueryString(builder.skuGuids), "skuguids");

            return url;
        }
    }

    /**
     * Requests the product mapping for one type and parses it into an SdkSkuListResponse.
     */
    public static final class ProductMappingRequestBuilder extends Factory.Builder<SdkSkuListResponse> {
        private final String type;

        public ProductMappingRequestBuilder(String type) {
            this.type = Objects.requireNonNull(type);
        }

        @Override
        public final Single<SdkSkuListResponse> build() {
            return buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(SdkSupplier.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SdkTaskProvider(this))));
        }

        public static UrlBuilder createRequest(ProductMappingRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getProductMapping());
            // Appends platform, product version, type and OS version through a separate
            // NetworkManager helper instead of appendHeaderInfos.
            NetworkManager.appendPlatformProductVersionTypeAndOSVersion(url);
            SettingHelper.setupCountry(url, "country");
            url.addParam(builder.type, "type");
            return url;
        }
    }

    /**
     * Fetches the nail look list with a fixed contentVer, type and order; only the optional digest
     * changes between calls.
     */
    public static final class NailLookListRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<NailLookListResponse>> {
        private final String messageDigest;

        public NailLookListRequestBuilder(String messageDigest) {
            this.messageDigest = messageDigest;
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<NailLookListResponse>> build() {
            return buildNetworkSingleWithResponseWrapper(new RequestTask.Builder<>(new HttpRequestProviderAppender(NailLookSupplier.create(this)),
                            new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new NailLookTaskProvider(this))));
        }

        public static UrlBuilder createRequest(NailLookListRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getMakeupItemListV3());

            NetworkManager.appendHeaderInfos(url);

            url.addParam("15.0", "contentVer");
            url.addParam("NailLook", "type");
            url.addParam("New", "order");
            SettingHelper.setupCountry(url, "country");
            if (!TextUtils.isEmpty(builder.messageDigest)) {
                url.addParam(builder.messageDigest, "messagedigest");
            }

            return url;
        }
    }

    /**
     * Fetches tags of one type. type is required and messageDigest is optional.
     */
    public static final class TagRequestBuilder extends Factory.Builder<RequestTask.ResponseWrapper<TaggingTask>> {
        private final String messageDigest;
        private final String type;

        public TagRequestBuilder(String type, String messageDigest) {
            this.type = Objects.requireNonNull(type);
            this.messageDigest = messageDigest;
        }

        @Override
        public final Single<RequestTask.ResponseWrapper<TaggingTask>> build() {
            return buildNetworkSingleWithResponseWrapper(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(CacheItemSupplier.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new TaggingTaskProvider(this))));
        }

        public static UrlBuilder createRequest(TagRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getGenericTag());
            NetworkManager.appendHeaderInfos(url);
            SettingHelper.setupCountry(url, "country");
            url.addParam(builder.type, "type");
            if (!TextUtils.isEmpty(builder.messageDigest)) {
                url.addParam(builder.messageDigest, "messagedigest");
            }
            return url;
        }
    }

    /**
     * Looks up product masks by product guid and parses the reply into a SkuListTask.
     */
    public static final class ProductMaskRequestBuilder extends Factory.Builder<SkuListTask> {

        private final Collection<String> productGuids;

        public ProductMaskRequestBuilder(Collection<String> productGuids) {
            // Takes a snapshot copy: a null input or null element throws NullPointerException, and
            // later changes by the caller are not seen.
            this.productGuids = ImmutableList.copyOf(productGuids);
        }

        @Override
        public final Single<SkuListTask> build() {
            return buildNetworkSingle(new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(SkuListSupplier.create(this)),
                    new ResponseConverter.GsonResponseConverter<>(GsonBaseResponse.GSON, new SkuListTaskProvider(this))));
        }

        public static UrlBuilder createRequest(ProductMaskRequestBuilder builder) {
            UrlBuilder url = new UrlBuilder(NetworkManager.Uris.getProductMaskByProductGUIDs());

            NetworkManager.appendHeaderInfos(url);

            SettingHelper.setupCountry(url, "country");
            url.addParam(RequestUrlHelper.getQueryString(builder.productGuids), "productguids");

            return url;
        }
    }
}
