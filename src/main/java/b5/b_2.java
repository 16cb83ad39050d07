package b5;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * R is bounded by Result, so both b() and the callback path deal with Result subtypes; the
 * callback sees only a Status.
 */
public abstract class b_2<R extends Result> {

  /**
   * Returns the result, waiting at most the given time.
   *
   * @param timeout the maximum time to wait
   * @param unit    the time unit of the timeout argument
   * @return the result
   */
  public abstract R b(long timeout, @NonNull TimeUnit unit);

  /**
   * Registers a callback that receives the status.
   *
   * @param statusCallback the callback to run
   */
  public abstract void a(@NonNull a_2 statusCallback);


  /**
   * Receives a {@link Status}.
   */
  public interface a_2 {
    /**
     * Only the Status is passed here, not the R value, so callers needing the full result must use
     * b().
     */
    void a(@NonNull Status status);
  }
}
