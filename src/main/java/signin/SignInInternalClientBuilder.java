package signin;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import client.SignInClient;

final class SignInInternalClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper,
                                          com.google.android.gms.common.internal.c_2 clientSettings,
                                          Object noOptionsObject,
                                          com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
                                          com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
    SignInNoOptions noOptions = (SignInNoOptions) noOptionsObject;

    // The bundle comes from a static call, so it does not depend on the options object.
    Bundle bundle = SignInNoOptions.getBundle();

    // This builder passes false where SignInClientBuilder passes true, and passes a bundle where
    // that builder passes options.
    return new SignInClient(context, looper, false, clientSettings, bundle,
            connectionCallbacks, connectionFailedListener);
  }
}
