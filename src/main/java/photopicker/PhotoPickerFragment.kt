/*
 * Runs a photo chooser sheet whose camera, gallery and delete choices arrive as view model events.
 * If camera or gallery lacks its permission, a PermissionDialogFragment is shown (type 2 for
 * camera, 1 for storage). Its answer comes back under "permission_result", and an accepted answer
 * triggers the system request with code 50 or 51. The @AfterPermissionGranted annotations rerun
 * the matching task once that request is granted. Outcomes reach the parent under
 * "choose_photo_result" as a photo path or a delete flag, and the host activity starts the camera
 * and gallery with request codes 1 and 5.
 */
package photopicker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseFragment
import app.databinding.MessageActionsBindingBase
import app.permission.PermissionDialogFragment
import app.util2.AppUtils
import com.syrano.nativechat.R
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.logging.Logger2
import java.io.File
import java.io.IOException

class PhotoPickerFragment : BaseFragment<MessageActionsBindingBase, PhotoPickerViewModel>(),
    EasyPermissions.PermissionCallbacks {

    companion object {
        private val storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE
        private val cameraPermission = Manifest.permission.CAMERA
    }

    override fun getLayoutId4(): Int = R.layout.choose_photo_bottom_sheet

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions uses these results to choose between onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setData(this)
        // Receives the PermissionDialogFragment's answer; registering in onCreate makes the
        // listener active before either dialog can be shown.
        setFragmentResultListener("permission_result") { _, bundle ->
            handlePermissionResult(bundle)
        }
    }

    private fun handlePermissionResult(bundle: Bundle) {
        val isPermissionAllowed = bundle.getBoolean("allow_permission", false)
        // With -1 as the default, a bundle without a type matches no branch, so an allowed answer
        // with no type does nothing and the sheet stays open.
        val permissionType = bundle.getInt("permission_type", -1)
        Logger2.log(
            "handleRequestPermission: permissionType: %s, allowPermission: %s",
            permissionType,
            isPermissionAllowed
        )
        // A declined dialog closes the sheet without asking the system for the permission.
        if (isPermissionAllowed) {
            when (permissionType) {
                // Type 1 is storage; request code 51 links a grant back to startGalleryTask.
                1 -> {
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.storage_permission_rationale),
                        51, storagePermission
                    )
                }
                // Type 2 is camera; request code 50 links a grant back to startCameraIntentTask.
                2 -> {
                    EasyPermissions.requestPermissions(
                        PermissionRequest.Builder(
                            this,
                            50,
                            cameraPermission
                        )
                            .setRationale(R.string.camera_and_gallery_rationale)
                            .setPositiveButtonText(R.string.ok)
                            .setNegativeButtonText(R.string.cancel).build()
                    )
                }
            }

        } else dismiss()
    }

    private fun hasCameraPermission() =
        EasyPermissions.hasPermissions(requireContext(), cameraPermission)

    private fun hasStoragePermission() =
        EasyPermissions.hasPermissions(requireContext(), storagePermission)

    private fun showCameraSheet() {
        if (activity != null) {
            val fm = requireActivity().supportFragmentManager
            val ft = fm.beginTransaction()
            // Both sheets use the same tag, so a second permission dialog never stacks on one
            // already shown, whether for camera or gallery.
            if (fm.findFragmentByTag(PermissionDialogFragment.tag) == null) {
                PermissionDialogFragment.newInstance(2)
                    .show(ft, PermissionDialogFragment.tag)
            }
        }
    }

    private fun showGallerySheet() {
        if (activity != null) {
            val fm = requireActivity().supportFragmentManager
            val ft = fm.beginTransaction()
            // Ensure tha dialog is not already shown
            if (fm.findFragmentByTag(PermissionDialogFragment.tag) == null) {
                PermissionDialogFragment.newInstance(1)
                    .show(ft, PermissionDialogFragment.tag)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Logger2.log("onPermissionDenied: %s", requestCode)
        // After a permanent denial the system prompt can no longer appear, so the app settings
        // screen is offered instead; in every case the sheet is then dismissed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
        dismiss()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Logger2.log("onPermissionGranted: %s", requestCode)
    }

    override fun initViews() {
        val bundle = arguments
        // If the arguments or this key are missing, the cast of null to Boolean throws.
        val isAvatarExist = bundle?.getSerializable("extra_is_avatar_exist") as Boolean
        binding.setIsAvatarExist(isAvatarExist)
        binding.executePendingBindings()
    }


    private fun launchCamera() {
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Returns silently when the fragment is detached; nothing happens either if no camera app
        // resolves the intent or the temp file cannot be created.
        val context = this.context ?: return
// Ensure that there's a camera activity to handle the intent
        takePhotoIntent.resolveActivity(context.packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                AppUtils.createTempImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority must match a FileProvider declared by the app, or getUriForFile
                // throws IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
                    context,
                    "com.syrano.nativechat.custom_cache_provider",
                    it
                )
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                // The path is published before the camera starts, so the receiver knows which file
                // the camera will write to.
                setFragmentResult(
                    "choose_photo_result",
                    bundleOf(
                        "select_photo_path" to it.absolutePath
                    )
                )
                val activity = activity
                // Started from the activity, so the result arrives in the activity's
                // onActivityResult with request code 1, not in this fragment.
                activity?.startActivityForResult(takePhotoIntent, 1)
            }
        }
    }

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists, which calling it from
     * onActivityCreated ensures.
     */
    private fun observeViewModel() {

        viewModel.cameraEvent.observe(viewLifecycleOwner) { _ ->
            startCameraIntentTask()
        }
        viewModel.galleryEvent.observe(viewLifecycleOwner) { _ ->
            startGalleryTask()
        }

        viewModel.deletePhotoEvent.observe(viewLifecycleOwner) { _ ->
            setFragmentResult(
                "choose_photo_result",
                bundleOf(
                    "delete_photo" to true
                )
            )
            dismiss()
        }
    }


    @AfterPermissionGranted(50)
    private fun startCameraIntentTask() {
        if (hasCameraFeature() && hasCameraPermission()) {
            launchCamera()
            // The sheet closes right after launching, since the photo path has already been handed
            // to the parent.
            dismiss()
        } else {
            showCameraSheet()
        }
    }

    @AfterPermissionGranted(51)
    private fun startGalleryTask() {
        if (hasStoragePermission()) {
            val activity = activity
            if (activity != null) {
                val galleryIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                if (galleryIntent.resolveActivity(activity.packageManager) != null) {
                    // Request code 5 marks the gallery result in the host activity's
                    // onActivityResult.
                    activity.startActivityForResult(galleryIntent, 5)
                }
            }
            // The sheet is dismissed even if no gallery app resolves the intent, in which case
            // nothing is picked.
            dismiss()
        } else {
            showGallerySheet()
        }
    }

    /**
     * FEATURE_CAMERA_ANY counts front, back and external cameras; a detached fragment reports
     * false.
     */
    private fun hasCameraFeature(): Boolean {
        val context = this.context ?: return false
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

}
