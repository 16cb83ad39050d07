/*
 * Passes executors through a transform hook; the default transform returns its argument unchanged,
 * so provideExecutor gives back the same executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class ExecutorHelper {
  private static ExecutorTransform provider = executor -> executor;

  public static Executor provideExecutor(Executor executor) {
    return provider.transform(executor);
  }
}
