/*
 * Shows error messages in dialogs and does nothing when the message is empty by
 * StringUtils.isEmpty. Most methods build an AlertDialog with an icon, an optional title and one
 * positive button. That button's action varies: a plain dismiss, finishing an activity, starting
 * an intent or running a caller listener, and one variant returns the dialog unshown. The
 * custom-layout variants inflate a caller layout into a themed Dialog and look up the title,
 * message and button views by the ids passed in. They then fill those views with null-safe text
 * and let the message scroll.
 */
package com.zenmeren.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * Presenta el usuario de una manera mas agradable los errores surgidos en el
 * sistema.
 */
public class ErrorAlertManager {

	/**
	 * @param mensaje
	 *            mensaje en referencia al error capturado.
	 * @param textoAceptar
	 *            texto para el boton de aceptar
	 */
	public static void showErrorDialog(Context context, String mensaje, String textoAceptar) {
		// An empty message skips the dialog entirely. A null button listener still lets
		// AlertDialog close the dialog when the button is pressed.
		if (!StringUtils.isEmpty(mensaje)) {
			
			new Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mensaje).setPositiveButton(textoAceptar, null).show();
		}
	}
	
	public static void showErrorDialogWithTitle(Context context, String title, String mensaje, String textoAceptar) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			new Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(mensaje).setPositiveButton(textoAceptar, null).show();
		}
	}
	
	public static void showErrorDialogWithCustomIcon(Context context, int drawableId, String mensaje, String textoAceptar) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			// drawableId replaces the system alert icon and must be a drawable resource.
			new Builder(context).setIcon(drawableId).setMessage(mensaje).setPositiveButton(textoAceptar, null).show();
		}
	}
	
	public static void showErrorDialogWithTitleAndCustomIcon(Context context, int drawableId, String title, String mensaje, String textoAceptar) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			new Builder(context).setIcon(drawableId).setTitle(title).setMessage(mensaje).setPositiveButton(textoAceptar, null).show();
		}
	}

	/**
	 * @param mensaje
	 *            mensaje en referencia al error capturado.
	 * @param textoAceptar
	 *            texto para el boton de aceptar
	 */
	public static void showErrorDialogWithActivityToFinish(final Activity activity, String mensaje, String textoAceptar) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			// Pressing the button finishes the activity. Leaving the dialog with back does not,
			// because the dialog stays cancelable.
			new Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mensaje).setPositiveButton(textoAceptar, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			}).show();
		}
	}
	
	
	public static void showErrorDialogWithIntentToStart(final Context context, String mensaje, String textoAceptar, final Intent intent) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			new Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mensaje).setPositiveButton(textoAceptar, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With a null intent, the button only closes the dialog.
					if (intent != null) {
						context.startActivity(intent);
					}
				}
			}).show();
		}
	}
	
	public static void showErrorDialogWithCustomListener(Context context, String mensaje, String textoAceptar, DialogInterface.OnClickListener listener) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			// Not cancelable, so neither back nor a touch outside closes it; only the button does,
			// after running listener.
			new Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mensaje).setPositiveButton(textoAceptar, listener).setCancelable(false).show();
		}
	}
	
	public static AlertDialog returnErrorDialogWithCustomListener(Context context, String mensaje, String textoAceptar, DialogInterface.OnClickListener listener) {
		if (!StringUtils.isEmpty(mensaje)) {
			
			// create() is used instead of show(), so the caller must show the dialog. The caller
			// must also check for null, since an empty message returns null.
			AlertDialog alertDialog = new Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mensaje).setPositiveButton(textoAceptar, listener).setCancelable(false).create();
			return alertDialog; 
		}else{
			return null;
		}
	}

	/**
	 * Muestra un AlertDialog con layout personalizable
	 */
	public static void showErrorDialogWithCustomLayout(final Context context, int resId, String title, String message, String acceptText, int titleId, int messageId, int buttonId, int themeId){
		if (!StringUtils.isEmpty(message)) {
						
			// themeId styles the plain Dialog; the inflated layout supplies all visible content,
			// including the button.
			final Dialog dialog = new Dialog(context, themeId);

			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(resId, null);
			TextView txtTitle = (TextView) v.findViewById(titleId);			
			TextView txtMessage = (TextView) v.findViewById(messageId);
			// Lets the message scroll inside its TextView when the text is taller than the view.
			txtMessage.setMovementMethod(new ScrollingMovementMethod());
			Button btnAceptar = (Button) v.findViewById(buttonId);

			// Each text is set only when its view was found by the given id.
			if (txtTitle != null){
				txtTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (txtMessage != null){
				txtMessage.setText(StringUtils.getStringNullSafe(message));
			}
			if (btnAceptar != null){
				btnAceptar.setText(StringUtils.getStringNullSafe(acceptText));
			}
			
			// In this variant the button only dismisses; no callback is offered.
			btnAceptar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setContentView(v);
			dialog.show();

		}

	}
	
	/**
	 * Muestra un AlertDialog con layout personalizable y un listener para el
	 * boton de aceptar
	 */
	public static void showErrorDialogWithCustomLayoutAndCustomListener(final Context context, int resId, String title, String message, String acceptText, int titleId, int messageId, int buttonId, int themeId, final OnClickListener listener){
		if (!StringUtils.isEmpty(message)) {
						
			final Dialog dialog = new Dialog(context, themeId);

			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(resId, null);
			TextView txtTitle = (TextView) v.findViewById(titleId);			
			TextView txtMessage = (TextView) v.findViewById(messageId);
			txtMessage.setMovementMethod(new ScrollingMovementMethod());
			Button btnAceptar = (Button) v.findViewById(buttonId);

			if (txtTitle != null){
				txtTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (txtMessage != null){
				txtMessage.setText(StringUtils.getStringNullSafe(message));
			}
			if (btnAceptar != null){
				btnAceptar.setText(StringUtils.getStringNullSafe(acceptText));
			}
			
			// OnClickListener here is the imported View.OnClickListener, not the DialogInterface
			// listener used by the AlertDialog variants.
			btnAceptar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The caller listener runs before dismiss, so it sees the dialog still
					// showing. A null listener makes the button a plain close.
					if (listener!=null){
						listener.onClick(v);
					}
					dialog.dismiss();
				}
			});

			dialog.setContentView(v);
			dialog.show();

		}

	}
	
	/**
	 * Muestra un AlertDialog con layout personalizable, boton de cancelar y un
	 * listener para el boton de aceptar
	 */
	public static void showErrorDialogWithCancelButtonCustomLayoutAndCustomListener(final Context context, int resId, String title, String message, String acceptText, final String cancelText, int titleId, int messageId, int buttonId, int cancelButtonId, int themeId, final OnClickListener listener){
		if (!StringUtils.isEmpty(message)) {
						
			final Dialog dialog = new Dialog(context, themeId);

			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(resId, null);
			TextView txtTitle = (TextView) v.findViewById(titleId);			
			TextView txtMessage = (TextView) v.findViewById(messageId);
			txtMessage.setMovementMethod(new ScrollingMovementMethod());
			// Declared final so the click handler can pass this button to the listener.
			final Button btnAceptar = (Button) v.findViewById(buttonId);
			Button btnCancel = (Button) v.findViewById(cancelButtonId);

			if (txtTitle != null){
				txtTitle.setText(StringUtils.getStringNullSafe(title));
			}
			if (txtMessage != null){
				txtMessage.setText(StringUtils.getStringNullSafe(message));
			}
			if (btnAceptar != null){
				btnAceptar.setText(StringUtils.getStringNullSafe(acceptText));
			}
			// The cancel button is optional. When found it is forced visible, so the layout may
			// hide it by default, and it only dismisses without calling listener.
			if (btnCancel!=null){
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setText(StringUtils.getStringNullSafe(cancelText));
				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
			
			btnAceptar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener!=null){
						// Passes the accept button itself, which is the same view that was
						// clicked.
						listener.onClick(btnAceptar);
					}
					dialog.dismiss();						
				}
			});				

			dialog.setContentView(v);
			dialog.show();

		}

	}



}
