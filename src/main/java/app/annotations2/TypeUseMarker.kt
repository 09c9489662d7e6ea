/*
 * Marker for type usages, kept in binaries but hidden from reflection.
 */
package app.annotations2

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeUseMarker
