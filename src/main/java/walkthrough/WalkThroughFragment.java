package walkthrough;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.syrano.nativechat.R;

import app.base.BaseToolbarFragment;
import app.databinding.ScrollTextBinding;

/**
 * One walkthrough page: the title, text and icon of its position.
 */
public class WalkThroughFragment extends BaseToolbarFragment<ScrollTextBinding, WalkThroughViewModel> {

    private static final String ARG_POSITION = "position";

    public static WalkThroughFragment newInstance(int position) {
        WalkThroughFragment fragment = new WalkThroughFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_screen_slide_page;
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        viewModel.initialize();
        binding.setTextModel(viewModel.getPage(requireArguments().getInt(ARG_POSITION)));
    }
}
