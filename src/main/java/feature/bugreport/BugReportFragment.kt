/*
 * Collects a bug report screen. After a topic is chosen in a help dialog, the user enters an email
 * and feedback, may attach gallery images, and can turn log inclusion on or off, while
 * BugReportViewModel holds the form and sends it. Opening the gallery needs storage read
 * permission. Without it, a PermissionDialogFragment is shown, its answer returns as the
 * "permission_result" fragment result, and EasyPermissions requests the permission under code 51.
 * The picker result is turned into URI strings and processed by a FilePickerTask. Each processed
 * file then comes back through onFilesSelected and is added to both the view model and the
 * adapter.
 */
package feature.bugreport

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarFragment
import app.databinding.SettingsFormBinding
import app.permission.PermissionDialogFragment
import app.util2.AppUtils
import app.util2.FragmentUtils
import app.chat.swipe.ToastUtils
import adapter.AttachmentAdapter
import com.syrano.nativechat.R
import app.filepicker.FileItem
import app.filepicker.FilePickerTask
import app.filepicker.FileUtils
import app.filepicker.FilesChosenListener
import app.logging.Logger2
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own EasyPermissions callback and FilesChosenListener, so permission outcomes and
 * processed files come back into this instance.
 */
class BugReportFragment : BaseToolbarFragment<SettingsFormBinding, BugReportViewModel>(),
    EasyPermissions.PermissionCallbacks, FilesChosenListener {

    /**
     * Assigned in initViews; the attachment event observer and onFilesSelected use it and expect
     * that assignment to have happened.
     */
    private lateinit var mAdapter: AttachmentAdapter
    /**
     * The single permission checked before each gallery launch and requested under code 51.
     */
    private val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

    override fun getToolbar(): Toolbar? = binding.toolbar

    override fun getLayoutId2(): Int = R.layout.bug_report_view

    override fun hasToolbar(): Boolean = false

    /**
     * The form starts disabled and is enabled only once a topic is confirmed in the help dialog.
     * The fragment result listener is registered here so the PermissionDialogFragment answer
     * reaches handlePermissionRequest.
     */
    override fun initViews() {
        binding.setEnabled(false)
        showHelpDialog()
        enableBackButton()
        binding.firstInput.addTextChangedListener(textWatcher)
        mAdapter = AttachmentAdapter(viewModel)
        // Attachments are shown as a horizontal strip.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = mAdapter

        setFragmentResultListener("permission_result") { _: String, result: Bundle ->
            handlePermissionRequest(result)
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are registered here, after the view
     * exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.secondInput.requestFocus()
        observeViewModel()
        // While the box is checked, a tap asks for confirmation before logs are dropped; while
        // unchecked, a tap turns log inclusion back on at once.
        binding.bottomBar.setOnClickListener {
            if (binding.checkBox.isChecked) {
                showDisableLogsDialog()
            } else {
                viewModel.includeLogs.set(true)
            }
        }
    }

    /**
     * Revalidates the email field after every edit and updates the input layout's error text.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        // A valid address turns error display off and sets an empty error; an invalid one, e.g.
        // "abc", sets the invalid_email string as the error.
        override fun afterTextChanged(editable: Editable) {
            val errorMessage = if (AppUtils.isValidEmail(editable.toString())) {
                binding.inputLayout.isErrorEnabled = false
                ""
            } else {
                getString(R.string.invalid_email)
            }
            binding.inputLayout.error = errorMessage
        }
    }

    /**
     * Asks what the report is about before the form can be used; cancelling leaves the screen by
     * popping the back stack.
     */
    private fun showHelpDialog() {
        val reportItems = resources.getStringArray(R.array.report_item)
        // -1 means nothing chosen yet; the single-choice listener overwrites it with the tapped
        // index.
        var checkedItem = -1
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.help_and_support)
            .setCancelable(false)
            .setSingleChoiceItems(reportItems, checkedItem) { _: DialogInterface, i: Int -> checkedItem = i }
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int ->
                FragmentUtils.popBackStack(requireActivity().supportFragmentManager)
            }
            .create()
        dialog.show()
        // The OK click handler is replaced after show(), so tapping OK with nothing chosen keeps
        // the dialog open instead of dismissing it.
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.setOnClickListener {
            if (checkedItem != -1) {
                binding.setEnabled(true)
                // Index 1 opens the FAQ page in a browser when one can handle it and then closes
                // this screen, disabling the form again; any other index, e.g. 0, leaves the form
                // enabled.
                if (checkedItem == 1) {
                    binding.setEnabled(false)
                    val activity = activity
                    if (activity != null) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/faq/"))
                        if (browserIntent.resolveActivity(activity.packageManager) != null) {
                            startActivity(browserIntent)
                        }
                        FragmentUtils.popBackStack(requireActivity().supportFragmentManager)
                    }
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Confirms turning off log inclusion; only OK sets includeLogs to false, while cancel leaves
     * it unchanged.
     */
    private fun showDisableLogsDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(com.syrano.nativechat.R.string.app_name)
        builder.setMessage(R.string.disable_logs_text)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            viewModel.includeLogs.set(false)
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * Maps view model events to UI actions: opening the picker, showing messages, leaving after a
     * successful send, removing an adapter item, and showing an email error with focus on the
     * field.
     */
    private fun observeViewModel() {
        viewModel.pickFileEvent.observe(viewLifecycleOwner) {
            startGalleryTask()
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            val msg = getString(it)
            showMessage(msg)
        }
        viewModel.sendDoneEvent.observe(viewLifecycleOwner) {
            hideKeyboard()
            FragmentUtils.popBackStack(requireActivity().supportFragmentManager)
        }
        viewModel.attachmentRemovedEvent.observe(viewLifecycleOwner) {
            // The position comes from the view model already offset by one from the attachment
            // index.
            mAdapter.removeAt(it)
        }
        viewModel.emailErrorEvent.observeEvent(viewLifecycleOwner) {
            val msg = getString(it)
            binding.inputLayout.error = msg
            binding.firstInput.requestFocus()
        }
    }

    /**
     * EasyPermissions calls this again once the permissions requested under code 51 are granted,
     * so a successful request continues straight into the picker.
     */
    @AfterPermissionGranted(51)
    private fun startGalleryTask() {
        if (hasStoragePermission()) {
            // Restricts the pick to images; if no activity can handle the intent, nothing is
            // launched.
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            val mimeTypes = arrayOf("image/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                // Request code 5 is matched again in onActivityResult.
                startActivityForResult(intent, 5)
            }
        } else {
            // Without permission, the explanation dialog is shown first; the system request
            // happens only after it is accepted.
            showGalleryPicker()
        }
    }


    /**
     * Gathers the single data URI plus any list under the "uris" extra, so both single and
     * multiple selections are handled. For example, a data URI plus two extras gives three paths.
     * A null intent returns before anything is processed.
     */
    private fun handleFileData(filesIntent: Intent?) {
        val uriPaths: MutableList<String> = ArrayList()
        if (filesIntent == null) {
            return
        }
        val uri = filesIntent.dataString
        if (uri != null) {
            Logger2.debug("handleFileData: %s", uri)
            uriPaths.add(uri)
        }
        if (filesIntent.hasExtra("uris")) {
            val uris = filesIntent.getParcelableArrayListExtra<Uri>("uris")
            if (uris != null) {
                for (i in uris.indices) {
                    val path = uris[i].toString()
                    uriPaths.add(path)
                }
            }
        }
        compressAttachments(uriPaths)
    }

    /**
     * Only an accepted dialog of type 1, the type passed in showGalleryPicker, triggers the system
     * request. A declined dialog, another type, or missing keys (defaulting to false and -1) only
     * log.
     */
    private fun handlePermissionRequest(bundle: Bundle) {
        val allowPermission = bundle.getBoolean("allow_permission", false)
        val permissionType = bundle.getInt("permission_type", -1)
        Logger2.info("handleRequestPermission: permissionType: %s, allowPermission: %s", permissionType, allowPermission)
        if (allowPermission && permissionType == 1) {
            val rationale = getString(R.string.storage_permission_rationale)
            EasyPermissions.requestPermissions(this, rationale, 51, *permissions)
        }
    }

    private fun hasStoragePermission(): Boolean {
        val context = requireContext()
        return EasyPermissions.hasPermissions(context, *permissions)
    }


    /**
     * Only a successful result for request code 5 is handled; cancelled picks and other codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                handleFileData(data)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Receives FilePickerTask output and uses only the first item. A null list is ignored, an
     * empty path shows could_not_open_file, and a file over the size limit is rejected with
     * attachment_max_limit.
     */
    override fun onFilesSelected(files: List<FileItem>?) {
        if (files == null) {
            return
        }
        val filePath = files[0].filePath
        if (TextUtils.isEmpty(filePath)) {
            showMessage(getString(R.string.could_not_open_file))
            return
        }
        if (FileUtils.isWithinSizeLimit(filePath)) {
            // Adding to both lists keeps the attachments that will be sent in step with the
            // visible strip.
            viewModel.addAttachmentPath(filePath)
            mAdapter.addAttachment(filePath)
        } else {
            showMessage(getString(R.string.attachment_max_limit))
        }
    }

    /**
     * After a "don't ask again" denial, the permission can only be granted from app settings, so
     * that dialog is offered; an ordinary denial does nothing more.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger2.info("onPermissionsDenied")
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger2.info("onPermissionsGranted")
    }

    private fun showMessage(msg: String) {
        ToastUtils.show(binding.container, msg)
    }

    /**
     * Results of the task arrive in onFilesSelected because this fragment is set as its listener.
     */
    private fun compressAttachments(uriPaths: List<String>) {
        val task = FilePickerTask(requireContext(), FileItem.fromUris(uriPaths), 300)
        task.setListener(this)
        task.start()
    }

    /**
     * Shows the permission dialog with type 1 unless a fragment with the same tag already exists,
     * so repeated taps do not stack dialogs.
     */
    private fun showGalleryPicker() {
        // Stops when detached, because requireActivity would otherwise throw.
        activity ?: return
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(PermissionDialogFragment.getTag())
        if (fragment == null) {
            val dialogFragment = PermissionDialogFragment.newInstance(1)
            dialogFragment.show(fragmentTransaction, PermissionDialogFragment.getTag())
        }
    }

    companion object factory {
        fun newInstance(): BugReportFragment = BugReportFragment()
    }
}
