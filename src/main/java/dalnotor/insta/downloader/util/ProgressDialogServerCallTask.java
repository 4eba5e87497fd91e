/*
 * Wraps an AsyncTask so the main activity's progress dialog is shown before the work, moved by
 * published progress, set to 100 and dismissed after, and the result then goes to the subclass's
 * onResponse.
 */
package dalnotor.insta.downloader.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import dalnotor.insta.downloader.system.IgContext;

public abstract class ProgressDialogServerCallTask extends AsyncTask<String, Integer, String>
{
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        ProgressDialog progressDialog = IgContext.getInstance().getMainActivity().getProgressDialog();
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        // Only the first published value is read.
        Integer progressSoFar = values[0];
        ProgressDialog progressDialog = IgContext.getInstance().getMainActivity().getProgressDialog();
        progressDialog.setProgress(progressSoFar);
    }

    @Override
    protected void onPostExecute(String response)
    {
        super.onPostExecute(response);
        ProgressDialog progressDialog = IgContext.getInstance().getMainActivity().getProgressDialog();
        progressDialog.setProgress(100);
        progressDialog.dismiss();
        // Runs after dismissal, so the dialog is gone before the subclass handles the response.
        onResponse(response);
    }

    @Override
    protected String doInBackground(String... params)
    {
        // Echoes the first argument, so execute needs at least one string or this throws.
        return params[0];
    }

    public abstract void onResponse(String response);
}
