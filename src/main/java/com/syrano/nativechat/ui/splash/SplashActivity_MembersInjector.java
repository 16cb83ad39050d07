/*
 * Static helper that assigns a SplashViewModel to a SplashActivity's package-visible presenter
 * field.
 */
package com.syrano.nativechat.ui.splash;

import app.splash.SplashViewModel;


public final class SplashActivity_MembersInjector {
  public static void injectPresenter(SplashActivity instance, SplashViewModel presenter) {
    instance.presenter = presenter;
  }
}
