/*
 * Shows the chat background choices in a three-column grid and lets the user pick a gallery image,
 * edit it and preview it. The view model calls back through ChatBackgroundView once initViews has
 * passed it this fragment. Picking from the gallery needs storage permission: without it a
 * PermissionDialogFragment is shown, its "permission_result" answer triggers an EasyPermissions
 * request with code 51, and @AfterPermissionGranted(51) re-runs the picker once granted. A picked
 * URI goes through FilePickerTask to onFilesSelected, then to PhotoEditorActivity (request 9), and
 * the edited path opens BackgroundPreviewFragment in contentFrame.
 */
package app.chatbackground

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import adapter.ChatBackgroundAdapter
import pub.devrel.easypermissions.AfterPermissionGranted
import app.background.BackgroundPreviewFragment
import app.base.BaseToolbarFragment
import app.chat.swipe.GridSpacingDecoration
import app.databinding.BaseToolbarBinding
import app.defaultbackground.DefaultBackgroundsFragment
import app.util.AccountUtils
import app.filepicker.FileItem
import app.filepicker.FilePickerTask
import app.filepicker.FilesChosenListener
import app.logging.Logger2
import app.permission.PermissionDialogFragment
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.photoeditor.PhotoEditorActivity
import java.io.File
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ChatBackgroundFragment : BaseToolbarFragment<BaseToolbarBinding, ChatBackgroundViewModel>(),
    ChatBackgroundView,
    EasyPermissions.PermissionCallbacks,
    FilesChosenListener {

    /**
     * Both the permission check and the request with code 51 use this array, and it holds only
     * read-external-storage.
     */
    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Builds a list of at most one URI string. A null dataString still calls prepareFiles with an
     * empty list; a null Intent calls nothing.
     */
    private fun handleFileData(data: Intent?) {
        val filePaths = arrayListOf<String>()
        if (data != null) {
            data.dataString?.let { dataUri ->
                Logger2.logger.debug("handleFileData: %s", dataUri)
                filePaths.add(dataUri)
            }
            prepareFiles(filePaths)
        }
    }

    /**
     * The bundle comes from the "permission_result" fragment result. A missing allow_permission
     * defaults to false and a missing permission_type to -1, so neither case requests anything.
     */
    private fun handleRequestPermission(bundle: Bundle) {
        val allowPermission = bundle.getBoolean("allow_permission", false)
        val permissionType = bundle.getInt("permission_type", -1)
        Logger2.logger.info("handleRequestPermission: permissionType: %s, allowPermission: %s", permissionType, allowPermission)
        if (allowPermission) {
            // Permission type 1 is storage; request code 51 re-runs selectFromGalleryOnClick once granted
            if (permissionType == 1) {
                val rationale = getString(R.string.storage_permission_rationale)
                EasyPermissions.requestPermissions(this, rationale, 51, *storagePermissions)
            }
        }
    }

    private fun hasStoragePermission(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), *storagePermissions)
    }

    /**
     * This fragment is the task's listener, so the prepared files come back through
     * onFilesSelected.
     */
    private fun prepareFiles(filePaths: List<String>) {
        val task = FilePickerTask(requireContext(), FileItem.fromPaths(filePaths), 300)
        task.setListener(this)
        task.start()
    }

    /**
     * Uses the activity's fragment manager and checks the tag first, so repeated taps while the
     * dialog is showing don't stack a second one. Nothing happens when the fragment has no
     * context.
     */
    private fun showPermissionDialog() {
        context?.let {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val tag = PermissionDialogFragment.tag
            if (fragmentManager.findFragmentByTag(tag) == null) {
                val fragment = PermissionDialogFragment.newInstance(1)
                fragment.show(fragmentTransaction, tag)
            }
        }
    }

    /**
     * The decoration gets the same column count as the layout manager, 3, so its spacing matches
     * the grid. Items are loaded once, here, from the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        val adapter = ChatBackgroundAdapter(viewModel)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(GridSpacingDecoration(3, 16, true))
        adapter.setItems(viewModel.getBackgroundItems())
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * The result listener is registered before the view model can trigger showPermissionDialog.
     * setData(this) hands the view model the ChatBackgroundView it calls.
     */
    override fun initViews() {
        setFragmentResultListener("permission_result") { _, bundle ->
            handleRequestPermission(bundle)
        }
        enableBackButton()
        viewModel.setData(this)
    }

    /**
     * Replaces the content in the parent's contentFrame rather than adding a child of this
     * fragment.
     */
    override fun openDefaultBackgrounds() {
        val childFragment = DefaultBackgroundsFragment()
        FragmentUtils.replaceFragment(parentFragmentManager, childFragment, R.id.contentFrame,
            DefaultBackgroundsFragment.getFragmentTag())
    }

    override fun showBackgroundPreview(drawableName: String) {
        val factory = BackgroundPreviewFragment.Companion
        FragmentUtils.replaceFragment(parentFragmentManager, factory.newInstance(drawableName),
            R.id.contentFrame, factory.fragmentTag)
    }

    override fun getLayoutId2(): Int {
        return R.layout.chat_background
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or edit leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                // 5: gallery pick, 9: photo editor
                when (requestCode) {
                    5 -> {
                        handleFileData(data)
                    }

                    9 -> {
                        // The editor reports the edited image path and, optionally, an original
                        // path. The original file is deleted only when that extra is present.
                        val imagePath = data?.getStringExtra("extra_image_path")
                        val originImagePath = data?.getStringExtra("extra_origin_image_path")
                        if (originImagePath != null) {
                            AccountUtils.deleteFile(File(originImagePath))
                        }
                        val factory = BackgroundPreviewFragment.Companion
                        // imagePath!! throws if the editor returned RESULT_OK without
                        // extra_image_path.
                        FragmentUtils.replaceFragment(parentFragmentManager, factory.newInstance(imagePath!!),
                            R.id.contentFrame, factory.fragmentTag)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here lets EasyPermissions call onPermissionsGranted or onPermissionsDenied,
        // and re-invoke the method annotated with @AfterPermissionGranted(51).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A null list does nothing. Only the first file is opened in the editor, and request code 9
     * routes its result back to onActivityResult.
     */
    override fun onFilesSelected(files: List<FileItem>?) {
        files?.let {
            val path = it[0].path
            val intent = Intent(activity, PhotoEditorActivity::class.java)
            intent.putExtra("extra_image_path", path)
            intent.putExtra("action_send_mode", true)
            startActivityForResult(intent, 9)
        }
    }

    /**
     * With permission, the system picker is limited to images. Without it, the explanatory dialog
     * is shown rather than requesting directly; the request itself follows only from that dialog's
     * result.
     */
    @AfterPermissionGranted(51)
    override fun selectFromGalleryOnClick() {
        if (hasStoragePermission()) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))

            // resolveActivity returns null when no app handles ACTION_PICK. Then only a warning is
            // logged and no activity is started.
            intent.resolveActivity(requireActivity().packageManager)?.let {
                startActivityForResult(intent, 5)
            } ?: run {
                val message = "system gallery app not found"
                Logger2.logger.warn(message)
            }
        } else {
            showPermissionDialog()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Logger2.logger.info("onPermissionsDenied: %s", requestCode)
        // Once a permission is permanently denied, the system prompt no longer appears, so the app
        // settings dialog is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Logger2.logger.info("onPermissionGranted: %s", requestCode)
    }

    companion object {
        val tag: String = ChatBackgroundFragment::class.java.name

        fun newInstance(): ChatBackgroundFragment {
            return ChatBackgroundFragment()
        }
    }
}
