package di.internal;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder<K, V> {

  private final Map<K, V> map;

  private MapBuilder(int expectedSize) {
    this.map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(expectedSize);
  }

  public static <K, V> MapBuilder<K, V> builder(int expectedSize) {
    return new MapBuilder<K, V>(expectedSize);
  }

  /**
   * An empty builder gives Collections.emptyMap. Otherwise this returns an unmodifiable view, so
   * later puts on this builder still show through it.
   */
  public Map<K, V> build() {
    if (map.isEmpty()) {
      return Collections.emptyMap();
    }
    return Collections.unmodifiableMap(map);
  }

  /**
   * A repeated key replaces the earlier value, as Map.put does.
   */
  public MapBuilder<K, V> put(K key, V value) {
    this.map.put(key, value);
    return this;
  }
}
