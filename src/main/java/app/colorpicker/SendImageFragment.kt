/*
 * Previews a picked image with a caption field and acts as the hub for editing it. onCreate builds
 * an ImageData whose edited path is a fresh name in the external cache, and the edit and crop
 * actions open PhotoEditFragment or CropFragment on that same pair. Send hands the paths and
 * caption back to the activity as its result, and it decides what to do by whether the edited file
 * exists. When it does not, the view model first copies the original there; its success event
 * completes the send, while failure shows a snackbar.
 */
package app.colorpicker

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.audio.isStillImage
import app.base.BaseToolbarFragment
import app.databinding.ToolbarLayoutBinding
import app.util2.FragmentUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.snackbar.Snackbar
import com.syrano.nativechat.R
import java.io.File
import java.util.UUID

class SendImageFragment : BaseToolbarFragment<ToolbarLayoutBinding, ImageSaveViewModel>(),
    ImageActionListener {

    private lateinit var imageData: ImageData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! requires the path argument that newInstance stores.
        val imagePath = requireArguments().getString(IMAGE_PATH)!!
        val originFile = File(imagePath)
        // Edits are written to a uniquely named copy in the external cache.
        val cacheDir = requireContext().getExternalCacheDir()
        // The UUID string is prepended without a separator, so an origin named a.jpg gives the
        // 36-character UUID followed directly by a.jpg. If getExternalCacheDir returns null, File
        // treats the name as a relative path.
        val fileName = UUID.randomUUID().toString() + originFile.name
        val editedFile = File(cacheDir, fileName)
        imageData = ImageData(originFile, editedFile)
    }

    protected override fun initViews() {
        enableBackButton()
        binding.setHandler(this)


        showProgress()
        // Loads the edited copy once it exists, otherwise the original. Caches are bypassed so a
        // rewritten edited file is not shown stale.
        Glide.with(requireContext())
            .load(imageData.getOutputFile())
            .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    hideProgress()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    hideProgress()
                    return false
                }
            })
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.thirdImage)

        val isActionSendMode = requireArguments().getBoolean(ACTION_SEND_MODE)
        // Loading is flagged true only when not in send mode; a missing flag reads as false.
        viewModel.getIsLoading().set(!isActionSendMode)

        val filePath = requireArguments().getString(IMAGE_PATH)!!
        // INVISIBLE keeps secondImage's layout space while hiding it for paths that isStillImage
        // rejects.
        if (!isStillImage(filePath)) binding.secondImage.setVisibility(View.INVISIBLE)

        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so events are delivered only while the view
        // exists.
        viewModel.getSaveSuccess().observe(viewLifecycleOwner) {
            finishWithResult()
        }

        viewModel.getSaveFailure().observe(viewLifecycleOwner) {
            showSendFailed()
        }
    }

    private fun showSendFailed() {
        Snackbar.make(binding.getRoot(), R.string.failed_send_file, Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun getLayoutId2(): Int {
        return R.layout.fragment_photo_editor
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * The child receives a parcel copy of imageData, but both copies point at the same edited
     * path, so its saves are visible here through the file.
     */
    override fun onEditClicked(view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        val imageEditorFragment = PhotoEditFragment.newInstance(imageData)
        FragmentUtils.showFragment(
            fragmentManager,
            imageEditorFragment,
            R.id.contentFrame,
            "EditImage"
        )
    }

    override fun onCropClicked(view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        val cropFragment = CropFragment.newInstance(imageData)
        FragmentUtils.showFragment(
            fragmentManager,
            cropFragment,
            R.id.contentFrame,
            "CropImage"
        )
    }

    /**
     * Returns at once if an edit or crop has already produced the edited file. Otherwise the
     * original is copied there first, so once the copy succeeds the result always names an
     * existing edited path.
     */
    override fun onSendClicked(view: View) {
        if (imageData.editedFile.exists()) {
            finishWithResult()
        } else {
            viewModel.saveEdits(imageData.originFile, imageData.editedFile)
        }
    }

    /**
     * Both absolute paths go out even when nothing was edited, because the send path copies the
     * original to the edited file beforehand. The caption is read from the text field at this
     * moment.
     */
    private fun finishWithResult() {
        val activity = requireActivity()
        val returnIntent = Intent()
        returnIntent.putExtra(
            "extra_image_path",
            imageData.editedFile.absolutePath
        )
        returnIntent.putExtra(
            "extra_origin_image_path",
            imageData.originFile.absolutePath
        )
        returnIntent.putExtra(
            CAPTION,
            binding.editText.getText().toString()
        )
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }

    private fun hideProgress() {
        binding.progressBar.setVisibility(View.GONE)
    }

    private fun showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE)
    }

    companion object {
        private const val IMAGE_PATH = "image_path"
        private const val ACTION_SEND_MODE = "action_send_mode"
        private const val CAPTION = "extra_file_caption"

        /**
         * isActionSendMode is stored for initViews, where it sets the view model's loading flag.
         */
        fun newInstance(
            imagePath: String,
            isActionSendMode: Boolean
        ): SendImageFragment {
            val fragment = SendImageFragment()
            val extras = Bundle()
            extras.putString(IMAGE_PATH, imagePath)
            extras.putBoolean(
                ACTION_SEND_MODE,
                isActionSendMode
            )
            fragment.setArguments(extras)
            return fragment
        }
    }
}
