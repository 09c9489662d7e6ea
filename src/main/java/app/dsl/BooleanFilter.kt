/*
 * Filter contract that maps a Boolean input to a FilterResult; LeafFilter and RootFilter extend
 * it.
 */
package app.dsl

// basic filter
@ApiMarker
@SinceKotlin("1.3")
interface BooleanFilter : Expression {

    @ApiMarker
    fun evaluate(booleanExpression: Boolean): FilterResult

}
