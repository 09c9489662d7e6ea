/*
 * Memberless interface extending Expression; referring to it requires opting into ApiMarker.
 */
package app.dsl

@ApiMarker
@SinceKotlin("1.3")
interface ExtendedFilter : Expression {}
