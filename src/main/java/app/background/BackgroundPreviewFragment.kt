/*
 * Shows how a chat background will look. The background name comes from the fragment arguments,
 * and its type decides the path: the background is drawn straight away as a colour or a drawable,
 * or the name is handed to BackgroundPreviewViewModel to be loaded from a file. The view model
 * answers through two LiveData streams. A prepared file path becomes the window background, and an
 * event pops the fragment.
 */
package app.background

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.audio.getChatBackgroundType
import app.base.BaseToolbarFragment
import app.chat2.ChatBgItem
import app.chat2.ChatBgType
import app.databinding.BackgroundPreviewBinding
import app.util2.DateTimeUtils2
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import org.joda.time.DateTime
import androidx.core.content.ContextCompat
class BackgroundPreviewFragment : BaseToolbarFragment<BackgroundPreviewBinding, BackgroundPreviewViewModel>() {

    private lateinit var imageName: String

    override fun getLayoutId2(): Int {
        return R.layout.fragment_bg_preview
    }

    override fun initViews() {
        enableBackButton()
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun getToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emoji = String(Character.toChars(0x1F9D0))
        binding.previewText!!.text = resources.getString(R.string.bg_preview_text1, emoji)
        val arguments = arguments
        // Without a "chat_bg" argument the preview falls back to "chat_bg_3"; newInstance stores
        // the name under this same key.
        imageName = arguments?.getString("chat_bg") ?: "chat_bg_3"

        val chatBgType = getChatBackgroundType(imageName)
        when (chatBgType) {
            ChatBgType.ColorType -> {
                // This branch treats the name as a file path: the view model prepares a copy off
                // the main thread and posts its path to applyBackgroundPath.
                viewModel.loadImage(imageName)
            }
            ChatBgType.ImageType -> {
                // Here the name must be a colour string that Color.parseColor accepts, otherwise
                // it throws IllegalArgumentException.
                binding.backgroundImage!!.setBackgroundColor(Color.parseColor(imageName))
                binding.item = ChatBgItem(imageName, false, ChatBgType.ImageType)
            }
            ChatBgType.DefaultType -> {
                val resourceId = resources.getIdentifier(imageName, "drawable", "com.syrano.nativechat")
                // getIdentifier returns 0 when no drawable has this name; then the image stays
                // empty but the item is still bound.
                if (resourceId > 0) {
                    val drawable = ContextCompat.getDrawable(view.context, resourceId)
                    binding.backgroundImage!!.setImageDrawable(drawable)
                }
                binding.item = ChatBgItem(imageName, false, ChatBgType.DefaultType)
            }
        }

        binding.dateText!!.text = DateTimeUtils2.formatDateTime(DateTime.now(), DateTimeUtils2.getDatePattern())

        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs when the preview view is destroyed: first drops a preview file that was not saved as the background,
        // then resets the window to the theme colour.
        viewModel.deleteStaleImage()
        activity?.window?.setBackgroundDrawableResource(R.color.windowBgColor)
    }

    private fun observeViewModel() {
        // Both observers are tied to the view lifecycle, so they stop at onDestroyView and never
        // touch a destroyed binding.
        viewModel.getEvents().observe(viewLifecycleOwner, { updateEvent: Unit? -> this.handleUpdateEvent(updateEvent) })
        viewModel.getImagePath().observe(viewLifecycleOwner, { imagePath: String -> this.applyBackgroundPath(imagePath) })
    }

    private fun applyBackgroundPath(path: String) {
        // The image is set on the activity window rather than on backgroundImage, which is why
        // onDestroyView must reset the window; a file that cannot be decoded gives a null
        // drawable.
        activity?.window?.setBackgroundDrawable(Drawable.createFromPath(path))
        binding.item = ChatBgItem(path, false, ChatBgType.ColorType)
    }

    private fun handleUpdateEvent(updateEvent: Unit?) {
        // Any event from the view model, such as the one applyBackground fires, just returns to
        // the previous screen.
        FragmentUtils.navigateBack(requireView())
    }

    companion object {
        val fragmentTag: String = BackgroundPreviewFragment::class.java.name

        fun newInstance(drawableName: String): BackgroundPreviewFragment {
            val args = Bundle()
            args.putString("chat_bg", drawableName)
            val fragment = BackgroundPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
