/*
 * Declares the event sink and a static entry point that wraps its arguments in an Event for the
 * app's reporter.
 */
package com.ch999.lib.statistics

import app.statistics.Event

interface StatisticsReporter {
    fun track(event: Event)

    companion object {
        /** The app's reporter, built at start-up; trackEvent goes to it. */
        @Volatile
        var reporter: StatisticsReporter? = null

        fun trackEvent(
            name: String,
            page: String,
            desc: String,
            flag: Boolean = false,
            map: Map<String, Any?>? = null,
        ) {
            // Dropped while no reporter is set; a null map becomes empty.
            reporter?.track(Event(name, page, desc, flag, map.orEmpty()))
        }
    }
}
