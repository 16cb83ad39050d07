/*
 * Shows blocked contacts in a RecyclerView, inflating blocked_user_item for each row. Every row
 * binds its ContactPresence together with the shared BlockedUsersViewModel as its listener. The
 * whole list is replaced through setBlockedUsers.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.blockedusers.BlockedUsersViewModel
import app.chat2.ContactPresence
import com.syrano.nativechat.R

class BlockedUsersAdapter(private val viewModel: BlockedUsersViewModel) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Elements are typed nullable so a List<ContactPresence> can be stored as is. bind
     * receives each element unchanged.
     */
    private var blockedUsers: List<ContactPresence?> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
                LayoutInflater.from(parent.context),
                parent,
                R.layout.blocked_user_item
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(blockedUsers[position], viewModel)
    }

    override fun getItemCount(): Int {
        return blockedUsers.size
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Later changes to that
     * list appear only after another notify.
     */
    fun setBlockedUsers(blockedUsers: List<ContactPresence>) {
        this.blockedUsers = blockedUsers
        notifyDataSetChanged()
    }
}
