/*
 * Splash screen that passes its logic to an injected SplashViewModel: onCreate attaches the
 * activity as the view, and onStart starts the model. Its SplashView callbacks start an activity
 * either from a ready Intent or from a class, and finish the splash when isFinish is true.
 */
package com.syrano.nativechat.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.splash.SplashView;
import app.splash.SplashViewModel;

import dagger.android.support.DaggerAppCompatActivity;

import app.logging.Logger2;

public class SplashActivity extends DaggerAppCompatActivity implements SplashView {

    /**
     * Set by Dagger during super.onCreate, which is why attachView comes after that call.
     */
    SplashViewModel presenter;

    @Override
    public void startIntent(Intent intentToStart, boolean isFinish) {
        startActivity(intentToStart);
        if (isFinish)
            finish();
    }

    @Override
    public <T extends Activity> void navigateTo(Class<T> activity, boolean isFinish) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);

        if (isFinish)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("SplashActivity onCreate");

        // attachView runs after injection because presenter is still null until super.onCreate
        // returns.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.log("SplashActivity onDestroy");
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so returning to this activity from the background calls start
        // again.
        presenter.start();
    }
}
