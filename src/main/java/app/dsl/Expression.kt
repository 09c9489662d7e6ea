package app.dsl

// base expression
@ApiMarker
@SinceKotlin("1.3")
interface Expression
