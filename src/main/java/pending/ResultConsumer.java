package pending;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;

/**
 * Implement this interface to receive a callback when result of Api call is available.
 */
public interface ResultConsumer<R extends Result> {
  /**
   * Called when the Result is ready.
   */
  void accept(@NonNull R result);
}
