/*
 * Adapts the AsyncTask base to doWork, onDone and start. doInBackground and onPostExecute are
 * final and only forward, so subclasses implement doWork and may override onDone. start passes its
 * params straight to execute.
 */
package com.zz.core.base.task;

/**
 * The background-task base run through other method names: doWork in the background, onDone on
 * the main thread, start to run it.
 */
public abstract class BaseTask extends com.zz.common.util.task.BaseTask {

	protected abstract Object doWork(Object[] params);

	/**
	 * Hook for the result on the main thread; subclasses act on it.
	 */
	protected void onDone(Object result) {
		super.onPostExecute(result);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return doWork(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		onDone(result);
	}

	public final void start(Object... params) {
		execute(params);
	}
}
