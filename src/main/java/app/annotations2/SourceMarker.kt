/*
 * Property marker that exists only in source and is dropped when compiled.
 */
package app.annotations2

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceMarker
