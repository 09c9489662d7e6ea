package app.digest

object IoBufferConfig {
    /** Chars read per chunk by [Md5Hasher.readText]. */
    fun bufferSize(): Int = 8 * 1024
}
