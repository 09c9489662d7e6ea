/*
 * Private inline helper taking a lambda whose receiver is NodeBuilder, gated by ApiMarker opt-in.
 */
package app.dsl

@ApiMarker
@SinceKotlin("1.3")
private inline fun withBuilder(builder: NodeBuilder.() -> Unit) {

}
