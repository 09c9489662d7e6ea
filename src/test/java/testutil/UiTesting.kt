package testutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.request.BaseRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** [adapter] shown in a list, as a screen would. */
fun Activity.list(adapter: RecyclerView.Adapter<*>) = RecyclerView(this).also { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter }

/** Runs the main looper until [done] holds (5 s at most). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A loopback server answering [data] envelopes in turn, set as the requests' base url. */
fun server(vararg data: String): MockWebServer = MockWebServer().apply {
    data.forEach { enqueue(MockResponse().setBody("""{"code":0,"data":$it}""")) }
    start()
    BaseRequest.baseUrl = url("").toString().trimEnd('/')
}

/** The first TextView under [root] showing [text]. */
fun View.textView(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
    else -> null
}
