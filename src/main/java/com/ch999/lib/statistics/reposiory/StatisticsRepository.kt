/*
 * Stores events and uploads them in batches. upload takes the stored events from the store, posts
 * them as one JSON array, and adds them back on failure, so a later upload sends them again.
 */
package com.ch999.lib.statistics.reposiory

import app.statistics.Event
import com.alibaba.fastjson.JSON
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import pririlix.log.Logger
import store.EventStore
import java.io.IOException

/**
 * Keeps events in [eventStore] and posts them as a JSON array to [url]. Events whose upload
 * fails go back to the store; while [url] is not an http(s) URL they just wait there.
 */
class StatisticsRepository(
    private val eventStore: EventStore,
    url: String,
    interceptorList: List<Interceptor>,
) {
    private val httpUrl = url.toHttpUrlOrNull()
    /**
     * Each given interceptor sees every upload call.
     */
    private val client = OkHttpClient.Builder().apply { interceptorList.forEach { addInterceptor(it) } }.build()

    fun save(event: Event) = eventStore.add(event)

    fun pendingCount() = eventStore.size()

    fun upload() {
        // An unparseable URL leaves the events in the store.
        val target = httpUrl ?: return
        val events = eventStore.takeAll()
        if (events.isEmpty()) return
        val body = JSON.toJSONString(events).toRequestBody(JSON_TYPE)
        client.newCall(Request.Builder().url(target).post(body).build()).enqueue(object : Callback {
            // Any non-2xx status counts as a failure; the response is closed either way.
            override fun onResponse(call: Call, response: Response) = response.use {
                if (!it.isSuccessful) failed(events, "code ${it.code}")
            }

            override fun onFailure(call: Call, e: IOException) = failed(events, e.toString())
        })
    }

    private fun failed(events: List<Event>, reason: String) {
        Logger.v("statistics upload failed: $reason")
        eventStore.addAll(events)
    }

    private companion object {
        val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
