package beauty.makeup.cosmo.app

/**
 * The JUnit category of the tests that start the app (CosmoJourney), and of those that open the
 * SDK's process-wide databases and preferences. Each runs in a JVM of its own, as each start on a
 * device is a process of its own: the app's singletons, its DataStores and the SDK's state begin
 * fresh (pom.xml, surefire's app-starts execution).
 */
interface AppStart
