package com.scorpio.baselib.http.callback

import converter.JsonResponseBodyConverter

/** Reads the {code, msg, userMsg, data} envelope of the callback client's responses. */
open class ResponseParser : JsonResponseBodyConverter()
