/*
 * Takes the members handed to newInstance, passes them to CreateGroupViewModel in initViews and
 * lists them from viewModel.members. User actions come back through the view model's
 * single-delivery events: avatarEvent opens the photo picker sheet, errorEvent shows a Snackbar
 * and createdEvent opens the new group's chat and finishes the host activity. The picker's answer
 * arrives as the "choose_photo_result" fragment result and sets or clears groupPicture, as does
 * onPhotoSelected for a gallery pick.
 */
package app.creategroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.BindingViewHolder
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.ContactTuple
import app.databinding.SearchBarBinding
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import photopicker.PhotoPickerFragment

/**
 * Step 2 of group creation (create_group_final_fragment): the group name, an optional photo and
 * the picked members; create sends REGISTER_GROUP and opens the new group's chat.
 */
class CreateGroupFinalFragment : BaseToolbarFragment<SearchBarBinding, CreateGroupViewModel>() {

    /**
     * A plain field set by newInstance and read once in initViews; it is not kept in the
     * fragment's arguments.
     */
    private var members: List<ContactTuple> = ArrayList()

    override fun getLayoutId2() = R.layout.create_group_final_fragment

    override fun hasToolbar() = false

    override fun getToolbar(): Toolbar? = null

    override fun initViews() {
        // Must come before the adapter is attached, because the adapter reads viewModel.members
        // for both its count and its rows.
        viewModel.setMembers(members)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = object : RecyclerView.Adapter<BindingViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                BindingViewHolder.create(LayoutInflater.from(parent.context), parent, R.layout.create_group_final_user_item)

            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) =
                holder.bind(viewModel.members[position], viewModel)

            override fun getItemCount() = viewModel.members.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a bundle has both the delete flag and a path, the delete runs first and the path
        // then wins, ending with the new photo set.
        setFragmentResultListener("choose_photo_result") { _, bundle ->
            if (bundle.getBoolean("delete_photo")) viewModel.groupPicture.set(null)
            bundle.getString("select_photo_path")?.let { viewModel.groupPicture.set(it) }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.avatarEvent.observe(viewLifecycleOwner) { hasPhoto ->
            val fm = requireActivity().supportFragmentManager
            // The tag lookup keeps a second avatar tap from stacking another sheet while one is
            // already showing.
            if (fm.findFragmentByTag("ChoosePhotoBottomSheet") == null) {
                val sheet = PhotoPickerFragment()
                // hasPhoto comes from onAvatarClicked: true when groupPicture already holds a
                // non-empty path.
                sheet.arguments = Bundle().apply { putSerializable("extra_is_avatar_exist", hasPhoto) }
                sheet.show(fm, "ChoosePhotoBottomSheet")
            }
        }
        // errorEvent carries a string resource id; a null id gives a null message, and
        // ToastUtils.show then shows nothing, as it does when the root view is null.
        viewModel.errorEvent.observe(viewLifecycleOwner) { ToastUtils.show(view, it?.let { id -> getString(id) }) }
        viewModel.createdEvent.observe(viewLifecycleOwner) { groupId ->
            startActivity(ChatActivity.createIntent(requireContext(), null, null, groupId, null))
            // Finishing the host closes the creation screens, so Back from the new chat does not
            // come back to them.
            requireActivity().finish()
        }
    }

    /** A picture picked from the gallery (host's onActivityResult) becomes the group photo. */
    fun onPhotoSelected(path: String?) {
        // A null path clears the photo, the same as the picker's delete flag.
        viewModel.groupPicture.set(path)
    }

    companion object {
        @JvmField
        val TAG: String = CreateGroupFinalFragment::class.java.name

        fun newInstance(members: List<ContactTuple>): CreateGroupFinalFragment {
            val fragment = CreateGroupFinalFragment()
            fragment.members = members
            return fragment
        }
    }
}
