package store

import app.statistics.Event

/** Events waiting to be uploaded, in memory. */
class EventStore {
    private val events = mutableListOf<Event>()

    @Synchronized
    fun add(event: Event) {
        events.add(event)
    }

    @Synchronized
    fun addAll(list: List<Event>) {
        events.addAll(0, list)
    }

    /** Removes and returns every waiting event. */
    @Synchronized
    fun takeAll(): List<Event> = events.toList().also { events.clear() }

    @Synchronized
    fun size() = events.size
}
