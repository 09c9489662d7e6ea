package pririlix.http

/**
 * The request tags that are live. A page marks its tag live while it wants answers; requests
 * whose tag is not live are cancelled by [CancelTagInterceptor].
 */
object RequestTagStore {
    private val tags = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    fun activeTags(): Map<String, Boolean> = tags

    fun setActive(tag: String, active: Boolean) {
        tags[tag] = active
    }
}
