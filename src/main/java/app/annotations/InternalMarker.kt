/*
 * Opt-in requirement marker that can only target annotation classes and is kept in compiled
 * binaries.
 */
package app.annotations

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MustBeDocumented
annotation class InternalMarker
