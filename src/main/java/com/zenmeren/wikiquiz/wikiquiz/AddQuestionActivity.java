/*
 * Lets the user write a new quiz question for one category and send it to the server. onCreate
 * reads the category id, name, colour and icon from the launching Intent and styles the toolbar.
 * It builds the form in initGraphicalElements only when a current Theme, a current World and a
 * category id are all present; otherwise it shows an error dialog instead. Text watchers on the
 * five inputs keep their character counters and the send button state up to date, and the button
 * runs doSendNewQuestion, which validates, locks the form and hands a Question to
 * launchSendNewQuestionService. The reply arrives in onCallObtained or onError, and a successful
 * send updates the stored user stats, then closes the screen after a delay.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Question;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.wiki.sendquestion.SendQuestionParser;
import com.zenmeren.wikiquiz.webservices.services.wiki.sendquestion.SendQuestionRequest;
import com.zenmeren.wikiquiz.webservices.services.wiki.sendquestion.SendQuestionResponse;

/**
 * Implements IServiceResponse so the activity can pass itself to launchService and receive the
 * send-question result through onCallObtained or onError.
 */
public class AddQuestionActivity extends WikiQuizActionBarActivity implements IServiceResponse
{
	// ---------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------

	public static final String CATEGORY_ID = "CATEGORY_ID";

	/**
	 * Intent extra keys. onCreate reads the extras only when CATEGORY_ID, CATEGORY_NAME and
	 * CATEGORY_COLOR are all present; CATEGORY_ICON is read in the same step but is not part of
	 * that check.
	 */
	public static final String CATEGORY_COLOR = "CATEGORY_COLOR";

	public static final String CATEGORY_NAME = "CATEGORY_NAME";

	public static final String CATEGORY_ICON = "CATEGORY_ICON";

	// ---------------------------------------------------------------------
	// Class members
	// ---------------------------------------------------------------------

	private Handler mHandler;

	/**
	 * Wrappers around each input: they start at alpha 0.5, are tinted white, and go to full
	 * opacity on focus or while they hold text.
	 */
	private LinearLayout containerQuestionTitle;

	private LinearLayout containerQuestionAnswer1;

	private LinearLayout containerQuestionAnswer2;

	private LinearLayout containerQuestionAnswer3;

	private LinearLayout containerQuestionAnswer4;

	/**
	 * Shows how many characters are left for the question title, not the title itself.
	 */
	private TextView tvQuestionTitleSize;

	/**
	 * Counters for the four answer inputs; like the title counter they show remaining characters.
	 */
	private TextView tvQuestionAnswer1;

	private TextView tvQuestionAnswer2;

	private TextView tvQuestionAnswer3;

	private TextView tvQuestionAnswer4;

	/**
	 * The five inputs. Answer1 holds the correct answer and answers 2 to 4 hold the wrong ones,
	 * matching the setters used in doSendNewQuestion.
	 */
	private EditText editTextQuestionTitle;

	private EditText editTextQuestionAnswer1;

	private EditText editTextQuestionAnswer2;

	private EditText editTextQuestionAnswer3;

	private EditText editTextQuestionAnswer4;

	private Button btnSend;

	/**
	 * Spinner image inside containerProgress; it rotates while sending and is swapped for a
	 * completion image on success.
	 */
	private ImageView imgProgress;

	/**
	 * Overlay that stays hidden until showProgressDialogSendActivity makes it visible over the
	 * form.
	 */
	private RelativeLayout containerProgress;

	private TextView tvProgressTitle;

	/**
	 * Theme and World are only required to be non-null at start; the World supplies the title and
	 * answer length limits.
	 */
	private Theme currentTheme;

	private World currentWorld;

	/**
	 * Filled from the Intent extras and used for the toolbar, screen background, button text
	 * selector and progress overlay.
	 */
	private int categoryColor;

	private String categoryName;

	private String categoryIcon;

	/**
	 * Long.MIN_VALUE marks "no category received"; onCreate treats it as a failure and shows the
	 * error dialog instead of the form.
	 */
	private long categoryId = Long.MIN_VALUE;

	// ---------------------------------------------------------------------
	// Lifecycle
	// ---------------------------------------------------------------------

	@Override
	protected int getLayoutResource()
	{
		// Supplies this screen's layout; every id looked up in onCreate and initGraphicalElements
		// has to exist in it.
		return R.layout.activity_add_question;
	}

	/**
	 * Order matters here: the extras must be read before the Theme/World check, because that check
	 * also tests categoryId, and mHandler plus all view fields are set only on the success branch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Get bundle extras
		Intent initialIntent = getIntent();
		// The defaults passed to the getters below never apply once hasExtra is true, so
		// categoryId stays Long.MIN_VALUE only when one of these three extras is missing.
		if(initialIntent.hasExtra(CATEGORY_ID) && initialIntent.hasExtra(CATEGORY_NAME) && initialIntent.hasExtra(CATEGORY_COLOR))
		{
			categoryId = initialIntent.getLongExtra(CATEGORY_ID, Long.MIN_VALUE);
			categoryName = initialIntent.getStringExtra(CATEGORY_NAME);
			categoryColor = initialIntent.getIntExtra(CATEGORY_COLOR, Integer.MIN_VALUE);
			categoryIcon = initialIntent.getStringExtra(CATEGORY_ICON);
		}

		// Set Toolbar and AppBarLayout
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_add_question);
		AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appbarlayout_add_question);
		// Inflated with attachToRoot false and then added with addView below, so the custom title
		// view becomes a child of the toolbar.
		View viewChild = getLayoutInflater().inflate(R.layout.toolbar_add_question, toolbar, false);
		TextView tvToolbarTitle = (TextView) viewChild.findViewById(R.id.tv_toolbar_title);
		// Long category names wrap to at most two lines and end with an ellipsis.
		tvToolbarTitle.setMaxLines(2);
                tvToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
                tvToolbarTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
		ImageView ivToolbarCategory = (ImageView) viewChild.findViewById(R.id.tv_toolbar_category);
		// An empty toolbar title keeps the default title text from showing alongside the custom
		// title view.
		toolbar.setTitle("");
		toolbar.addView(viewChild);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
		setToolbar(toolbar, appBarLayout);
		super.setUpButton(true);
		
		// Retrieve theme world
		this.currentTheme = Theme.getCurrent();
		this.currentWorld = World.getCurrent();
		// All three conditions must hold; if any fails, mHandler and the form views stay null, so
		// none of the form methods may run on that path.
		if(this.currentTheme != null && this.currentWorld != null && categoryId != Long.MIN_VALUE)
		{
			super.setActionBarBackgroundColor(categoryColor);
			tvToolbarTitle.setText(categoryName);
			PicassoUtils.getInstance().loadImg(ivToolbarCategory, categoryIcon);

			// Init handler
			mHandler = new Handler();

			// Initialize UI
			initGraphicalElements();
		}
		else
		{
			// Finish activity
			showInfoDialogCloseActivity(AddQuestionActivity.this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
		}
	}

	// ---------------------------------------------------------------------
	// Utils
	// ---------------------------------------------------------------------

	private void initGraphicalElements()
	{
		// Setup global elements
		View viewRoot = findViewById(android.R.id.content);
		// Paints the whole content area in the category colour behind the white-tinted input
		// containers.
		viewRoot.setBackgroundColor(categoryColor);
		imgProgress = (ImageView) findViewById(R.id.img_circular_progress);
		tvProgressTitle = (TextView) findViewById(R.id.tv_add_question_progress_title);
		tvProgressTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
		containerProgress = (RelativeLayout) findViewById(R.id.container_add_question_progress);

		// Setup title elements
		this.containerQuestionTitle = (LinearLayout) findViewById(R.id.container_add_question_title);
		// Inputs start dimmed at half opacity and are brightened by their focus listeners.
		this.containerQuestionTitle.setAlpha(0.5f);
		this.tvQuestionTitleSize = (TextView) findViewById(R.id.tv_add_question_title_size);
		this.editTextQuestionTitle = (EditText) findViewById(R.id.edittext_add_question_title);
		DrawableUtils.tintBackground(containerQuestionTitle, Color.WHITE);
		this.tvQuestionTitleSize.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		// The counter starts at the full limit, because the field is empty at this point.
		this.tvQuestionTitleSize.setText(String.valueOf(currentWorld.getQuestionMaxCharacters()));
		this.editTextQuestionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.editTextQuestionTitle.setHint(I18nUtils.getTranslatedResource(R.string.TR_FORMULA_TU_PREGUNTA));
		DrawableUtils.setCursorDrawableColor(editTextQuestionTitle, getResources().getColor(R.color.colorTextBlack));
		// Runs on every edit: the counter shows limit minus current length, e.g. a 140 limit with
		// 25 typed characters shows 115, and the send button state is recomputed.
		this.editTextQuestionTitle.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Update counter
				AddQuestionActivity.this.tvQuestionTitleSize.setText(String.valueOf(currentWorld.getQuestionMaxCharacters() - s.length()));

				// Change enable state of send button
				enableButtonSend();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		// Keeps a field bright after it loses focus if it holds text, so filled fields stay
		// visible and only empty ones dim back to 0.5.
		this.editTextQuestionTitle.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Highlight edit text
					AddQuestionActivity.this.containerQuestionTitle.setAlpha(1f);
				}
				else
				{
					// Unhighlight only if no text
					AddQuestionActivity.this.containerQuestionTitle.setAlpha(editTextQuestionTitle.getText().toString().length() > 0 ? 1f : 0.5f);
				}
			}
		});
		// The LengthFilter stops input at the World limit, so typing cannot push the counter below
		// zero.
		this.editTextQuestionTitle.setFilters(new InputFilter[] { new InputFilter.LengthFilter(currentWorld.getQuestionMaxCharacters()) });

		// Setup correct answer element
		this.containerQuestionAnswer1 = (LinearLayout) findViewById(R.id.container_add_question_answer1);
		// The correct-answer field repeats the title pattern but takes its limit from
		// getAnswerMaxCharacters.
		this.containerQuestionAnswer1.setAlpha(0.5f);
		this.tvQuestionAnswer1 = (TextView) findViewById(R.id.tv_add_question_answer1_size);
		this.editTextQuestionAnswer1 = (EditText) findViewById(R.id.edittext_add_question_answer1);
		DrawableUtils.tintBackground(containerQuestionAnswer1, Color.WHITE);
		this.tvQuestionAnswer1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.tvQuestionAnswer1.setText(String.valueOf(currentWorld.getAnswerMaxCharacters()));
		this.editTextQuestionAnswer1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.editTextQuestionAnswer1.setHint(I18nUtils.getTranslatedResource(R.string.TR_RESPUESTA_CORRECTA));
		// The answer fields use a white cursor, while the title uses a black one.
		DrawableUtils.setCursorDrawableColor(editTextQuestionAnswer1, getResources().getColor(R.color.colorTextWhite));
		this.editTextQuestionAnswer1.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Update counter
				AddQuestionActivity.this.tvQuestionAnswer1.setText(String.valueOf(currentWorld.getAnswerMaxCharacters() - s.length()));

				// Change enable state of send button
				enableButtonSend();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		this.editTextQuestionAnswer1.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Highlight edit text
					AddQuestionActivity.this.containerQuestionAnswer1.setAlpha(1f);
				}
				else
				{
					// Unhighlight only if no text
					AddQuestionActivity.this.containerQuestionAnswer1.setAlpha(editTextQuestionAnswer1.getText().toString().length() > 0 ? 1f : 0.5f);
				}
			}
		});
		this.editTextQuestionAnswer1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(currentWorld.getAnswerMaxCharacters()) });

		// Setup incorrect answer 1 element
		this.containerQuestionAnswer2 = (LinearLayout) findViewById(R.id.container_add_question_answer2);
		// First wrong answer; doSendNewQuestion requires this one specifically to be filled.
		this.containerQuestionAnswer2.setAlpha(0.5f);
		this.tvQuestionAnswer2 = (TextView) findViewById(R.id.tv_add_question_answer2_size);
		this.editTextQuestionAnswer2 = (EditText) findViewById(R.id.edittext_add_question_answer2);
		DrawableUtils.tintBackground(containerQuestionAnswer2, Color.WHITE);
		this.tvQuestionAnswer2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.tvQuestionAnswer2.setText(String.valueOf(currentWorld.getAnswerMaxCharacters()));
		this.editTextQuestionAnswer2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.editTextQuestionAnswer2.setHint(I18nUtils.getTranslatedResource(R.string.TR_RESPUESTA_INCORRECTA_1));
		DrawableUtils.setCursorDrawableColor(editTextQuestionAnswer2, getResources().getColor(R.color.colorTextWhite));
		this.editTextQuestionAnswer2.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Update counter
				AddQuestionActivity.this.tvQuestionAnswer2.setText(String.valueOf(currentWorld.getAnswerMaxCharacters() - s.length()));

				// Change enable state of send button
				enableButtonSend();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		this.editTextQuestionAnswer2.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Highlight edit text
					AddQuestionActivity.this.containerQuestionAnswer2.setAlpha(1f);
				}
				else
				{
					// Unhighlight only if no text
					AddQuestionActivity.this.containerQuestionAnswer2.setAlpha(editTextQuestionAnswer2.getText().toString().length() > 0 ? 1f : 0.5f);
				}
			}
		});
		this.editTextQuestionAnswer2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(currentWorld.getAnswerMaxCharacters()) });

		// Setup incorrect answer 2 element
		this.containerQuestionAnswer3 = (LinearLayout) findViewById(R.id.container_add_question_answer3);
		// Second wrong answer; it may be left empty and is then sent as an empty string.
		this.containerQuestionAnswer3.setAlpha(0.5f);
		this.tvQuestionAnswer3 = (TextView) findViewById(R.id.tv_add_question_answer3_size);
		this.editTextQuestionAnswer3 = (EditText) findViewById(R.id.edittext_add_question_answer3);
		DrawableUtils.tintBackground(containerQuestionAnswer3, Color.WHITE);
		this.tvQuestionAnswer3.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.tvQuestionAnswer3.setText(String.valueOf(currentWorld.getAnswerMaxCharacters()));
		this.editTextQuestionAnswer3.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.editTextQuestionAnswer3.setHint(I18nUtils.getTranslatedResource(R.string.TR_RESPUESTA_INCORRECTA_2));
		DrawableUtils.setCursorDrawableColor(editTextQuestionAnswer3, getResources().getColor(R.color.colorTextWhite));
		this.editTextQuestionAnswer3.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Update counter
				AddQuestionActivity.this.tvQuestionAnswer3.setText(String.valueOf(currentWorld.getAnswerMaxCharacters() - s.length()));

				// Change enable state of send button
				enableButtonSend();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		this.editTextQuestionAnswer3.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Highlight edit text
					AddQuestionActivity.this.containerQuestionAnswer3.setAlpha(1f);
				}
				else
				{
					// Unhighlight only if no text
					AddQuestionActivity.this.containerQuestionAnswer3.setAlpha(editTextQuestionAnswer3.getText().toString().length() > 0 ? 1f : 0.5f);
				}
			}
		});
		this.editTextQuestionAnswer3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(currentWorld.getAnswerMaxCharacters()) });

		// Setup incorrect answer 3 element
		this.containerQuestionAnswer4 = (LinearLayout) findViewById(R.id.container_add_question_answer4);
		// Third wrong answer; like the second, it is optional when sending.
		this.containerQuestionAnswer4.setAlpha(0.5f);
		this.tvQuestionAnswer4 = (TextView) findViewById(R.id.tv_add_question_answer4_size);
		this.editTextQuestionAnswer4 = (EditText) findViewById(R.id.edittext_add_question_answer4);
		DrawableUtils.tintBackground(containerQuestionAnswer4, Color.WHITE);
		this.tvQuestionAnswer4.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.tvQuestionAnswer4.setText(String.valueOf(currentWorld.getAnswerMaxCharacters()));
		this.editTextQuestionAnswer4.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		this.editTextQuestionAnswer4.setHint(I18nUtils.getTranslatedResource(R.string.TR_RESPUESTA_INCORRECTA_3));
		DrawableUtils.setCursorDrawableColor(editTextQuestionAnswer4, getResources().getColor(R.color.colorTextWhite));
		this.editTextQuestionAnswer4.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Update counter
				AddQuestionActivity.this.tvQuestionAnswer4.setText(String.valueOf(currentWorld.getAnswerMaxCharacters() - s.length()));

				// Change enable state of send button
				enableButtonSend();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		this.editTextQuestionAnswer4.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Highlight edit text
					AddQuestionActivity.this.containerQuestionAnswer4.setAlpha(1f);
				}
				else
				{
					// Unhighlight only if no text
					AddQuestionActivity.this.containerQuestionAnswer4.setAlpha(editTextQuestionAnswer4.getText().toString().length() > 0 ? 1f : 0.5f);
				}
			}
		});
		this.editTextQuestionAnswer4.setFilters(new InputFilter[] { new InputFilter.LengthFilter(currentWorld.getAnswerMaxCharacters()) });

		// Setup Send button
		btnSend = (Button) findViewById(R.id.btn_add_question_send);
		// The button starts disabled and is enabled only through enableButtonSend once the text
		// watchers see enough input.
		btnSend.setEnabled(false);
		btnSend.setText(I18nUtils.getTranslatedResource(R.string.TR_ENVIAR_PREGUNTA));
                btnSend.setTypeface(FontManager.getInstance().getRobotoMedium());
		// The text colour selector is built from the category colour so the label matches the
		// screen on the white button background.
		btnSend.setTextColor(DrawableUtils.buildColorSelector(categoryColor));
		btnSend.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.WHITE, 10, 300));
		btnSend.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The click only starts validation; the request is sent only if doSendNewQuestion
				// finds no missing fields.
				doSendNewQuestion();
			}
		});
	}

	/**
	 * Called from every text watcher, so the button state always reflects the current contents of
	 * all five fields.
	 */
	private void enableButtonSend()
	{
		// Needs a title, a correct answer and at least one of the three wrong answers. For
		// example, text only in answer 3 enables the button, but doSendNewQuestion then still asks
		// for answer 2.
		boolean activateButton = editTextQuestionTitle.getText().toString().length() > 0 && editTextQuestionAnswer1.getText().toString().length() > 0
				&& (editTextQuestionAnswer2.getText().toString().length() > 0 || editTextQuestionAnswer3.getText().toString().length() > 0 || editTextQuestionAnswer4.getText().toString().length() > 0);
		btnSend.setEnabled(activateButton);
	}

	/**
	 * Collects the five texts, builds one combined error message, and only sends when nothing
	 * required is empty.
	 */
	private void doSendNewQuestion()
	{
		// Get all texts
		String questionTitle = editTextQuestionTitle.getText().toString();
		String questionCorrectAnswer = editTextQuestionAnswer1.getText().toString();
		String questionAnswer2 = editTextQuestionAnswer2.getText().toString();
		String questionAnswer3 = editTextQuestionAnswer3.getText().toString();
		String questionAnswer4 = editTextQuestionAnswer4.getText().toString();

		// Check for errors and launch request
		StringBuilder formErrors = new StringBuilder();
		// Each missing required field adds its own translated message plus a trailing space, so
		// several errors appear together in one toast.
		if(StringUtils.isEmpty(questionTitle))
		{
			formErrors.append(I18nUtils.getTranslatedResource(R.string.TR_ERROR_PREGUNTA_VACIA) + " ");
		}
		if(StringUtils.isEmpty(questionCorrectAnswer))
		{
			formErrors.append(I18nUtils.getTranslatedResource(R.string.TR_ERROR_RESPUESTA_CORRECTA_VACIA) + " ");
		}
		if(StringUtils.isEmpty(questionAnswer2))
		{
			formErrors.append(I18nUtils.getTranslatedResource(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA) + " ");
		}

		// An empty builder means that title, correct answer and first wrong answer are all
		// present.
		if(formErrors.length() > 0)
		{
			// Show all errors
			showToast(formErrors.toString());
		}
		else
		{
			// Disable all form elements
			btnSend.setClickable(false);
			editTextQuestionTitle.setEnabled(false);
			editTextQuestionAnswer1.setEnabled(false);
			editTextQuestionAnswer2.setEnabled(false);
			editTextQuestionAnswer3.setEnabled(false);
			editTextQuestionAnswer4.setEnabled(false);

			// Prepare question object
			Question questionToSend = new Question();
			questionToSend.setTitle(questionTitle);
			questionToSend.setCorrectAnswer(questionCorrectAnswer);
			questionToSend.setAnswer2(questionAnswer2);
			questionToSend.setAnswer3(questionAnswer3);
			// Answers 3 and 4 are copied as they are and may be empty strings.
			questionToSend.setAnswer4(questionAnswer4);

			// Send request
			launchSendNewQuestionService(questionToSend);
		}
	}

	/**
	 * Shows the sending overlay first, then builds the request with the world token from
	 * LoginUtils and the category id from the Intent, and hands it to launchService with this
	 * activity as the response listener.
	 */
	private void launchSendNewQuestionService(Question question)
	{
		// Show progress for sending activity
		showProgressDialogSendActivity();

		// Build a request
		SendQuestionRequest request = new SendQuestionRequest(LoginUtils.getInstance().getWorldToken(), categoryId, question);

		// Add service
		launchService(request, new SendQuestionParser(), AddQuestionActivity.this);
	}

	/**
	 * Builds a rotation around the image centre (0.5 of its own width and height) that takes 1500
	 * ms per turn; the linear interpolator keeps the speed constant, and the infinite repeat keeps
	 * it turning until clearAnimation is called.
	 */
	private void showProgressDialogSendActivity()
	{
		// Set up animation
		RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setInterpolator(new LinearInterpolator());
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setDuration(1500);

		// Start animation
		imgProgress.startAnimation(rotateAnim);

		// Show background for progress dialog
		tvProgressTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO));
		// The overlay uses the category colour with an alpha value of 230 so the form shows
		// faintly beneath it.
		containerProgress.setBackgroundColor(DrawableUtils.generateAlphaColor(categoryColor, 230));
		containerProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Only reached from the successful SEND_QUESTION branch, running on mHandler.
	 */
	private void finishProgressDialogSendActivity()
	{
		// Stop animation of loading
		imgProgress.clearAnimation();

		// Change drawable
		imgProgress.setImageResource(R.drawable.ic_circular_progress_complete);
		tvProgressTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE));

		// Delay finish activity
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				finish();
			}
		}, 3000);
	}

	// ---------------------------------------------------------------------
	// Override methods of IServiceResponse
	// ---------------------------------------------------------------------

	@Override
	public void onCallObtained(final String serviceName, final BaseResponse response)
	{
		// Call to super
		try
		{
			// If the base handling throws, the stack trace is printed and the response is ignored.
			super.onCallObtained(serviceName, response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}

		// The checks run in order: maintenance, then version error, then success; a response that
		// fails all of them, or a null response, falls to the error branch.
		if(response != null && response.isAppInMaintenance())
		{
			// The dialog work is posted to mHandler, which was created in onCreate on that
			// thread's looper, so it runs there no matter which thread delivered the response.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					LogUtils.d("[AddQuestionActivity] appInMaintenance");
					DialogUtils.showDialogAppInMainteinance(AddQuestionActivity.this);
				}
			});
		}
		else if(response != null && response.isVersionError())
		{
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					LogUtils.d("[AddQuestionActivity] received version_error: ", Boolean.toString(response.isVersionError()));
					DialogUtils.showDialogUpdateApp(AddQuestionActivity.this);
				}
			});
		}
		else if(response != null && Boolean.TRUE.equals(response.isSuccess()))
		{
			// Select correct service
			switch(serviceName)
			{
				// Only this service name is handled; a successful response under any other name
				// does nothing.
				case "SEND_QUESTION":
					// The cast relies on the SendQuestionParser passed in
					// launchSendNewQuestionService producing a SendQuestionResponse.
					final SendQuestionResponse sendQuestionResponse = (SendQuestionResponse) response;
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// Get current user
							User user = LoginUtils.getInstance().getCurrentUser();

							// Update stats user
							user.setTotalQuestionPoints(sendQuestionResponse.getTotalQuestionPoints());
							// The three totals come from the server response and replace the
							// stored values rather than adding to them.
							user.setTotalQuestionsAdded(sendQuestionResponse.getTotalQuestionsAdded());
							user.setTotalQuestionReviews(sendQuestionResponse.getTotalQuestionReviews());
							// linkIfExists is called before save on the user object.
							user.linkIfExists();
							user.save();

							// Clean cache from activities to update
							WikiQuizApplicationCache.getInstance().clearCacheResult("STATISTICS");

							// Finish progress of sending question
							finishProgressDialogSendActivity();
						}
					});
					break;
			}
		}
		else
		{
			// Uses the server's message when it is not empty and otherwise falls back to the
			// generic translated error, e.g. a null response shows the generic text. This branch
			// calls the dialog directly instead of posting it to mHandler.
			String errorMessage = (response != null && !StringUtils.isEmpty(response.getErrorMessage())) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_ANADIENDO_PREGUNTA);
			showInfoDialogCloseActivity(AddQuestionActivity.this, errorMessage);
		}
	}

	/**
	 * Called for failed service calls; shows the error's own message when it has one and otherwise
	 * the same generic send error as onCallObtained.
	 */
	@Override
	public void onError(ServiceResponseError error)
	{
		// Check error and show dialog
		if(error != null && !StringUtils.isEmpty(error.getMessage()))
		{
			showInfoDialogCloseActivity(AddQuestionActivity.this, error.getMessage());
		}
		else
		{
			showInfoDialogCloseActivity(AddQuestionActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_ANADIENDO_PREGUNTA));
		}
	}

}
