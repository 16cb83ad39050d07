/*
 * Fragment that shows the terms of service in a web view under a toolbar with a back button,
 * picking the page source by connectivity.
 */
package app.terms;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.syrano.nativechat.R;

import app.base.BaseToolbarFragment;
import app.databinding.WebViewBinding5;

public class TermsOfServiceFragment extends BaseToolbarFragment<WebViewBinding5, ContextViewModel> {

    /**
     * The canonical class name, usable as a tag when adding or finding this fragment.
     */
    public static final String TAG = TermsOfServiceFragment.class.getCanonicalName();

    public static TermsOfServiceFragment newInstance() {
        return new TermsOfServiceFragment();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        setupViews();

        // With a network it loads the hosted page; offline it falls back to the copy bundled in
        // the app's assets, so the terms still show without a connection.
        if (hasNetwork()) {
            binding.webView.loadUrl("https://app.example/terms/");
        } else {
            binding.webView.loadUrl("file:///android_asset/terms-of-service.html");
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.terms_of_service_view;
    }

    @NonNull
    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected void initViews() {
        // Lets the user leave the terms screen from the toolbar.
        enableBackButton();
    }

    private void setupViews() {
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }
}
