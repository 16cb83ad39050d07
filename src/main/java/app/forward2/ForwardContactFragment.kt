/*
 * Shows the contacts available for forwarding in a vertical list backed by a ForwardViewModel
 * scoped to the host activity, so its state outlives this fragment. initViews binds that view
 * model and creates the adapter around it. The observers registered in onViewCreated push each
 * contact list into the adapter and turn selection events into toasts.
 */
package app.forward2

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ContactAdapter2
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.ContactTuple
import app.databinding.RecyclerListBinding2
import app.forward.ForwardViewModel
import com.syrano.nativechat.R
import timber.log.Timber
class ForwardContactFragment : BaseToolbarFragment<RecyclerListBinding2, ForwardViewModel>() {

    private lateinit var contactsAdapter: ContactAdapter2

    private val viewModel4: ForwardViewModel by activityViewModels()

    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume with a
        // new view.
        viewModel4.getContacts().observe(viewLifecycleOwner) { contacts ->
            updateContacts(contacts)
        }
        // Each selection value is used as a string resource id for the toast text.
        viewModel4.selection.observe(viewLifecycleOwner, { errorMessage: Int -> showErrorMessage(errorMessage) })
    }

    private fun updateContacts(contacts: List<ContactTuple>?) {
        Timber.d("contacts size %d", contacts?.size)
        // Relies on initViews having created the adapter first; the lateinit field throws if it
        // has not.
        contactsAdapter.setItems(contacts!!)
    }

    private fun showErrorMessage(errorMessage: Int) {
        Timber.d("getErrorMessage observe received")
        ToastUtils.show(binding.itemList, getString(errorMessage))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun initViews() {
        enableBackButton()
        binding.setItems(viewModel4)
        contactsAdapter = ContactAdapter2(viewModel4)
        val recyclerView = binding.itemList
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = contactsAdapter
    }

    override fun getLayoutId2(): Int {
        return R.layout.fragment_forward_contact
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
