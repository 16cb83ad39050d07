/*
 * AndroidX counterpart of the framework error dialog fragment. newInstance stores a caller-built
 * Dialog and an optional cancel listener in plain fields. onCreateDialog returns that dialog, and
 * onCancel forwards cancellation to the listener. When no dialog is held, it turns off dialog
 * display and returns one cached empty AlertDialog built from getContext().
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Support-library dialog fragment that shows a given dialog, or an empty one when none was set.
 */
public class SupportErrorDialogFragment extends DialogFragment {

  /**
   * Kept only in this instance, not in the arguments bundle, so a fragment the system recreates
   * has null here and uses the fallback.
   */
  private Dialog dialog = null;
  private DialogInterface.OnCancelListener cancelListener = null;


  public static SupportErrorDialogFragment newInstance(@RecentlyNonNull Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
      SupportErrorDialogFragment dialogFragment = new SupportErrorDialogFragment();
      Dialog dialog1 = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
      // Clears listeners the caller left on the dialog, so only the fragment's own cancel handling
      // applies.
      dialog1.setOnCancelListener(null);
      dialog1.setOnDismissListener(null);
      dialogFragment.dialog = dialog1;
      if (cancelListener != null) {
          dialogFragment.cancelListener = cancelListener;
      }
      return dialogFragment;
  }

  private Dialog defaultDialog = null;

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
      Dialog dialog;
      if (this.dialog == null) {
          setShowsDialog(false);
          // Created on the first call and reused afterwards, so repeated calls return the same
          // empty dialog.
          if (this.defaultDialog == null) {
              this.defaultDialog = new AlertDialog.Builder(getContext()).create();
          }
          dialog = this.defaultDialog;
      } else {
          dialog = this.dialog;
      }
      return dialog;
  }

  @Override
  public void show(@RecentlyNonNull FragmentManager supportFragmentManager, String tag) {
      super.show(supportFragmentManager, tag);
  }

  @Override
  public void onCancel(@RecentlyNonNull DialogInterface dialogInterface) {
      if (this.cancelListener != null) {
          this.cancelListener.onCancel(dialogInterface);
      }
  }

}
