/*
 * Stand-in for the sign-in client that the tree's copy of the gms sign-in API (signin/*) builds.
 * Sign-in is not rebuilt: this hands on to gms's own SignInClientImpl. the copy's SignInOptions keeps
 * no values, so with options the request extras come from the client settings, as gms does.
 */
package client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

public class SignInClient extends SignInClientImpl {

    public SignInClient(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
                        Bundle extras, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, requiresSignIn, clientSettings, extras, connectionCallbacks, connectionFailedListener);
    }

    public SignInClient(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
                        Api.ApiOptions.Optional options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this(context, looper, requiresSignIn, clientSettings,
                SignInClientImpl.createBundleFromClientSettings(clientSettings), connectionCallbacks,
                connectionFailedListener);
    }
}
