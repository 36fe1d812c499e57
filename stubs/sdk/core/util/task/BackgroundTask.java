// Replacement for the SDK's background task: an AsyncTask with named work and result steps.
package sdk.core.util.task;

import android.os.AsyncTask;

public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {

    /** The work, on a background thread. */
    protected abstract R runInBackground(P... params);

    /** The result, on the main thread. */
    protected void onResult(R result) {
    }

    @Override
    protected R doInBackground(P... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(R result) {
        onResult(result);
    }
}
