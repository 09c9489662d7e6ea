/*
 * Second runtime-retained marker, also restricted to annotation classes, so reflection can read
 * it.
 */
package app.annotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnnotationTypeMarkerB
