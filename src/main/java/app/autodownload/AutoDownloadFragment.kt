/*
 * Hosts the auto-download settings screen: it inflates auto_download_view, takes its toolbar from
 * the binding, enables back navigation, and passes itself to the view model's setData during
 * onCreate.
 */
package app.autodownload

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarFragment
import app.databinding.SettingsBinding4
import com.syrano.nativechat.R

class AutoDownloadFragment : BaseToolbarFragment<SettingsBinding4, AutoDownloadViewModel>() {

    override fun getToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun initViews() {
        enableBackButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setData(this)
    }

    override fun getLayoutId2(): Int {
        return R.layout.auto_download_view
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    companion object {
        val tag: String = AutoDownloadFragment::class.java.name
        /**
         * Creates a fresh fragment on every call; the result is never null despite the nullable
         * return type.
         */
        fun getInstance(): AutoDownloadFragment? {
            return AutoDownloadFragment()
        }
    }
}
