/*
 * Holds one shared SecureRandom, exposed as a replaceable Random field.
 */
package app.util2

import java.security.SecureRandom
import java.util.Random

class RandomHolder {
    companion object {
        @JvmField
        var random = SecureRandom() as Random
    }
}
