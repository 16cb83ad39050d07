/*
 * Client contract that adds two operations to Api.Client: stopping the service and registering
 * SignInCallbacks.
 */
package signin;

import com.google.android.gms.common.api.Api;

import client.SignInCallbacks;

public interface SignInInternalClient extends Api.Client {
  void stopService();

  void registerCallbacks(SignInCallbacks callbacks);
}
