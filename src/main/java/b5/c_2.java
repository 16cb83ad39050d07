package b5;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.common.internal.j_2;

/**
 * Helpers that create already completed {@link b_2} instances.
 */
public final class c_2 {

  @RecentlyNonNull
  public static b_2<Status> b(@RecentlyNonNull Status result,
                              @RecentlyNonNull com.google.android.gms.common.api.c_2 apiClient) {
    j_2.k(result, "Result must not be null");

    p_2 r = new p_2(apiClient);
    r.f(result);
    return r;
  }

  /**
   * Unlike b(), this keeps the result in the pending result as well, so c() can hand it back.
   */
  @RecentlyNonNull
  public static <R extends Result> b_2<R> a(@RecentlyNonNull R result,
                                            @RecentlyNonNull com.google.android.gms.common.api.c_2 apiClient) {
    j_2.k(result, "Result must not be null");
    j_2.b(!result.b().A(), "Status code must not be SUCCESS");


    // The same result object is stored for c() and passed to f().
    final a_2<R> r = new a_2<>(apiClient, result);
    r.f(result);
    return r;
  }

  // Pending result that always yields the result it was created with.
  private static final class a_2<R extends Result> extends BasePendingResult<R> {
    private final R n;
    public a_2(com.google.android.gms.common.api.c_2 apiClient, R n) {
      super(apiClient);
      this.n = n;
    }

    /**
     * The status argument is ignored: the result given to the constructor is returned for any
     * status.
     */
    @Override
    protected final R c(Status status) {
      return n;
    }
  }
}
