package hc

/**
 * Adds no members; a sibling of e, since both extend b_2.
 */
interface h_2 : b_2
