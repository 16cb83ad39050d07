/*
 * Defines client keys and builders for the public and internal sign-in APIs. Static initializers
 * run in textual order: the keys are created first, then the two builder fields, then the block
 * that pairs each builder with its key in an Api named SignIn.API or SignIn.INTERNAL_API. The keys
 * and builders must therefore exist before that last block runs.
 */
package signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.Scope;

import client.SignInClient;

/**
 * Sign-in API definitions.
 */
public final class SignIn {
  private static final Api.ClientKey<SignInClient> CLIENT_KEY;

  private static final Api.ClientKey<SignInClient> INTERNAL_CLIENT_KEY;

  static {
    CLIENT_KEY = new Api.ClientKey<>();
    INTERNAL_CLIENT_KEY = new Api.ClientKey<>();
  }

  public static final Api.AbstractClientBuilder<SignInClient, SignInOptions> API_BUILDER
          = new SignInClientBuilder();

  private static final Api.AbstractClientBuilder<SignInClient, SignInNoOptions> INTERNAL_BUILDER
          = new SignInInternalClientBuilder();

  /* The scopes and definitions of the API */
  static {
    new Scope("profile");
    new Scope("email");
    new Api<>("SignIn.API", API_BUILDER, CLIENT_KEY);
    new Api<>("SignIn.INTERNAL_API", INTERNAL_BUILDER,
            INTERNAL_CLIENT_KEY);
  }
}
