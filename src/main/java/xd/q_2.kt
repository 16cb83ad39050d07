package xd

/**
 * Three-argument counterpart of p_2, typed through Function with R.
 */
interface q_2<P1, P2, P3, R> : Function<R>
