package com.syrano.nativechat.ui.splash;

import app.splash.SplashViewModel;

import lc.a_2;

/**
 * Only a static setter; it assigns the presenter without checking for null.
 */
public final class SplashActivity_MembersInjector implements a_2<SplashActivity> {
  public static void injectPresenter(SplashActivity instance, SplashViewModel presenter) {
    instance.presenter = presenter;
  }
}
