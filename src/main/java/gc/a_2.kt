package gc

/**
 * Declares a zero-argument callable; extending Function<R> makes it a Kotlin function type.
 */
interface a_2<R> : Function<R> {
    /**
     * The operator modifier lets an instance be called as x().
     */
    operator fun invoke(): R
}
