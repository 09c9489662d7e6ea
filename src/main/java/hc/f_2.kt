package hc

/**
 * Adds no members; implementers are d_2 and therefore a_2 too.
 */
interface f_2 : d_2
