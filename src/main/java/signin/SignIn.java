package signin;

import com.google.android.gms.common.api.Scope;

import client.SignInClient;

/**
 * Sign-in API definitions.
 */
public final class SignIn {
  private static final com.google.android.gms.common.api.a_2.g_2<SignInClient> CLIENT_KEY;

  private static final com.google.android.gms.common.api.a_2.g_2<SignInClient> INTERNAL_CLIENT_KEY;

  static {
    // Each key is a separate instance, so the public and internal APIs stay apart even though both
    // use SignInClient.
    CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2<>();
    INTERNAL_CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2<>();
  }

  /**
   * Public builder; the internal builder below takes SignInNoOptions instead of SignInOptions.
   */
  public static final com.google.android.gms.common.api.a_2.a_3<SignInClient, SignInOptions> API_BUILDER
          = new SignInClientBuilder();

  private static final com.google.android.gms.common.api.a_2.a_3<SignInClient, SignInNoOptions> INTERNAL_BUILDER
          = new SignInInternalClientBuilder();

  /* The scopes and definitions of the API */
  static {
    new Scope("profile");
    new Scope("email");
    new com.google.android.gms.common.api.a_2<>("SignIn.API", API_BUILDER, CLIENT_KEY);
    new com.google.android.gms.common.api.a_2<>("SignIn.INTERNAL_API", INTERNAL_BUILDER,
            INTERNAL_CLIENT_KEY);
  }
}
