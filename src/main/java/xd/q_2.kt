package xd

/**
 * Three-argument counterpart of p_2, typed through md.c_2 with R.
 */
interface q_2<P1, P2, P3, R> : md.c_2<R>
