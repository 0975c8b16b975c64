package beauty.makeup.cosmo.app

import kotlin.concurrent.thread
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Ends an app-start JVM (surefire's app-starts execution: a class each) that still runs after
 * start.timeout seconds, far past any start: it prints its threads and halts, and surefire fails the
 * run naming the class among its crashed tests. Surefire's own fork time-out can't: its kill reaches
 * the fork as a request for a thread dump only.
 */
class StartTimeLimit : RunListener() {
    override fun testRunStarted(description: Description) {
        val seconds = System.getProperty("start.timeout")?.toLong() ?: return
        thread(isDaemon = true, name = "start-time-limit") {
            Thread.sleep(seconds * 1000)
            System.err.println("The start in this JVM still runs after $seconds s; its threads:")
            Thread.getAllStackTraces().forEach { (t, stack) ->
                System.err.println("\"${t.name}\" ${t.state}")
                stack.forEach { System.err.println("\tat $it") }
            }
            Thread.sleep(2000)
            Runtime.getRuntime().halt(1)
        }
    }
}
