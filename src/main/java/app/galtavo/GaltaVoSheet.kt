/*
 * Shows a bottom sheet of actions for one conversation and asks for confirmation before clearing
 * or deleting it. The sheet registers itself as the view model's listener, so requestClearHistory
 * and requestDelete come back here to open an alert. The alert's positive button hands the choice
 * back to the view model. When that work ends, dismissEvent closes the sheet, successEvent
 * notifies the DismissListener given to setListener, and errorEvent shows a toast built from a
 * string resource id.
 */
package app.galtavo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.chat2.ConversationTuple
import app.chat3.ConversationListFragment
import app.databinding.BaseItemBinding2
import app.chat.swipe.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syrano.nativechat.R
import timber.log.Timber
class GaltaVoSheet : BaseFragment<BaseItemBinding2, GaltaVoViewModel>(), GaltaVoListener {

    /**
     * setListener must be called before a success event arrives, because reading an unset lateinit
     * property throws.
     */
    private lateinit var callback: ConversationListFragment.DismissListener

    companion object

    private fun dismissSheet(){
        dismiss()
    }

    private fun onClearHistoryConfirmed(conversationId: Long, di: DialogInterface, i: Int ){
        viewModel.clearHistory(conversationId)
    }

    private fun onDeleteConfirmed(conversation: ConversationTuple, di: DialogInterface, i: Int  ){
        viewModel.deleteChatItem(conversation)
    }

    private fun observeViewModel(){
        viewModel.dismissEvent.observe(
            viewLifecycleOwner, { this.onDismissEvent(it) }
        )

        viewModel.successEvent.observe(
            viewLifecycleOwner, { this.notifyCallbackSuccess(it)}
        )

        viewModel.errorEvent.observe(
            viewLifecycleOwner, { this.showErrorMessage(it) }
        )
    }

    private fun onDismissEvent(value: Void?) {
        dismissSheet()
    }

    private fun notifyCallbackSuccess(value: Void?) {
        callback.onDismiss()
    }

    /**
     * value is a string resource id taken from errorEvent, and getString resolves it into the
     * toast text.
     */
    private fun showErrorMessage(value: Int){
        Timber.d("getErrorMessage observe received")
        ToastUtils.show(binding.rootLayout, getString(value))
    }

    fun setListener(listener: ConversationListFragment.DismissListener) {
        this.callback = listener
    }

    override fun getLayoutId4(): Int {
        return R.layout.conversation_bottom_sheet
    }

    override fun onClearHistory(conversationId: Long) {

        // Cancel has a null listener, so it only closes the alert and the view model is never
        // called.
        AlertDialog.Builder(requireContext())
            .setTitle(com.syrano.nativechat.R.string.app_name)
            .setMessage(R.string.dialog_clear_history_confirmation)
            .setPositiveButton(R.string.ok) { di, i -> this.onClearHistoryConfirmed(conversationId, di, i) }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing this.theme applies BottomSheetDialogTheme from getTheme below.
        return BottomSheetDialog(requireContext(), this.theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onDeleteConversation(conversation: ConversationTuple) {
        var message: String =  this.getString(R.string.dialog_delete_conversation_confirmation)
        var buttonTitle = this.getString(R.string.delete)
        // Text choice: with no group, the default message and "delete" are used. A group creator
        // gets the delete-group message with "delete". Any other group member gets the leave-group
        // message with "leave".
        if (conversation.hasGroup()) {
            if (conversation.groupCreator) {
                message = this.getString(R.string.dialog_delete_group_the_offer)
            } else {
                message = this.getString(R.string.dialog_leave_group_the_offer)
            }

            if (conversation.groupCreator) {
                buttonTitle = this.getString(R.string.delete)
            } else {
                buttonTitle = this.getString(R.string.leave)
            }
        }

        AlertDialog.Builder(requireContext(), R.style.DeleteAlertDialogTheme)
            .setTitle(com.syrano.nativechat.R.string.app_name)
            .setMessage(message)
            .setPositiveButton(buttonTitle) { di: DialogInterface, i: Int -> this.onDeleteConfirmed(conversation, di, i) }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering this sheet as the listener lets requestClearHistory and requestDelete call
        // back into onClearHistory and onDeleteConversation.
        viewModel.setData(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun initViews() {
        // Precondition: the arguments must hold a ConversationTuple under
        // "extra_chat_conversation"; if it is missing, casting null to the non-null type throws.
        val item: ConversationTuple = arguments?.getSerializable("extra_chat_conversation") as ConversationTuple
        binding.setCardState(item)
        // Applies the bound conversation to the views right away instead of waiting for the next
        // frame.
        binding.executePendingBindings()
    }
}
