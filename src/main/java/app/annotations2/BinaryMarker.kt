/*
 * Class-level marker kept in compiled binaries but hidden from reflection.
 */
package app.annotations2

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class BinaryMarker
