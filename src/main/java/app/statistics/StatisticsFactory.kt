package app.statistics

interface StatisticsFactory {

    /**
     * DefaultStatisticsFactory builds fresh parts on every call instead of caching a reporter.
     */
    fun create(config: StatisticsConfig): StatisticsReporter

}
