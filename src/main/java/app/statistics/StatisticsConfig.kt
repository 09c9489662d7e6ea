package app.statistics

import okhttp3.Interceptor

/** What DefaultStatisticsFactory builds a reporter from. */
interface StatisticsConfig {
    /** Where events are posted as a JSON array. */
    fun url(): String

    /** OkHttp interceptors of the upload, e.g. to add headers. */
    fun interceptorList(): List<Interceptor> = emptyList()

    /** Params added to every event that lacks them. */
    fun fillerParams(): Map<String, Any?> = emptyMap()

    fun reportSettings(): ReportSettings = ReportSettings()

    /** Returns false for an event that is dropped. */
    fun eventFilter(): (Event) -> Boolean = { true }

    /** Run for every kept event. */
    fun actions(): List<(Event) -> Unit> = emptyList()
}

/** Events are uploaded once [batchSize] of them are waiting. */
data class ReportSettings(val batchSize: Int = 1)
