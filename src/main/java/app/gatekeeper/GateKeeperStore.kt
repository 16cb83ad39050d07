/*
 * Stores gate flags per app id in concurrent maps. Each gate list is keyed by gate name, and a
 * later set replaces the whole map for that app. For example, [a=true, a=false] stores only
 * a=false.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val keepersByApp: MutableMap<String, ConcurrentHashMap<String, GateKeeper>>

    init {
        keepersByApp = ConcurrentHashMap()
    }

    /**
     * Returns a new list copied from the map, in the map's order rather than the order given, or
     * null if nothing was ever set for appId.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gkMap = keepersByApp[appId]

        return if (gkMap != null) {
            val gkList = ArrayList<GateKeeper>(gkMap.size)
            for (entry in gkMap.entries) {
                gkList.add(entry.value)
            }
            gkList
        } else {
            null
        }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gkMap = ConcurrentHashMap<String, GateKeeper>()

        for (gateKeeper in gateKeeperList) {
            gkMap[gateKeeper.name] = gateKeeper
        }

        keepersByApp[appId] = gkMap
    }
}
