/*
 * Shows the chat_colors string array as a three-column grid and, on a tap, replaces the content
 * frame with a preview of that colour. onViewCreated sets up the toolbar, whose navigation icon
 * goes back, then fills a ChatColorAdapter that reports taps to this fragment through
 * ClickListener. onItemClick takes the tapped item's drawableName and passes it to
 * BackgroundPreviewFragment.newInstance.
 */
package app.defaultbackground

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ChatColorAdapter
import app.background.BackgroundPreviewFragment
import app.background.ClickListener
import app.chat2.ChatBgItem
import app.chat2.ChatBgType
import app.util2.FragmentUtils
import com.syrano.nativechat.R

/**
 * The plain colour backgrounds (values/settings.xml chat_colors): a tapped colour opens its preview.
 */
class DefaultBackgroundsFragment : Fragment(), ClickListener {

    // Inflated as a plain layout: the mapper's binding for it holds the call history's view model.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_background_color, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! turns a layout without this id into an immediate NullPointerException rather than
        // a later failure.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(R.string.chat_background)
        toolbar.setNavigationIcon(R.drawable.ic_close)
        toolbar.setNavigationOnClickListener { FragmentUtils.navigateBack(it) }
        val adapter = ChatColorAdapter(this)
        // Each colour string becomes one ChatBgItem with false as its second argument. mapTo
        // builds the ArrayList that setItems receives.
        adapter.setItems(resources.getStringArray(R.array.chat_colors)
            .mapTo(ArrayList()) { ChatBgItem(it, false, ChatBgType.ImageType) })
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
    }

    override fun onItemClick(item: ChatBgItem?) {
        // A null item or a null drawableName returns early, so no navigation happens.
        val color = item?.drawableName ?: return
        FragmentUtils.replaceFragment(parentFragmentManager, BackgroundPreviewFragment.newInstance(color),
            R.id.contentFrame, BackgroundPreviewFragment.fragmentTag)
    }

    companion object {
        /**
         * JvmStatic lets Java callers use DefaultBackgroundsFragment.getFragmentTag() directly.
         */
        @JvmStatic
        fun getFragmentTag(): String = DefaultBackgroundsFragment::class.java.name
    }
}
