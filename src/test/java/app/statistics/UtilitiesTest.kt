/*
 * Robolectric tests of small shared utilities: statistics upload, the typed store cache, MD5 and
 * stream reading, decimal rounding and dp/px conversion. The statistics test runs under
 * StatisticsHostApp. Its onCreate points the base url at a MockWebServer before the application
 * starts, and its config drops events named noise.
 */
package app.statistics

import app.density.DensityUtils
import app.digest.IoBufferConfig
import app.digest.Md5Hasher
import cache.TypedCache
import com.alibaba.fastjson.JSON
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.lib.statistics.StatisticsReporter
import com.ch999.lib.tools.ToolsApplication
import converter.StringConverter
import numeric.format.DecimalFormatter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import store.StringStore
import java.io.StringReader
import java.util.concurrent.TimeUnit

/**
 * A plain bean with a settable property, so the JSON converter can round-trip it.
 */
class Pen {
    var name: String? = null
}

/** A host app: names its server before the parts are joined, and drops "noise" events. */
class StatisticsHostApp : ToolsApplication() {
    override fun onCreate() {
        // This must run before super.onCreate so that start-up sees the server url; trimEnd
        // removes the trailing slash that the MockWebServer url ends with.
        BaseRequest.baseUrl = server.url("").toString().trimEnd('/')
        super.onCreate()
    }

    override fun statisticsConfig(): StatisticsConfig {
        val config = super.statisticsConfig()
        // Every other setting is delegated to the default config, and only the event filter is
        // overridden.
        return object : StatisticsConfig by config {
            override fun eventFilter(): (Event) -> Boolean = { it.name != "noise" }
        }
    }

    companion object {
        /**
         * One empty 200 response is queued for the single upload the test expects.
         */
        val server = MockWebServer().apply { enqueue(MockResponse()) }
    }
}

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    @Config(application = StatisticsHostApp::class)
    fun statistics_appPostsKeptEventsToItsServer() {
        StatisticsReporter.trackEvent("noise", "home", "dropped")
        StatisticsReporter.trackEvent("click", "home", "tap", map = mapOf("ppid" to "9"))
        val server = StatisticsHostApp.server
        // Waits up to five seconds for the upload, and the !! fails the test on a timeout.
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/web/api/statistics/report/v1", sent.path)
        val events = JSON.parseArray(sent.body.readUtf8())
        assertEquals(1, events.size)
        assertEquals(listOf("click", "9"), events.getJSONObject(0).let { listOf(it["name"], it.getJSONObject("params")["ppid"]) })
        // Only one request reached the server, and its body held only the click event.
        assertEquals(1, server.requestCount)
        server.shutdown()
    }

    @Test
    fun typedCache_keepsTypedValues_nullRemovesTheKey() {
        val cache = TypedCache(StringStore(), StringConverter())
        cache.put("pen", Pen().apply { name = "blue" })
        cache.put("count", 5)
        assertEquals("blue", cache.get("pen", Pen::class.java)!!.name)
        assertEquals(5, cache.get("count", Int::class.javaObjectType))
        // A null value removes the key instead of storing anything.
        cache.put<Pen>("pen", null)
        assertFalse(StringStore.preferences.contains("pen"))
        cache.clear()
        // After clear, reading a missing key gives null.
        assertNull(cache.get("count", Int::class.javaObjectType))
    }

    @Test
    fun md5Hasher_hashesUtf8_andReadsTheWholeStream() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher().md5("abc"))
        // Text longer than one buffer makes readText loop over more than one read.
        val text = "x".repeat(IoBufferConfig.bufferSize()) + "tail"
        assertEquals(text, Md5Hasher().readText(StringReader(text)))
        // Empty input reads as an empty string, not as null.
        assertEquals("", Md5Hasher().readText(StringReader("")))
    }

    @Test
    fun decimalFormatter_roundsTheDecimalValueHalfUp() {
        // The double 2.675 sits slightly below 2.675, so the result 2.68 shows the value is
        // rounded as a decimal, half up.
        assertEquals("2.68", DecimalFormatter.format(2.675, 2))
        // With ignoreZero, zero prints as 0; without it, zero keeps both decimal places.
        assertEquals("0", DecimalFormatter.format(0, 2, ignoreZero = true))
        assertEquals("0.00", DecimalFormatter.format(0, 2))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun densityUtils_convertsAtScreenDensity() {
        val context = RuntimeEnvironment.getApplication()
        // xhdpi has density 2, so 10 dp is 20 px and 20 px is 10 dp.
        assertEquals(20, DensityUtils.dpToPx(context, 10f))
        assertEquals(10, DensityUtils.pxToDp(context, 20f))
    }
}
