/*
 * Lets the user draw on and annotate the ImageData's current output image with the PhotoEditor
 * library, then save the result to the edited file. onCreateView builds the editor, loads the
 * image with Glide and reveals the tool buttons only once it has loaded. The brush, eraser and
 * discard buttons call back through EditToolListener, and the menu holds Done and Undo. Done
 * writes to the edited path asynchronously and pops the back stack once the save succeeds, while
 * isSaving prevents overlapping saves.
 */
package app.colorpicker

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.EditImageBinding
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.syrano.nativechat.R
import androidx.appcompat.app.AppCompatActivity
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.ViewType

class PhotoEditFragment : Fragment(), EditToolListener, TextInputListener {

    private lateinit var binding: EditImageBinding
    private lateinit var imageData: ImageData
    /**
     * Created in onCreateView; every tool and menu handler dereferences it with !!, so they must
     * only run after the view exists.
     */
    private var photoEditor: PhotoEditor? = null
    private var isSaving: Boolean = false
    /**
     * Assigned in onCreateOptionsMenu; the editor listener and the undo handler read it, so the
     * menu has to be created before either fires.
     */
    private lateinit var undoMenu: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageData = requireArguments().getParcelable<ImageData>("image_data")!!
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.photo_editor_menu, menu)
        undoMenu = menu.findItem(R.id.action_undo)
        // Undo stays hidden until the first view is added to the editor.
        undoMenu.setVisible(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditImageBinding.inflate(
            inflater
        )
        val activity = (requireActivity() as AppCompatActivity)
        activity.setSupportActionBar(binding.toolbar)
        val actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.setEditor(this)

        photoEditor = PhotoEditor
            .Builder(requireContext(), binding.photoEditor)
                .build()

        // Tool buttons stay invisible until Glide reports the image ready.
        showLoading()

        // Disk and memory caches are both skipped, so the file is read afresh each time even
        // though the edited path keeps the same name across saves.
        Glide.with(requireContext())
            .load(Uri.fromFile(imageData.getOutputFile()))
            .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure only the loading bar is hidden; the tool buttons never appear.
                    binding.loadingBar.setVisibility(View.GONE)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    showEditor()
                    return false
                }
            })
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.photoEditor.getSource())

        photoEditor!!.setOnPhotoEditorListener(object : OnPhotoEditorListener {
            override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
                undoMenu.setVisible(true)
            }

            override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {

            }

            override fun onStartViewChangeListener(viewType: ViewType) {

            }

            override fun onStopViewChangeListener(viewType: ViewType) {

            }

            override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {

            }
        })
        // Only the third argument is used, as the new brush color.
        binding.colorPicker.setOnColorChangeListener { i, tag, value -> photoEditor!!.setBrushColor(value) }
        return binding.getRoot()
    }

    private fun showEditor() {
        binding.loadingBar.setVisibility(View.GONE)
        binding.undoButton.setVisibility(View.VISIBLE)
        binding.redoButton.setVisibility(View.VISIBLE)
        binding.saveButton.setVisibility(View.VISIBLE)
    }

    /**
     * Uses INVISIBLE rather than GONE, so the buttons keep their layout space while the image
     * loads.
     */
    private fun showLoading() {
        binding.loadingBar.setVisibility(View.VISIBLE)
        binding.undoButton.setVisibility(View.INVISIBLE)
        binding.redoButton.setVisibility(View.INVISIBLE)
        binding.saveButton.setVisibility(View.INVISIBLE)
    }

    @SuppressLint("MissingPermission")
    private fun saveImage(onSaved: () -> Unit) {
        // A Done tap during an unfinished save is dropped, not queued.
        if (!isSaving) {
            isSaving = true
            photoEditor!!.saveAsFile(
                imageData.editedFile.absolutePath,
                SaveCallback(onSaved, this)
            )
        }
    }

    /**
     * A nested, non-inner class, so it takes the fragment explicitly in order to clear isSaving in
     * both outcomes.
     */
    internal class SaveCallback(
        private val onSaved: () -> Unit,
        private val fragment: PhotoEditFragment
    ) : PhotoEditor.OnSaveListener {
        override fun onSuccess(imagePath: String) {
            // onSaved runs before isSaving is cleared; for Done it pops the back stack.
            onSaved()
            fragment.isSaving = false
        }

        override fun onFailure(ex: Exception) {
            // A failed save is only logged, and the fragment stays open so Done can be tried
            // again.
            timber.log.Timber.d(ex, "Failed to save Image")
            fragment.isSaving = false
        }
    }

    override fun onTextAdded(text: String, colorCode: Int) {
        // Empty or whitespace-only text, such as "  ", is ignored.
        if (!text.isBlank()) {
            photoEditor!!.addText(text, colorCode)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The back stack is popped only from the save's success callback, not right away.
            R.id.action_done -> saveImage {
                requireActivity().supportFragmentManager.popBackStack()
            }

            // When undo() returns false, the undo item is hidden again.
            R.id.action_undo -> if (!photoEditor!!.undo()) {
                undoMenu.setVisible(false)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * In this layout undoButton carries the brush icon and redoButton the eraser icon. The brush
     * is deselected first, so the color picker is hidden and the brush icon is reset.
     */
    override fun onEraserSelected(view: View) {
        deselectBrush()
        photoEditor!!.brushEraser()
        binding.redoButton.setImageResource(R.drawable.ic_eraser_selected)
    }

    /**
     * The eraser is deselected first. The brush size is 6 dp converted to pixels through AppUtils,
     * and the color picker is shown so its changes reach setBrushColor.
     */
    override fun onBrushSelected(view: View) {
        deselectEraser()
        photoEditor!!.setBrushSize(
            AppUtils.dpToPxWithContext(
                requireContext(),
                6.0f
            ).toFloat()
        )
        binding.colorPicker.setVisibility(View.VISIBLE)
        binding.undoButton.setImageResource(R.drawable.ic_brush_selected)
    }

    /**
     * Both tools are deselected before ColorPickerDialog.createDefault receives this fragment.
     */
    override fun onDiscardClicked(view: View) {
        deselectBrush()
        deselectEraser()
        ColorPickerDialog.createDefault(this)
    }

    /**
     * deselectBrush and deselectEraser both switch drawing mode off, so calling either one ends
     * drawing, whichever tool was active.
     */
    private fun deselectBrush() {
        photoEditor!!.setBrushDrawingMode(false)
        binding.colorPicker.setVisibility(View.GONE)
        binding.undoButton.setImageResource(R.drawable.ic_brush)
    }

    private fun deselectEraser() {
        photoEditor!!.setBrushDrawingMode(false)
        binding.redoButton.setImageResource(R.drawable.ic_eraser)
    }

    companion object {
        /**
         * The Parcelable is stored under the key that onCreate reads back.
         */
        fun newInstance(imageData: ImageData): PhotoEditFragment {
            val fragment = PhotoEditFragment()
            val extras = Bundle()
            extras.putParcelable("image_data", imageData)
            fragment.setArguments(extras)
            return fragment
        }
    }
}
