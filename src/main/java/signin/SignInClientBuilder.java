/*
 * Builds the client for SignIn.API: the options object is cast to SignInOptions, null becomes
 * DEFAULT_OPTIONS, and a SignInClient is created from the context, looper, settings and callbacks.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.GoogleApiClient;

import android.content.Context;
import android.os.Looper;

import client.SignInClient;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper,
                                          ClientSettings clientSettings,
                                          Object optionsObject,
                                          GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                          GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // A null options object passes the cast; an object of any other type throws ClassCastException
    // here.
    SignInOptions signInOptions = (SignInOptions) optionsObject;

    SignInOptions options =
        signInOptions == null ? SignInOptions.DEFAULT_OPTIONS : signInOptions;

    // The third argument is true here, while SignInInternalClientBuilder passes false and a Bundle
    // instead of SignInOptions.
    return new SignInClient(context, looper, true, clientSettings, options,
            connectionCallbacks, connectionFailedListener);
  }
}
