/*
 * Holds one named boolean gate.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
