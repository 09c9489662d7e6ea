package app.annotations2

/**
 * Handles values of type [T]; named as a type argument by [TypeMarker] and [RepeatableMarker].
 */
interface ValueHandler<T>
