/*
 * Opt-in marker with default targets; callers of declarations annotated with it must explicitly
 * opt in.
 */
package app.dsl

@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@MustBeDocumented
@SinceKotlin("1.3")
annotation class ApiMarker
