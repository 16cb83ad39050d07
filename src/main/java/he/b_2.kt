package he

import ge.l0_2
import ge.o1_2

/**
 * Sealed, so its subclasses must be in this package and module.
 */
sealed class b_2 : o1_2(), l0_2
