/*
 * Abstract binding for the conversation list screen. A concrete subclass maps the drawer, list,
 * toolbar, status and loading views plus two included-layout bindings, passes them to the
 * constructor, and implements the three variable setters. Each getter reads a field whose name
 * differs from its variable: the listener lives in drawerState, bottom loading in loading, and the
 * contact in audioPlayerModel. A change to one setter's storage must therefore be matched in its
 * getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.chat2.Contact;
import app.chat3.ConversationViewModel;
import app.util2.StickyAudioListener;

/**
 * Views and variables of the main conversation list screen (conversation_list_view): drawer,
 * list, sticky audio player and welcome page includes.
 */
public abstract class MainScreenBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * A binding of an included layout, not a View. Its own views are reached through it.
     */
    @NonNull
    public final UploadProgressBinding audioPlayer;
    @NonNull
    public final RecyclerView conversationRV;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FloatingActionButton drawerButton;
    @NonNull
    public final ConstraintLayout audioContainer;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final TextView menuView;
    @NonNull
    public final TextView connectionStatus;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Barrier topBarrier;
    /**
     * Also an included-layout binding rather than a View.
     */
    @NonNull
    public final OptionsBinding welcomePageContent;
    @NonNull
    public final ProgressBar loadingBar;
    // variables
    protected StickyAudioListener drawerState;
    /**
     * Boxed Boolean, so getBottomLoading can return null as a state distinct from false.
     */
    protected Boolean loading;
    protected Contact audioPlayerModel;
    protected ConversationViewModel mainViewModel;

    /**
     * Several parameters share a type, such as menuView and connectionStatus as TextViews. A
     * swapped argument in the concrete binding's call would still compile and bind the wrong view.
     */
    protected MainScreenBindingBase(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, UploadProgressBinding audioPlayer, RecyclerView conversationRV,
            DrawerLayout drawerLayout, FloatingActionButton drawerButton, ConstraintLayout audioContainer,
            NavigationView navigationView, TextView menuView, TextView connectionStatus, Toolbar toolbar,
            Barrier topBarrier, OptionsBinding welcomePageContent, ProgressBar loadingBar) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.audioPlayer = audioPlayer;
        this.conversationRV = conversationRV;
        this.drawerLayout = drawerLayout;
        this.drawerButton = drawerButton;
        this.audioContainer = audioContainer;
        this.navigationView = navigationView;
        this.menuView = menuView;
        this.connectionStatus = connectionStatus;
        this.toolbar = toolbar;
        this.topBarrier = topBarrier;
        this.welcomePageContent = welcomePageContent;
        this.loadingBar = loadingBar;
    }

    /** Listener of the sticky audio player and search overlay (variable 2). */
    public abstract void setListener(@Nullable StickyAudioListener listener);

    /**
     * Returns null until subclass code stores a listener in drawerState.
     */
    @Nullable
    public StickyAudioListener getListener() {
        return drawerState;
    }

    /** Shows the bottom loader (variable 12). */
    public abstract void setBottomLoading(@Nullable Boolean bottomLoading);

    @Nullable
    public Boolean getBottomLoading() {
        return loading;
    }

    /** The logged-in user shown in the drawer header (variable 79). */
    public abstract void setContact(@Nullable Contact contact);

    /**
     * Reads audioPlayerModel, the field that holds the drawer header's contact, not the
     * audioPlayer include binding.
     */
    @Nullable
    public Contact getContact() {
        return audioPlayerModel;
    }
}
