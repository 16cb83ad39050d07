/*
 * Builds a group profile list from five fixed rows followed by one row per member. getItemViewType
 * maps each position to a layout id, and onCreateViewHolder inflates that id directly. The
 * position cases in onBindViewHolder must therefore match it: labels at 0, 3 and 4, the group at 1
 * and 2, and members after that.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ContactStatus
import app.chat2.GroupTuple
import app.groupprofile.GroupProfileViewModel
import com.syrano.nativechat.R

class GroupProfileAdapter(private val viewModel: GroupProfileViewModel) : RecyclerView.Adapter<BindingViewHolder>() {

    private var members: List<ContactStatus?> = emptyList()
    private lateinit var mGroupTuple: GroupTuple
    /**
     * Number of fixed rows before the first member, so member i sits at position i + 5.
     */
    private val headerCount = 5

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
                LayoutInflater.from(parent.context),
                parent,
                viewType
        )
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        when (position) {
            0 -> viewHolder
                    .bind(viewHolder.itemView.context.getString(R.string.message_notifications),
                            viewModel)
            1 -> viewHolder.bind(mGroupTuple, viewModel)
            2 -> viewHolder.bind(mGroupTuple, viewModel)
            3 -> viewHolder
                    .bind(viewHolder.itemView.context.getString(R.string.members),
                            viewModel)
            4 -> viewHolder
                    .bind(viewHolder.itemView.context.getString(R.string.add_members),
                            viewModel)
            else -> {
                viewHolder.bind(members[position - headerCount], viewModel)
            }
        }
    }

    override fun getItemCount(): Int {
        // Shows no rows at all until there is a member, so the rows that read mGroupTuple are
        // never bound before setGroupData sets it. Two members give 7 rows.
        return if (members.isEmpty()) 0 else members.run { size + headerCount }
    }

    /**
     * Ignores the call unless both members and group are given, keeping the previous data.
     */
    fun setGroupData(members: List<ContactStatus?>?, groupTuple: GroupTuple?) {
        if (null != members && null != groupTuple) {
            this.members = members
            this.mGroupTuple = groupTuple
            notifyDataSetChanged()
        }
    }

    /**
     * The layout resource id doubles as the view type, which tells onCreateViewHolder what to
     * inflate.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.gray_section_cell
            1 -> R.layout.view_group_msg_item
            2 -> R.layout.group_notifications_item
            3 -> R.layout.gray_section_cell
            4 -> R.layout.add_user_to_group_item
            else -> {
                R.layout.group_profile_user_item
            }
        }
    }
}
