/*
 * BooleanFilter subtype with no extra members; implementers provide just evaluate from
 * BooleanFilter.
 */
package app.dsl

@ApiMarker
@SinceKotlin("1.3")
interface RootFilter : BooleanFilter
