/*
 * Supplies two forward tabs to a ViewPager2. Position 0 builds a conversation fragment and every
 * other position a contact fragment, each created new when the pager asks.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.forward2.ForwardContactFragment
import app.forward3.ForwardConversationFragment

class TabsPagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        if(position == 0){
          return  ForwardConversationFragment()
        }else{
            return ForwardContactFragment()
        }
    }

}
