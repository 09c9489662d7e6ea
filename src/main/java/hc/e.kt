package hc

/**
 * Adds no members; inherits b_2, so it is also c_2 and a_2.
 */
interface e : b_2
