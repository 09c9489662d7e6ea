/*
 * Rejects a response whose code is set and non-zero by throwing ValidationException, and lets
 * through one with code 0 or no code at all.
 */
package response.validation

import com.ch999.lib.jiujihttp.response.BaseGenericResponse
import com.ch999.lib.jiujihttp.response.ResponseValidator

class ResponseCodeValidator : ResponseValidator<BaseGenericResponse<*>> {
    @Throws(ValidationException::class)
    override fun validate(response: BaseGenericResponse<*>) {
        // A missing code passes just like code 0.
        val code = response.code ?: return
        if (code == 0) {
            return
        } else {
            val userMsg = response.userMsg
            val msg = response.msg
            // Prefer the user-facing message, then the raw message, then the code itself
            val message = if (userMsg.isNullOrEmpty()) {
                if (msg.isNullOrEmpty()) {
                    "code = $code"
                } else {
                    msg
                }
            } else {
                userMsg
            }
            // For example, code 5 with an empty userMsg and msg yields the message "code = 5".
            throw ValidationException(message)
        }
    }
}
