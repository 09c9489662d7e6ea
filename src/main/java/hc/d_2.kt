package hc

/**
 * Adds no members; a branch under a_2 separate from c_2.
 */
interface d_2 : a_2
