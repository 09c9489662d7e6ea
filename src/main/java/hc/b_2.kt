package hc

/**
 * Adds no members; an implementer is also a c_2 and so an a_2.
 */
interface b_2 : c_2
