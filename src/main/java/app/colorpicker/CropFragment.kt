/*
 * Crops the image held by an ImageData passed in the arguments. The crop view loads getOutputFile,
 * the Done menu item saves the crop to the edited file, and the crop view's completion callback
 * then pops the back stack. Other screens see the result only because the edited file now exists.
 */
package app.colorpicker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.CropImageBinding
import com.syrano.nativechat.R
import androidx.appcompat.app.AppCompatActivity
class CropFragment : Fragment() {

    private lateinit var binding: CropImageBinding
    private lateinit var imageData: ImageData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws unless the fragment was built by newInstance, which stores the ImageData
        // under this same key.
        imageData =
            requireArguments().getParcelable<ImageData>("image_data")!!
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.crop_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CropImageBinding.inflate(
            inflater
        )
        val activity = (requireActivity() as AppCompatActivity)
        activity.setSupportActionBar(binding.toolbar)
        val actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.cropView.setImageUriAsync(Uri.fromFile(imageData.getOutputFile()))
        // Runs after saveCroppedImageAsync finishes; both callback arguments are ignored, so the
        // back stack is popped whatever the outcome of the save.
        binding.cropView.setOnCropImageCompleteListener { _, _ -> requireActivity().supportFragmentManager.popBackStack() }
        return binding.getRoot()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            val view = binding.cropView
            // When the source was already the edited file, this overwrites it with the cropped
            // version.
            view.saveCroppedImageAsync(Uri.fromFile(imageData.editedFile))
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun newInstance(imageData: ImageData): CropFragment {
            val fragment = CropFragment()
            val extras = Bundle()
            extras.putParcelable("image_data", imageData)
            fragment.setArguments(extras)
            return fragment
        }
    }
}
