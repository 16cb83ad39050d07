package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticky-headers library's SectioningAdapter (not served by the registries): a
 * RecyclerView adapter over sections, each shown as an optional header row followed by its item
 * rows. Only the members the app's ContactSectionAdapter uses; headers scroll with the list.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /** Per row: {section, index in section or -1 for the header}. */
    private final List<int[]> rows = new ArrayList<>();

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int sectionIndex);

    public boolean hasHeaderInSection(int sectionIndex) {
        return false;
    }

    public abstract HeaderViewHolder<?> onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract ItemViewHolder<?> onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder<?> holder, int sectionIndex, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder<?> holder, int sectionIndex, int itemIndex, int itemUserType);

    /** Recounts the rows from the sections and redraws the list. */
    public void rebuildSections() {
        rows.clear();
        for (int s = 0; s < getSectionCount(); s++) {
            if (hasHeaderInSection(s)) rows.add(new int[]{s, -1});
            for (int i = 0; i < getItemCountInSection(s); i++) rows.add(new int[]{s, i});
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        if (row[1] < 0) onBindHeaderViewHolder((HeaderViewHolder<?>) holder, row[0], 0);
        else onBindItemViewHolder((ItemViewHolder<?>) holder, row[0], row[1], 0);
    }

    /** A row holder for a data-bound row view; binding is the view's binding. */
    public static class ViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.getBinding(itemView);
        }
    }

    public static class HeaderViewHolder<B extends ViewDataBinding> extends ViewHolder<B> {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder<B extends ViewDataBinding> extends ViewHolder<B> {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
