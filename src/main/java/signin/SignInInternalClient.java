package signin;

import client.SignInCallbacks;

/**
 * Sign-in client that can also be stopped and given callbacks.
 */
public interface SignInInternalClient extends com.google.android.gms.common.api.a_2.f_2 {
  void stopService();

  void registerCallbacks(SignInCallbacks callbacks);
}
