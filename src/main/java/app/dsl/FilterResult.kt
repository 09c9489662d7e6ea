package app.dsl

// filter result
@ApiMarker
@SinceKotlin("1.3")
interface FilterResult : Expression
