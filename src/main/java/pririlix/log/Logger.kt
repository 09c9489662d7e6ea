/*
 * Writes verbose log messages under one fixed tag for the pririlix code.
 */
package pririlix.log

import android.util.Log

object Logger {
    private const val TAG = "pririlix"

    fun v(msg: String) {
        Log.v(TAG, msg)
    }
}
