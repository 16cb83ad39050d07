/*
 * Single-method hook that maps one Executor to another, used by ExecutorHelper.
 */
package app.tasks;

import java.util.concurrent.Executor;

public interface ExecutorTransform {
  Executor transform(Executor executor);
}
