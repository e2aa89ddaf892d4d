/*
 * Repeatable marker for classes and properties, kept only in source.
 */
package app.parcel

@Retention(AnnotationRetention.SOURCE)
@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMarker
