package filecache;

import android.net.Uri;

import java.io.File;

/**
 * Fetches files from a {@link Uri} into a local cache and reports the outcome through a {@link CacheListener}.
 */
public interface FileCache {

  /**
   * Callbacks for a single fetch.
   */
  interface CacheListener {
    void onStart();
    void onProgress(int percentCompleted);
    void onSuccess(File cacheItem);
    void onFail(Exception e);
    void onFinish();
    /**
     * Hit and miss also carry a priority, which onSuccess does not.
     */
    void onCacheHit(int priority, File cacheItem);
    void onCacheMiss(int priority, File cacheItem);

  }

  // Starts fetching the file for the given id from the source uri.
  void fetch(int resolutionName, Uri uriSource, CacheListener cacheListener);

  // Cancels the fetch for the given id.
  void cancel(int resolutionName);

  // Removes the cached file for the source uri.
  void evict(Uri uriSource);
}
