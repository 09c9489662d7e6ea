package hc

/**
 * Adds no members; it only makes its implementers a_2 subtypes.
 */
interface c_2 : a_2
