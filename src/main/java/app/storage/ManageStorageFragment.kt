/*
 * Toolbar fragment that shows storage usage and hosts ClearStorageFragment inside its content
 * frame. In onCreate it registers itself with its ManageStoragePresenter as the StorageNavigator.
 * It starts the storage load in initViews and adds the child fragment when showStorage is called.
 */
package app.storage

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.base.BaseToolbarFragment
import app.clearstorage.ClearStorageFragment
import app.databinding.ToolbarLayoutBinding2
import app.util2.FragmentUtils
import com.syrano.nativechat.R

class ManageStorageFragment : BaseToolbarFragment<ToolbarLayoutBinding2, ManageStoragePresenter>(), StorageNavigator {

    companion object Factory {
        private val TAG = ManageStorageFragment::class.java.name

        fun getTag(): String {
            return TAG
        }

        fun create(): ManageStorageFragment {
            return ManageStorageFragment()
        }
    }

    /**
     * Looks the child up by tag in the activity's fragment manager and adds it to contentFrame
     * only when absent, so repeated showStorage calls do not stack duplicate fragments.
     */
    private fun ensureFragment(): Fragment {
        val manager = requireActivity().supportFragmentManager
        var fragment = manager.findFragmentByTag(ClearStorageFragment.tag)
        if (fragment == null) {
            fragment = ClearStorageFragment.newInstance()

            FragmentUtils.addFragment(
                requireActivity().supportFragmentManager,
                fragment, R.id.contentFrame,
                ClearStorageFragment.tag
            )
        }

        return fragment
    }


    override fun initViews() {
        enableBackButton()
        // Loads storage usage for chat id 0.
        viewModel.loadStorage(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before initViews so the presenter can call back into showStorage.
        viewModel.setData(this)
    }

    override fun getLayoutId2(): Int =
        R.layout.manage_storage_view

    override fun hasToolbar(): Boolean =
        false

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun showStorage() {
        ensureFragment()
    }
}
