package aiserver

import com.elvalia.aifilterslib.AiFiltersDefaults
import org.junit.rules.ExternalResource

/** The AI server stand-in on loopback for one test, with the app's AI base URL setting pointed at it. */
class LocalAiServerRule : ExternalResource() {

    lateinit var server: LocalAiServer
        private set

    override fun before() {
        server = LocalAiServer.start()
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        server.close()
    }
}
