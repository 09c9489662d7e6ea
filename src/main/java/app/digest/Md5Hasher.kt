package app.digest

import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.security.MessageDigest

class Md5Hasher {

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuffer()
        for (b in bytes) {
            // Masks the signed byte to 0..255 so negative bytes don't give sign-extended hex.
            val intVal = 0xff and b.toInt()
            // Pads values below 0x10 so each byte gives two digits, e.g. 0x0a gives "0a".
            if (intVal < 0x10) {
                sb.append('0') // pad 0
            }
            sb.append(Integer.toHexString(intVal))
        }
        return sb.toString()
    }

    fun md5(key: String): String {
        val md5Hash = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray defaults to UTF-8, so the hash covers the UTF-8 bytes.
        md5Hash.update(key.toByteArray())
        return toHex(md5Hash.digest())
    }

    // Reads the whole stream in chunks of at most the configured buffer size
    @Throws(IOException::class)
    fun readText(reader: Reader): String {
        val writer = StringWriter()
        val buffer = CharArray(IoBufferConfig.bufferSize().toInt())
        var count = reader.read(buffer)
        // A result of -1 means end of stream; an empty stream gives an empty string.
        while (count != -1) {
            writer.write(buffer, 0, count)
            count = reader.read(buffer)
        }
        return writer.toString()
    }
}
