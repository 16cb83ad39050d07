package adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import media.MediaPlayerFragment

/**
 * Only the visible page is resumed. Neighbouring pages are held at most at STARTED.
 */
class MediaPagerAdapter(fm: FragmentManager, private var count: Int,
                                            private val groupId: Long, private val tabType: Int)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Holds the fragments currently instantiated, keyed by position. getFragment returns null for
     * pages not yet created or already destroyed.
     */
    private val fragments : SparseArray<MediaPlayerFragment> = SparseArray()

    override fun getCount(): Int {
        return count
    }

    override fun getItem(position: Int): Fragment {
        return MediaPlayerFragment.newInstance(groupId, position, tabType)
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild its pages on every notifyDataSetChanged,
     * which removeTab relies on.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as MediaPlayerFragment
        fragments.put(position, fragment)
        return fragment
    }

    fun getFragment(position: Int) : MediaPlayerFragment? {
        return fragments.get(position)

    }

    /**
     * Only the count shrinks by one: every page is rebuilt (POSITION_NONE) and shows the item now
     * at its position, so the removed item's page goes and the later ones move up.
     */
    fun removeTab(position: Int){
        count--
        notifyDataSetChanged()
    }


}
