package app.statistics

/** One tracked event; [immediate] events are uploaded at once, whatever the batch size. */
data class Event(
    val name: String,
    val page: String,
    val desc: String,
    val immediate: Boolean,
    val params: Map<String, Any?>,
)
