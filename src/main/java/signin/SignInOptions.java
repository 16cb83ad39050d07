package signin;

import androidx.annotation.RecentlyNonNull;

import util.ObjectUtil;

/**
 * Options passed to the sign-in client.
 */
public final class SignInOptions implements com.google.android.gms.common.api.a_2.d_2 {
  /** The default set of options. */
  @RecentlyNonNull
  public static final SignInOptions DEFAULT_OPTIONS;

  static {
    new Builder();
    // Shared instance that SignInClientBuilder hands to the client when no options object is
    // given.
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
    return ObjectUtil.equal(null, null)
        && ObjectUtil.equal(null, null)
        && ObjectUtil.equal(null, null)
        && ObjectUtil.equal(null, null)
        && ObjectUtil.equal(null, null);
  }

  @Override
  public final int hashCode() {
    return ObjectUtil.hash(Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null);
  }

  /** Builder for SignInOptions. */
  public static final class Builder {}
}
