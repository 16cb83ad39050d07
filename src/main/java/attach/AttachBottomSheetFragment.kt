/*
 * Hosts the attach sheet: a horizontal strip of device gallery pictures above a three-column grid
 * of attach actions, both fed by AttachViewModel LiveData. A tap on a menu item comes back as
 * menuTypeEvent, and handleMenuType routes it to camera, gallery, video, file, contact, close or
 * send. Each capture or picker path checks its permission first. When storage or camera permission
 * is missing, PermissionDialogFragment is shown, and a reply bundle under
 * ACTION_REQUEST_PERMISSION reaches handleRequestPermission through the listener set in onCreate;
 * after a grant, EasyPermissions re-runs the matching @AfterPermissionGranted method. A camera
 * photo goes to PhotoEditorActivity, whose edited path and caption are passed to
 * ChatActivity.sendText.
 */
package attach

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.chat2.AttachMenuItem
import app.databinding.ContentListBinding
import app.permission.PermissionDialogFragment
import app.screen.ChatOption
import app.util2.AppUtils
import adapter.ChatMessageAdapter
import adapter.PictureAdapter
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.photoeditor.PhotoEditorActivity
import com.syrano.nativechat.ui.sharecontact.ShareContactActivity
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import timber.log.Timber

class AttachBottomSheetFragment : BaseFragment<ContentListBinding, AttachViewModel>(), EasyPermissions.PermissionCallbacks {

    private lateinit var mTopAdapter: PictureAdapter
    private lateinit var mBottomAdapter: ChatMessageAdapter

    /**
     * Absolute path of the temp file the camera writes into. It is set just before the capture
     * intent starts, and consumed and cleared on an RC_CAMERA result. It is kept across recreation
     * through onSaveInstanceState and onCreate.
     */
    private var cameraImagePath: String? = null

    override fun getLayoutId4(): Int = R.layout.attach_bottom_sheet
    /**
     * Set only by openGallery. Both loadLocalImagesTask and startGalleryTask are tied to
     * RC_EXTERNAL_STORAGE, so a storage grant re-runs both. This flag keeps the system picker
     * closed when the grant came from the initial gallery load rather than a Gallery tap.
     */
    private var galleryRequested = false

    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val cameraPermission = Manifest.permission.CAMERA

    private fun hasCamera(): Boolean {
        // False when the fragment has no context, as well as when the device has no camera of any
        // facing.
        return context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true
    }

    /**
     * Does nothing when allow is false or the type is absent (-1). Storage is requested with
     * RC_EXTERNAL_STORAGE and camera with RC_CAMERA_PERMISSION, so a grant re-runs the annotated
     * methods carrying that code.
     */
    private fun handleRequestPermission(arguments: Bundle) {
        val allow: Boolean = arguments.getBoolean(ARGS_ALLOW_PERMISSION, false)
        val permissionType = arguments.getInt(ARGS_PERMISSION_TYPE, -1)
        Timber.d("handleRequestPermission: permissionType: %s, allowPermission: %s", permissionType, allow)
        if (allow) {
            when (permissionType) {
                PERMISSION_TYPE_STORAGE -> EasyPermissions.requestPermissions(this, getString(R.string.storage_permission_rationale), RC_EXTERNAL_STORAGE, *storagePermissions)
                PERMISSION_TYPE_CAMERA -> EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(
                        this,
                        RC_CAMERA_PERMISSION,
                        cameraPermission
                    )
                        .setRationale(R.string.camera_and_gallery_rationale)
                        .setPositiveButtonText(R.string.ok)
                        .setNegativeButtonText(R.string.cancel)
                        .build()
                )
            }
        }
    }

    private fun hasCameraPermission(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), cameraPermission)
    }

    private fun hasStoragePermission(): Boolean {
        val ctx: Context = requireContext()
        return EasyPermissions.hasPermissions(ctx, *storagePermissions)
    }

    /**
     * SEND only exists once updateSendButton has swapped the last grid item; the Cancel item
     * carries CLOSE.
     */
    private fun handleMenuType(type: ChatOption) {
        when (type) {
            ChatOption.CAMERA -> {
                launchCamera()
            }
            ChatOption.GALLERY -> {
                openGallery()
            }
            ChatOption.VIDEO -> {
                openVideoCapture()
            }
            ChatOption.FILE -> {
                openFilePicker()
            }
            ChatOption.CONTACT -> {
                openContacts()
            }
            ChatOption.CLOSE -> {
                closeSheet()
            }
            ChatOption.SEND -> {
                sendSelectedImages()
            }
        }
    }

    private fun launchCamera() {
        startCameraIntentTask()
    }

    private fun closeSheet() {
        dismiss()
    }

    /**
     * Started from the host activity, so the RC_PICK_CONTACT result goes to the activity's
     * onActivityResult, not this fragment's. The sheet closes right after launching.
     */
    private fun openContacts() {
        activity?.let {
            it.startActivityForResult(Intent(it, ShareContactActivity::class.java), RC_PICK_CONTACT)
        }

        dismiss()
    }

    private fun openFilePicker() {
        openDocumentPicker("*/*")
    }

    private fun openGallery() {
        this.galleryRequested = true
        startGalleryTask()
    }

    /**
     * Closes the sheet, then posts the copied file paths as an ArrayList under
     * KEY_SELECTED_IMAGE_PATH on ACTION_ATTACH_BOTTOM_SHEET. The copy runs synchronously here, and
     * failed items are left out, so the list can be shorter than the selection.
     */
    private fun sendSelectedImages() {
        dismiss()
        setFragmentResult(ACTION_ATTACH_BOTTOM_SHEET, bundleOf(
            KEY_SELECTED_IMAGE_PATH to viewModel.copySelectedImages()
        ))
    }

    private fun openVideoCapture() {
        startVideoIntentTask()
    }

    /**
     * Started from this fragment, so RC_IMAGE_EDIT returns to this fragment's onActivityResult. It
     * is reached both after a camera shot and when a gallery thumbnail is tapped
     * (selectedPathEvent).
     */
    private fun openPhotoEditor(path: String) {
        val intent = Intent(requireContext(), PhotoEditorActivity::class.java)
        intent.putExtra(EXTRA_IMAGE_PATH, path)
        startActivityForResult(intent, RC_IMAGE_EDIT)
    }

    private fun showCameraPermissionDialog() {
        if (activity != null) {
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            // Skips showing when a dialog with this tag is already attached, so repeated taps do
            // not stack dialogs.
            if (fragmentManager.findFragmentByTag(PermissionDialogFragment.TAG) == null) {
                PermissionDialogFragment.newInstance(PERMISSION_TYPE_CAMERA).show(ft, PermissionDialogFragment.TAG)
            }
        }
    }

    private fun showStoragePermissionDialog() {
        if (activity != null) {
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            // Same single-instance check as the camera dialog, but with the storage type.
            if (fragmentManager.findFragmentByTag(PermissionDialogFragment.TAG) == null) {
                PermissionDialogFragment.newInstance(PERMISSION_TYPE_STORAGE).show(ft, PermissionDialogFragment.TAG)
            }
        }
    }

    private fun openCameraIntent() {
        context?.let {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Launches only if some app handles the capture intent; otherwise nothing happens and
            // cameraImagePath is left unchanged.
            if (intent.resolveActivity(it.packageManager) != null) {
                val imageFile = AppUtils.createTempImageFile()
                // A null temp file also ends the flow without launching anything.
                imageFile?.let { tempFile ->
                    val photoURI = FileProvider.getUriForFile(
                        it,
                        "com.syrano.nativechat.custom_cache_provider",
                        tempFile
                    )
                    // The camera app writes the full-size photo to this content URI. The authority
                    // must match a FileProvider declared in the manifest.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // Stored before launching because a capture with EXTRA_OUTPUT returns no path
                    // in data, so onActivityResult needs this value to find the file.
                    cameraImagePath = tempFile.absolutePath
                    startActivityForResult(intent, RC_CAMERA)
                }
            }
        }
    }

    /**
     * Opens the system document picker for the given MIME type with multiple selection.
     * CATEGORY_OPENABLE limits results to documents that can be opened as streams. The intent is
     * started from the host activity, so RC_DOC_PICKER results go there, and the sheet is
     * dismissed whether or not an activity was attached.
     */
    private fun openDocumentPicker(mimeType: String) {
        if (hasStoragePermission()) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = mimeType

            if (activity != null) {
                requireActivity().startActivityForResult(intent, RC_DOC_PICKER)
            }

            dismiss()
        } else {
            showStoragePermissionDialog()
        }
    }

    private fun openVideoIntent() {
        context?.let {
            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // Started from the host activity, so RC_VIDEO results go there. With no handling app
            // nothing launches, but startVideoIntentTask still dismisses the sheet.
            if (takeVideoIntent.resolveActivity(it.packageManager) != null) {
                activity?.startActivityForResult(takeVideoIntent, RC_VIDEO)
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner. The adapters used here are lateinit and set
     * in initViews, which must have run before any value is delivered.
     */
    private fun observeViewModel() {
        viewModel.bottomMenuItems.observe(viewLifecycleOwner, {
            mBottomAdapter.addItems(it)
        })

        viewModel.galleryImages.observe(viewLifecycleOwner, {
            mTopAdapter.setPictures(it)
        })

        viewModel.menuTypeEvent.observe(viewLifecycleOwner, Observer {
            handleMenuType(it)
        })

        viewModel.sendEvent.observe(viewLifecycleOwner, Observer {
            updateSendButton()
        })

        viewModel.selectedPathEvent.observe(viewLifecycleOwner, Observer {
            openPhotoEditor(it)
        })
    }

    /**
     * Keeps the last grid cell in step with the selection count and relies on CLOSE being the last
     * menu item. Example: selecting one picture replaces Cancel with Send titled for count 1. A
     * second selection keeps that item and retitles it for count 2. Clearing every selection puts
     * Cancel back.
     */
    private fun updateSendButton() {
        val count = viewModel.selectedImages.size
        when {
            count == 0 -> {
                mBottomAdapter.replaceLastItem(viewModel.cancelMenuItem)
            }

            count == 1 -> {
                mBottomAdapter.replaceLastItem(viewModel.sendMenuItem)
            }

            else -> {
                val item: AttachMenuItem = mBottomAdapter.getLastItem()!!
                item.title = getString(R.string.send_count, count)
            }
        }
    }

    /**
     * Runs on view creation and again after a storage grant. The binding's loading state is true
     * only when permission is present; without permission, the storage dialog is shown instead of
     * querying MediaStore.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    private fun loadLocalImagesTask() {
        val hasPermission = hasStoragePermission()
        binding.setLoading(hasPermission)
        if (hasPermission) {
            viewModel.loadGalleryImages()
        } else {
            showStoragePermissionDialog()
        }
    }

    /**
     * Re-run by EasyPermissions after camera permission is granted. When there is no camera
     * hardware, nothing is opened.
     */
    @AfterPermissionGranted(RC_CAMERA_PERMISSION)
    private fun startCameraIntentTask() {
        if (hasCameraPermission()) {
            if (hasCamera()) {
                openCameraIntent()
            }
        } else {
            showCameraPermissionDialog()
        }
    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    private fun startGalleryTask() {
        if (galleryRequested) {
            if (hasStoragePermission()) {
                val activity = activity
                if (activity != null) {
                    val intent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "*/*"
                    intent.putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        arrayOf("image/*", "video/*")
                    )
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivityForResult(intent, RC_GALLERY)
                    }
                }

                dismiss()
            } else {
                showStoragePermissionDialog()
            }
        }
    }

    /**
     * Unlike the camera path, a missing permission is requested directly, with the video rationale
     * and RC_VIDEO_PERMISSION, and without PermissionDialogFragment. A grant re-runs this method.
     */
    @AfterPermissionGranted(RC_VIDEO_PERMISSION)
    private fun startVideoIntentTask() {
        if (hasCameraPermission()) {
            if (hasCamera()) {
                openVideoIntent()
                dismiss()
            }
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    RC_VIDEO_PERMISSION,
                    cameraPermission
                )
                    .setRationale(R.string.video_rationale)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .build()
            )
        }
    }

    /**
     * Starts the menu load and the permission-gated gallery load, then registers the observers
     * that receive their values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadMenuItems()
        loadLocalImagesTask()
        observeViewModel()
    }

    /**
     * Only RC_CAMERA and RC_IMAGE_EDIT arrive here, because only those intents are started from
     * this fragment. Any result other than RESULT_OK is ignored, which leaves cameraImagePath set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RC_CAMERA -> {
                    AppUtils.scanFile(cameraImagePath)
                    if (cameraImagePath != null) {
                        openPhotoEditor(cameraImagePath!!)
                        // Cleared so a later RC_CAMERA result cannot reopen the same file.
                        cameraImagePath = null
                    }
                }

                RC_IMAGE_EDIT -> {
                    // The editor returns the edited image path and caption, and both are handed to
                    // the host. The cast requires this sheet to be attached to ChatActivity.
                    val imagePath = data!!.getStringExtra(EXTRA_IMAGE_PATH)
                    val message = data.getStringExtra(EXTRA_FILE_CAPTION)
                    (activity as ChatActivity).sendText(imagePath, message)
                    dismiss()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // invoke the @AfterPermissionGranted methods whose code matches.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Request codes must stay distinct. The permission codes pair each annotated method with its
     * grant, and the activity codes tell camera, editor and picker results apart.
     */
    companion object {
        private const val RC_CAMERA = 1
        private const val RC_GALLERY = 5
        private const val RC_PICK_CONTACT = 8
        private const val RC_IMAGE_EDIT = 9
        private const val RC_CAMERA_PERMISSION = 50
        private const val RC_EXTERNAL_STORAGE = 51
        private const val RC_VIDEO_PERMISSION = 52
        private const val RC_VIDEO = 53
        private const val RC_DOC_PICKER = 54

        private const val PERMISSION_TYPE_STORAGE = 1
        private const val PERMISSION_TYPE_CAMERA = 2

        /**
         * handleRequestPermission reads ACTION_REQUEST_PERMISSION with its two ARGS keys.
         * ACTION_ATTACH_BOTTOM_SHEET and KEY_SELECTED_IMAGE_PATH carry the send result, so the
         * receiving side must use the same strings.
         */
        private const val ACTION_REQUEST_PERMISSION = "permission_result"
        private const val ARGS_ALLOW_PERMISSION = "allow_permission"
        private const val ARGS_PERMISSION_TYPE = "permission_type"
        private const val ACTION_ATTACH_BOTTOM_SHEET = "attach_bottom_sheet_result"
        private const val KEY_SELECTED_IMAGE_PATH = "selected_images_path"
        private const val EXTRA_IMAGE_PATH = "extra_image_path"
        private const val EXTRA_FILE_CAPTION = "extra_file_caption"
        private const val STATE_CAMERA_IMAGE_PATH = "state_camera_image_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending camera file path, so a capture started before recreation can still
        // reach the editor.
        savedInstanceState?.getString(STATE_CAMERA_IMAGE_PATH)?.let { cameraImagePath = it }
        // Each bundle posted under ACTION_REQUEST_PERMISSION is passed to handleRequestPermission.
        setFragmentResultListener(
            ACTION_REQUEST_PERMISSION
        ) { _, bundle ->
            handleRequestPermission(bundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CAMERA_IMAGE_PATH, cameraImagePath)
    }

    /**
     * The top list is a horizontal strip of pictures. The bottom list is a three-column grid, so
     * the six items from createMenuItems fill two rows.
     */
    override fun initViews() {
        val topRecyclerView = binding.list
        topRecyclerView.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.HORIZONTAL, false
        )
        mTopAdapter = PictureAdapter(viewModel)
        topRecyclerView.adapter = mTopAdapter

        val bottomRecyclerView = binding.secondaryList
        bottomRecyclerView.layoutManager = GridLayoutManager(
            activity,
            3
        )
        mBottomAdapter = ChatMessageAdapter(viewModel)
        bottomRecyclerView.adapter = mBottomAdapter
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Timber.d("onPermissionsDenied")
        // Settings are offered only once a permission is permanently denied, because the system
        // will no longer show its own prompt for it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Timber.d("onPermissionsGranted")
    }
}
