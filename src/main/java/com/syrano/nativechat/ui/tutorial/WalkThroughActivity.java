/*
 * Walkthrough screen that shows view-model-driven fragment pages in a ViewPager, with a TabLayout
 * acting as a page indicator. The view model gives the page count and emits next-page events, and
 * each event moves the pager forward one page. Back steps to the previous page until the first
 * one, where the normal back handling runs. Taps on the tabs are swallowed, so pages change only
 * by swiping or by those events, and reaching the last page sets the binding's expanded flag.
 */
package com.syrano.nativechat.ui.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import app.databinding.TabbedPagerBinding;

import com.syrano.nativechat.R;

import walkthrough.PageTransformer;
import walkthrough.WalkThroughFragment;
import walkthrough.WalkThroughView;
import walkthrough.WalkThroughViewModel;

import app.logging.Logger2;

public class WalkThroughActivity extends BaseActivity<TabbedPagerBinding, WalkThroughViewModel> implements WalkThroughView {

    private ViewPager viewPager;

    private void observeUpdates() {
        viewModel.nextPageEvent.observe(this, v -> goToNextPage(v));
    }

    private void goToNextPage(Void v) {
        // ViewPager clamps the index to the last page, so an event on the final page leaves it
        // where it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public <T extends Activity> void navigateTo(Class<T> activity, boolean isFinish) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);

        if (isFinish)
            finish();
    }

    @Override
    public void onBackPressed() {
        // On page 0 the usual back handling runs; otherwise back steps one page, for example from
        // page 2 to page 1.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public int getLayoutId3() {
        return R.layout.activity_screen_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate");
        viewModel.initialize();
        viewModel.attachView(this);

        // The count is read once, and both the adapter and the last-page check keep this value, so
        // later changes in the view model go unseen.
        int pageCount = viewModel.getPageCount();

        WalkThroughPagerAdapter walkThroughPagerAdapter =
                new WalkThroughPagerAdapter(getSupportFragmentManager(), pageCount);

        viewPager = binding.viewPager;
        viewPager.setAdapter(walkThroughPagerAdapter);
        // Passing true makes the pager draw pages in reverse order while PageTransformer is
        // applied.
        viewPager.setPageTransformer(true, new PageTransformer());

        binding.tabLayout
                .setupWithViewPager(viewPager, true);

        // Tabs only indicate the page; touches on them are swallowed
        LinearLayout tabStrip = ((LinearLayout) binding.tabLayout.getChildAt(0));
        // getChildAt(0) relies on TabLayout's inner strip of tab views. The loop must follow
        // setupWithViewPager, which creates one tab per page.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> consumeTouch(v, event));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Expanded is true only on the final page, which is position 3 when pageCount is
                // 4. The page shown at start does not trigger this callback.
                binding.setExpanded(position == pageCount - 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        observeUpdates();
    }

    /**
     * Returning true marks the touch as handled, so the tab never reacts to taps.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.log("onDestroy");
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null because this screen has no toolbar.
        return null;
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and recreate them through
     * getItem, so each page must be rebuilt from its position alone.
     */
    private class WalkThroughPagerAdapter extends FragmentStatePagerAdapter {
        private int pageCount;

        public WalkThroughPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on each call, and the position is its only input.
            return WalkThroughFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

}
