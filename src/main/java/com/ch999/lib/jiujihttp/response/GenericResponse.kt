package com.ch999.lib.jiujihttp.response

import response.validation.ValidationException

/** The envelope every response comes in. */
interface GenericResponse<T> {
    val code: Int?
    val msg: String?
    val userMsg: String?
    val data: T?
}

open class BaseGenericResponse<T>(
    override val code: Int?,
    override val msg: String?,
    override val userMsg: String?,
    override val data: T?,
) : GenericResponse<T>

/** Checks a response before its data reaches the caller; a failure goes to the error callback. */
fun interface ResponseValidator<R> {
    @Throws(ValidationException::class)
    fun validate(response: R)
}
