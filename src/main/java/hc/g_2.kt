package hc

interface g_2 : hc.a_2 {
    /**
     * This nested a_2 hides hc.a_2 inside g_2's body, so hc.a_2 must be written qualified there.
     */
    interface a_2 : hc.a_2
}
