package hc

/**
 * Declares no members; b_2 through h_2 all reach it through their supertypes.
 */
interface a_2
