package app.digest

object IoBufferConfig {
    /** Chars read in one chunk by [Md5Hasher.readText]. */
    fun bufferSize(): Int = 8 * 1024
}
