/*
 * Builds Sets that compare elements by reference (==) rather than equals, by backing
 * Collections.newSetFromMap with an IdentityHashMap.
 */
package app.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class IdentitySets {

  public static <E> Set<E> newIdentitySet() {
    return newSetFromMap(new IdentityHashMap<E, Boolean>());
  }

  public static <E> Set<E> newSetFromMap(Map<E, Boolean> map) {
    return Collections.newSetFromMap(map);
  }
}
