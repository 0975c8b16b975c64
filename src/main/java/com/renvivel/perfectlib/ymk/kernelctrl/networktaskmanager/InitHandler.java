/*
 * Runs SDK initialisation once and shares its result: provide starts one init and caches its
 * future until it is cleared. The init requests every candidate domain in parallel, takes the
 * first reply that passes, turns HTTP error codes into exceptions, saves the returned domains in
 * preferences and points NetworkManager at them, then completes the future; if every domain fails,
 * the future fails with all their errors. LOCK serialises starting and resetting the init and
 * every domain update, and getLock exposes it to other code.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.FutureCallbacks;
import com.renvivel.common.network.FutureProvider;
import com.renvivel.common.network.ManagerHolder;
import com.renvivel.common.network.NetworkTask;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.InitRequestFactory;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class InitHandler implements FutureProvider<InitResponse> {

    /**
     * Points the init requests at one server instead of the configured domains (system property,
     * or the environment variable COSMO_SDK_INIT_DOMAIN), such as a stand-in on this machine.
     */
    public static final String INIT_DOMAIN_PROPERTY = "cosmo.sdk.initDomain";
    /**
     * Static, so one lock covers every instance; domain writes by updateDomain and
     * updateDomainByResponse never interleave with each other or with starting a new init.
     */
    private static final Object LOCK = new Object();

    /**
     * Volatile so the unlocked first read in provide sees a future published by another thread;
     * null means no init has started since the last clear.
     */
    private volatile ListenableFuture<InitResponse> initFuture;
    /**
     * Read only when a new init starts, so a change affects the next init, not one already
     * running.
     */
    private volatile boolean forceRefresh;

    /**
     * Every domain in this list is requested in parallel. The first success wins. Read at each
     * init, so a changed setting takes effect on the next one.
     */
    private static List<String> initDomains() {
        String domain = System.getProperty(INIT_DOMAIN_PROPERTY);
        if (domain == null) {
            domain = System.getenv("COSMO_SDK_INIT_DOMAIN");
        }
        // The system property is checked first and the environment variable only when it is unset;
        // a value from either replaces the whole configured list with that one domain.
        return domain != null ? Collections.singletonList(domain) : SdkConfig.config.domains;
    }

    public static Object getLock() {
        return LOCK;
    }

    public static void updateDomain(boolean isPreviewMode) {
        Log.println(DEBUG, TAG, "[updateDomain] start");
        synchronized (LOCK) {
            Log.println(DEBUG, TAG, "[updateDomain] enter critical section");

            PreferenceHelper.putBoolean("ENABLE_PREVIEW_MODE", isPreviewMode);
            // Picks the testbed domain in preview mode and the production domain otherwise, from
            // values written by an earlier updateDomainByResponse; before any such write the null
            // default is passed on.
            final String testbedDomain = PreferenceHelper.getString(isPreviewMode ? "TESTBED_DOMAIN" : "PRODUCTION_DOMAIN", null);
            NetworkManager.updateUriDomain(testbedDomain);
            Log.println(DEBUG, TAG, "[updateDomain] Update domain finished. current domain=" + NetworkManager.getUriDomain());

            Log.println(DEBUG, TAG, "[updateDomain] exit critical section");
        }
        Log.println(DEBUG, TAG, "[updateDomain] end");
    }

    public static InitResponse updateDomainByResponse(final InitResponse initResponse) {
        Log.println(DEBUG, TAG, "[startInit] update setting by response start");
        Log.println(DEBUG, TAG, "[updateDomainByResponse] start");
        synchronized (LOCK) {
            Log.println(DEBUG, TAG, "[updateDomainByResponse] enter critical section");

            // Only the testbed, production and HE server domains are persisted; the two AI domains
            // are not saved here. The method returns its argument so it can serve as a map step.
            PreferenceHelper.putString("TESTBED_DOMAIN", initResponse.getTestbedDomain());
            PreferenceHelper.putString("PRODUCTION_DOMAIN", initResponse.getProductionDomain());
            PreferenceHelper.putString("HE_SERVER_DOMAIN", initResponse.getHeServerDomain());

            NetworkManager.updateUriDomain(initResponse);
            Log.println(DEBUG, TAG, "[updateDomainByResponse] Update domain finished. current domain=" + NetworkManager.getUriDomain());

            Log.println(DEBUG, TAG, "[updateDomainByResponse] exit critical section");
        }
        Log.println(DEBUG, TAG, "[updateDomainByResponse] end");
        Log.println(DEBUG, TAG, "[startInit] update setting by response end");
        return initResponse;
    }

    /**
     * Double-checked locking: the unlocked read returns an existing future cheaply, and the second
     * read under LOCK stops two threads that both saw null from starting two inits. Every caller
     * gets the same future until resetInitState or clearInitFuture clears the field.
     */
    @Override
    public final ListenableFuture<InitResponse> provide(final NetworkTaskManager.TaskSource taskSource) {
        Log.println(DEBUG, TAG, "[requestInit] start");

        ListenableFuture<InitResponse> initFuture = this.initFuture;

        Log.println(DEBUG, TAG, "[requestInit] check local future (1)");
        if (initFuture != null) {
            Log.println(DEBUG, TAG, "[requestInit] local future (1) isn't null");
            Log.println(DEBUG, TAG, "[requestInit] return local future");
            return initFuture;
        }

        Log.println(DEBUG, TAG, "[requestInit] local future (1) is null");

        synchronized (LOCK) {
            Log.println(DEBUG, TAG, "[requestInit] enter critical section");

            initFuture = this.initFuture;

            Log.println(DEBUG, TAG, "[requestInit] check local future (2)");
            if (initFuture != null) {
                Log.println(DEBUG, TAG, "[requestInit] local future (2) isn't null");
                Log.println(DEBUG, TAG, "[requestInit] exit critical section");
                Log.println(DEBUG, TAG, "[requestInit] return local future");
                return initFuture;
            }

            Log.println(DEBUG, TAG, "[requestInit] local future (2) is null");

            // The domain list is read here, so a changed property or environment variable applies
            // from this init on; the current forceRefresh value is passed as startInit's
            // preview-mode flag.
            initFuture = startInit(taskSource, initDomains(), forceRefresh);
            this.initFuture = initFuture;

            Log.println(DEBUG, TAG, "[requestInit] future created");

            final ListenableFuture<InitResponse> finalInitFuture = initFuture;
            FutureCallbacks.addCallback(finalInitFuture, new InitFutureCallback(this), CallingThread.ANY);

            Log.println(DEBUG, TAG, "[requestInit] future callback added");
            Log.println(DEBUG, TAG, "[requestInit] exit critical section");
        }

        Log.println(DEBUG, TAG, "[requestInit] return local future");
        return initFuture;
    }

    public final void resetInitState() {
        Log.println(DEBUG, TAG, "[resetInitState] start");

        synchronized (LOCK) {
            Log.println(DEBUG, TAG, "[resetInitState] enter critical section");

            // Only the cached reference is dropped; an init in flight still runs and anyone
            // holding its future still gets the result.
            initFuture = null;

            Log.println(DEBUG, TAG, "[resetInitState] exit critical section");
        }

        Log.println(DEBUG, TAG, "[resetInitState] end");
    }

    // Drops the cached init future so that the next request starts a new init.
    public static ListenableFuture clearInitFuture(InitHandler handler, ListenableFuture future) {
        // Unlike resetInitState, this writes the volatile field without taking LOCK.
        handler.initFuture = null;
        return null;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public static final class InitRequest {

        private final String domain;
        private final boolean previewMode;

        private InitRequest(String domain, boolean previewMode) {
            if (domain == null) throw new NullPointerException();
            this.domain = domain;
            this.previewMode = previewMode;
        }

        public final Single<Pair<String, RequestTask.ResponseWrapper<InitResponse>>> request(
                NetworkTaskManager.TaskSource taskSource) {

            Log.println(DEBUG, TAG, "[InitRequest][init] start. domain=" + domain);

            final RequestTask.Builder requestTaskBuilder =
                    InitRequestFactory.createInitTask(domain, previewMode);

            // When the preferences ask for revalidation, this header makes any HTTP cache check
            // with the server before reusing a stored init reply.
            if (PreferenceHelper.shouldRevalidateCache()) {
                requestTaskBuilder.headers.add(
                        Pair.create("Cache-Control", "max-age=0, must-revalidate"));
            }

            Log.println(DEBUG, TAG, "[InitRequest][init] create single. domain=" + domain);

            // Nothing is sent yet: Single.defer runs the request callable only on subscription,
            // rebuilding it from the same builder each time, and later steps run on the
            // computation scheduler.
            final Single single = Single
                    .defer(RequestCallable.create(this, requestTaskBuilder, taskSource))
                    .observeOn(Schedulers.computation())
                    .map(ResponseMapper.create(this))
                    .doOnError(ErrorHandler.create(this));

            Log.println(DEBUG, TAG, "[InitRequest][init] end. domain=" + domain);

            return single;
        }

        /**
         * Submits the request when called rather than on subscription: the builder becomes a
         * RequestTask, the task goes to the executor of the manager behind taskSource, and its
         * future is wrapped as a Single. taskSource must be a ManagerHolder or the cast throws
         * ClassCastException.
         */
        public static SingleSource createInitFuture(
                InitRequest initRequest,
                RequestTask.Builder requestTaskBuilder,
                NetworkTaskManager.TaskSource taskSource) {

            Log.println(DEBUG, TAG, "[InitRequest][init] create init request task. domain=" + initRequest.domain);
            Log.println(DEBUG, "RequestTask", "[build] start");
            final NetworkTask task = new RequestTask<>(requestTaskBuilder);
            Log.println(DEBUG, "RequestTask", "[build] end");

            Log.println(DEBUG, TAG, "[InitRequest][init] create init future. domain=" + initRequest.domain);
            final ManagerHolder managerHolder = (ManagerHolder) taskSource;
            NetworkTaskManager.DebugLog2.log("[initFuture] start");
            managerHolder.manager.executor.execute(task);
            NetworkTaskManager.DebugLog2.log("[initFuture] task executed");
            NetworkTaskManager.DebugLog2.log("[initFuture] end");

            Log.println(DEBUG, TAG, "[InitRequest][init] create init single. domain=" + initRequest.domain);
            final Single initSingle =
                    FutureSingles.toSingle(task.future, CallingThread.ANY);

            Log.println(DEBUG, TAG, "[InitRequest][init] return init future single. domain=" + initRequest.domain);
            return initSingle;
        }

        public static void logRequestError(InitRequest initRequest, Throwable throwable) {
            Log.d(TAG, "InitRequest failed. domain=" + initRequest.domain, throwable);
        }

        /**
         * Only codes below 400 are inspected: the result must be an InitResponse with status OK or
         * StatusErrorException is thrown. Codes of 400 or more pass through untouched so
         * extractResponse can map them; for example 200 with status ok and 503 both return
         * (domain, response).
         */
        public static Pair<String, RequestTask.ResponseWrapper> validateResponse(
                final InitRequest initRequest,
                final RequestTask.ResponseWrapper response) {

            final int responseCode = response.responseCode;
            if (responseCode < 400) {
                final InitResponse initResponse = (InitResponse) response.result;

                Log.println(DEBUG, TAG, "[InitRequest][init] got response."
                        + " domain=" + initRequest.domain
                        + ", response=" + initResponse.getContent());

                if (initResponse.getStatus() != NetworkManager.ResponseStatus.OK) {
                    throw new NetworkManager.StatusErrorException();
                }
            }

            return Pair.create(initRequest.domain, response);
        }
    }

    private static SettableFuture<InitResponse> startInit(
            NetworkTaskManager.TaskSource taskSource,
            List<String> initDomains,
            boolean isPreviewMode) {

        Log.println(DEBUG, TAG, "[startInit] start");

        final SettableFuture<InitResponse> settableFuture = SettableFuture.create();
        Callable initCallable = InitCallable.create(taskSource, initDomains, isPreviewMode);
        Single initSingle = Single.defer(initCallable);
        // In order, the deferred parallel init yields a (domain, reply) pair, extractResponse
        // unwraps it or throws, and updateDomainByResponse saves the domains; an exception in any
        // step skips the rest and reaches the error consumer.
        initSingle = initSingle.map(PairToInitResponseMapper.getInstance());
        initSingle = initSingle.map(InitResponseMapper.getInstance());
        // Subscribing here starts the init at once; the Disposable is not kept, so the caller's
        // only handle is the future.
        initSingle.subscribe(InitSuccessConsumer.create(settableFuture), InitErrorConsumer.create(settableFuture));

        Log.println(DEBUG, TAG, "[startInit] end");

        return settableFuture;
    }

    public static void completeInit(SettableFuture<InitResponse> settableFuture, InitResponse initResponse) {
        Log.println(DEBUG, TAG, "[startInit] Init end.");
        settableFuture.set(initResponse);
    }

    public static void failInit(SettableFuture<InitResponse> settableFuture, Throwable throwable) {
        Log.d(TAG, "[startInit] Init failed.", throwable);
        settableFuture.setException(throwable);
    }

    public static InitResponse extractResponse(Pair<String, RequestTask.ResponseWrapper<InitResponse>> pair) {
        try {
            String domain = pair.first;
            RequestTask.ResponseWrapper<InitResponse> response = pair.second;

            int responseCode = response.responseCode;
            // Codes 400 to 599 become an IOException and codes of 600 or more an
            // AuthorizationFailedException carrying the code; for example 404 gives IOException
            // and 600 gives AuthorizationFailedException.
            if (responseCode >= 400 || responseCode >= 400) {
                if (responseCode < 600) {
                    throw new IOException("Init SDK with server failed. responseCode=" + responseCode);
                }
                throw new AuthorizationFailedException(responseCode);
            }

            // A reply below 400 must carry a parsed InitResponse; a null result throws
            // NullPointerException with this message.
            final Pair<String, InitResponse> domainResponse = Pair.create(
                    domain,
                    Objects.requireNonNull((InitResponse) response.result, "InitResponse is null")
            );
            Log.println(DEBUG, TAG, "[startInit] Init response. domain=" + domainResponse.first + ", response=" + domainResponse.second.getContent());

            final InitResponse initResponse = domainResponse.second;

            return initResponse;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Builds, without subscribing, a Single that emits the first successful (domain, reply) pair
     * or, once every domain has failed, one CompositeException. The shared flag, counter, error
     * list and composite are new on each call, so each deferred subscription starts from zero.
     */
    public static SingleSource initParallelly(
            NetworkTaskManager.TaskSource taskSource,
            Collection<String> initDomains,
            boolean isPreviewMode) {
        Log.println(DEBUG, TAG, "[initParallelly] start. initDomains=" + initDomains);

        // Fixed here as the number of failures needed before the Single errors.
        final int domainSize = initDomains.size();
        final AtomicBoolean successFlag = new AtomicBoolean();
        final AtomicInteger errorCount = new AtomicInteger();
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());

        Log.println(DEBUG, TAG, "[initParallelly] create single");
        final Single initSingle = Single
                .create(SdkInitFlowable.create(initDomains, isPreviewMode, taskSource, successFlag, errors, errorCount, domainSize, compositeDisposable))
                .doOnDispose(DisposeAction.create(compositeDisposable));

        Log.println(DEBUG, TAG, "[initParallelly] end");

        return initSingle;
    }

    public static void onInitSuccess(AtomicBoolean successFlag, SingleEmitter emitter, Pair pair) {
        Log.println(DEBUG, TAG, "[initParallelly] onSuccess. domain=" + pair.first + ", successFlag=" + successFlag.get());

        // compareAndSet lets only the first success emit; with domains A and B where B answers
        // first, B's pair is emitted and A's later success is only logged.
        if (successFlag.compareAndSet(false, true)) {
            Log.println(DEBUG, TAG, "[initParallelly] emit success");
            emitter.onSuccess(pair);
        }
    }

    public static void onInitError(List<Throwable> errors, AtomicInteger errorCount, int totalCount, SingleEmitter emitter, Throwable throwable) {
        Log.d(TAG, "[initParallelly] onError", throwable);

        // Each error is added before the count is raised, so when a failure brings the count to
        // the total, the list already holds every error.
        errors.add(throwable);
        final int currErrCnt = errorCount.incrementAndGet();

        Log.error(TAG, "[initParallelly] onError. errorCount=" + currErrCnt + ", totalCount=" + totalCount);
        // Only the failure that makes the count equal the total emits; with three domains the
        // third error emits a CompositeException of all three. A totalCount of 0 is never matched,
        // since the first increment already yields 1.
        if (currErrCnt == totalCount) {
            Log.error(TAG, "[initParallelly] emit error");
            emitter.onError(new CompositeException(errors));
        }
    }

    public static void initEachDomain(Collection<String> initDomains, boolean isPreviewMode, NetworkTaskManager.TaskSource taskSource, AtomicBoolean successFlag, List<Throwable> errors, AtomicInteger errorCount, int domainSize, CompositeDisposable compositeDisposable, SingleEmitter emitter) {
        Log.println(DEBUG, TAG, "[initParallelly] got emitter");

        // Each request is subscribed in turn and its Disposable added to the shared composite, so
        // all of them can be disposed together.
        for (final String initDomain : initDomains) {
            Log.println(DEBUG, TAG, "[initParallelly] start init request. domain=" + initDomain);
            final Single<Pair<String, RequestTask.ResponseWrapper<InitResponse>>> initRequest = new InitRequest(initDomain, isPreviewMode).request(taskSource);

            Disposable disposable = initRequest.subscribe(PairConsumer.create(successFlag, emitter), ErrorConsumer.create(errors, errorCount, domainSize, emitter));

            Log.println(DEBUG, TAG, "[initParallelly] add init request disposable");
            compositeDisposable.add(disposable);
        }

        Log.println(DEBUG, TAG, "[initParallelly] exit loop");
    }

    private static final int DEBUG = 3;
    private static final String TAG = "SDKInitHandler";
}
