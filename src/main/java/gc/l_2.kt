package gc

/**
 * Declares a one-argument callable; extending Function<R> makes it a Kotlin function type.
 */
interface l_2<P1, R> : Function<R> {
    /**
     * The operator modifier lets an instance be called as x(p1).
     */
    operator fun invoke(p1: P1): R
}
