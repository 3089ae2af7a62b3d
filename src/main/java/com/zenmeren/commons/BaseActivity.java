/*
 * Base activity that ties each screen to the shared BaseApplication, which it casts and stores in
 * onCreate and then uses for every translation lookup. Subclasses keep state across recreation by
 * overriding the paired saveState and setRestoredValuesFromBundle hooks. Activities that also
 * implement ILocaleUpdatable get their title translated on create and refreshLanguage called on
 * every resume. The activityVisible flag, set in onResume and cleared in onPause, silences the
 * alert helpers while in background. The activity keeps one progress dialog at a time: each show
 * variant dismisses the current one first.
 */
package com.zenmeren.commons;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenmeren.commons.i18n.ILocaleUpdatable;

public abstract class BaseActivity extends AppCompatActivity implements ITranslatable {
	/**
	 * Holds the single progress dialog; currentProgressStyle records whether it was built as
	 * spinner or horizontal, so changeProgressDialogProgress knows if it can update it in place.
	 */
	private ProgressDialog currentDialog;
	private int currentProgressStyle;

	protected BaseApplication baseApplication;

	/**
	 * When true, onDestroy ends the whole process instead of just this activity.
	 */
	private boolean closeEntireApp = false;

	protected boolean activityVisible;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the manifest application class to extend BaseApplication, otherwise
		// onCreate throws ClassCastException.
		baseApplication = (BaseApplication) getApplication();

		if (savedInstanceState != null) {
			// Only runs on recreation; pairs with saveState, which wrote these values into the
			// same bundle.
			setRestoredValuesFromBundle(savedInstanceState);
		}


		/*
		 ** TRADUCCIÓN TÍTULOS.
		 */
		if (this instanceof ILocaleUpdatable) {
			// The current title text itself is the translation key; BaseApplication returns the
			// key unchanged when no translation exists.
			this.setTitle(baseApplication.getTranslatedResource(this.getTitle().toString()));
		}

	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super so subclass values land in the same bundle the framework fills.
		saveState(outState);
	}

	protected void onResume() {
		super.onResume();
		activityVisible = true;
		/*
		 ** Si estamos traduciendo la actividad, deberíamos refrescar el idioma. Para ello, una actividad
		 ** que permita cambiar el idioma sobre la marcha debe implementar ILocaleUpdatable.
		 */

		if(this instanceof ILocaleUpdatable){
			((ILocaleUpdatable) this).refreshLanguage();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityVisible = false;

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isCloseEntireApp()) {
            // Kills this process, so nothing scheduled after onDestroy runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

	public void setCloseEntireApp(boolean closeEntireApp) {
		this.closeEntireApp = closeEntireApp;
	}

	public boolean isCloseEntireApp() {
		return closeEntireApp;
	}

	public boolean isActivityVisible() {
		return activityVisible;
	}

	@Override
	public String getTranslatedResource(String key) {
		return baseApplication.getTranslatedResource(key);
	}

	public String getTranslatedResource(int resourceid) {
		// The id is first resolved to its resource string, and that text is then used as the
		// translation key.
		return baseApplication.getTranslatedResource(getString(resourceid));
	}

	protected void showErrorMessage(String message) {
		//No mostramos mensajes si la activity no está en foreground
		if (!isActivityVisible()) return;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getTranslatedResource(R.string.error));
		alert.setMessage(message);
		// A null listener means the button only dismisses the dialog.
		alert.setPositiveButton(getTranslatedResource(R.string.ok), null);
		alert.show();
	}

	protected void showInfoMessage(String message) {
		//No mostramos mensajes si la activity no está en foreground
		if (!isActivityVisible()) return;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getTranslatedResource(R.string.info));
		alert.setMessage(message);
		alert.setPositiveButton(getTranslatedResource(R.string.ok), null);
		alert.show();
	}

	public ProgressDialog getCurrentDialog() {
		return currentDialog;
	}

	protected void showProgressDialog(String message) {

		if (currentDialog != null) {
			hideProgressDialog();
		}
		currentProgressStyle = ProgressDialog.STYLE_SPINNER;
		// Indeterminate spinner with an empty title; this variant is always cancellable.
		currentDialog = ProgressDialog.show(this, "", message, true);
		currentDialog.setCancelable(true);
	}

	protected void showProgressDialog(String message, boolean cancelable) {

		if (currentDialog != null) {
			hideProgressDialog();
		}
		currentProgressStyle = ProgressDialog.STYLE_SPINNER;
		currentDialog = ProgressDialog.show(this, "", message, true);
		currentDialog.setCancelable(cancelable);
	}

	/**
	 * @param progress Valor entre 0 y 1
	 */
	protected void showProgressDialog(String title, String message, float progress) {

		if (currentDialog != null) {
			hideProgressDialog();
		}
		currentProgressStyle = ProgressDialog.STYLE_HORIZONTAL;
		currentDialog = new ProgressDialog(this);

		currentDialog.setTitle(title);
		currentDialog.setMessage(message);
		currentDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		currentDialog.setCancelable(true);
		currentDialog.setMax(100);
		// Progress in 0..1 is scaled onto max 100, e.g. 0.374 gives Math.round(37.4) = 37.
		currentDialog.setProgress(Math.round(100 * progress));
		currentDialog.show();

	}

	/**
	 * @param progress Valor entre 0 y 1
	 */
	protected void changeProgressDialogProgress(String title, String message, float progress) {

		// In-place update only when a horizontal dialog exists, and then the title is left
		// unchanged; with no dialog or a spinner, a new horizontal dialog is built using the
		// title.
		if (currentDialog != null && currentProgressStyle == ProgressDialog.STYLE_HORIZONTAL) {
			currentDialog.setMessage(message);
			currentDialog.setProgress(Math.round(100 * progress));
		} else {
			showProgressDialog(title, message, progress);
		}
	}

	protected void hideProgressDialog() {
		if (currentDialog == null) return;
		// Any exception from dismiss is ignored, and the field is cleared either way so the next
		// show starts fresh.
		try {
			currentDialog.dismiss();
		} catch (Exception e) {
		}
		currentDialog = null;

	}

	protected void saveState(Bundle state) {
	}

	protected void setRestoredValuesFromBundle(Bundle state) {
	}

}
