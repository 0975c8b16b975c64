/*
 * Implements EventSender by wiring the configured reporters, interceptors, tool-action handlers
 * and user-property providers into one event pipeline that runs on a background coroutine scope.
 * Every outgoing event goes through sendEventInternally. While the tool instances are not
 * initialized, the event is stored in a mutex-guarded queue; otherwise it passes through the
 * interceptors and then to the reporter executor. The init block starts three coroutines. One
 * drains the queue once initialization is seen, one forwards merged user properties to the tools
 * as identify actions, and one syncs the push token. Pro events are built here from typed ProEvent
 * values, with reserved custom keys removed, and then follow the same path.
 */
package net.elvalia.analyticslib.eventbox

import acceptancelogger.AmplitudeLoggerAdapter
import acceptancelogger.FirebaseLoggerAdapter
import android.content.Context
import customreporter.CustomEventReporter
import eventqueue.EventQueue
import eventqueue.EventQueueState
import mapper.FirebaseEventMapper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.elvalia.analyticslib.eventbox.internal.interceptor.DefaultEventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.push.FirebasePushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenRepository
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporterExecutor
import net.elvalia.analyticslib.eventbox.internal.reporter.amplitude.AmplitudeEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.amplitude.AmplitudeEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInstanceProvider
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.user.DefaultUserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserIdGenerator
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviderMerger
import app.analytics.pro.ProEventFilter
import app.analytics.pro.ProEventReservedKeyChecker
import app.analytics.pro.ProEventSender
import analytics.AnalyticsSettings
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties

/**
 * reporterList is read twice at construction: once to build reporters and once to build
 * tool-action handlers. A new Reporter kind therefore needs a branch in both loops and in
 * addReporter. The debugger reporter is appended after all configured entries.
 */
internal class EventSenderImpl(
    internal val context: Context,
    internal val reporterList: ArrayList<EventBoxConfig>,
    interceptors: ArrayList<EventInterceptor>,
    userPropertiesProviders: ArrayList<UserPropertyProvider>,
    loggerConfig: LoggerConfig,
    analyticsSettings: AnalyticsSettings?,
    sessionSettings: SessionSettings?,
    priceProvider: PriceProvider?,
    isNewInstall: Boolean,
    environmentConfig: EnvironmentConfig
) : EventSender {

    /**
     * SupervisorJob keeps a failure in one launched child, such as a single send, from cancelling
     * the others, such as the long-running user-property collection or the push-token sync.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * This single instance is shared by the debugger reporter, the default user-properties
     * provider, the push-token repository and the public user ID and property methods, so all of
     * them see the same stored user data.
     */
    private val userDataSource = UserDataSource(
        context, scope, UserIdGenerator()
    )

    private val sessionDataSource = SessionDataSource(context, scope, sessionSettings)

    /**
     * This is shared by the Firebase and Amplitude reporters and their tool-action handlers. Its
     * isInitialized flow also decides whether events are queued or sent.
     */
    internal val toolInstanceProvider = ToolInstanceProvider()

    private val logger = DefaultLogger(analyticsSettings)

    private val eventReporterExecutor = EventReporterExecutor(
        CopyOnWriteArrayList<EventReporter>().apply {
            reporterList.forEach { queuedEvent ->

                val tool = queuedEvent.reporterData
                // Both values are passed to the acceptance policies in the order (adapter,
                // ignoredKeys, reservedKeys). Swapping them here would swap how each policy treats
                // the two key sets.
                val reservedKeys = queuedEvent.eventConditions
                val ignoredKeys = queuedEvent.setupConditions

                when (tool) {
                    is EventBoxConfig.Reporter.EmptyReporter -> {
                        // Each configured entry gets its own adapter, but all adapters wrap the
                        // one DefaultLogger created above.
                        val adapter = FirebaseLoggerAdapter(logger)
                        val acceptancePolicy = FirebaseEventReporterAcceptancePolicy(
                            adapter,
                            ignoredKeys,
                            reservedKeys
                        )
                        add(
                            FirebaseEventReporter(
                                toolInstanceProvider,
                                acceptancePolicy,
                                FirebaseEventMapper(),
                            )
                        )
                    }

                    is EventBoxConfig.Reporter.Amplitude2 -> {
                        val adapter = AmplitudeLoggerAdapter(logger)
                        val acceptancePolicy = AmplitudeEventReporterAcceptancePolicy(
                            adapter,
                            ignoredKeys,
                            reservedKeys
                        )
                        add(
                            AmplitudeEventReporter(
                                toolInstanceProvider, acceptancePolicy
                            )
                        )
                    }

                    is EventBoxConfig.Reporter.TrackerReporter -> {
                        // Tracker entries get a custom reporter built from the
                        // destination object itself.
                        add(CustomEventReporter(tool))
                    }
                }
            }

            // The debugger reporter is added after the loop, so it follows every reporter built
            // from reporterList. Its acceptance is governed by loggerConfig rather than by
            // per-entry conditions.
            val debuggerAcceptancePolicy = DebuggerAcceptancePolicy(
                loggerConfig
            )

            add(
                DebuggerEventReporter(
                    debuggerAcceptancePolicy, userDataSource, logger
                )
            )
        }
    )

    /**
     * The caller's list is copied with toMutableList, so appending the session interceptor does
     * not modify the list passed in. The session interceptor always follows the caller-supplied
     * interceptors.
     */
    private val interceptorExecutor = InterceptorExecutor(
        interceptors.toMutableList().apply {
            add(
                DefaultEventBoxInterceptor(
                    sessionDataSource
                )
            )
        }
    )

    /**
     * Unlike the reporter loop, only reporterData and setupConditions are used here. Tool
     * acceptance is decided by ignoredKeys alone.
     */
    private val toolActionExecutor = ToolActionExecutor(
        toolConfigUpdaters = arrayListOf<ToolActionHandler>().apply {
            reporterList.forEach { queuedEvent ->
                val tool = queuedEvent.reporterData
                val ignoredKeys = queuedEvent.setupConditions
                // TrackerReporter entries get no tool-action handler, so user properties never reach
                // custom reporters through this path.
                when (tool) {
                    is EventBoxConfig.Reporter.EmptyReporter -> {
                        add(
                            FirebaseToolActionHandler(
                                toolInstanceProvider,
                                FirebaseToolAcceptancePolicy(ignoredKeys)
                            )
                        )
                    }

                    is EventBoxConfig.Reporter.Amplitude2 -> {
                        add(
                            AmplitudeToolActionHandler(
                                toolInstanceProvider,
                                AmplitudeToolAcceptancePolicy(ignoredKeys)
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
    )

    /**
     * Caller-supplied providers come first and DefaultUserPropertiesProvider last. The merged flow
     * feeds the identify coroutine started in init.
     */
    private val userPropertiesProviderMerger = UserPropertyProviderMerger(
        mutableListOf<UserPropertyProvider>().apply {
            addAll(userPropertiesProviders)
            add(DefaultUserPropertiesProvider(userDataSource))
        }
    )

    /**
     * forceResync is tied to isNewInstall, so on a new install the sync started in init runs with
     * a forced resync.
     */
    private val pushTokenRepository = PushTokenRepository(
        appContext = context,
        errorListener = analyticsSettings,
        environmentConfig = environmentConfig,
        userDataSource = userDataSource,
        firebasePushTokenProvider = FirebasePushTokenProvider(
            analyticsSettings
        ),
        forceResync = isNewInstall
    )

    private val queue = EventQueue()
    /**
     * Guards queue.eventList for both enqueueing in sendEventInternally and draining in init.
     * Kotlin's Mutex is not reentrant, so code holding it must not call sendEventInternally.
     */
    private val queueMutex = Mutex()
    private val proEventFilter = ProEventFilter(
        ProEventReservedKeyChecker(logger),
        priceProvider
    )
    private val proEventSender = ProEventSender(logger)

    init {
        // The tools are built from the reporter configs before anything waits on them.
        initializeTools()

        // This coroutine suspends until isInitialized first emits true. It then takes a snapshot
        // and clears the list under the lock, and sends the events after releasing it. Sending
        // inside withLock would deadlock, because sendEventInternally takes the same mutex.
        scope.launch {
            toolInstanceProvider.isInitialized.first { it == true }
            val pendingEvents = queueMutex.withLock {
                queue.eventList.toList().also { queue.eventList.clear() }
            }
            // Each queued event re-enters sendEventInternally, which re-checks isInitialized and
            // now passes the event on to interceptors and reporters. Queued events keep their
            // original order.
            pendingEvents.forEach { pendingEvent ->
                sendEventInternally(pendingEvent)
            }
        }

        scope.launch {
            // Every emission of merged user properties becomes one IdentifyAction. Handlers exist
            // only for EmptyReporter and Amplitude2 entries.
            userPropertiesProviderMerger.getUserProperties().collect { userProperties ->
                toolActionExecutor.execute(ToolAction.IdentifyAction(ToolAction.IdentifyAction.Properties(userProperties)))
            }
        }

        scope.launch {
            pushTokenRepository.sync()
        }
    }

    private suspend fun sendEventInternally(eventRequest: EventRequest) {
        // Events are held back until the analytics tools are initialized.
        val queued = queueMutex.withLock {
            // The check and the enqueue happen under one lock, so the drain coroutine can never
            // clear the list between them. Each event either lands in the drained snapshot or sees
            // initialization as complete. A flow that emits nothing yields null here, which counts
            // as not initialized.
            if (toolInstanceProvider.isInitialized.firstOrNull() != true) {
                queue.eventList.add(eventRequest)
                // The queue state is given eventList itself, the same list that the drain later
                // clears.
                queue.state.value = EventQueueState.Queued(queue.eventList)
                true
            } else {
                false
            }
        }
        if (queued) return

        // The reporters receive the intercepted request, not the original one, so anything a
        // reporter sees includes the interceptors' changes.
        val interceptedEventRequest = interceptorExecutor.execute(eventRequest)

        eventReporterExecutor.execute(interceptedEventRequest)
    }

    /**
     * Sends an app_edit event with empty data and payload maps. Any added fields come only from
     * the interceptors.
     */
    override fun sendAppEditEvent() {
        scope.launch {
            val eventData = LinkedHashMap<String, Any>()
            val payload = LinkedHashMap<String, Any>()
            sendEventInternally(EventRequest("app_edit", eventData, payload))
        }
    }

    /**
     * The call returns before the ID is stored. A getUserID read made right afterwards may still
     * emit the previous value.
     */
    override fun setUserID(userID: String) {
        scope.launch {
            userDataSource.setUserID(userID)
        }
    }

    override fun setUserProperties(userProperties: Map<String, Any?>) {
        scope.launch {
            userDataSource.setUserProperties(userProperties)
        }
    }

    override fun getUserProperties(): Flow<UserProperties> {
        return userDataSource.getUserProperties()
    }

    override fun getUserID(): Flow<String> {
        return userDataSource.getUserID()
    }

    /**
     * runBlocking blocks the calling thread until userDataSource.getUserID() emits its first
     * value. The string returned is that user ID.
     */
    override fun getSessionId(): String {
        return runBlocking {
            return@runBlocking userDataSource.getUserID().first()
        }
    }

    /**
     * Delegates directly, with no coroutine launch, so the result comes straight from the session
     * source.
     */
    override fun getSessionData() = sessionDataSource.getSessionData()

    override fun sendMyFirstOpenEvent() {
        scope.launch {
            // The session source sends myFirstOpen only in the first session.
            sessionDataSource.sendMyFirstOpenEvent { sendEventInternally(it) }
        }
    }

    /**
     * Reads only the first emitted session count. For example, a count of 2 gives true here, while
     * a count of 1 or 3 gives false.
     */
    override suspend fun isSecondSession(): Boolean {
        val count = sessionDataSource.getSessionCount().first()
        return count == 2L
    }

    override suspend fun isFirstSession(): Boolean {
        val count = sessionDataSource.getSessionCount().first()
        return count == 1L
    }

    override suspend fun setUserPropertiesSuspend(userProperties: LinkedHashMap<String, Any>) {
        userDataSource.setUserProperties(userProperties)
    }

    override fun addReporter(reporter: EventBoxConfig) {
        scope.launch {
            // At runtime only TrackerReporter reporters can be added. Firebase and Amplitude entries
            // are ignored here.
            when (val tool = reporter.reporterData) {
                is EventBoxConfig.Reporter.TrackerReporter -> {
                    val customReporter = CustomEventReporter(
                        tool
                    )
                    // The new reporter goes straight into the executor's reporters, so events sent
                    // after this point reach it. Events already dispatched do not.
                    eventReporterExecutor.reporters.add(customReporter)
                }

                is EventBoxConfig.Reporter.EmptyReporter -> {}
                is EventBoxConfig.Reporter.Amplitude2 -> {}
            }
        }
    }

    /**
     * Pro event names sent through here are logged as an error, but the event is still sent
     * unchanged, without the fields that sendProEvent adds.
     */
    override fun send(eventRequest: EventRequest) {
        scope.launch {
            val eventName = eventRequest.eventName
            if (eventName == "proView" || eventName == "proContinue" || eventName == "proSuccess") {
                proEventSender.logger.error(IllegalStateException("Please use sendProEvent() methods for pro events.")) { "Please use sendProEvent() methods for pro events." }
            }
            sendEventInternally(eventRequest)
        }
    }

    /**
     * The request is built synchronously on the caller's thread. Only the send itself is launched
     * on the scope.
     */
    override fun sendProEvent(proEventRequest: ProEvent) {
        val reservedKeyChecker = proEventFilter.proEventReservedKeyChecker
        val reservedKeys = reservedKeyChecker.reservedKeys
        // A null eventData gives an empty key list, so no reserved-key error is logged.
        val customDataKeys = proEventRequest.eventData?.map { it.key } ?: emptyList()
        // Finding a reserved key only logs an error and does not stop the event. Those keys are
        // removed from the custom data when the request is built below.
        if (customDataKeys.any { reservedKeys.contains(it) }) {
            reservedKeyChecker.logger.error(IllegalStateException("You can not use reserved keys in Pro event.")) { "You can not use reserved keys in Pro event." }
        }

        // All three kinds share source, paywallId and the optional filter, testId and testGroup
        // items. ProContinue adds productId. ProSuccess adds productId, the split token and, when
        // positive, a price.
        val eventRequest: EventRequest = when (proEventRequest) {
            is ProEvent.ProView -> {
                val builder = EventRequest.EventRequestBuilder("proView")
                builder.addDataItem("source" to proEventRequest.source)
                builder.addDataItem("paywallId" to proEventRequest.paywallId)
                // addIfNotEmpty is used inside ProEventFilter.run, so it resolves from that
                // object's scope.
                ProEventFilter.run { builder.addIfNotEmpty("filter" to proEventRequest.filter) }
                ProEventFilter.run { builder.addIfNotEmpty("testId" to proEventRequest.testId) }
                ProEventFilter.run { builder.addIfNotEmpty("testGroup" to proEventRequest.testGroup) }
                // Custom data is added last with putAll, so any non-reserved key with the same
                // name as a built-in item replaces that item.
                proEventRequest.eventData?.let { customData ->
                    builder.mutableEventData.putAll(customData.filterKeys { !reservedKeys.contains(it) })
                }
                builder.build()
            }

            is ProEvent.ProContinue -> {
                val builder = EventRequest.EventRequestBuilder("proContinue")
                builder.addDataItem("source" to proEventRequest.source)
                builder.addDataItem("paywallId" to proEventRequest.paywallId)
                ProEventFilter.run { builder.addIfNotEmpty("filter" to proEventRequest.filter) }
                ProEventFilter.run { builder.addIfNotEmpty("testId" to proEventRequest.testId) }
                ProEventFilter.run { builder.addIfNotEmpty("testGroup" to proEventRequest.testGroup) }
                builder.addDataItem("productId" to proEventRequest.productId)
                proEventRequest.eventData?.let { customData ->
                    builder.mutableEventData.putAll(customData.filterKeys { !reservedKeys.contains(it) })
                }
                builder.build()
            }

            is ProEvent.ProSuccess -> {
                val builder = EventRequest.EventRequestBuilder("proSuccess")
                builder.addDataItem("source" to proEventRequest.source)
                builder.addDataItem("paywallId" to proEventRequest.paywallId)
                ProEventFilter.run { builder.addIfNotEmpty("filter" to proEventRequest.filter) }
                ProEventFilter.run { builder.addIfNotEmpty("testId" to proEventRequest.testId) }
                ProEventFilter.run { builder.addIfNotEmpty("testGroup" to proEventRequest.testGroup) }
                builder.addDataItem("productId" to proEventRequest.productId)
                // The token is split into two parameters of at most 100 characters each.
                val tokenChunks = proEventRequest.token.chunked(100)
                val token0 = tokenChunks.getOrNull(0) ?: ""
                val token1 = tokenChunks.getOrNull(1) ?: ""
                builder.addDataItem("token0" to token0)
                builder.addDataItem("token1" to token1)
                // When eventLogger is null, or price() is zero or negative, neither value nor
                // currency is added.
                val price = proEventFilter.eventLogger?.price() ?: 0.0
                if (price > 0.0) {
                    builder.addDataItem("value" to price)
                    builder.addDataItem("currency" to "USD")
                }
                proEventRequest.eventData?.let { customData ->
                    builder.mutableEventData.putAll(customData.filterKeys { !reservedKeys.contains(it) })
                }
                builder.build()
            }
        }

        // The built request goes through sendEventInternally like any other event, so it is queued
        // until the tools are initialized.
        scope.launch {
            sendEventInternally(eventRequest)
        }
    }
}
