/*
 * Builds the client for SignIn.INTERNAL_API: the options object is cast to SignInNoOptions, a
 * Bundle is taken from SignInNoOptions.getBundle, and a SignInClient is created with false as its
 * third argument and that bundle in the options position.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.GoogleApiClient;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import client.SignInClient;

final class SignInInternalClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper,
                                          ClientSettings clientSettings,
                                          Object noOptionsObject,
                                          GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                          GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // A null options object casts without error; an object of any other type throws
    // ClassCastException.
    SignInNoOptions noOptions = (SignInNoOptions) noOptionsObject;

    Bundle bundle = SignInNoOptions.getBundle();

    // Passing false here and true in SignInClientBuilder is the only flag difference between the
    // two clients.
    return new SignInClient(context, looper, false, clientSettings, bundle,
            connectionCallbacks, connectionFailedListener);
  }
}
