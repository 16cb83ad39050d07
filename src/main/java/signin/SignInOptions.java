/*
 * Option object for the public sign-in API. DEFAULT_OPTIONS is built in the static block from
 * all-false and all-null arguments, and SignInClientBuilder falls back to it when no options are
 * given. The private constructor stores none of its arguments, so all instances compare equal and
 * share one hash code.
 */
package signin;

import com.google.android.gms.common.api.Api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;

/**
 * Options passed to the sign-in client.
 */
public final class SignInOptions implements Api.ApiOptions.Optional {
  /** The default set of options. */
  @NonNull
  public static final SignInOptions DEFAULT_OPTIONS;

  static {
    new Builder();
    DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null);
  }

  private SignInOptions(boolean firstFlag, boolean secondFlag, String firstString,
                        boolean thirdFlag, String secondString,
                        String thirdString,
                        boolean fourthFlag, Long firstLong, Long secondLong) {}

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof SignInOptions)) {
      return false;
    }

    SignInOptions other = (SignInOptions) o;
    // Every comparison is null with null, so any SignInOptions that passes the instanceof check is
    // equal to this one.
    return Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null);
  }

  @Override
  public final int hashCode() {
    // The arguments are fixed, so every instance hashes alike, which is consistent with equals
    // treating all instances as equal.
    return Objects.hashCode(Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null);
  }

  /** Builder for SignInOptions. */
  public static final class Builder {}
}
