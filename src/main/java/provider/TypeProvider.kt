package provider

import java.lang.reflect.Type

/** Names the type a response's data is parsed to, in place of the request's own type. */
fun interface TypeProvider {
    fun provideType(): Type
}
