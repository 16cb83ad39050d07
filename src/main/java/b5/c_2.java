/*
 * Builds pending results that are already complete when returned. b wraps a Status in a
 * StatusPendingResult, and a wraps any non-successful result in the private subclass, whose
 * failure path hands back the same stored object.
 */
package b5;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Helpers that create already completed {@link b_2} instances.
 */
public final class c_2 {

  @NonNull
  public static PendingResult<Status> b(@NonNull Status result,
                              @NonNull GoogleApiClient apiClient) {
    Preconditions.checkNotNull(result, "Result must not be null");

    StatusPendingResult r = new StatusPendingResult(apiClient);
    // Setting the result here completes the pending result before it is returned, so awaiting
    // callers receive it without blocking.
    r.setResult(result);
    return r;
  }

  @NonNull
  public static <R extends Result> PendingResult<R> a(@NonNull R result,
                                            @NonNull GoogleApiClient apiClient) {
    Preconditions.checkNotNull(result, "Result must not be null");
    // Only failed results are accepted; a result whose status reports success makes this check
    // throw IllegalArgumentException.
    Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");


    // The same result object is stored for createFailedResult() and passed to setResult().
    final a_2<R> r = new a_2<>(apiClient, result);
    r.setResult(result);
    return r;
  }

  // Pending result that always yields the result it was created with.
  private static final class a_2<R extends Result> extends BasePendingResult<R> {
    private final R n;
    public a_2(GoogleApiClient apiClient, R n) {
      super(apiClient);
      this.n = n;
    }

    @Override
    protected final R createFailedResult(Status status) {
      // Ignores the given status and returns the stored result, so a failure still reports the
      // caller's original result.
      return n;
    }
  }
}
