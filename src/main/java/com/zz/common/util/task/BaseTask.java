package com.zz.common.util.task;

import android.os.AsyncTask;

/**
 * The one background-task base of the SDK: work in doInBackground, result on the main thread in
 * onPostExecute, started with execute.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {
}
