/*
 * Lets the signed-in user edit their profile fields and avatar, then sends the changes to the
 * server. onCreate sets up the toolbar and theme, initGraphicalElements styles the form views, and
 * initElements fills them from the current user and wires the avatar and save clicks; both need
 * the theme, so they run only after it is found. Tapping the avatar opens a gallery/camera chooser
 * whose outcome arrives in onActivityResult and is kept in avatarPathFile, the state that links
 * picking and saving. Saving builds an update request, and the reply comes back through
 * onCallObtained or onError, which close the screen on success or show a dialog otherwise.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.BitmapUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FileUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserParser;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserRequest;
import com.zenmeren.wikiquiz.webservices.services.updateuser.UpdateUserResponse;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.util.Calendar;

public class EditProfileActivity extends WikiQuizActionBarActivity implements IServiceResponse {

	/**
	 * Separate request codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static final int IMAGE_SELECT_CODE = 101;
	private static final int IMAGE_TAKE_CODE = 110;

	private Theme currentTheme;
	private CircularImageView cimvAvatar;
	private EditText editTextUsername;
	private EditText editTextName;
	private EditText editTextLastname;
	private EditText editTextEmail;
	private CheckBox checkEmailNotifications;
	private Button btnSave;
	/**
	 * Absolute path of the picked or captured avatar image; it stays null until the user chooses
	 * one, and the save button encodes whatever it holds at click time.
	 */
	private String avatarPathFile = null;

	/**
	 * Created in onCreate; onCallObtained posts its maintenance and version dialogs through it so
	 * they run on the thread that created it.
	 */
	private Handler mHandler;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_edit_profile;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Toolbar tlbActionBar = (Toolbar) findViewById(R.id.toolbar_edit_profile);
		tlbActionBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_close));
		AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbarlayout_edit_profile);
		setToolbar(tlbActionBar, appbarLayout);
		super.setUpButton(true);
		super.setTitle(I18nUtils.getTranslatedResource(R.string.TR_EDITAR_PERFIL));

		mHandler = new Handler();
		currentTheme = Theme.getCurrent();
		// Without a theme the form can't be coloured, so a dialog that closes the activity is
		// shown and onCreate returns before any view field is assigned.
		if (currentTheme == null) {
			showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
			return;
		}

		super.setActionBarBackgroundColor(currentTheme.getColor1Int());
		
		// Must run before initElements, which reads the view fields assigned here.
		initGraphicalElements();
		initElements();
	}
	
	private void initGraphicalElements(){
		cimvAvatar = (CircularImageView) findViewById(R.id.cimg_edit_profile_user_avatar);
		// Each text field gets the same set-up: Roboto font, a focus tint in the theme's first
		// colour against the hint colour, and a translated hint.
		editTextUsername = (EditText) findViewById(R.id.edittext_edit_profile_username);
		editTextUsername.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(editTextUsername, currentTheme.getColor1Int(), getResources().getColor(R.color.colorTextFormHint));
		editTextUsername.setHint(I18nUtils.getTranslatedResource(R.string.TR_ALIAS));
		editTextName = (EditText) findViewById(R.id.edittext_edit_profile_name);
		editTextName.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(editTextName, currentTheme.getColor1Int(), getResources().getColor(R.color.colorTextFormHint));
		editTextName.setHint(I18nUtils.getTranslatedResource(R.string.TR_NOMBRE));
		editTextLastname = (EditText) findViewById(R.id.edittext_edit_profile_lastname);
		editTextLastname.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(editTextLastname, currentTheme.getColor1Int(), getResources().getColor(R.color.colorTextFormHint));
		editTextLastname.setHint(I18nUtils.getTranslatedResource(R.string.TR_APELLIDOS));
		editTextEmail = (EditText) findViewById(R.id.edittext_edit_profile_email);
		editTextEmail.setTypeface(FontManager.getInstance().getRobotoRegular());
		DrawableUtils.tintFocusedModeEditText(editTextEmail, currentTheme.getColor1Int(), getResources().getColor(R.color.colorTextFormHint));
		editTextEmail.setHint(I18nUtils.getTranslatedResource(R.string.TR_EMAIL));
		//prevent the edit text to be editable
		editTextEmail.setEnabled(false);
		editTextEmail.setFocusable(false);
		// Hint colour marks the email as inactive; the save handler never reads this field, so it
		// is display-only.
		editTextEmail.setTextColor(getResources().getColor(R.color.colorTextFormHint));
		checkEmailNotifications = (CheckBox) findViewById(R.id.check_edit_profile_email_notifications);
		checkEmailNotifications.setTypeface(FontManager.getInstance().getRobotoRegular());
		checkEmailNotifications.setText(I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_SEND_EMAIL));
		btnSave = (Button) findViewById(R.id.btn_edit_profile);
		btnSave.setTypeface(FontManager.getInstance().getRobotoMedium());
		btnSave.setText(I18nUtils.getTranslatedResource(R.string.TR_GUARDAR));
		btnSave.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
	}
	
	private void initElements() {

		User currentUser = LoginUtils.getInstance().getCurrentUser();

		// The avatar loads asynchronously: the placeholder shows while loading, on failure and
		// when no bitmap comes back, while a cancelled load leaves the current image as it is.
		WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(currentUser.getIcon()), new ImageLoadingListener
				() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				cimvAvatar.setImageResource(R.drawable.ic_placeholder);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				cimvAvatar.setImageResource(R.drawable.ic_placeholder);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					cimvAvatar.setImageBitmap(loadedImage);
				} else {
					cimvAvatar.setImageResource(R.drawable.ic_placeholder);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		
		cimvAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPickImageDialog();
			}
		});
	    editTextUsername.setText(StringUtils.getStringNullSafe(currentUser.getUsername()));
	    editTextName.setText(StringUtils.getStringNullSafe(currentUser.getName()));
	    editTextLastname.setText(StringUtils.getStringNullSafe(currentUser.getLastName()));
	    editTextEmail.setText(StringUtils.getStringNullSafe(currentUser.getEmail()));
	    checkEmailNotifications.setChecked(currentUser.getEmailNotifications());
	    btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current user is read again at click time and given the form values; email is
				// not copied because its field can't be edited.
				User user = LoginUtils.getInstance().getCurrentUser();

				user.setUsername(editTextUsername.getText().toString());
				user.setName(editTextName.getText().toString());
				user.setLastName(editTextLastname.getText().toString());
				user.setEmailNotifications(checkEmailNotifications.isChecked());

				// The chosen image path is encoded here; when the encoded string is empty the
				// request goes out without an image, so saving without a new avatar sends only the
				// profile fields.
				launchUpdateUserDataService(user, BitmapUtils.bitmapToString(avatarPathFile));
			}
		});
	 
	}
	    
	public void showPickImageDialog() {

		// Item 0 opens the gallery picker and item 1 the camera; -1 means no item starts checked,
		// and the dialog closes after any choice.
		CharSequence colors[] = {I18nUtils.getTranslatedResource(R.string.TR_CAMARA_GALERIA), I18nUtils.getTranslatedResource((R.string.TR_CAMARA_FOTO))};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONAR_MULTIMEDIA_DE));
		builder.setSingleChoiceItems(colors, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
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
	    
	private void takePhoto(){
		// The file name joins the current year, month, day, hour, minute and second with no
		// separators, inside the app's gallery directory.
		Calendar c = Calendar.getInstance(); 
		int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
		File file = new File(WikiQuizApplication.getInstance().getGalleryDir(), "image_" + year + month + day + hour + minute + second + ".png");
		// The path is stored before the camera starts because the camera writes to the
		// EXTRA_OUTPUT file and hands back no path; onActivityResult reads it from this field.
		avatarPathFile = file.getAbsolutePath(); 
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, IMAGE_TAKE_CODE);
	}

	private void getImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// If no app can handle the chooser, a toast asks the user to install a file manager
		// instead of the activity crashing.
		try {
			startActivityForResult(Intent.createChooser(intent, I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_UNA_IMAGEN)), IMAGE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, I18nUtils.getTranslatedResource(R.string.TR_POR_FAVOR_INSTALE_UN_GESTOR_DE_FICHEROS), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap;
		switch (requestCode) {
			case IMAGE_SELECT_CODE:
				if (resultCode == RESULT_OK) {
					// The gallery returns a content Uri, which FileUtils.getPath turns into a file
					// path; the field keeps that value even when it is null or names no file, and
					// the save button encodes it as it stands.
					avatarPathFile = FileUtils.getPath(this, data.getData());

					LogUtils.d("Path file: "+avatarPathFile);

					if (avatarPathFile != null && avatarPathFile.length() > 0 && new File(avatarPathFile).exists()) {
						// Only a low-resolution decode is used for the preview; the full file is
						// read when saving.
						bitmap = BitmapUtils.getBitmapFromDiskWithLowResolution(avatarPathFile);
						cimvAvatar.setImageBitmap(bitmap);
					}
				}
				break;
			case IMAGE_TAKE_CODE:
				if (resultCode == RESULT_OK) {
					System.out.println("PHOTO_TAKEN: " + avatarPathFile);
					// A camera result carries no path, so the file named in takePhoto is checked,
					// and the preview changes only if the camera actually wrote it.
					if (new File(avatarPathFile).exists()) {
						bitmap = BitmapUtils.getBitmapFromDiskWithLowResolution(avatarPathFile);
						cimvAvatar.setImageBitmap(bitmap);
					}
				}
				break;
			default :
				break;
		}
	}
	
	private void launchUpdateUserDataService(User user, String avatarBase64){
		// The request is scoped by the world token, and this activity receives the reply as its
		// IServiceResponse.
		UpdateUserRequest request = new UpdateUserRequest(LoginUtils.getInstance().getWorldToken());
		request.setUser(user);
		if( !StringUtils.isEmpty(avatarBase64) )
			request.setImgBase64(avatarBase64);
		launchService(request, new UpdateUserParser(), this);
	}

	@Override
	public void onCallObtained(String service, final BaseResponse response) {
		// If the base handler throws, the stack trace is printed and the reply is dropped, so
		// neither a dialog nor finish follows.
		try{
			super.onCallObtained(service, response);
		}catch (Exception e){
			e.printStackTrace();
			return;
		}

		// Checks run in order (maintenance, version error, success, then failure) and only the
		// first match acts.
		if(response!=null && response.isAppInMaintenance()){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[EditProfileActivity] appInMaintenance");
					DialogUtils.showDialogAppInMainteinance(EditProfileActivity.this);
				}
			});
		}else if(response!=null && response.isVersionError()){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[EditProfileActivity] received version_error: ",""+response.isVersionError());
					DialogUtils.showDialogUpdateApp(EditProfileActivity.this);
				}
			});
		}else if(response!=null && Boolean.TRUE.equals(response.isSuccess())){
			// Only the UPDATE_USER reply is acted on; any other service name with a successful
			// reply does nothing here.
			switch (service){
				case "UPDATE_USER":
					final UpdateUserResponse updateUserResponse = (UpdateUserResponse)response;
					User user = updateUserResponse.getUser();
					// The returned user and its level are linked to existing stored records where
					// present and saved, the PROFILE_BASE cache entry is cleared, and the activity
					// closes.
					user.linkIfExists();
					user.save();
					user.getLevel().linkIfExists();
					user.getLevel().save();
					TrackerManager.getInstance().trackEvent("PROFILE", "UPDATE_PROFILE", "SUCCESS");
					WikiQuizApplicationCache.getInstance().clearCacheResult("PROFILE_BASE");
					finish();
					break;
			}
		}else{
			String error = null;
			// This branch checks response for null before reading it. The mapped codes get translated
			// messages, and any other code is shown as raw server text.
			if(response != null && !StringUtils.isEmpty(response.getErrorMessage())){
				// The raw error code is tracked before it is turned into display text.
				TrackerManager.getInstance().trackEvent("PROFILE", "UPDATE_PROFILE", response.getErrorMessage());
				switch (response.getErrorMessage()){
					case "USERNAME_ALREADY_ON_USE":
						error = I18nUtils.getTranslatedResource(R.string.TR_USERNAME_ALREADY_ON_USE);
						break;
					case "EMAIL_ALREADY_ON_USE":
						error = I18nUtils.getTranslatedResource(R.string.TR_EMAIL_ALREADY_ON_USE);
						break;
					case "FACEBOOK_ID_ALREADY_ON_USE":
						error = I18nUtils.getTranslatedResource(R.string.TR_FACEBOOK_ID_ALREADY_ON_USE);
						break;
					default :
						error = !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() :  I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
						break;
				}
			}else{
				error = I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
			}
			// Every failure path ends in an info dialog and leaves the activity open, so the user
			// can change the form and save again.
			showInfoDialog(this, error);
		}
	}

	@Override
	public void onError(ServiceResponseError error) {
		// Errors on this path first close the progress dialog, then show the error's own message
		// or a generic update-failure text.
		dismissProgressDialog();
		if (error != null && !StringUtils.isEmpty(error.getMessage())) {
			showInfoDialog(this, error.getMessage());
		} else {
			showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
		}
	}

}
