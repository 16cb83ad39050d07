/*
 * Two-way binds a feedback form to a BugReportViewModel. Four observable fields of the view model
 * (the loading flag, feedback text, include-logs flag and email text) are registered as slots 0 to
 * 3 during binding passes. Their changes raise bits in mDirtyFlags, so executeBindings re-reads
 * only the affected values. In the other direction, three inverse listeners copy the checkbox
 * state and the two input texts back into the same fields. mEnabled controls the container's
 * visibility, and clicks on the icon reach onClick through a ClickHandler, which calls
 * submitReport on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import feature.bugreport.BugReportViewModel;

public class FeedbackFormBinding extends SettingsFormBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 17 hold views that have layout ids but no binding expressions; the constructor
     * casts those slots by the same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 6);
        sViewsWithIds.put(com.syrano.nativechat.R.id.title, 7);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider3, 8);
        sViewsWithIds.put(com.syrano.nativechat.R.id.emailTextInputLayout, 9);
        sViewsWithIds.put(com.syrano.nativechat.R.id.feedbackInputLayout, 10);
        sViewsWithIds.put(com.syrano.nativechat.R.id.infoTitleContent, 11);
        sViewsWithIds.put(com.syrano.nativechat.R.id.systemLogsTV, 12);
        sViewsWithIds.put(com.syrano.nativechat.R.id.infoTitle, 13);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 14);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider2, 15);
        sViewsWithIds.put(com.syrano.nativechat.R.id.attachmentTV, 16);
        sViewsWithIds.put(com.syrano.nativechat.R.id.attachmentRecyclerView, 17);
    }

    /**
     * One ClickHandler with source id 1 is created in the constructor and attached to the icon
     * during a full-refresh pass.
     */
    private final View.OnClickListener clickCallback;
    /**
     * Bit meanings: 1 loading flag, 2 feedback text, 4 include-logs flag, 8 email text, 16
     * mEnabled, 32 mViewModel, 64 full refresh.
     */
    private long mDirtyFlags = -1L;

    /**
     * Runs when the checkbox state changes and writes it into the view model's include-logs flag;
     * with no view model or no flag the change is dropped.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            boolean checked = FeedbackFormBinding.this.checkBox.isChecked();
            BugReportViewModel viewModel = FeedbackFormBinding.this.mViewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableBoolean includeLogs = viewModel.getIncludeLogs();
                boolean includeLogsNotNull = includeLogs != null;
                if (includeLogsNotNull) {
                    includeLogs.set(checked);
                }
            }
        }
    };
    /**
     * Copies the first input's text into the email field, which raises bit 8 and binds the same
     * text back; the setText adapter skips text that is already equal, so the round trip stops
     * there.
     */
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FeedbackFormBinding.this.firstInput);

            BugReportViewModel viewModel = FeedbackFormBinding.this.mViewModel;

            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> emailText = viewModel.getEmailField();

                boolean emailNotNull = emailText != null;
                if (emailNotNull) {
                    emailText.set(textString);
                }
            }
        }
    };
    /**
     * Same path as emailTextListener, for the second input and the feedback field, which raises
     * bit 2.
     */
    private InverseBindingListener feedbackTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FeedbackFormBinding.this.secondInput);

            BugReportViewModel viewModel = FeedbackFormBinding.this.mViewModel;

            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> feedbackText = viewModel.getFeedbackField();

                boolean feedbackNotNull = feedbackText != null;
                if (feedbackNotNull) {
                    feedbackText.set(textString);
                }
            }
        }
    };

    public FeedbackFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FeedbackFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 declares the four observable slots; these numbers must match the updateRegistration
        // calls in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (RecyclerView) bindings[17]
                , (TextView) bindings[16]
                , (CheckBox) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[14]
                , (View) bindings[15]
                , (View) bindings[8]
                , (TextInputLayout) bindings[9]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[10]
                , (TextInputEditText) bindings[4]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[11]
                , (ProgressBar) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (Toolbar) bindings[6]
        );
        this.checkBox.setTag(null);
        this.container.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.progressBar.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        // Id 1 comes back as sourceId in onClick, which does not branch on it because the icon is
        // the only view using this handler.
        this.clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.mEnabled;
        java.lang.String emailTextValue = null;
        boolean sendingFlagValue = false;
        boolean containerVisible = false;
        java.lang.String feedbackTextValue = null;
        boolean includeLogsValue = false;
        BugReportViewModel viewModel = this.mViewModel;
        boolean notSendingFlagValue = false;

        // 80 is bits 64 and 16; safeUnbox turns a null mEnabled into false.
        if ((dirtyFlags & 80L) != 0) {
            // read enabled
            containerVisible = ViewDataBinding.safeUnbox(enabled);
        }
        // 111 joins the masks of the four observable reads (bits 1, 2, 4 and 8, plus 32 and 64),
        // so the view model is inspected only when one of them is dirty.
        if ((dirtyFlags & 111L) != 0) {


            // A new view model (bit 32) or a full refresh (64) matches every mask below, so each
            // observable is re-read and re-registered against the current view model.
            if ((dirtyFlags & 97L) != 0) {

                    // read viewModel.sendingState
                    ObservableBoolean observableSendingState = viewModel != null ? viewModel.getLoading() : null;
                    // Re-registering keeps slot 0 tied to the loading flag of the current view
                    // model; with no view model, null is passed, which unregisters the slot, and
                    // the flag stays false.
                    updateRegistration(0, observableSendingState);


                if (observableSendingState != null) {
                    // read viewModel.sendingState.get()
                    sendingFlagValue = observableSendingState.get();
                }


                // read !viewModel.sendingState.get()
                notSendingFlagValue = !sendingFlagValue;
            }
            if ((dirtyFlags & 98L) != 0) {

                    // read viewModel.feedbackText
                    ObservableField<String> observableFeedbackText = viewModel != null ? viewModel.getFeedbackField() : null;
                    updateRegistration(1, observableFeedbackText);


                if (observableFeedbackText != null) {
                    // read viewModel.feedbackText.get()
                    feedbackTextValue = observableFeedbackText.get();
                }
            }
            if ((dirtyFlags & 100L) != 0) {

                    // read viewModel.includeLogs
                    ObservableBoolean observableIncludeLogs = viewModel != null ? viewModel.getIncludeLogs() : null;
                    updateRegistration(2, observableIncludeLogs);


                if (observableIncludeLogs != null) {
                    // read viewModel.includeLogs.get()
                    includeLogsValue = observableIncludeLogs.get();
                }
            }
            if ((dirtyFlags & 104L) != 0) {

                    // read viewModel.emailText
                    ObservableField<String> observableEmailText = viewModel != null ? viewModel.getEmailField() : null;
                    updateRegistration(3, observableEmailText);


                if (observableEmailText != null) {
                    // read viewModel.emailText.get()
                    emailTextValue = observableEmailText.get();
                }
            }
        }
        // The setChecked adapter changes the checkbox only when the state differs, so a value
        // written back by checkedListener does not fire another change.
        if ((dirtyFlags & 100) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, includeLogsValue);
        }
        // Bit 64 is set only by invalidateAll, so the listeners, hint and click handler are
        // attached once per full refresh rather than on every change.
        if ((dirtyFlags & 64) != 0) {

            // The null first argument means no plain checked-change listener; only the inverse
            // listener feeding the view model is installed.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
            // The three null callbacks leave the before, on and after text hooks empty, so only
            // the inverse listener runs on edits.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, emailTextListener);
            this.secondInput.setHint(this.secondInput.getResources().getString(com.syrano.nativechat.R.string.complain_error_hint));
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, feedbackTextListener);
            this.icon.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 80L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.container, containerVisible);
        }
        // Example: an edit to the email field raises 8; 8 & 104 is nonzero, so only the first
        // input is set, while 8 & 98 and 8 & 97 are zero.
        if ((dirtyFlags & 104) != 0) {

            TextViewBindingAdapter.setText(this.firstInput, emailTextValue);
        }
        if ((dirtyFlags & 98) != 0) {

            TextViewBindingAdapter.setText(this.secondInput, feedbackTextValue);
        }
        if ((dirtyFlags & 97) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.progressBar, sendingFlagValue);
            ViewBindingAdapters.setVisibilityGone(this.icon, notSendingFlagValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // executeBindings is what clears these bits, so this stays true until that pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than or-ing drops earlier bits, which loses nothing because 64 is
            // in every mask that reads a value or sets a view.
            mDirtyFlags = 64;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot passed to updateRegistration: 0 loading flag, 1 feedback text,
        // 2 include-logs flag, 3 email text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSendingFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelFeedbackText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelIncludeLogs((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelEmailText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Observable fields report a set with field id 0, the only id that raises this slot's bit;
     * other ids return false and trigger nothing.
     */
    private boolean onChangeViewModelSendingFlag(ObservableBoolean ViewModelSendingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeedbackText(ObservableField<String> ViewModelFeedbackText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIncludeLogs(ObservableBoolean ViewModelIncludeLogs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(ObservableField<String> ViewModelEmailText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else if (80 == variableId) {
            setViewModel((BugReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setEnabled(java.lang.Boolean Checked) {
        // Bit 16 appears only in mask 80, so toggling it touches the container visibility and no
        // other view.
        this.mEnabled = Checked;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setViewModel(BugReportViewModel ViewModel) {
        // The view model itself is not registered, only its fields; bit 32 makes every field mask
        // match, so the next pass registers the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, View callbackView) {

        // mViewModel is read at click time, so the view model set most recently is used; with none
        // set, the click does nothing.
        BugReportViewModel viewModel = this.mViewModel;

        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull)  {

            viewModel.submitReport();
        }
    }

}
