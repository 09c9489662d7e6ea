package app.annotations2

/**
 * 类型注解
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeMarker<P : ValueHandler<*>>
