// Stand-in for the unserved library ja.burhanrashid52:photoeditor 1.x: a small working editor with the members the project calls.
package ja.burhanrashid52.photoeditor;

import android.view.View;

/** Events of the editor. */
public interface OnPhotoEditorListener {
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
