package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.blockedusers.BlockedUsersViewModel
import app.chat.swipe.BindingHolder
import app.chat2.ContactPresence
import com.syrano.nativechat.R

class BlockedUsersAdapter(private val viewModel: BlockedUsersViewModel) : RecyclerView.Adapter<BindingHolder>() {

    /**
     * Elements are typed nullable so a List<ContactPresence> can be stored as is. bindData
     * receives each element unchanged.
     */
    private var blockedUsers: List<ContactPresence?> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder.create(
                LayoutInflater.from(parent.context),
                parent,
                R.layout.blocked_user_item
        )
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.bindData(blockedUsers[position], viewModel)
    }

    override fun getItemCount(): Int {
        return blockedUsers.size
    }

    /**
     * Keeps the caller's list and rebinds every row.
     */
    fun setBlockedUsers(blockedUsers: List<ContactPresence>) {
        this.blockedUsers = blockedUsers
        notifyDataSetChanged()
    }
}
