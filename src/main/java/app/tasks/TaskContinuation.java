/*
 * Maps a finished result to a follow-up Task, letting a JSONException propagate to the caller.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;

public interface TaskContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> continueWith(TResult result) throws JSONException;
}
