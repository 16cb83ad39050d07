/*
 * Base binding for a row with an icon, a title and a subtitle, bound to a LocaleManager.LocaleInfo
 * held as presenter and a LanguageSelectViewModel held as viewModel; a subclass implements both
 * setters to store them and bind the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.di.providers.LanguageSelectViewModel;
import app.locale.LocaleManager;

public abstract class TitleSubtitleBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    protected LocaleManager.LocaleInfo presenter;
    protected LanguageSelectViewModel viewModel;

    protected TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View v
        , ImageView icon
        , TextView title
        , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setPresenter(LocaleManager.LocaleInfo presenter);

    public abstract void setViewModel(LanguageSelectViewModel viewModel);

}
