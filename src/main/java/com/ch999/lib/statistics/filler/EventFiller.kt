package com.ch999.lib.statistics.filler

import app.statistics.Event

/** Adds the common params to an event; the event's own values win. */
class EventFiller(private val params: Map<String, Any?>) {
    fun fill(event: Event): Event = event.copy(params = params + event.params)
}
