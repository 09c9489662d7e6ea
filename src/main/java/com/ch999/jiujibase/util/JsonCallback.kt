package com.ch999.jiujibase.util

import android.content.Context
import com.scorpio.baselib.http.callback.ResponseParser

/** A [ResponseCallback] of a screen ([context]) whose responses [parser] reads. */
abstract class JsonCallback<T>(
    protected val context: Context,
    override val parser: ResponseParser,
) : ResponseCallback<T>()
