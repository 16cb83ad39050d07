/*
 * Binds one row of a language list to a LocaleManager.LocaleInfo, held as presenter, and to a
 * LanguageSelectViewModel. The title shows the string resource given by the locale's nameResId,
 * the subtitle shows its English name, and the icon is driven by the locale's selected flag. Both
 * setters set a bit in mDirtyFlags and request a rebind; executeBindings rewrites views only when
 * the presenter or a full refresh is pending. A click on the row root goes through ClickHandler to
 * onClick, which passes the current locale to the view model's selectLanguage.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.di.providers.LanguageSelectViewModel;
import app.locale.LocaleManager;

public class ListItemRowBinding extends TitleSubtitleBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // divider has no binding expression, so it is found by id and placed in slot 4 of the
        // 5-entry bindings array.
        sViewsWithIds.put(R.id.divider, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    private final View.OnClickListener mClickCallback;

    /**
     * Bits: 0x1 presenter, 0x2 view model, 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;

    public ListItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are passed up: nothing here is registered for change notification,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (android.view.View) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[3]);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 46 carries the locale info and id 80 the view model; any other id returns false.
        if (46 == variableId) {
            setPresenter((LocaleManager.LocaleInfo) variable);
        } else if (80 == variableId) {
            setViewModel((LanguageSelectViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPresenter(LocaleManager.LocaleInfo Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LanguageSelectViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 matches no mask in executeBindings, because the view model is read only in
            // onClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocaleManager.LocaleInfo presenter = this.presenter;
        int presenterNameResId = 0;
        boolean presenterSelected = false;
        java.lang.String rootGetContextGetStringPresenterNameResId = null;
        java.lang.String presenterNameEnglish = null;

        // 0x5 is presenter or full refresh. With a null presenter, selected stays false and the
        // English name stays null.
        if ((dirtyFlags & 0x5L) != 0) {


            if (presenter != null) {
                // read presenter.nameEnglish
                presenterNameEnglish = presenter.getNameEnglish();
                // read presenter.nameResId
                presenterNameResId = presenter.getNameResId();
                // read presenter.selected
                presenterSelected = presenter.getSelected();
            }


            // read getRoot().getContext().getString(presenter.nameResId)
            rootGetContextGetStringPresenterNameResId = getRoot().getContext().getString(presenterNameResId);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The icon gets the locale's selected flag, and the title gets the string resolved
            // through the root's context.
            ViewBindingAdapters.setVisibilityGone(this.icon, presenterSelected);
            TextViewBindingAdapter.setText(this.title, rootGetContextGetStringPresenterNameResId);
            TextViewBindingAdapter.setText(this.subtitle, presenterNameEnglish);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The root's click listener is set only during a full refresh.
            this.mRootLayout.setOnClickListener(mClickCallback);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        LocaleManager.LocaleInfo presenter = this.presenter;
        // viewModel
        LanguageSelectViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // presenter is passed on as it is, even when null; the context comes from the row's
            // root view.
            viewModel.selectLanguage(getRoot().getContext(), presenter);
        }
    }
}
