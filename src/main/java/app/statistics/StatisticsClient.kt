/*
 * Runs each tracked event through the filler and then the filter. Only kept events are saved,
 * passed to every action, and can trigger an upload.
 */
package app.statistics

import com.ch999.lib.statistics.StatisticsReporter
import com.ch999.lib.statistics.filler.EventFiller
import com.ch999.lib.statistics.reposiory.StatisticsRepository

/** track -> fill -> filter -> store -> upload as the report settings say. */
class StatisticsClient(
    private val eventFiller: EventFiller,
    private val repository: StatisticsRepository,
    private val reportSettings: ReportSettings,
    private val eventFilter: (Event) -> Boolean,
    private val actions: List<(Event) -> Unit>,
) : StatisticsReporter {

    override fun track(event: Event) {
        val filled = eventFiller.fill(event)
        if (!eventFilter(filled)) return
        repository.save(filled)
        actions.forEach { it(filled) }
        // With batchSize 3, the upload runs once pendingCount() reports 3 or more. Immediate
        // events upload whatever the count.
        if (filled.immediate || repository.pendingCount() >= reportSettings.batchSize) {
            repository.upload()
        }
    }
}
