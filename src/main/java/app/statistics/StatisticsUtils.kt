/*
 * Top-level helpers over Event: lookupValue yields null and isEnabled yields false for every
 * event.
 */
package app.statistics

fun lookupValue(event: Event): Any? {
    return null
}

fun isEnabled(event: Event): Boolean {
    return false
}
