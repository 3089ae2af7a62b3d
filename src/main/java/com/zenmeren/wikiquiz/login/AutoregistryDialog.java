/*
 * Shows a registration form in a non-cancelable AlertDialog and hands the entered data to the
 * hosting context through RegistryDialogCallback. The constructor inflates the layout, styles the
 * fixed views and builds the dialog. setWorld and then refreshData must run before show:
 * refreshData reads world, fills the shared allParametersList map from view descriptors to input
 * views, and calls setDinamicFields to add the fields configured on the world. Tapping the accept
 * button runs validateData over that map, and only if no message was produced does sendUserData
 * collect the values into a User and call registerUser.
 */
package com.zenmeren.wikiquiz.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.login.model.RegistryFieldType;
import com.zenmeren.wikiquiz.login.model.RegistryType;
import com.zenmeren.wikiquiz.model.AutoregistryCategory;
import com.zenmeren.wikiquiz.model.AutoregistryCheckbox;
import com.zenmeren.wikiquiz.model.AutoregistryView;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.SortedMap;

/**
 * Wraps an AlertDialog rather than extending one, so callers use show and dismissAlert to control
 * it.
 */
public class AutoregistryDialog {

	private Context mContext;
	private World currentWorld;
	private TextView tvPrivacyPolicyLabel, tvPrivacyPolicyLabelUserData, tvPasswordLabel;
	private EditText etUsername, etPassword;
	private WebView wvPrivacyPolicyContent, wvPrivacyPolicyContentUserData;
	private AppCompatCheckBox cbPrivacyPolicy, cbPrivacyPolicyUD;
	private LinearLayout containerCheckboxes, containerPersonalData;
	private View containerTitle, containerWebview, containerWebviewUserData;
	private Button tvButton;
	private ImageView imgClose;
	private AlertDialog mAlertDialog;
	private RegistryDialogCallback callback;
	/**
	 * Keyed by field descriptor and valued by the view that holds its input; validateData and
	 * sendUserData iterate it, and because it is a HashMap the order of the error lines they build
	 * is unspecified.
	 */
	private HashMap<AutoregistryView,View> allParametersList;
	private RegistryType registryType;
	private User userData;
	/**
	 * Holds a Date despite its name; set only by the date picker callback and read in sendUserData
	 * for the "birthday" field, whose text stays empty until a date is picked.
	 */
	private Date birthDateMillis;
	/**
	 * color2 is the theme's first color or gray without a theme; colorError paints fields with a
	 * format error.
	 */
	private int color2, colorError;
	private Theme currentTheme;
	/**
	 * colorStateList tints checkboxes gray when unchecked and color2 when checked; the two spinner
	 * lists give one color for every listed state, so a spinner is tinted color2 or colorError
	 * regardless of state.
	 */
	private ColorStateList colorStateList, colorListSpinner, colorListErrorSpinner;
	/**
	 * Supplies policy texts and dynamic field lists, while the enable flags are read from
	 * currentWorld; it is dereferenced in refreshData and setDinamicFields, so setWorld must come
	 * first.
	 */
	private World world;

	public void setWorld(World world) {
		this.world = world;
	}

	/**
	 * The context must implement RegistryDialogCallback or the cast below throws
	 * ClassCastException. Field contents are not filled here; that is done by refreshData.
	 */
	public AutoregistryDialog(Context context, RegistryType registryType, User userData) {

		this.registryType = registryType;
		this.userData = userData;

		mContext = context;
		callback = (AutoregistryDialog.RegistryDialogCallback) context;

		currentTheme = Theme.getCurrent();
		currentWorld = World.getCurrent();

		color2 = mContext.getResources().getColor(R.color.gray);
		colorError = mContext.getResources().getColor(R.color.colorError);

		//Sin theme se mantiene el gris por defecto.
		if (currentTheme != null) {
			color2 = currentTheme.getColor1Int();
		}

		View promptsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_auto_registry, null);

		TextView tvTitle = (TextView) promptsView.findViewById(R.id.tv_dialog_registry_title);
		containerPersonalData = (LinearLayout) promptsView.findViewById(R.id.container_dinamic_personal_data);
		TextView tvUsernameLabel = (TextView) promptsView.findViewById(R.id.tv_autoregistry_usename);
		tvPrivacyPolicyLabel = (TextView) promptsView.findViewById(R.id.tv_autoregistry_privacy_policy_title);
		tvPrivacyPolicyLabelUserData = (TextView) promptsView.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);
		etUsername = (EditText) promptsView.findViewById(R.id.et_autoregistry_usename);
		tvPasswordLabel = (TextView) promptsView.findViewById(R.id.tv_autoregistry_password);
		etPassword = (EditText) promptsView.findViewById(R.id.et_autoregistry_password);
		wvPrivacyPolicyContent = (WebView) promptsView.findViewById(R.id.wv_dialog_autoregistry);
		wvPrivacyPolicyContentUserData = (WebView) promptsView.findViewById(R.id.wv_dialog_autoregistry_user_data);
		wvPrivacyPolicyContent.setLayerType(View.LAYER_TYPE_NONE,null);
		wvPrivacyPolicyContentUserData.setLayerType(View.LAYER_TYPE_NONE,null);
		cbPrivacyPolicy = (AppCompatCheckBox) promptsView.findViewById(R.id.check_gdpr);
		cbPrivacyPolicyUD = (AppCompatCheckBox) promptsView.findViewById(R.id.check_gdpr_user_data);
		containerCheckboxes = (LinearLayout) promptsView.findViewById(R.id.container_dinamic_checkboxes);
		containerTitle = promptsView.findViewById(R.id.container_title);
		containerWebview = promptsView.findViewById(R.id.container_webView);
		containerWebviewUserData = promptsView.findViewById(R.id.container_webView_user_data);
		tvButton = (Button) promptsView.findViewById(R.id.tv_dialog_legal_accept);
		imgClose = (ImageView) promptsView.findViewById(R.id.img_dialog_close);

		containerTitle.setBackgroundColor(color2);
		tvTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
		tvTitle.setBackgroundColor(color2);
		// Without a current theme, the layout's default text color is kept and color2 stands in for
		// the theme colors.
		if (currentTheme != null) {
			tvTitle.setTextColor(currentTheme.getTextColorInt());
		}
		tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_CREAR_CUENTA));

		tvUsernameLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvUsernameLabel.setTextColor(Color.BLACK);
		tvUsernameLabel.setText(I18nUtils.getTranslatedResource(R.string.TR_USERNAME) + " *");

		etUsername.setTypeface(FontManager.getInstance().getRobotoRegular());
		// With a theme the focused tint is color3 and the unfocused one color2; without a theme
		// both are color2.
		DrawableUtils.tintFocusedModeEditText(etUsername, currentTheme != null ? currentTheme.getColor3Int() : color2, color2);

		// ColorStateList uses the first matching row, so an unchecked box matches row one (gray)
		// and a checked one falls through to row two (color2).
		int states[][] = {
				{-android.R.attr.state_checked},
				{ android.R.attr.state_checked}};
		int colors[] = {
				mContext.getResources().getColor(R.color.colorGray),
				color2};

		colorStateList = new ColorStateList(states, colors);

		int states2[][] = {
				{ android.R.attr.state_enabled},
				{-android.R.attr.state_enabled},
				{-android.R.attr.state_checked},
				{android.R.attr.state_pressed}};
		int colorsNormal[] = {
				color2,
				color2,
				color2,
				color2};
		int colorsError[] = {
				colorError,
				colorError,
				colorError,
				colorError};

		colorListSpinner = new ColorStateList(states2, colorsNormal);
		colorListErrorSpinner = new ColorStateList(states2, colorsError);

		// Only styling is done here; the label text and web content are set in refreshData from
		// world.
		if(currentWorld.getPrivacyPolicyEnabled()) {

			tvPrivacyPolicyLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
			tvPrivacyPolicyLabel.setTextColor(Color.BLACK);

			cbPrivacyPolicy.setTypeface(FontManager.getInstance().getRobotoRegular());
			cbPrivacyPolicy.setTextColor(Color.BLACK);
			CompoundButtonCompat.setButtonTintList(cbPrivacyPolicy, colorStateList);
		}

		if(currentWorld.getUsePolicyEnabled()) {

			tvPrivacyPolicyLabelUserData.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
			tvPrivacyPolicyLabelUserData.setTextColor(Color.BLACK);

			cbPrivacyPolicyUD.setTypeface(FontManager.getInstance().getRobotoRegular());
			cbPrivacyPolicyUD.setTextColor(Color.BLACK);
			CompoundButtonCompat.setButtonTintList(cbPrivacyPolicyUD, colorStateList);
		}

		tvButton.setTypeface(FontManager.getInstance().getRobotoRegular());
		tvButton.setText(I18nUtils.getTranslatedResource(R.string.TR_CREAR_NUEVA_CUENTA));
		tvButton.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(color2, 10, 300));
		// Validation runs first and shows its own message dialog; sendUserData is reached only
		// when validateData returns true.
		tvButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateData() && callback != null) {
					sendUserData();
				}
			}
		});
		if (currentTheme != null) {
			tvButton.setTextColor(currentTheme.getTextColorInt());
		}

		// Needed as the only way to close, since the dialog below ignores back presses and outside
		// touches.
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		alertDialogBuilder.setView(promptsView);
		mAlertDialog = alertDialogBuilder.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.setCancelable(false);
		// FLAG_SECURE keeps the window contents, including the password field, out of screenshots
		// and non-secure displays.
		mAlertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	/**
	 * Rebuilds the map from scratch with the fixed fields, then the dynamic ones. setDinamicFields
	 * adds views to the containers without removing earlier ones.
	 */
	public void refreshData() {

		allParametersList = new HashMap<>();

		// Required so an empty name triggers the "fill marked fields" message; validateData also
		// rejects it by id when it contains a space.
		AutoregistryView autoregistryView1 = new AutoregistryView();
		autoregistryView1.setId("username");
		autoregistryView1.setRequired(true);
		autoregistryView1.setType(RegistryFieldType.PERSONAL_DATA);
		allParametersList.put(autoregistryView1,etUsername);

		//Si el usuario ya tiene algún dato se mete al campo
		if(userData != null){
			if(!StringUtils.isJSONEmpty(userData.getUsername())){
				etUsername.setText(userData.getUsername());
			}
		}

		// Only STANDARD registrations get a password entry; otherwise the password views are
		// hidden and never validated or sent.
		if(registryType.equals(RegistryType.STANDARD)) {

			tvPasswordLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
			tvPasswordLabel.setTextColor(Color.BLACK);
			tvPasswordLabel.setText(I18nUtils.getTranslatedResource(R.string.TR_CONTRASENA) + " *");

			etPassword.setTypeface(FontManager.getInstance().getRobotoRegular());
			DrawableUtils.tintFocusedModeEditText(etPassword, currentTheme != null ? currentTheme.getColor3Int() : color2, color2);

			AutoregistryView autoregistryView2 = new AutoregistryView();
			autoregistryView2.setId("password");
			autoregistryView2.setRequired(true);
			autoregistryView2.setType(RegistryFieldType.PASSWORD);
			allParametersList.put(autoregistryView2, etPassword);

		} else {

			tvPasswordLabel.setVisibility(View.GONE);
			etPassword.setVisibility(View.GONE);
		}

		if(currentWorld.getPrivacyPolicyEnabled()) {

			// The trailing "*" marks the checkbox as required, matching the required flag set on
			// its descriptor.
			cbPrivacyPolicy.setText(String.format(world.getPrivacyPolicyCheckbox() + "*"));
			tvPrivacyPolicyLabel.setText(world.getPrivacyPolicyTitle());
			wvPrivacyPolicyContent.getSettings().setDefaultTextEncodingName("utf-8");
			// The policy HTML is loaded from a string with no base URL, so relative links in it
			// have nothing to resolve against.
			wvPrivacyPolicyContent.loadDataWithBaseURL(null, world.getPrivacyPolicyText(), "text/html", "utf-8", null);

			DrawableUtils.tintDrawable(containerWebview.getBackground(), color2);

			// Registered as a required CHECKBOX, so an unchecked box counts as empty in
			// validateData and is later turned into the privacyPolicyData flag.
			AutoregistryView autoregistryView3 = new AutoregistryView();
			autoregistryView3.setId("privacy_policy");
			autoregistryView3.setType(RegistryFieldType.CHECKBOX);
			autoregistryView3.setRequired(true);
			containerWebview.setVisibility(View.VISIBLE);
			allParametersList.put(autoregistryView3, cbPrivacyPolicy);

		} else {

			containerWebview.setVisibility(View.GONE);
			wvPrivacyPolicyContent.setVisibility(View.GONE);
			cbPrivacyPolicy.setVisibility(View.GONE);
			tvPrivacyPolicyLabel.setVisibility(View.GONE);
		}

		if(currentWorld.getUsePolicyEnabled()) {

			cbPrivacyPolicyUD.setText(String.format(world.getUsePolicyCheckbox() + "*"));
			tvPrivacyPolicyLabelUserData.setText(world.getUsePolicyTitle());
			wvPrivacyPolicyContentUserData.getSettings().setDefaultTextEncodingName("utf-8");
			wvPrivacyPolicyContentUserData.loadDataWithBaseURL(null, world.getUsePolicyText(), "text/html", "utf-8", null);

			DrawableUtils.tintDrawable(containerWebviewUserData.getBackground(), color2);

			// A separate descriptor with id "use_policy"; sendUserData turns it into usePolicyData
			// rather than the checkbox id list.
			AutoregistryView autoregistryView3 = new AutoregistryView();
			autoregistryView3.setId("use_policy");
			autoregistryView3.setType(RegistryFieldType.CHECKBOX);
			autoregistryView3.setRequired(true);
			containerWebviewUserData.setVisibility(View.VISIBLE);
			allParametersList.put(autoregistryView3, cbPrivacyPolicyUD);

		} else {

			containerWebviewUserData.setVisibility(View.GONE);
			wvPrivacyPolicyContentUserData.setVisibility(View.GONE);
			cbPrivacyPolicyUD.setVisibility(View.GONE);
			tvPrivacyPolicyLabelUserData.setVisibility(View.GONE);
		}

		setDinamicFields();
	}

	/**
	 * Merges plain fields and categories, sorts them by order and inserts a label plus an input
	 * for each at the top of containerPersonalData. insertPosition tracks the next free index: for
	 * A (PERSONAL_DATA), B (CATEGORY with no subcategories), C (BIRTHDATE), A's label and edit
	 * text take 0 and 1, B's label is added at 2 then removed, and C's label and date take 2 and
	 * 3.
	 */
	private void setDinamicFields() {

		ArrayList<AutoregistryView> autoregistryFieldsList = new ArrayList<>();

		if(world.getAutoregistryFields() != null) {
			autoregistryFieldsList.addAll(world.getAutoregistryFields());
		}

		if(world.getAutoregistryCategoriesList() != null) {
			autoregistryFieldsList.addAll(world.getAutoregistryCategoriesList());
		}

		orderFields(autoregistryFieldsList);

		int insertPosition = 0;

		for (int j = 0; j < autoregistryFieldsList.size(); j++) {

			final AutoregistryView autoregistryField  = autoregistryFieldsList.get(j);
			final String id = autoregistryField.getId();

			View inflatedText = LayoutInflater.from(mContext).inflate(R.layout.autoregistry_text, null);
			final TextView textview = (TextView) inflatedText;
			// The name is concatenated before the format call, so a required "Email" field becomes
			// "Email *".
			textview.setText(String.format(autoregistryField.getName() + "%s", autoregistryField.isRequired() ? " *" : ""));

			textview.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
			textview.setTextColor(Color.BLACK);
			containerPersonalData.addView(inflatedText, insertPosition);
			insertPosition ++;

			// Types not handled here keep only their label and get no map entry, so they are
			// neither validated nor sent.
			switch (autoregistryField.getType()) {

				case PERSONAL_DATA:
					View inflatedEditText = LayoutInflater.from(mContext).inflate(R.layout.autoregistry_edittext, null);
					final EditText edittext = (EditText) inflatedEditText;
					edittext.setTextColor(Color.BLACK);
					edittext.setTag(id);
					edittext.setTypeface(FontManager.getInstance().getRobotoRegular());
					DrawableUtils.tintFocusedModeEditText(edittext, currentTheme != null ? currentTheme.getColor3Int() : color2, color2);
					containerPersonalData.addView(inflatedEditText, insertPosition);
					insertPosition ++;
					allParametersList.put(autoregistryField,edittext);

					// The ids "telephone" and "email" also drive prefill, email validation and the
					// User setters, so they must match across those methods.
					if (id.equals("telephone")) {
						edittext.setInputType(InputType.TYPE_CLASS_PHONE);
					} else if (id.equals("email")) {
						edittext.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					}


					// Only the four ids below are prefilled; other PERSONAL_DATA ids start blank.
					if(userData != null) {
						String personalDataString = null;
						switch (id) {
							case "name":
								personalDataString = userData.getName();
								break;
							case "last_name":
								personalDataString = userData.getLastName();
								break;
							case "email":
								personalDataString = userData.getEmail();
								break;
							case "telephone":
								personalDataString = userData.getPhone();
								break;
						}

						if(!StringUtils.isJSONEmpty(personalDataString)) {
							edittext.setText(personalDataString);
						}
					}

					break;

				// A read-only TextView that opens the date picker; its text stays empty until a
				// date is chosen, which isEmptyField reports as empty.
				case BIRTHDATE:
					View inflatedBirthdate = LayoutInflater.from(mContext).inflate(R.layout.autoregistry_birthdate, null);
					final TextView tvDate = (TextView) inflatedBirthdate;
					tvDate.setTypeface(FontManager.getInstance().getRobotoRegular());
					tvDate.setTextColor(Color.BLACK);
					tvDate.setTag(id);
					DrawableUtils.tintDrawable(tvDate.getBackground(), color2);
					tvDate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getDate(tvDate);
						}
					});
					containerPersonalData.addView(inflatedBirthdate, insertPosition);
					insertPosition ++;
					allParametersList.put(autoregistryField,tvDate);
					break;

				case CATEGORY:
					View inflatedSpinner = LayoutInflater.from(mContext).inflate(R.layout.autoregistry_spinner, null);
					AppCompatSpinner spinner = (AppCompatSpinner) inflatedSpinner.findViewById(R.id.content_bs_spinner);

					// setBackgroundTintList exists on View only from API 21, so older devices keep
					// the layout's own tint.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						spinner.setBackgroundTintList(colorListSpinner);
					}

					spinner.setTag(autoregistryField.getId());

					// CATEGORY fields must be AutoregistryCategory instances or this cast throws
					// ClassCastException.
					SortedMap<Long, String> subcategories = ((AutoregistryCategory)autoregistryField).getSubcategories();

					if (subcategories.size() > 0) {

						// Values come in ascending key order of the SortedMap; sendUserData maps
						// the chosen name back to its id by string comparison.
						ArrayList<String> subcategoriesStringList = new ArrayList<>(subcategories.values());
						ArrayAdapter<String> subcategoryspinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, subcategoriesStringList);
						subcategoryspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						spinner.setAdapter(subcategoryspinnerArrayAdapter);
						// mutate gives this spinner its own drawable state, so the stroke change
						// does not spread to other views sharing the same background resource.
						GradientDrawable gradientDrawable = (GradientDrawable) inflatedSpinner.getBackground().mutate();
						gradientDrawable.setStroke(2, color2);
						gradientDrawable.invalidateSelf();
						inflatedSpinner.invalidate();

						containerPersonalData.addView(inflatedSpinner, insertPosition);
						insertPosition ++;

						allParametersList.put(autoregistryField,spinner);

					} else {

						// A category without subcategories is dropped entirely: its label is
						// removed, the position rewound and the field never registered, so it
						// cannot block validation.
						containerPersonalData.removeView(inflatedText);
						insertPosition --;
					}
					break;

				default:
					break;
			}

			// The label received LinearLayout parameters when it was added to the container, which
			// is what makes this cast work; it has to stay after the addView call.
			LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) inflatedText.getLayoutParams();
			llParams.setMargins(0, DimensionUtils.getPixelsFromDPI(mContext, 10), 0, DimensionUtils.getPixelsFromDPI(mContext, 5));
			textview.setLayoutParams(llParams);
		}

		// Checkboxes go to their own container at index h, in ascending order, and are registered
		// so required ones block submission while unchecked.
		ArrayList<AutoregistryView> checkboxList = new ArrayList<>();
		checkboxList.addAll(world.getAutoregistryCheckboxList());

		orderFields(checkboxList);

		for (int h = 0; h < checkboxList.size(); h ++) {

			AutoregistryView autoregistryCheckbox = checkboxList.get(h);
			View inflatedCheckbox = LayoutInflater.from(mContext).inflate(R.layout.autoregistry_checkbox, null);

			final AppCompatCheckBox checkbox = (AppCompatCheckBox) inflatedCheckbox;
			checkbox.setTypeface(FontManager.getInstance().getRobotoRegular());
			checkbox.setTextColor(Color.BLACK);
			// Unlike the field labels, the required marker here is "*" with no leading space.
			checkbox.setText(String.format(((AutoregistryCheckbox) autoregistryCheckbox).getText() + "%s", autoregistryCheckbox.isRequired() ? "*" : ""));

			CompoundButtonCompat.setButtonTintList(checkbox, colorStateList);

			containerCheckboxes.addView(inflatedCheckbox, h);

			LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) checkbox.getLayoutParams();
			llParams.setMargins(0, DimensionUtils.getPixelsFromDPI(mContext, 5), 0, 0);
			checkbox.setLayoutParams(llParams);

			allParametersList.put(autoregistryCheckbox, checkbox);
		}
	}

	/*
	 * Recorre todos los parámetros, marca los incorrectos, comprueba que los required no estén vacíos y muestra
	 * los errores encontrados. Devuelve si los datos son válidos para el registro del usuario
	 */
	private boolean validateData() {

		boolean valid = false;
		boolean isAlertDialog = false;
		StringBuilder builder = new StringBuilder();

		// Each field is handled in two steps: it is repainted first, then at most one message is
		// appended for it by the else-if chain below.
		for(AutoregistryView autoregistryView : allParametersList.keySet()) {
			View parametersViews = allParametersList.get(autoregistryView);

			// Only non-empty fields with a format error are painted in colorError; an empty
			// required field keeps its normal color and is reported only through the message.
			if ((autoregistryView.getType().equals(RegistryFieldType.PASSWORD) && !isEmptyField(parametersViews) && !validate((EditText) parametersViews)) ||
					(autoregistryView.getId().equals("username") && !isEmptyField(parametersViews) && ((EditText) parametersViews).getText().toString().contains(" ")) ||
					(autoregistryView.getId().equals("email") && !isEmptyField(parametersViews) && !StringUtils.isEmailValid(((EditText) parametersViews).getText().toString()))) {
				paintView(parametersViews, colorError, colorListErrorSpinner);
			} else{
				if(parametersViews instanceof CheckBox) {
					paintView(parametersViews, Color.BLACK, colorStateList);
				} else {
					paintView(parametersViews, color2, colorStateList);
				}
			}

			if (autoregistryView.isRequired() && isEmptyField(parametersViews)) {
				// The required-fields message is added once however many fields are empty, so two
				// empty required fields still give a single line.
				if (!isAlertDialog) {
					builder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_DEBES_RELLENAR_LOS_CAMPOS_MARCADOS));
					isAlertDialog = true;
				}
			} else if (autoregistryView.getType().equals(RegistryFieldType.PASSWORD) && !isEmptyField(parametersViews) && !validate((EditText) parametersViews)) {
				builder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_CONTRASENA) + ": " + I18nUtils.getTranslatedResource(R.string.TR_MIN_8_CARACTERES_Y_ALGUN_SIMBOLO));
			} else if (autoregistryView.getId().equals("username") && !isEmptyField(parametersViews) && ((EditText) parametersViews).getText().toString().contains(" ")) {
				builder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_UN_USUARIO_CORRECTO));
			} else if (autoregistryView.getId().equals("email") && !isEmptyField(parametersViews) && !StringUtils.isEmailValid(((EditText) parametersViews).getText().toString())) {
				builder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_UN_EMAIL_CORRECTO));
			}
		}

		// Policy checkboxes are also required entries in the map, so an unchecked one yields both
		// the required-fields line and this specific line.
		if(currentWorld.getPrivacyPolicyEnabled() && !cbPrivacyPolicy.isChecked()) {
			builder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR_POLITICA));
		}

		if(currentWorld.getUsePolicyEnabled() && !cbPrivacyPolicyUD.isChecked()) {
			builder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR_POLITICA_DE_USO));
		}

		// Any appended line shows a message dialog and keeps the result false, so sendUserData
		// does not run.
		if (builder.length() > 0) {
			DialogUtils.showDialog(mContext, builder.toString());
		} else {
			valid = true;
		}

		return valid;
	}

	/**
	 * The instanceof order matters: AppCompatCheckBox and EditText both extend TextView, so they
	 * must be tested before the final TextView branch, which in this form reaches the birthdate
	 * field.
	 */
	private void paintView(View view, int color, ColorStateList backgroundTint) {

		if (view instanceof AppCompatCheckBox) {
			AppCompatCheckBox cb = (AppCompatCheckBox) view;
			cb.setTextColor(color);
			CompoundButtonCompat.setButtonTintList(cb, backgroundTint);
		} else if (view instanceof AppCompatSpinner) {
			// Below API 21 spinners are not repainted, so errors there show only through the
			// message text.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				AppCompatSpinner spinner = (AppCompatSpinner) view;
				spinner.setBackgroundTintList(backgroundTint);
				spinner.invalidate();
			}
		} else if (view instanceof EditText) {
			EditText et = (EditText) view;
			et.setTextColor(color);
			DrawableUtils.tintFocusedModeEditText(et, color, color);
		} else if (view instanceof TextView) {
			DrawableUtils.tintDrawable(view.getBackground(), color);
			((TextView) view).setTextColor(color);
		}
	}

	/**
	 * Builds a User from the map and calls registerUser once. For FACEBOOK or LINKEDIN the passed
	 * userData object itself is filled, so its fields are overwritten in place.
	 */
	private void sendUserData() {

		User userWithData = new User();
		ArrayList<String> checkboxList = new ArrayList<>();
		ArrayList<String> subcategoriesIdsList = new ArrayList<>();
		boolean privacyPolicyData = false;
		boolean usePolicyData = false;

		if (registryType.equals(RegistryType.FACEBOOK) || registryType.equals(RegistryType.LINKEDIN)) {
			userWithData = userData;
		}

		for(AutoregistryView autoregistryView : allParametersList.keySet()){
			View parametersViews = allParametersList.get(autoregistryView);

			// Checked before the TextView branch because a checkbox is also a TextView;
			// isEmptyField already excludes unchecked boxes.
			if (!isEmptyField(parametersViews) && parametersViews instanceof AppCompatCheckBox) {
				if (autoregistryView.getId().equals("privacy_policy") && ((AppCompatCheckBox) parametersViews).isChecked()) {
					privacyPolicyData = true;
				} else if(autoregistryView.getId().equals("use_policy") && ((AppCompatCheckBox) parametersViews).isChecked()) {
					usePolicyData = true;
				} else if (((AppCompatCheckBox) parametersViews).isChecked()) {
					// Only checked dynamic checkboxes are reported, by their descriptor id.
					checkboxList.add(autoregistryView.getId());
				}
			} else if (!isEmptyField(parametersViews) && parametersViews instanceof AppCompatSpinner) {
				AutoregistryCategory autoregistryCategory = (AutoregistryCategory) autoregistryView;
				// Each subcategory whose name equals the selected item adds its id, so duplicate
				// names give more than one id.
				for (Long id: autoregistryCategory.getSubcategories().keySet()) {
					String name = autoregistryCategory.getSubcategories().get(id);
					if (name.equals(((AppCompatSpinner) parametersViews).getSelectedItem())) {
						subcategoriesIdsList.add(id.toString());
					}
				}
			} else if (!isEmptyField(parametersViews) && parametersViews instanceof TextView) {

				String value = ((TextView) parametersViews).getText().toString();

				switch (autoregistryView.getId()) {
					case "name":
						userWithData.setName(value);
						break;
					case "last_name":
						userWithData.setLastName(value);
						break;
					case "email":
						userWithData.setEmail(value);
						break;
					case "telephone":
						userWithData.setPhone(value);
						break;
					case "username":
						userWithData.setUsername(value);
						// Only STANDARD registrations set the login name from the typed username.
						if(registryType.equals(RegistryType.STANDARD)) {
							userWithData.setLoginUsername(value);
						}
						break;
					case "password":
						userWithData.setPassword(value);
						break;
					case "birthday":
						// Converts milliseconds to seconds, e.g. 946684800000 ms gives 946684800;
						// the field text is non-empty only after a date was picked, which also
						// sets birthDateMillis.
						userWithData.setBirthdate(birthDateMillis.getTime() / 1000);
						break;
				}
			}
		}

		callback.registerUser(userWithData, privacyPolicyData, usePolicyData, checkboxList, subcategoriesIdsList);
	}

	public void show() {
		mAlertDialog.show();
	}

	private boolean validate(EditText etPassword) {
		return StringUtils.isPasswordValid(etPassword.getText().toString());
	}

	/**
	 * Sorts ascending by getOrder, e.g. orders 3 and 1 give a float difference of -2 and return 1,
	 * placing the order-3 field after the order-1 one. Collections.sort is stable, so equal orders
	 * keep their list order.
	 */
	public void orderFields(ArrayList<AutoregistryView> listToOrder) {
		Collections.sort(listToOrder, new Comparator<AutoregistryView>() {
			@Override
			public int compare(AutoregistryView o1, AutoregistryView o2) {
				final float result = (o2.getOrder() - o1.getOrder());
				if(result < 0) {
					return 1;
				} else if (result == 0) {
					return 0;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * Decides emptiness per view type: blank text for edit texts and plain TextViews, a
	 * placeholder selection for spinners, and an unchecked state for checkboxes. A labelled
	 * checkbox has non-empty text, so it falls through to the checkbox test.
	 */
	public boolean isEmptyField(View view) {

		int selectLength = I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA).length();

		if ((view instanceof EditText && StringUtils.isEmpty(((EditText) view).getText().toString())) ||
				(view instanceof TextView && StringUtils.isEmpty(((TextView) view).getText().toString()))) {
			return true;
		} else if (view instanceof AppCompatSpinner &&
				((String) ((AppCompatSpinner) view).getSelectedItem()).contains(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA).substring(0,selectLength-2))) {
			return true;
		} else if (view instanceof AppCompatCheckBox && (!((AppCompatCheckBox) view).isChecked())) {
			return true;

		} else {
			return false;
		}
	}

	public void dismissAlert() {
		mAlertDialog.dismiss();
	}

	/**
	 * The picker opens at today's date each time. Calendar months are zero-based, so the month is
	 * incremented for display and decremented back for Calendar.set: picking 5 March 2001 gives m
	 * = 2, shown as "05/03/2001", then set(2001, 2, 5).
	 */
	private void getDate(final TextView etDate) {

		Calendar cldr = Calendar.getInstance();
		int month = cldr.get(Calendar.MONTH);
		int day   = cldr.get(Calendar.DAY_OF_MONTH);
		int year  = cldr.get(Calendar.YEAR);

		DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int y, int m, int d) {

				m++;

				String dia = "";

				if (d < 10) {
					dia = "0" + String.valueOf(d);
				} else {
					dia = String.valueOf(d);
				}

				String mes = "";

				if (m < 10) {
					mes = "0" + String.valueOf(m);
				} else {
					mes = String.valueOf(m);
				}

				etDate.setText(dia + "/" + mes + "/" + y);

				// The new calendar starts at the current instant and set only replaces year, month
				// and day, so the stored Date keeps the current time of day.
				Calendar calendar = new GregorianCalendar();
				calendar.set(y, --m, d);



				birthDateMillis = calendar.getTime();
			}
		}, year, month, day);

		dialog.show();
	}

	/**
	 * Implemented by the context passed to the constructor; categoryList carries the selected
	 * subcategory ids as strings.
	 */
	public interface RegistryDialogCallback {
		void registerUser(User userData, boolean hasPrivacyPolicyData, boolean hasUsePolicyData, ArrayList<String> checkboxList, ArrayList<String> categoryList);
	}
}
