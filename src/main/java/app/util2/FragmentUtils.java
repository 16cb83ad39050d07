package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Fragment transactions and back-stack steps shared by the screens. */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** Adds the fragment over the container, hiding the screen below it; a step over another screen goes on the back stack. */
    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        if (fm == null) return;
        FragmentTransaction step = fm.beginTransaction().add(containerId, fragment, tag);
        Fragment below = fm.findFragmentById(containerId);
        if (below != null) step.hide(below);
        commit(fm, step, containerId, tag);
    }

    /** Replaces the container's fragment; a step over another screen goes on the back stack. */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        if (fm == null) return;
        commit(fm, fm.beginTransaction().replace(containerId, fragment, tag), containerId, tag);
    }

    /** A host's first screen is no back step: back from it closes the host instead of leaving it empty. */
    private static void commit(FragmentManager fm, FragmentTransaction step, int containerId, String tag) {
        if (fm.findFragmentById(containerId) != null) step.addToBackStack(tag);
        step.commitAllowingStateLoss();
    }

    /** Shows the fragment with this tag if it is already there, else adds it (on the back stack). */
    public static void showFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        if (fm == null) return;
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing != null && existing.isAdded()) {
            fm.beginTransaction().show(existing).commitAllowingStateLoss();
        } else {
            addFragment(fm, fragment, containerId, tag);
        }
    }

    public static void popBackStack(FragmentManager fm) {
        if (fm != null) fm.popBackStack();
    }

    /** Goes back to the state before the last back-stack step (e.g. when the search closes). */
    public static void restoreBackStack(FragmentManager fm) {
        if (fm != null && fm.getBackStackEntryCount() > 0) fm.popBackStack();
    }

    public static void clearBackStack(FragmentManager fm) {
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** Dismisses the dialogs (bottom menus) shown from this manager. */
    public static void dismissBottomMenu(FragmentManager fm) {
        if (fm == null) return;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        }
    }

    /** Re-creates the views of the fragments in this manager so they show fresh data. */
    public static void refreshFragments(FragmentManager fm) {
        if (fm == null) return;
        for (Fragment f : fm.getFragments()) {
            if (f.isAdded() && !(f instanceof DialogFragment)) {
                fm.beginTransaction().detach(f).commitNowAllowingStateLoss();
                fm.beginTransaction().attach(f).commitNowAllowingStateLoss();
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Does what the back key does on the activity that shows this view. */
    public static void navigateBack(View view) {
        if (view == null) return;
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) ((Activity) context).onBackPressed();
    }
}
