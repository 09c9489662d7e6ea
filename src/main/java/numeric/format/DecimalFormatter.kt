/*
 * Formats a number to a fixed scale; for example, 2.345 at scale 2 gives 2.35 under HALF_UP.
 */
package numeric.format

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalFormatter {
    fun format(
        number: Number,
        scale: Int,
        ignoreZero: Boolean = false,
        roundingMode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        // With ignoreZero, any zero prints as 0 rather than 0.00.
        return if (ignoreZero && number.toDouble() == 0.0) "0"
        else BigDecimal(number.toString()).setScale(scale, roundingMode).toString()
    }
}
