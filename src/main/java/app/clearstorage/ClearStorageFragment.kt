/*
 * Shows the storage-cleanup screen and its dialogs, acting as the view that ClearStorageViewModel
 * drives. The fragment registers itself with the view model in onCreate, and the view model then
 * calls back to open the confirm dialog, the age menu and the result dialog. A menu tap goes to
 * selectOption, and the confirm dialog's positive button goes to clearSelectedFiles. After
 * clearing, the view model reports the freed and available bytes back here.
 */
package app.clearstorage

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarFragment
import app.databinding.DeleteFilesBinding
import app.format.FileSizeFormatter
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import chat2.BottomMenuDialog

class ClearStorageFragment : BaseToolbarFragment<DeleteFilesBinding, ClearStorageViewModel>(),
        ClearStorageView, BottomMenuDialog.ItemSelectListener {

    override fun getLayoutId2(): Int {
        return R.layout.clear_storage_view
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun getToolbar(): Toolbar {
        return binding!!.toolbar
    }

    override fun initViews() {
        enableBackButton()
    }

    /**
     * Registers this fragment with the view model so the view model's view callbacks reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel!!.setData(this)
    }

    override fun showConfirmDialog() {
        // The negative button has no listener and only closes the dialog; the positive one starts
        // clearing through onDeleteClicked.
        val builder = AlertDialog.Builder(requireContext(), R.style.DeleteAlertDialogTheme)
                .setTitle(R.string.clear_storage_ask)
                .setMessage(R.string.loose_selected_files)
                .setPositiveButton(R.string.delete) { dialog: DialogInterface, which: Int ->
                    onDeleteClicked(dialog, which)
                }
                .setNegativeButton(R.string.cancel, null)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun onDeleteClicked(dialog: DialogInterface, which: Int) {
        viewModel!!.clearSelectedFiles()
    }

    override fun showChooseMenu() {
        // Looks up the menu by its tag so that a second tap while it is showing does not add a
        // duplicate.
        val dialog = requireActivity().supportFragmentManager.findFragmentByTag(
                "tag_choose_menu_dialog")
        if (dialog == null) {
            // Item order must match selectOption: positions 0 to 3 map to 90, 60, 30 and 7 days,
            // and position 4 maps to clearing everything.
            val menuDialog = BottomMenuDialog.Builder()
                    .addItem(R.drawable.empty, getString(R.string.added_over_days_ago, 90))
                    .addItem(R.drawable.empty, getString(R.string.added_over_days_ago, 60))
                    .addItem(R.drawable.empty, getString(R.string.added_over_days_ago, 30))
                    .addItem(R.drawable.empty, getString(R.string.added_over_days_ago, 7))
                    .addItem(R.drawable.empty, getString(R.string.clear_all))
                    .build()
            menuDialog.setListener(this)
            menuDialog.show(requireActivity().supportFragmentManager,
                    "tag_choose_menu_dialog")
        }
    }

    override fun dismissMenuDialog() {
        FragmentUtils.dismissBottomMenu(requireActivity().supportFragmentManager)
    }

    override fun showClearResult(days: Int, freedSpace: Long, availableSpace: Long) {
        val resultText: String
        // A days value of 0 means everything was cleared, so that text leaves out any age;
        // otherwise the age goes in as a days-ago phrase ahead of the freed and available sizes.
        resultText = if (days == 0) {
            // clear all
            getString(R.string.clear_storage_result_text_days_0,
                    FileSizeFormatter.format(freedSpace),
                    FileSizeFormatter.format(availableSpace))
        } else {
            getString(R.string.clear_storage_result_text,
                    if (days == 0) "" else getString(R.string.days_ago, days),
                    FileSizeFormatter.format(freedSpace),
                    FileSizeFormatter.format(availableSpace))
        }
        // The result dialog is not cancelable, so it closes only through OK.
        AlertDialog.Builder(requireContext())
                .setMessage(resultText)
                .setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
                    dismissDialog(dialog, which)
                }
                .setCancelable(false)
                .create()
                .show()
    }

    /**
     * The menu position is passed on unchanged; the view model maps it to days.
     */
    override fun onItemSelected(dialog: BottomMenuDialog, position: Int) {
        viewModel!!.selectOption(position)
    }

    companion object {
        private val TAG = ClearStorageFragment::class.java.name
        val tag: String
            get() = TAG

        fun newInstance(): ClearStorageFragment {
            return ClearStorageFragment()
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
