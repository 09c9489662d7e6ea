/*
 * Abstraction for producing a StatisticsReporter from a StatisticsConfig; DefaultStatisticsFactory
 * is one open implementation.
 */
package app.statistics

import com.ch999.lib.statistics.StatisticsReporter

interface StatisticsFactory {

    fun create(config: StatisticsConfig): StatisticsReporter

}
