package signin;

import android.content.Context;
import android.os.Looper;

import client.SignInClient;

final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper,
                                          com.google.android.gms.common.internal.c_2 clientSettings,
                                          Object optionsObject,
                                          com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
                                          com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
    // The cast throws ClassCastException for options of another type; null passes through to the
    // fallback below.
    SignInOptions signInOptions = (SignInOptions) optionsObject;

    // A null options object falls back to the shared defaults, so the client never receives null
    // options.
    SignInOptions options =
        signInOptions == null ? SignInOptions.DEFAULT_OPTIONS : signInOptions;

    // This builder passes true here; SignInInternalClientBuilder passes false.
    return new SignInClient(context, looper, true, clientSettings, options,
            connectionCallbacks, connectionFailedListener);
  }
}
