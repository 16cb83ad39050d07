/*
 * Shows the privacy policy in a WebView under the base toolbar fragment. After the view is
 * created, it picks an online or offline source by checking network availability. The companion
 * supplies a no-argument factory and a TAG built from the class name.
 */
package privacy

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarFragment
import app.databinding.WebViewBinding3
import app.util2.NetworkUtils
import com.syrano.nativechat.R

class PrivacyPolicyFragment : BaseToolbarFragment<WebViewBinding3, PrivacyPolicyViewModel>() {

    // region LifeCycle -----------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Online: load the hosted policy; offline: fall back to the bundled copy
        if (NetworkUtils.isNetworkAvailable(view.context)) {
            binding.webView.loadUrl("https://app.example/privacy-policy/")
        } else {
            binding.webView.loadUrl("file:///android_asset/privacy-policy.html")
        }
    }

    // endregion

    // region Implementation -----------------------------------------------------------------------------

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun initViews() {
        enableBackButton()
    }

    override fun hasToolbar() = false


    override fun getLayoutId2() = R.layout.privacy_policy_fragment

    // endregion

    companion object {
        /**
         * Computed once, so every TAG read returns the same fully qualified class name.
         */
        private val className: String = PrivacyPolicyFragment::class.java.name

        val TAG: String
            get() = className

        /**
         * The fragment takes no arguments bundle, because nothing in it reads one.
         */
        fun newInstance(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }
}
