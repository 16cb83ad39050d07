/*
 * Lists conversations in a vertical list for the forward flow. It uses a ForwardViewModel shared
 * with the activity rather than the base class's view model. The adapter is created in onCreate
 * and attached to the RecyclerView in initViews. Observers registered in onViewCreated push
 * conversation lists into it and turn selection updates into toasts. Both observers use
 * viewLifecycleOwner, so they stop when the view is destroyed and are registered again if it is
 * recreated.
 */
package app.forward3

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ConversationAdapter
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.ConversationTuple
import app.databinding.BaseListBinding
import app.forward.ForwardViewModel
import app.logging.Logger2
import com.syrano.nativechat.R

class ForwardConversationFragment : BaseToolbarFragment<BaseListBinding, ForwardViewModel>() {

    // Shared with the hosting activity
    private val viewModel2: ForwardViewModel by activityViewModels()

    /**
     * Nullable so setItems is skipped through ?. if the adapter hasn't been created yet.
     */
    private var adapter: ConversationAdapter? = null

    private fun observeViewModel() {
        viewModel2.conversations.observe(viewLifecycleOwner) {
            onConversationsChanged(it)
        }
        // Each selection value is treated as a string resource id and shown as a toast on the
        // list.
        viewModel2.selection.observe(viewLifecycleOwner) {
            onErrorMessageChanged(it)
        }
    }

    private fun onConversationsChanged(items: List<ConversationTuple>?) {
        // A null list logs a null size and is passed to the adapter as is.
        Logger2.logger.info("Conversation size %d", items?.size)
        adapter?.setItems(items)
    }

    private fun onErrorMessageChanged(errorMessage: Int) {
        Logger2.logger.info("getErrorMessage observe received")
        ToastUtils.showToast(binding.recyclerView, getString(errorMessage))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun getLayoutId2(): Int {
        return R.layout.forward_conversation_list_view
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun initViews() {
        enableBackButton()
        // The layout binds to the activity-shared viewModel2, so its bindings and the adapter read
        // the same state.
        binding.setListViewModel(viewModel2)
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the shared view model, so the adapter and the observers act on the same
        // instance.
        adapter = ConversationAdapter(viewModel2, true)
    }

    companion object {

    }

}
