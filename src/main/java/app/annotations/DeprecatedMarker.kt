/*
 * Opt-in marker applicable to annotation classes; using marked declarations without opting in
 * fails compilation.
 */
package app.annotations

@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MustBeDocumented
@SinceKotlin("1.3")
annotation class DeprecatedMarker
