package signin;

import com.google.android.gms.common.api.Api;

import android.os.Bundle;

/**
 * Sign-in options without values, used by the internal sign-in API.
 */
public final class SignInNoOptions implements Api.ApiOptions.Optional {

  public static Bundle getBundle() {
    throw new java.lang.NoSuchMethodError();
  }

  /**
   * Equality and hashing throw, so instances cannot be compared or used as map keys.
   */
  @Override
  public final boolean equals(Object o) {
    throw new java.lang.NoSuchMethodError();
  }

  @Override
  public final int hashCode() {
    throw new java.lang.NoSuchMethodError();
  }
}
