/*
 * Builds an alert dialog that can't be cancelled, whose title, message, icon and button labels
 * follow an integer permission type passed in the arguments. newInstance stores that type in the
 * arguments bundle, and onCreateDialog reads it back, defaulting to -1. Both buttons go to
 * handlers that set a "permission_result" fragment result carrying allow_permission and the same
 * permission_type. Since back presses and outside taps don't dismiss it, the user leaves the
 * dialog through one of the two buttons.
 */
package app.permission

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrano.nativechat.R

/**
 * Dialog asking the user to allow a permission; the choice is returned as the
 * "permission_result" fragment result.
 */
class PermissionDialogFragment : DialogFragment() {

    /**
     * Reports a refusal along with the type, so a listener can tell which permission was declined.
     */
    private fun onDenyClicked(permissionType: Int, dialog: DialogInterface, which: Int) {
        val result = bundleOf("allow_permission" to false, "permission_type" to permissionType)
        setFragmentResult("permission_result", result)
    }

    private fun onAllowClicked(permissionType: Int, dialog: DialogInterface, which: Int) {
        val result = bundleOf("allow_permission" to true, "permission_type" to permissionType)
        setFragmentResult("permission_result", result)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // -1 matches no branch below, so title and message stay empty, the contacts icon remains
        // and the buttons get not_now/continue_text.
        val argPermissionType = arguments?.getInt("extra_permission_type") ?: -1
        var title = ""
        var message = ""
        var icon = R.drawable.ic_contacts
        // 0: contacts, 1: photos, 2: camera
        when (argPermissionType) {
            0 -> {
                title = getString(R.string.contact_perm_title)
                message = getString(R.string.contact_perm_message)
            }
            1 -> {
                title = getString(R.string.photos_perm_title)
                message = getString(R.string.photos_perm_message)
                icon = R.drawable.ic_menu_gallery
            }
            2 -> {
                title = getString(R.string.camera_perm_title)
                message = getString(R.string.camera_perm_message)
                icon = R.drawable.ic_photo_camera
            }
        }

        val positive: Int
        val negative: Int

        // Only type 0 gets dont_share/allow; every other value, -1 included, gets
        // not_now/continue_text.
        if (argPermissionType == 0) {
            negative = R.string.dont_share
            positive = R.string.allow
        } else {
            negative = R.string.not_now
            positive = R.string.continue_text
        }

        val icon2 = ContextCompat.getDrawable(requireContext(), icon)

        // The apply block sets the fragment's isCancelable, which DialogFragment passes on to the
        // dialog it shows.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setIcon(icon2)
            .setNegativeButton(
                negative
            ) { dialog, which -> onDenyClicked(argPermissionType, dialog, which) }
            .setPositiveButton(
                positive
            ) { dialog, which -> onAllowClicked(argPermissionType, dialog, which) }
            .apply { this@PermissionDialogFragment.isCancelable = false }
            .create()

        return dialog
    }

    companion object {

        val TAG = PermissionDialogFragment::class.java.name
        /**
         * The tag is the fully qualified class name (callers read it as TAG, tag or getTag()).
         */
        fun getTag() = TAG

        /**
         * JvmName makes Java see tag() instead of getTag(), which would clash with the companion's
         * getTag function.
         */
        @get:JvmName("tag")
        val tag: String get() = TAG

        /**
         * Stores the type under extra_permission_type, the key onCreateDialog reads; 0, 1 and 2
         * get their own texts.
         */
        fun newInstance(permissionType: Int): PermissionDialogFragment {
            val bundle = Bundle()
            bundle.putInt("extra_permission_type", permissionType)
            val fragment = PermissionDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
