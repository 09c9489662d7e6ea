/*
 * Builds a StatisticsReporter from a StatisticsConfig by wiring a fresh EventStore into a
 * StatisticsRepository, then combining that repository with an EventFiller and the config's report
 * settings, event filter and actions into a StatisticsClient.
 */
package app.statistics

import com.ch999.lib.statistics.StatisticsReporter
import com.ch999.lib.statistics.filler.EventFiller
import com.ch999.lib.statistics.reposiory.StatisticsRepository
import store.EventStore

/**
 * Declared open so subclasses can override create to change the wiring.
 */
open class DefaultStatisticsFactory : StatisticsFactory {

    override fun create(config: StatisticsConfig): StatisticsReporter {
        // A new EventStore instance is made on every create call.
        val eventStore = EventStore()
        val repository = StatisticsRepository(
            eventStore = eventStore,
            url = config.url(),
            interceptorList = config.interceptorList()
        )
        val eventFiller = EventFiller(config.fillerParams())
        return StatisticsClient(
            eventFiller,
            repository,
            config.reportSettings(),
            config.eventFilter(),
            config.actions()
        )

    }

}
