/*
 * Opt-in requirement marker for annotation classes, retained in binaries and included in
 * documentation.
 */
package app.annotations

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MustBeDocumented
annotation class PreviewMarker
