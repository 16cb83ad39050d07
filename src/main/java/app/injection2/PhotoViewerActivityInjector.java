package app.injection2;

import com.syrano.nativechat.ui.photoviewer.PhotoViewerActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PhotoViewerActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface PhotoViewerActivityInjector extends AndroidInjector<PhotoViewerActivity> {
    /**
     * Builder creates the injector that fills injected fields of one PhotoViewerActivity instance.
     */
    interface Builder extends AndroidInjector.Factory<PhotoViewerActivity> { }
}
