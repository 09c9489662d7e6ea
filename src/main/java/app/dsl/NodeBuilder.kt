package app.dsl

/**
 * Receiver of the builder block that Builder.kt's withBuilder takes.
 */
@ApiMarker
@SinceKotlin("1.3")
interface NodeBuilder
