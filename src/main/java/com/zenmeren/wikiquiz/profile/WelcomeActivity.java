/*
 * Runs a mandatory setup screen where the current user picks an avatar, edits an alias and sets a
 * new password before leaving. onCreate looks up views, builds a WikiQuizPhotoManager and calls
 * initElements, which themes the screen, wires listeners and ends by collapsing the password
 * panel. The password panel's Save sends a change-password request, and Accept sends an
 * update-user request. Both answers come back through onError or onCallObtained, which post UI
 * work to the handler. Shared state links the steps: onActivityResult fills avatarPathFile or
 * avatarURL for Accept, and a successful password change sets passwordChanged, which Accept and
 * the update reply both check.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeren.commons.utils.BitmapUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PhotoManager;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.WikiQuizPhotoManager;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.updateuser.ChangePasswordRequest;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserParser;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserRequest;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserResponse;

import java.io.File;
import java.util.Calendar;

/**
 * Actividad de bienvenida donde el usuario elige avatar, alias y contraseña
 */
public class WelcomeActivity extends WikiQuizActionBarActivity implements IServiceResponse {

	public static final int REQUEST_CODE_INPUT_DATA = 10; // Identificador de la operación
	public static final int REQUEST_CODE_LAUNCH_INTENT = 11; // Identificador de la operación
	/**
	 * Request codes that getImage and takePhoto pass to startActivityForResult.
	 */
	private static final int IMAGE_SELECT_CODE = 101;
	private static final int IMAGE_TAKE_CODE = 110;

	/**
	 * Built with no arguments in onCreate, so it is bound to the main thread's looper;
	 * onCallObtained posts its view updates here.
	 */
	private Handler handler;
	private TextView tvWelcomeTitle; // Label encabezado de pantalla
	private TextView tvWelcomeSubtitle; // Label subtítulo de pantalla
	private TextView tvInputAvatarAlias; // Label entrada de datos del fragmento de Avatar
	private TextView tvInputPasswordMessage;
	private CircularImageView cimgAvatar; // Imagen del Avatar
	private EditText editAlias; // Alias
	private Button btnAccept; // Botón Guardar datos
	/**
	 * Holds a local image path; the SELECT_IMAGE result nulls avatarURL when it sets this, and the
	 * reverse, so at most one avatar source is sent from that path. takePhoto and request code 7
	 * set it without touching avatarURL.
	 */
	private String avatarPathFile = null; // ruta del archivo de avatar
	private String avatarURL; // url del icono de usuario
	private View content; // Página de contenido
	private ViewGroup headerContainer; // ViewGroup del header

	// NEW PASSWORD
	private ViewGroup containerChangePassword;
	private TextView tvChangePasswordTitle; // Label de título del apartado de contraseña
	private TextView tvChangePasswordError;
	private TextView tvChangePasswordSuccess;
	private ImageView imgChangePassword; // Botón con imagen "Cambiar contraseña"
	private ImageView imgChangePasswordClose; // Botón con imagen "Cerrar" contenedor "Cambiar contraseña"
	private EditText etNewPassword; // EdiText "Nueva contraseña
	private Button btnSaveChangePassword; // Botón "Guardar contraseña" de cambio de contraseña
	private TextView messagePassword;
	private View containerNewPass;
	private View passwordLine;
	private ImageView ivPasswordEye;
	/**
	 * Becomes true only in the CHANGE_PASSWORD success branch; while the user's force-password
	 * flag is set, Accept refuses to send and UPDATE_USER skips saving until this is true.
	 */
	private boolean passwordChanged;
	/**
	 * Starts true to match the PasswordTransformationMethod set on etNewPassword in initElements;
	 * the eye button flips both together.
	 */
	private boolean hidenPassword;

	/**
	 * Receives every permission and activity result forwarded by this activity; when it obtains an
	 * image it opens PhotoEditorActivity with that path.
	 */
	private WikiQuizPhotoManager mPhotoManager;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_welcome;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Impide capturas de pantalla de los datos introducidos
		int flag = WindowManager.LayoutParams.FLAG_SECURE;
		// Using the same value as flags and mask sets FLAG_SECURE and leaves every other window
		// flag as it was.
		super.getWindow().setFlags(flag, flag);
		// Remove the ActionBar, since it is part of the custom header
		hideWikiQuizActionBar();

		handler = new Handler();

		content = findViewById(android.R.id.content);

		headerContainer = (ViewGroup) findViewById(R.id.container_welcome_header);

		tvWelcomeTitle = (TextView) findViewById(R.id.tv_welcome_title);
		tvWelcomeSubtitle = (TextView) findViewById(R.id.tv_welcome_subtitle);
		tvInputAvatarAlias = (TextView) findViewById(R.id.tv_welcome_input_avatar_username);
		tvInputPasswordMessage = (TextView) findViewById(R.id.tv_welcome_password_message);
		cimgAvatar = (CircularImageView) findViewById(R.id.cimg_welcome_avatar);
		editAlias = (EditText) findViewById(R.id.edit_welcome_nickname);
		btnAccept = (Button) findViewById(R.id.btn_welcome_accept);

		// savedInstanceState is handed over at construction so the manager gets the same saved
		// state as the activity.
		mPhotoManager = new WikiQuizPhotoManager(WelcomeActivity.this,
				new PhotoManager.IOnImageRetrieved() {
					@Override
					public void onGetImageFile(String imgPath) {
						PhotoEditorActivity.startActivityForResult(WelcomeActivity.this, imgPath);
					}

					@Override
					public void onGetImageError() {
						Toast.makeText(WelcomeActivity.this,
								I18nUtils.getTranslatedResource(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN),
								Toast.LENGTH_SHORT).show();
					}
				}, savedInstanceState);

		// Runs last because it uses the views looked up above, and the avatar click listener uses
		// mPhotoManager.
		initElements();
	}

	/**
	 * Resets passwordChanged and hidenPassword, styles every view from Theme.getCurrent(), and
	 * attaches the listeners. It must end with hideChangePassword, because that call installs the
	 * only listener that opens the password panel.
	 */
	private void initElements() {

		Theme theme = Theme.getCurrent();

		passwordChanged = false;
		hidenPassword = true;

		// el color de fondo del content es blanco
		content.setBackgroundColor(Color.WHITE);

		// codifica el color de la status bar
		super.setStatusActionBar(theme.getColor3Int());

		headerContainer.setBackgroundColor(theme.getColor1Int());

		tvInputPasswordMessage.setTextColor(theme.getColor1Int());
		tvInputPasswordMessage.setTypeface(FontManager.getInstance().getRobotoCondensedItalic());
		tvInputPasswordMessage.setText(I18nUtils.getTranslatedResource(R.string.TR_ES_OBLIGATORIO_CAMBIAR_LA_CONTRASEÑA));
		// INVISIBLE, not GONE, so the notice keeps its place in the layout whether or not a
		// password change is forced.
		if(LoginUtils.getInstance().getCurrentUser().getForcePasswordChange()){
			tvInputPasswordMessage.setVisibility(View.VISIBLE);
		}else{
			tvInputPasswordMessage.setVisibility(View.INVISIBLE);
		}

		// tv bienvenida
		tvWelcomeTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
		tvWelcomeTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_BIENVENIDO_TITLE));
		tvWelcomeTitle.setTextColor(theme.getTextColorInt());

		//tv subtitulo "antes de comenzar"
		tvWelcomeSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
		tvWelcomeSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ANTES_DE_COMENZAR));
		tvWelcomeSubtitle.setTextColor(theme.getTextColorInt());

		// Col·loquem la imatge per defecte de l'avatar
		cimgAvatar.setBorder(false);
		cimgAvatar.setImageResource(R.drawable.ic_avatar);
		cimgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Icon mode 1 starts the photo manager's image capture; any other value opens the
				// avatar picker, whose answer arrives in onActivityResult under
				// SelectAvatarImageActivity.SELECT_IMAGE.
				if (World.getCurrent().getWorldUserIconMode().intValue() == 1) {
					mPhotoManager.addImageToHolder();
				} else {
					SelectAvatarImageActivity.startActivityForResult(WelcomeActivity.this);
				}
			}
		});

		// Prefills the avatar and alias from the logged-in user only when non-empty; otherwise
		// ic_avatar and the empty alias with its hint stay.
		if (!StringUtils.isEmpty(LoginUtils.getInstance().getCurrentUser().getIcon())) {
			PicassoUtils.getInstance().loadImg(cimgAvatar, LoginUtils.getInstance().getCurrentUser().getIcon());
		}

		if (!StringUtils.isEmpty(LoginUtils.getInstance().getCurrentUser().getUsername())) {
			editAlias.setText(LoginUtils.getInstance().getCurrentUser().getUsername());
		}

		btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
		btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
		btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor1Int(), 10, 300));
		btnAccept.setTextColor(theme.getTextColorInt());
		btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order. A forced password change that hasn't happened yet blocks
				// the request with a toast, and otherwise an empty alias blocks it. For example,
				// force flag false and alias "ana": the username becomes "ana" and the request
				// carries the encoded avatarPathFile and avatarURL.
				User updUser = LoginUtils.getInstance().getCurrentUser();
				if(!passwordChanged && LoginUtils.getInstance().getCurrentUser().getForcePasswordChange()){
					showToast(I18nUtils.getTranslatedResource(R.string.TR_ES_OBLIGATORIO_CAMBIAR_LA_CONTRASEÑA));
				}else    if (!StringUtils.isEmpty(editAlias.getText().toString())) {
					updUser.setUsername(editAlias.getText().toString());
					launchUpdateUserDataService(updUser, BitmapUtils.bitmapToString(avatarPathFile), avatarURL);
				} else {
					showToast(I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_UN_ALIAS));
				}
			}
		});

		// Fragmento IMAGEN, ALIAS Y CONTRASEÑA
		tvInputAvatarAlias.setTextColor(theme.getColor1Int());
		tvInputAvatarAlias.setTypeface(FontManager.getInstance().getRobotoCondensedItalic());
		tvInputAvatarAlias.setText(I18nUtils.getTranslatedResource(R.string.TR_INTRODUCE_UNA_IMAGEN_DE_USUARIO));

		// Se mostra la opción de editar el alias únicamente en mundos privados
		if (!World.getCurrent().getIsPublic()) {
			editAlias.setVisibility(View.VISIBLE);
		}

		editAlias.setHint(I18nUtils.getTranslatedResource(R.string.TR_ELIGE_TU_ALIAS));
		editAlias.setTextColor(theme.getColor1Int());
		editAlias.setHintTextColor(DrawableUtils.generateAlphaColor(theme.getColor1Int(), 100)); // color del hint translúcido
		DrawableUtils.tintFocusedModeEditText(editAlias, theme.getColor1Int(), theme.getColor1Int());

		containerChangePassword = (ViewGroup) findViewById(R.id.container_edit_profile_change_password);
		// The cast requires the container's background to be a GradientDrawable; its outline is
		// then drawn 3 pixels wide in the theme's first color.
		GradientDrawable gradientDrawable = ((GradientDrawable) containerChangePassword.getBackground());

		gradientDrawable.setStroke(3, theme.getColor1Int());

		// si el mundo tiene autenticación por terceros y está activada, no se muestra el campo de cambiar contraseña
		if(World.getCurrent().getThirdPartyAuthentication()){
			containerChangePassword.setVisibility(View.GONE);
		}

		imgChangePassword = (ImageView) findViewById(R.id.img_edit_profile_change_password);
		imgChangePassword.setColorFilter(new PorterDuffColorFilter(theme.getColor1Int(), PorterDuff.Mode.SRC_IN)); // tintado del icono
		tvChangePasswordTitle = (TextView) findViewById(R.id.tv_edit_profile_change_password_title);
		tvChangePasswordTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvChangePasswordTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ELIGE_TU_CONTRASENYA));
		tvChangePasswordTitle.setTextColor(theme.getColor1Int());

		imgChangePasswordClose = (ImageView) findViewById(R.id.img_edit_profile_change_password_close);
		imgChangePasswordClose.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(theme.getColor1Int(), 75), 0, 300));

		// Creamos el EditText para la nueva contraseña a introducir
		etNewPassword = (EditText) findViewById(R.id.et_welcome_change_password_new_password);
		etNewPassword.setTypeface(FontManager.getInstance().getRobotoRegular());
		etNewPassword.setHint(I18nUtils.getTranslatedResource(R.string.TR_NUEVA_CONTRASENA));
		DrawableUtils.tintFocusedModeEditText(etNewPassword, theme.getColor3Int(), theme.getColor1Int());
		etNewPassword.setVisibility(View.VISIBLE);
		// Next and Done from the keyboard only close it and consume the event; the password is
		// sent only by btnSaveChangePassword.
		etNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
					GenericUtils.forceKeyboardClose(WelcomeActivity.this);
					return true;
				}
				return false;
			}
		});
		etNewPassword.setTextColor(theme.getColor1Int());
		etNewPassword.setHintTextColor(DrawableUtils.generateAlphaColor(theme.getColor1Int(), 100)); // color del hint translúcido
		DrawableUtils.tintFocusedModeEditText(etNewPassword, theme.getColor1Int(), theme.getColor1Int());

		// Creamos el TextView que estará oculto y contendrá el mensaje de error en caso de no cumplirse las condiciones de nueva contraseña
		tvChangePasswordError = (TextView) findViewById(R.id.tv_edit_profile_change_password_new_password_error);
		tvChangePasswordError.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvChangePasswordError.setText("");
		tvChangePasswordError.setVisibility(View.GONE);

		// Creamos el TextView que estará oculto y contendrá el mensaje de contraseña cambiada
		tvChangePasswordSuccess = (TextView) findViewById(R.id.tv_edit_profile_change_password_new_password_success);
		tvChangePasswordSuccess.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvChangePasswordSuccess.setText(I18nUtils.getTranslatedResource(R.string.TR_CONTRASENA_CAMBIADA));
		tvChangePasswordSuccess.setVisibility(View.INVISIBLE);

		btnSaveChangePassword = (Button) findViewById(R.id.btn_edit_profile_change_password_save);
		btnSaveChangePassword.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor1Int(), 10, 300));
		btnSaveChangePassword.setTypeface(FontManager.getInstance().getRobotoRegular());
		btnSaveChangePassword.setText(I18nUtils.getTranslatedResource(R.string.TR_GUARDAR));
		btnSaveChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty or invalid password shows the requirements error and leaves the panel
				// open. A valid one is sent, but the field is not cleared here, because the
				// CHANGE_PASSWORD handler reads the same text again when the reply arrives.
				if (!StringUtils.isEmpty(etNewPassword.getText().toString()) && validate(etNewPassword)) {
					launchChangePasswordService(etNewPassword.getText().toString());
					GenericUtils.forceKeyboardClose(WelcomeActivity.this);
					tvChangePasswordError.setText("");
				} else {
					tvChangePasswordError.setText(I18nUtils.getTranslatedResource(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));
					tvChangePasswordError.setVisibility(View.VISIBLE);
				}
			}
		});

		messagePassword = (TextView) findViewById(R.id.tv_edit_profile_change_password_message);
		messagePassword.setText(I18nUtils.getTranslatedResource(R.string.TR_MIN_8_CARACTERES_Y_ALGUN_SIMBOLO));
		messagePassword.setTypeface(FontManager.getInstance().getRobotoItalic());
		messagePassword.setTextColor(theme.getColor1Int());

		// creamos el view de la linea que separa el campo del password del mensaje de error
		passwordLine = findViewById(R.id.welcome_password_line);
		passwordLine.setBackgroundColor(theme.getColor1Int());

		//nuevo password
		containerNewPass = findViewById(R.id.container_edit_text_welcome_new_pass);
		// Starts hidden; showChangePassword is the only place in this class that reveals it.
		containerNewPass.setVisibility(View.GONE);

		//password hidden
		etNewPassword.setTransformationMethod(new PasswordTransformationMethod());

		//ojo
		ivPasswordEye = (ImageView) findViewById(R.id.iv_welcome_eye);
		ivPasswordEye.setColorFilter(new PorterDuffColorFilter(theme.getColor1Int(), PorterDuff.Mode.SRC_IN));
		ivPasswordEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null transformation method shows the characters in plain text; the icon
				// switches to eye_off while visible and back to eye_on when masked again.
				if(hidenPassword){
					etNewPassword.setTransformationMethod(null);
					hidenPassword = false;
					ivPasswordEye.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
				}else{
					etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
					hidenPassword = true;
					ivPasswordEye.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
				}
			}
		});

		// Collapses the panel and installs the container click listener that opens it; before this
		// call, tapping the container does nothing.
		hideChangePassword();
	}

	/**
	 * Validates the user input password
	 *
	 * @param password campo con la contraseña introducida
	 * @return true si la contraseña cumple los requisitos
	 */
	private boolean validate(EditText password) {
		// The save handler checks for empty text first, so this only sees non-empty input; the
		// rules are whatever StringUtils.isPasswordValid applies.
		return StringUtils.isPasswordValid(password.getText().toString()); // Validem la contrasenya
	}

	/**
	 * Cridem el servei que fa el canvi de contrasenya
	 *
	 * @param newPassword Nova clau
	 */
	private void launchChangePasswordService(String newPassword) {
		// The reply comes back through onError or onCallObtained, since this activity is the
		// IServiceResponse; both of those dismiss the progress dialog.
		showProgress(); // Mostrem en pantalla que estem executant la operació
		ChangePasswordRequest servicio = new ChangePasswordRequest(LoginUtils.getInstance().getWorldToken(), newPassword);
		launchService(servicio, new UpdateUserParser(), this);
	}

	/**
	 * Mostrem les opcions de canvi de contrasenya
	 */
	public void showChangePassword() {
		// Mostrem les opcions de canvi de contrasenya
		etNewPassword.setVisibility(View.VISIBLE);
		btnSaveChangePassword.setVisibility(View.VISIBLE);

		imgChangePasswordClose.setVisibility(View.VISIBLE);

		// Removes the listener that hideChangePassword installed, so taps inside the open panel
		// don't call showChangePassword again; only the close icon collapses it.
		containerChangePassword.setOnClickListener(null); // no tiene funcionalidad
		imgChangePasswordClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideChangePassword(); // Ocultamos las opciones de cambio de contraseña
			}
		});

		containerNewPass.setVisibility(View.VISIBLE);

		tvChangePasswordError.setVisibility(View.VISIBLE);

		passwordLine.setVisibility(View.VISIBLE);

		messagePassword.setVisibility(View.VISIBLE);

		// desactivamos los demás elementos de la vista
		headerContainer.setBackgroundColor(DrawableUtils.generateAlphaColor(currentTheme.getColor1Int(), 150));
		cimgAvatar.setEnabled(false);
		cimgAvatar.setAlpha(0.5f);
		tvInputAvatarAlias.setAlpha(0.5f);
		editAlias.setEnabled(false);
		editAlias.setAlpha(0.5f);
		btnAccept.setClickable(false);
		btnAccept.setAlpha(0.5f);
		// Accept is made unclickable, dimmed and removed, so the profile can't be sent while a
		// password is being edited; hideChangePassword restores all three.
		btnAccept.setVisibility(View.GONE);
	}

	/**
	 * Ocultamos las opciones de cambio de contraseña
	 */
	public void hideChangePassword() {
		// Ocultamos las opciones de cambio de contraseña
		etNewPassword.setVisibility(View.GONE);
		btnSaveChangePassword.setVisibility(View.GONE);

		// INVISIBLE keeps the close icon's space in the header row while the panel is collapsed.
		imgChangePasswordClose.setVisibility(View.INVISIBLE);

		// Tapping the collapsed container is the only way to reopen the panel; showChangePassword
		// replaces this listener with null.
		containerChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePassword(); // Mostrem les opcions per canviar la contrasenya
			}
		});

		containerNewPass.setVisibility(View.GONE);

		//mensaje de error
		tvChangePasswordError.setVisibility(View.GONE);

		//view linea
		passwordLine.setVisibility(View.GONE);

		//mensaje
		messagePassword.setVisibility(View.GONE);

		// Restores the header's full theme color, undoing the alpha set by showChangePassword.
		headerContainer.setBackgroundColor(currentTheme.getColor1Int());
		// volvemos a activar los demás elementos de la vista
		cimgAvatar.setEnabled(true);
		cimgAvatar.setAlpha(1f);
		tvInputAvatarAlias.setAlpha(1f);
		editAlias.setEnabled(true);
		editAlias.setAlpha(1f);
		btnAccept.setClickable(true);
		btnAccept.setAlpha(1f);
		btnAccept.setVisibility(View.VISIBLE);
	}

	/*
 	* METODES PER GESTIONAR L'AVATAR
 	*/
	public void showPickImageDialog() {
		// Item 0 opens the gallery chooser and item 1 the camera, matching the switch cases below.
		final CharSequence[] items = {I18nUtils.getTranslatedResource(R.string.TR_CAMARA_GALERIA),
				I18nUtils.getTranslatedResource(R.string.TR_CAMARA_FOTO)};
		AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
		builder.setTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONAR_MULTIMEDIA_DE));
		// -1 leaves no item preselected; the dialog is dismissed after any choice, including an
		// index outside 0 and 1.
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
					case 0:
						getImage();
						break;
					case 1:
						takePhoto();
						break;
					default:
						break;
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void takePhoto() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added; Calendar.HOUR is the 12-hour field, 0
		// to 11.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// The parts are joined without padding: after the year, month 3, day 7, hour 9, minute 5
		// and second 2 add "37952" before ".png".
		File photoFile = new File(WikiQuizApplication.getInstance().getGalleryDir(), "image_" + year + month + day + hour + minute + second + ".png");
		// Stored before launching so the path is known when the camera returns; EXTRA_OUTPUT asks
		// the camera app to write the full image to this file.
		avatarPathFile = photoFile.getAbsolutePath();
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(takePictureIntent, IMAGE_TAKE_CODE);
	}

	private void getImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// The chooser lets the user pick among apps that return an openable image; if none can
			// handle it, the exception below turns into a toast instead of a crash.
			startActivityForResult(Intent.createChooser(intent, I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_UNA_IMAGEN)), IMAGE_SELECT_CODE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, I18nUtils.getTranslatedResource(R.string.TR_POR_FAVOR_INSTALE_UN_GESTOR_DE_FICHEROS), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lanza el servicio para actualización de datos de usuario
	 *
	 * @param iconBase64 Blob BASE64 de la imagen resultante
	 * @param iconURL    URL para acceder a la imagen del icono
	 */
	private void launchUpdateUserDataService(User user, String iconBase64, String iconURL) {
		// Paired with dismissProgressDialog in onError and in the posted runnable of
		// onCallObtained.
		showProgressDialog(
				I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION),
				I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_INFORMACION));

		UpdateUserRequest servicio = new UpdateUserRequest(LoginUtils.getInstance().getWorldToken());

		// A non-empty URL replaces the user's icon; with a file avatar the URL is null, so the old
		// icon stays and only the Base64 image data is added.
		if (!StringUtils.isEmpty(iconURL)) {
			user.setIcon(iconURL);
		}

		servicio.setUser(user);
		if (!StringUtils.isEmpty(iconBase64)) {
			servicio.setImgBase64(iconBase64);
		}
		launchService(servicio, new UpdateUserParser(), this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// no se hace nada en la atrás sin validación, el proceso de alta debe ser de forma obligatoria
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so the photo manager can continue its camera or gallery flow after the user
		// answers a permission request.
		mPhotoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the photo manager first, whatever its code, and is then also
		// handled by the switch below.
		mPhotoManager.manageActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 7 returns a path extra; that file is decoded at full resolution and
			// shown as the avatar.
			case 7:
				// imagen devuelta mediante su ruta
				if (data != null && data.hasExtra("path")) {
					avatarPathFile = data.getStringExtra("path");
					Bitmap bmp = BitmapFactory.decodeFile(avatarPathFile);
					cimgAvatar.setImageBitmap(bmp);
				}
				break;
			case SelectAvatarImageActivity.SELECT_IMAGE:
				// Results other than RESULT_OK are ignored. A file extra takes precedence over a
				// URL extra, and a file that doesn't exist leaves the current image shown while
				// avatarPathFile still points to it.
				if (resultCode == RESULT_OK) {
					if (data != null && data.hasExtra("RESULT_AVATAR_PATH_FILE")) { // avatar file
						avatarPathFile = data.getStringExtra("RESULT_AVATAR_PATH_FILE");
						avatarURL = null; // la url es nula porque se ha creado el avatar a través del fichero
						System.out.println("PHOTO_TAKEN: " + avatarPathFile);
						if (new File(avatarPathFile).exists()) {
							Bitmap bmp = BitmapUtils.getBitmapFromDiskWithLowResolution(avatarPathFile);
							cimgAvatar.setImageBitmap(bmp);
						}
					} else if (data != null && data.hasExtra("RESULT_AVATAR_URL")) { // avatar URL
						avatarURL = data.getStringExtra("RESULT_AVATAR_URL");
						avatarPathFile = null; // el fichero es nulo porque se ha creado el avatar a través de la url
						System.out.println("AVATAR_SELECTED: " + avatarURL);
						// The URL is loaded and cropped into the avatar view; the same URL is
						// later sent as the user's icon by Accept.
						PicassoUtils.getInstance().loadImgCrop(cimgAvatar, avatarURL);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(ServiceResponseError error) {
		// Closes the progress dialog first, then shows the error's own message, or the generic
		// update error when the error is null or has no message.
		dismissProgressDialog();
		if (error != null && !StringUtils.isEmpty(error.getMessage())) {
			showInfoDialog(WelcomeActivity.this, error.getMessage());
		} else {
			showInfoDialog(WelcomeActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
		}
	}

	@Override
	public void onCallObtained(final String idCall, final BaseResponse response) {

		// A failure in the base class handling is printed and swallowed so the checks below still
		// run.
		try {
			super.onCallObtained(idCall, response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Maintenance and version errors take precedence over the call result; each only shows its
		// dialog on the main thread, and neither dismisses the progress dialog here.
		if (response != null && response.isAppInMaintenance()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[WelcomeActivity] appInMaintenance");
					DialogUtils.showDialogAppInMainteinance(WelcomeActivity.this);
				}
			});
		} else if (response != null && response.isVersionError()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[WelcomeActivity] received version_error: ", Boolean.toString(response.isVersionError()));
					DialogUtils.showDialogUpdateApp(WelcomeActivity.this);
				}
			});
		} else {

			handler.post(new Runnable() {
				@Override
				public void run() {

					dismissProgressDialog();

					// Boolean.TRUE.equals treats a null success flag as failure, so such replies
					// show an error dialog instead of throwing.
					if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
						switch (idCall) {
							case "CHANGE_PASSWORD":
								// The new password is read from the field three times before it is
								// cleared: stored on the returned user, passed to changePassword,
								// and used to log in again. Clearing the field earlier would send
								// an empty password.
								User user = ((UpdateUserResponse) response).getUser();
								passwordChanged = true;
								user.setPassword(etNewPassword.getText().toString());
								LoginUtils.getInstance().changePassword(etNewPassword.getText().toString());
								LoginUtils.getInstance().loginWithUser(user.getOid(), user.getLoginUsername(), etNewPassword.getText().toString());
								tvChangePasswordSuccess.setVisibility(View.VISIBLE);
								etNewPassword.setText("");
								// Collapsing the panel also re-enables and shows Accept, now with
								// passwordChanged true so it no longer blocks.
								hideChangePassword();
								break;
							case "UPDATE_USER":
								user = ((UpdateUserResponse) response).getUser();
								// While a forced change is still pending, the returned user is not
								// linked or saved; finish() runs after either branch.
								if(LoginUtils.getInstance().getCurrentUser().getForcePasswordChange() && !passwordChanged){
									showToast(I18nUtils.getTranslatedResource(R.string.TR_ES_OBLIGATORIO_CAMBIAR_LA_CONTRASEÑA));
								}else {
									user.linkIfExists();
									user.save();
								}
								finish();
								break;
							default:
								break;
						}
					} else {
						// Uses the server's error message when present; a null reply or blank
						// message falls back to the generic update error.
						showInfoDialog(WelcomeActivity.this, response != null && !StringUtils.isEmpty(response.getErrorMessage())
								? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
					}
				}
			});
		}
	}
}
