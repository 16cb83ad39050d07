/*
 * Abstract data-binding base for a list screen: it keeps the RecyclerView and the Toolbar as
 * public final fields and holds a LanguageSelectViewModel in a protected field for the subclass
 * that binds it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.di.providers.LanguageSelectViewModel;

public abstract class ListScreenBinding3 extends ViewDataBinding {

    public final RecyclerView listRecycler;
    public final Toolbar listToolbar;

    /**
     * Nothing in this class assigns it, and no setter is declared here.
     */
    protected LanguageSelectViewModel mListHandler;

    protected ListScreenBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView listTitleText, AppBarLayout appBarLayout,
                                 RecyclerView listRecycler, Toolbar listToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRecycler = listRecycler;
        this.listToolbar = listToolbar;
    }
}
