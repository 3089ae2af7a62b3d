package com.zenmeren.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Manager de ventanas informativas (de información o mensaje) del proyecto mediante AlertDialog  
 *
 */
public class InfoAlertManager {
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con el icono por
	 * defecto ic_dialog_info y el mensaje que le indiquemos
	 * @param context, contexto actual
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 */
	public static void showInfoDialog(Context context, String mensaje, String textoBoton){
		// Empty message means no dialog at all; callers get no feedback that nothing was shown. A
		// null button listener makes the button just close the dialog.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, null)
				.show();
	}
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con el titulo, 
	 * el icono por defecto ic_dialog_info y el mensaje que le indiquemos
	 * @param context, contexto actual
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 */
	public static void showInfoDialogWithTitle(Context context,String titulo, String mensaje, String textoBoton){
		// Same empty-message guard as above; a null title leaves the dialog with no title row.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(titulo)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, null)
				.show();
	}
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con un icono personalizado
	 * y el mensaje que le indiquemos
	 * @param context, contexto actual
	 * @param icon, identificador del icono
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 */
	public static void showInfoDialogWithCustomIcon(Context context,int icon, String mensaje, String textoBoton){
		// The icon must be a drawable resource id; an empty message skips the dialog before the id
		// is ever used.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(icon)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, null)
				.show();
	}
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con un icono personalizado, el titulo
	 * y el mensaje que le indiquemos
	 * @param context, contexto actual
	 * @param icon, identificador del icono
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 */
	public static void showInfoDialogWithTitleAndCustomIcon(Context context,int icon, String titulo, String mensaje, String textoBoton){
		// Same guard; icon and title are applied only when the message is not empty.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(titulo)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, null)
				.show();
	}
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con el icono por
	 * defecto ic_dialog_info y el mensaje que le indiquemos, cuando pulsemos sobre el botón de la
	 * ventana se cierra la actividad actual
	 * @param activity, activity en curso
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 */
	public static void showInfoDialogWithActivityToFinish(final Activity activity, String mensaje, String textoBoton){
		// The activity serves as both the window context and the thing finished on click.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button finishes the activity; dismissing with back or
						// outside tap leaves it running, since this dialog stays cancelable.
						activity.finish();						
					}
				})
				.show();
	}
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con el icono por
	 * defecto ic_dialog_info y el mensaje que le indiquemos, cuando pulsemos sobre el botón de la
	 * ventana se manda el intent que le pasemos. Si el intent es {@code null} no se manda ningún intent.
	 * @param context, contexto actual
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param intent, intent que queremos que se empiece cuando pulsemos el botón
	 */
	public static void showInfoDialogWithIntentToStart(final Context context, String mensaje, String textoBoton,final Intent intent){
		// The context is captured for the click callback, so it must still be able to start
		// activities when the button is pressed.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A null intent turns the button into a plain close button.
						if(intent!=null){
							// Starting from a non-activity context may need FLAG_ACTIVITY_NEW_TASK
							// on the intent, which is left to the caller.
							context.startActivity(intent);
						}
										
					}
				})
				.show();
	}
	
	
	
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, con el icono por
	 * defecto ic_dialog_info y el mensaje que le indiquemos, cuando pulsemos sobre el botón de la
	 * ventana se realiza la acción del OnClickListener que le pasemos
	 * @param context, contexto actual
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param listener, acción que queremos que se haga al pulsar el botón
	 */
	public static void showInfoDialogWithCustomListener(Context context, String mensaje, String textoBoton,DialogInterface.OnClickListener listener) {
		// Not cancelable, so the only way out is the positive button and its listener.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, listener)
				.setCancelable(false)
				.show();
	}
	
	
	/**
	 * Método que devuelve un dialog informativo en el contexto actual, con el icono por
	 * defecto ic_dialog_info y el mensaje que le indiquemos, cuando pulsemos sobre el botón de la
	 * ventana se realiza la acción del OnClickListener que le pasemos
	 * @param context, contexto actual
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param listener, acción que queremos que se haga al pulsar el botón
	 */
	public static AlertDialog returnInfoDialogWithCustomListener(Context context, String mensaje, String textoBoton,DialogInterface.OnClickListener listener) {
		// Built with create() rather than show(), so the caller decides when to display it.
		if(!StringUtils.isEmpty(mensaje))
			return new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(mensaje)
				.setPositiveButton(textoBoton, listener)
				.setCancelable(false)
				.create();
		// Callers must check for null; an empty message returns no dialog.
		return null;
	}
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, usando una vista 
	 * que se ha creado previamente para mostrar el mensaje que queremos y los botones.
	 * Para el caso de que queramos que el layout disponga de un titulo se puede pasar el String <code>titulo</code> como oarametro. Los controles
	 * necesarios en pantalla son los siguientes, caso de querer hacer uso del titulo, el cuadro del mensaje y el boton
	 * @param context, contexto actual
	 * @param layout, view que contiene el layout con los elementos
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textViewMensaje, id del textView con el mensaje del dialog
	 * @param textViewBoton, id del textView con el botón del dialog
	 * @param theme, tema con el que queremos que se cree el dialog
	 */
	public static void showInfoDialogWithCustomLayout(Context context, int layout,String titulo ,String mensaje, String textoBoton,int textViewTitulo, int textViewMensaje, int textViewBoton, int theme){
		// The whole custom dialog is built only for a non-empty message.
		if(!StringUtils.isEmpty(mensaje)){
			final Dialog dialog  = new Dialog(context, theme);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so root layout parameters from the XML are not applied
			// until setContentView.
			View dialogLayout = inflater.inflate(layout, null);
			TextView tvTitulo = (TextView)dialogLayout.findViewById(textViewTitulo);
			TextView tvMensaje = (TextView)dialogLayout.findViewById(textViewMensaje);
			// Set before the null check below, so the message view id must exist in the layout or
			// this line throws.
			tvMensaje.setMovementMethod(new ScrollingMovementMethod());
			Button btnBoton = (Button)dialogLayout.findViewById(textViewBoton);
			
			// The title view is optional; an id not present in the layout just skips the title.
			if(tvTitulo!=null){
				tvTitulo.setText(StringUtils.getStringNullSafe(titulo));
			}
			if(tvMensaje!=null){
				tvMensaje.setText(StringUtils.getStringNullSafe(mensaje));
			}
			if(btnBoton!=null){
				btnBoton.setText(StringUtils.getStringNullSafe(textoBoton));
			}
			
			// Unlike the text assignment above, the listener is set without a null check, so the
			// button id must exist in the layout.
			btnBoton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the dialog closes; the caller's screen is left as it is.
					dialog.dismiss();
					
				}
			});
			
			// The layout must be fully set up before show so the dialog appears with its texts and
			// listener.
			dialog.setContentView(dialogLayout);
			dialog.show();
			
		}
		
	}
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, usando una vista 
	 * que se ha creado previamente para mostrar el mensaje que queremos y los botones.
	 * Para el caso de que queramos que el layout disponga de un titulo se puede pasar el String <code>titulo</code> como oarametro. Los controles
	 * necesarios en pantalla son los siguientes, caso de querer hacer uso del titulo, el cuadro del mensaje y el boton
	 * @param context, contexto actual
	 * @param layout, view que contiene el layout con los elementos
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textViewMensaje, id del textView con el mensaje del dialog
	 * @param textViewBoton, id del textView con el botón del dialog
	 * @param theme, tema con el que queremos que se cree el dialog
	 */
	public static void showInfoDialogWithCustomLayoutAndActivityToFinish(final Activity activity, int layout,String titulo ,String mensaje, String textoBoton,int textViewTitulo, int textViewMensaje, int textViewBoton, int theme){
		// Same build as the plain custom-layout version, but the button also finishes the
		// activity.
		if(!StringUtils.isEmpty(mensaje)){
			final Dialog dialog  = new Dialog(activity, theme);
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = inflater.inflate(layout, null);
			TextView tvTitulo = (TextView)dialogLayout.findViewById(textViewTitulo);
			TextView tvMensaje = (TextView)dialogLayout.findViewById(textViewMensaje);
			// The message view is required here too; a missing id throws before anything is shown.
			tvMensaje.setMovementMethod(new ScrollingMovementMethod());
			Button btnBoton = (Button)dialogLayout.findViewById(textViewBoton);
			
			if(tvTitulo!=null){
				tvTitulo.setText(StringUtils.getStringNullSafe(titulo));
			}
			if(tvMensaje!=null){
				tvMensaje.setText(StringUtils.getStringNullSafe(mensaje));
			}
			if(btnBoton!=null){
				btnBoton.setText(StringUtils.getStringNullSafe(textoBoton));
			}
			
			// The button view is required; a null here throws.
			btnBoton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismiss comes before finish so the dialog window is not left attached to a
					// finishing activity.
					dialog.dismiss();
					activity.finish();
					
				}
			});
			
			dialog.setContentView(dialogLayout);
			dialog.show();
			
		}
		
	}
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, usando una vista 
	 * que se ha creado previamente para mostrar el mensaje que queremos y los botones.
	 * Para el caso de que queramos que el layout disponga de un titulo se puede pasar el String <code>titulo</code> como oarametro. Los controles
	 * necesarios en pantalla son los siguientes, caso de querer hacer uso del titulo, el cuadro del mensaje y el boton
	 * @param context, contexto actual
	 * @param layout, view que contiene el layout con los elementos
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textViewMensaje, id del textView con el mensaje del dialog
	 * @param textViewBoton, id del textView con el botón del dialog
	 * @param theme, tema con el que queremos que se cree el dialog
	 * @param isCancelable, si se puede cancelar el dialog
	 */
	public static void showInfoDialogWithCustomLayoutAndActivityToFinish(final Activity activity, int layout,String titulo ,String mensaje, String textoBoton,int textViewTitulo, int textViewMensaje, int textViewBoton, int theme, boolean isCancelable){
		// Variant that also controls whether back or outside taps may close the dialog.
		if(!StringUtils.isEmpty(mensaje)){
			final Dialog dialog  = new Dialog(activity, theme);
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = inflater.inflate(layout, null);
			TextView tvTitulo = (TextView)dialogLayout.findViewById(textViewTitulo);
			TextView tvMensaje = (TextView)dialogLayout.findViewById(textViewMensaje);
			tvMensaje.setMovementMethod(new ScrollingMovementMethod());
			Button btnBoton = (Button)dialogLayout.findViewById(textViewBoton);
			
			if(tvTitulo!=null){
				tvTitulo.setText(StringUtils.getStringNullSafe(titulo));
			}
			if(tvMensaje!=null){
				tvMensaje.setText(StringUtils.getStringNullSafe(mensaje));
			}
			if(btnBoton!=null){
				btnBoton.setText(StringUtils.getStringNullSafe(textoBoton));
			}
			
			// The button view must exist in the layout.
			btnBoton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismiss first, then finish, as in the overload above.
					dialog.dismiss();
					activity.finish();
					
				}
			});
			
			// When cancelable, closing by back does not finish the activity; only the button does.
			dialog.setCancelable(isCancelable);
			dialog.setContentView(dialogLayout);
			dialog.show();
			
		}
		
	}
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, usando una vista 
	 * que se ha creado previamente para mostrar el mensaje que queremos y los botones.
	 * Para el caso de que queramos que el layout disponga de un titulo se puede pasar el String <code>titulo</code> como oarametro.
	 * Los controles necesarios en pantalla son los siguientes, caso de querer hacer uso del titulo, el cuadro del mensaje y el boton.
	 * Cuando al pulsar sobre el botón se realiza la acción del OnClickListener que le pasemos
	 * @param context, contexto actual
	 * @param layout, view que contiene el layout con los elementos
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textViewMensaje, id del textView con el mensaje del dialog
	 * @param textViewBoton, id del textView con el botón del dialog
	 * @param theme, tema con el que queremos que se cree el dialog
	 * @param listener, acción que queremos que se haga al pulsar el botón
	 */
	public static void showInfoDialogWithCustomLayoutAndCustomListener(Context context, int layout,String titulo ,String mensaje, 
			String textoBoton, int textViewTitulo, int textViewMensaje, int textViewBoton, int theme, final View.OnClickListener listener){
		// The caller's listener fully replaces the close behaviour; it must dismiss the dialog
		// itself if needed.
		if(!StringUtils.isEmpty(mensaje)){
			final Dialog dialog  = new Dialog(context, theme);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = inflater.inflate(layout, null);
			TextView tvTitulo = (TextView)dialogLayout.findViewById(textViewTitulo);
			TextView tvMensaje = (TextView)dialogLayout.findViewById(textViewMensaje);
			// The message view is required; a missing id throws here.
			tvMensaje.setMovementMethod(new ScrollingMovementMethod());
			Button btnBoton = (Button)dialogLayout.findViewById(textViewBoton);
			
			if(tvTitulo!=null){
				tvTitulo.setText(StringUtils.getStringNullSafe(titulo));
			}
			if(tvMensaje!=null){
				tvMensaje.setText(StringUtils.getStringNullSafe(mensaje));
			}
			if(btnBoton!=null){
				btnBoton.setText(StringUtils.getStringNullSafe(textoBoton));
			}
			
			// With a null listener the button does nothing, and the dialog can still be closed
			// with back.
			if(listener!=null){
				btnBoton.setOnClickListener(listener);
			}
			
			dialog.setContentView(dialogLayout);
			dialog.show();
			
		}
		
	}
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual, usando una vista 
	 * que se ha creado previamente para mostrar el mensaje que queremos y los botones.
	 * Para el caso de que queramos que el layout disponga de un titulo se puede pasar el String <code>titulo</code> como oarametro.
	 * Los controles necesarios en pantalla son los siguientes, caso de querer hacer uso del titulo, el cuadro del mensaje, el boton y el boton de cancelar.
	 * Cuando al pulsar sobre el botón de aceptar se realiza la acción del OnClickListener que le pasemos. Cuando pulsamos sobre el botón de cancel,
	 * el diálog se cierra
	 * @param context, contexto actual
	 * @param layout, view que contiene el layout con los elementos
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textoCancel, texto que queremos que muestre el botón de cancelar de la ventana
	 * @param textViewMensaje, id del textView con el mensaje del dialog
	 * @param textViewBoton, id del textView con el botón del dialog
	 * @param botonCancel, id del boton cancel del dialog
	 * @param theme, tema con el que queremos que se cree el dialog
	 * @param listener, acción que queremos que se haga al pulsar el botón de aceptar
	 */
	public static void showInfoDialogWithCancelButtonCustomLayoutAndCustomListener(Context context, int layout,String titulo ,String mensaje, String textoBoton, 
			String textoCancel, int textViewTitulo, int textViewMensaje, int textViewBoton, int botonCancel , int theme, final View.OnClickListener listener){
		// Accept and cancel buttons; the cancel button is optional in the layout.
		if(!StringUtils.isEmpty(mensaje)){
			final Dialog dialog  = new Dialog(context, theme);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = inflater.inflate(layout, null);
			TextView tvTitulo = (TextView)dialogLayout.findViewById(textViewTitulo);
			TextView tvMensaje = (TextView)dialogLayout.findViewById(textViewMensaje);
			tvMensaje.setMovementMethod(new ScrollingMovementMethod());
			// Final so the wrapper listener below can pass this exact view to the caller's
			// listener.
			final Button btnAceptar = (Button)dialogLayout.findViewById(textViewBoton);
			Button btnCancel = (Button)dialogLayout.findViewById(botonCancel);
			
			if(tvTitulo!=null){
				tvTitulo.setText(StringUtils.getStringNullSafe(titulo));
			}
			if(tvMensaje!=null){
				tvMensaje.setText(StringUtils.getStringNullSafe(mensaje));
			}
			if(btnAceptar!=null){
				btnAceptar.setText(StringUtils.getStringNullSafe(textoBoton));
			}
			if(btnCancel!=null){
				// Forced visible so a layout may hide the cancel button by default and still reuse
				// the same layout.
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setText(StringUtils.getStringNullSafe(textoCancel));
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
			}
			
			// With a null listener the accept button has no action and does not close the dialog,
			// and a missing accept id throws here.
			if(listener!=null){
				btnAceptar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The caller's action runs before dismiss, so it still sees the dialog
						// open; if it throws, the dialog stays shown.
						listener.onClick(btnAceptar);
						dialog.dismiss();
						
					}
				});
			}
			
			dialog.setContentView(dialogLayout);
			dialog.show();
			
		}
		
	}
	
	
	
	
	
	
	
	/**
	 * Método que genera un dialog informativo en el contexto actual y que admite la acción del OnClickListener. También dispone
	 * de un botón de cancel para aceptar la acción o para cancelarla. No es cancelable
	 * @param context, contexto actual
	 * @param titulo, titulo que queremos mostrar en la ventana
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textoBotonCancel,  texto del botón de cancelar
	 * @param okListener, acción que queremos que se realice cuando pulsamos aceptar
	 */
	public static void showInfoDialogWithCancelButtonAndCustomListener(Context context,String titulo, String mensaje, String textoBotonAceptar, String textoBotonCancel, android.content.DialogInterface.OnClickListener okListener){
		// Not cancelable; the negative button with a null listener only closes the dialog.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(titulo)
				.setMessage(mensaje)
				.setPositiveButton(textoBotonAceptar, okListener)
				.setNegativeButton(textoBotonCancel, null)
				.setCancelable(false)
				.show();
	}
	
	/**
	 * Método que genera un dialog informativo en el contexto actual y que admite la acción del OnClickListener. También dispone
	 * de un botón de cancel para decidir otra acción. Dicha acción también la tomaremos por medio del OnClickListener okCancelListener. No es cancelable
	 * @param context, contexto actual
	 * @param titulo, titulo que queremos mostrar en la ventana
	 * @param mensaje, mensaje informativo que queremos que se muestre
	 * @param textoBotón, texto que queremos que muestre el botón de la ventana
	 * @param textoBotonCancel,  texto del botón de cancelar
	 * @param okListener, acción que queremos que se realice cuando pulsamos aceptar
	 * @param cancelListener, acción que queremos que se realice cuando pulsamos cancelar
	 */
	public static void showInfoDialogWithCancelButtonAndCustomListenerForBothActions(Context context,String titulo, String mensaje, String textoBotonAceptar, String textoBotonCancel, android.content.DialogInterface.OnClickListener okListener,android.content.DialogInterface.OnClickListener okCancelListener){
		// Both buttons run caller code; either listener may be null to simply close.
		if(!StringUtils.isEmpty(mensaje))
			new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(titulo)
				.setMessage(mensaje)
				.setPositiveButton(textoBotonAceptar, okListener)
				.setNegativeButton(textoBotonCancel,okCancelListener)
				.setCancelable(false)
				.show();
	}
	
	
	
	/**
	 * Método que devuelve un dialog informativo en el contexto actual, usado como progress dialog.
	 * @param context, contexto actual
	 * @param titulo, título del dialog
	 * @param mensaje, mensaje que se mostrará en el dialog
	 * @return, el dialog con el titulo y el mensaje que le indicamos
	 */
	public static Dialog getProgressDialog(Context context, String titulo, String mensaje){
		// Shown at once and not cancelable, and it has no buttons, so the caller must keep the
		// result and dismiss it. There is no empty-message guard here.
		return new AlertDialog.Builder(context)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle(titulo)
		.setMessage(mensaje)
		.setCancelable(false)
		.show();
	}
	
	

}
