/*
 * Robolectric tests of the HTTP layer against a MockWebServer that is started before each test and
 * shut down after it, with BaseRequest.baseUrl pointed at it. They cover cart repository calls,
 * the request builder made by DefaultRequestFactory, header injection in HttpClient, cancel tags,
 * caching, multipart upload and response code validation. Successes, errors and loading flags are
 * appended to got. Because callbacks arrive asynchronously, tests poll got or the request count
 * with idleUntil before asserting.
 */
package com.ch999.lib.jiujihttp

import androidx.lifecycle.MutableLiveData
import cart.AutonomicCartRepository
import com.alibaba.fastjson.JSON
import com.ch999.cart.model.ScanCartListBean
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.jiujibase.util.ResponseCallback
import com.ch999.lib.jiujihttp.config.RequestConfig
import com.ch999.lib.jiujihttp.method.HttpMethod
import com.ch999.lib.jiujihttp.request.DefaultRequestFactory
import com.ch999.lib.jiujihttp.response.BaseGenericResponse
import com.scorpio.baselib.http.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pririlix.http.RequestTagStore
import response.validation.ValidationException
import response.validation.ResponseCodeValidator
import store.StringStore
import testutil.idleUntil
import java.io.File
import java.io.IOException

/**
 * Target type for the data object {id, name} parsed in the builder test.
 */
class Item {
    var id = 0
    var name: String? = null
}

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    private val server = MockWebServer()
    /**
     * Holds parsed results, exceptions and loading flags in arrival order; tests check it by
     * index.
     */
    private val got = mutableListOf<Any>()

    @Before
    fun start() {
        server.start()
        // Drops the trailing slash that server.url("") ends with before using it as the base URL.
        BaseRequest.baseUrl = server.url("").toString().trimEnd('/')
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Each call queues one response, and MockWebServer serves queued responses first in, first
     * out.
     */
    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    /**
     * The reified T supplies both the parse class and the builder's type. setUrl points the
     * request at an absolute URL on the mock server. A fresh RequestConfig is used unless one is
     * passed in, which the cancel and cache tests do so that calls share state.
     */
    private inline fun <reified T> request(method: String, path: String, config: RequestConfig = RequestConfig()) =
        DefaultRequestFactory().create<T>(config, T::class.java, method).setUrl(server.url(path).toString())

    /**
     * Shared by both repository calls, so got[0] is the add result and got[1] is the list result.
     */
    private val cartCallback = object : ResponseCallback<ScanCartListBean>() {
        override fun onError(call: Call, e: Exception, id: Int) {
            got += e
        }

        override fun onSucc(response: Any, message: String?, requestId: String?, id: Int) {
            got += response
        }
    }

    @Test
    fun cartRepository_postsJson_getsWithQuery_andFailingCodeReachesError() {
        answer("""{"code":0,"msg":"ok","data":{"cartKey":"k1","totalCount":2}}""")
        answer("""{"code":3,"msg":"raw","userMsg":"cart closed"}""")
        val repository = AutonomicCartRepository()
        repository.addToCart("p1", "k1", "s1", cartCallback)
        idleUntil { got.size == 1 }
        val post = server.takeRequest()
        assertEquals("/web/api/autonomicCart/add/v1", post.path)
        // addToCart posts a JSON body whose ppid field carries the first argument.
        assertEquals("p1", JSON.parseObject(post.body.readUtf8()).getString("ppid"))
        assertEquals(2, (got[0] as ScanCartListBean).totalCount)

        repository.listCart("k1", "s1", cartCallback)
        idleUntil { got.size == 2 }
        // listCart is a GET whose cartKey and staffId arguments become query parameters.
        assertEquals("/web/api/autonomicCart/list/v1?cartKey=k1&staffId=s1", server.takeRequest().path)
        // A nonzero code reaches onError as a ValidationException carrying userMsg, not msg.
        assertEquals("cart closed", (got[1] as ValidationException).message)
    }

    @Test
    fun requestBuilder_getSendsQuery_setsLoading_parsesData() {
        answer("""{"code":0,"data":{"id":7,"name":"pen"}}""")
        val loading = MutableLiveData<Boolean>()
        loading.observeForever { got += "loading $it" }
        // A null-valued param is left out of the query, and the header value 1 is sent as the
        // string 1.
        request<Item>(HttpMethod.GET, "/item").addParam("id", 7).addParam("none", null).addHeader("X-A", 1)
            .setLoadingLiveData(loading)
            .executeWithCallbacks({ got += it.name!! }, { got += it })
        // Three entries are expected: loading true, then the parsed name, then loading false.
        idleUntil { got.size == 3 }
        val sent = server.takeRequest()
        assertEquals("/item?id=7", sent.path)
        assertEquals("1", sent.getHeader("X-A"))
        assertEquals(listOf("loading true", "pen", "loading false"), got)
    }

    @Test
    fun requestBuilder_postSendsParamsAsForm_awaitReturnsData() {
        answer("""{"code":0,"data":"done"}""")
        val request = request<String>(HttpMethod.POST, "/form").addParam("a", 1).addParam("b", "x")
        // await suspends on the Robolectric main looper, and idleUntil keeps that looper running
        // until the result is added.
        CoroutineScope(Dispatchers.Main).launch { got += request.await() }
        idleUntil { got.isNotEmpty() }
        assertEquals("done", got[0])
        val sent = server.takeRequest()
        assertEquals("/form", sent.path)
        // POST params go as a form body in the order they were added.
        assertEquals("a=1&b=x", sent.body.readUtf8())
    }

    @Test
    fun headerInjector_sendsStoredValues_skipsEmptyStaff() {
        // Values written through StringStore are picked up by HttpClient's headers. Authorization
        // is also sent as token, UUID is lowercased ("AB-C" becomes "ab-c"), and staff is omitted
        // because nothing was stored for it.
        StringStore().apply { putString("City", "53"); putString("Authorization", "tk"); putString("UUID", "AB-C") }
        answer("""{"code":0,"data":"x"}""")
        HttpClient().get().url(server.url("/h").toString()).build().execute(object : ResponseCallback<String>() {
            override fun onError(call: Call, e: Exception, id: Int) {}
            override fun onSucc(response: Any, message: String?, requestId: String?, id: Int) {}
        })
        // takeRequest blocks until the request arrives, so no idle wait is needed before it.
        val sent = server.takeRequest()
        assertEquals(listOf("53", "tk", "tk", "ab-c"), listOf("City", "Authorization", "token", "UUID").map { sent.getHeader(it) })
        assertEquals("Android/1.0", sent.getHeader("Platform"))
        assertNull(sent.getHeader("staff"))
    }

    @Test
    fun cancelTag_liveTagGoesOutWithoutHeader_cancelledTagNeverReachesServer() {
        answer("""{"code":0,"data":"x"}""")
        val config = RequestConfig()
        RequestTagStore.setActive("page", true)
        repeat(2) {
            // On the second round, the shared config's executor cancels page before sending. That
            // request fails with an IOException and never reaches the server, so the count stays
            // at 1.
            if (it == 1) config.executor.cancel("page")
            request<String>(HttpMethod.GET, "/t", config).setTag("page").executeWithCallbacks({ got += it }, { got += it })
            // Waits for one new result per round.
            idleUntil { got.size == it + 1 }
        }
        assertNull(server.takeRequest().getHeader("cancel_tag"))
        assertEquals("x", got[0])
        assertTrue(got[1] is IOException)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun useCache_repeatComesFromCache_noCacheGoesToServer() {
        answer("""{"code":0,"data":"first"}""")
        answer("""{"code":0,"data":"second"}""")
        val config = RequestConfig(cacheDir = File(RuntimeEnvironment.getApplication().cacheDir, "http-test"))
        // The first cached call hits the server and stores first. The second call is answered from
        // the cache without a request. noCache goes back to the server and gets second, making two
        // requests in total.
        listOf(true, true, false).forEachIndexed { index, cached ->
            request<String>(HttpMethod.GET, "/c", config).apply { if (cached) useCache() else noCache() }
                .executeWithCallbacks({ got += it }, { got += it })
            idleUntil { got.size == index + 1 }
        }
        assertEquals(listOf("first", "first", "second"), got)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun setFile_uploadsMultipartWithParams() {
        answer("""{"code":0,"data":"ok"}""")
        val file = File.createTempFile("photo", ".txt").apply { writeText("pixels") }
        // setFile sends a multipart body: each param becomes a part, and the file goes in a part
        // named file under its own file name.
        request<String>(HttpMethod.POST, "/up").addParam("kind", "avatar").setFile(file)
            .executeWithCallbacks({ got += it }, { got += it })
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body.contains("name=\"kind\"") && body.contains("avatar"))
        assertTrue(body.contains("name=\"file\"; filename=\"${file.name}\"") && body.contains("pixels"))
    }

    @Test
    fun codeValidator_passesZeroOrNoCode_elsePrefersUserMsgThenMsgThenCode() {
        // validate passes when the code is 0 or null. Otherwise it throws with userMsg, or msg if
        // userMsg is null or empty, or "code = <code>" if both are missing. For example, msg m
        // with an empty userMsg gives m.
        val validator = ResponseCodeValidator()
        validator.validate(BaseGenericResponse(0, "m", null, null))
        validator.validate(BaseGenericResponse(null, "m", null, null))
        fun failure(msg: String?, userMsg: String?) = assertThrows(ValidationException::class.java) {
            validator.validate(BaseGenericResponse(5, msg, userMsg, null))
        }.message
        assertEquals(listOf("u", "m", "code = 5"), listOf(failure("m", "u"), failure("m", ""), failure(null, null)))
    }
}
