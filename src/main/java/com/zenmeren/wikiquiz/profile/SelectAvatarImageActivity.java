/*
 * Lets the user choose an avatar either from the current world's catalogue or by uploading their
 * own image. Callers use the static startActivityForResult, and the activity answers with
 * RESULT_OK plus RESULT_AVATAR_URL for a catalogue pick or RESULT_AVATAR_PATH_FILE for an uploaded
 * image. Uploads go through WikiQuizPhotoManager, which obtains the image and hands its path to
 * PhotoEditorActivity; the editor's result returns through onActivityResult. The catalogue list is
 * loaded in onResume, once onCreate has built the views.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldAvatarTable;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.profile.adapters.AvatarsAdapter;
import com.zenmeren.wikiquiz.profile.adapters.OnSelectAvatar;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.PhotoManager;
import com.zenmeren.wikiquiz.utils.WikiQuizPhotoManager;

import java.util.Collections;
import java.util.List;

public class SelectAvatarImageActivity extends WikiQuizActionBarActivity implements OnSelectAvatar{

	private static final int IMAGE_SELECT_CODE = 101;
	private static final int IMAGE_TAKE_CODE = 110;
	
	/**
	 * Request code the caller receives back in its own onActivityResult.
	 */
	public static final int SELECT_IMAGE = 1111;
	
	private RecyclerView						mRecyclerView;
	private RecyclerView.LayoutManager 		mLayoutManager;
	private AvatarsAdapter 			mAdapter;
	private WikiQuizPhotoManager mPhotoManager;
	private TextView 						tvErrorMessage;
	
	/**
	 * Extra keys for the two kinds of result, so the caller can tell a catalogue pick from an
	 * uploaded file.
	 */
	public static final String RESULT_AVATAR_URL = "RESULT_AVATAR_URL";
	public static final String RESULT_AVATAR_PATH_FILE = "RESULT_AVATAR_PATH_FILE";
	
	private ViewGroup containerSelectImage;
	private ViewGroup containerChooseAvatar;
	private Button btnSelectImage;
	private TextView tvChooseAvatar;

	private String avatarPathFile = null;
	private Handler handler;
	
	public static void startActivityForResult(Activity from){
		Intent intent = new Intent(from, SelectAvatarImageActivity.class);
		from.startActivityForResult(intent, SELECT_IMAGE);
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_select_image;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_ELIGE_AVATAR));
		// As in the profile editor, a missing theme shows a closing dialog and returns before the
		// photo manager and views are created; onResume's null check on mRecyclerView covers this
		// case.
		currentTheme = Theme.getCurrent();
		if(currentTheme == null){
			showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
			return;
		}
		handler = new Handler();
		// The manager gets savedInstanceState and later every activity and permission result; a
		// retrieved image goes straight to the photo editor, a failure shows a toast.
		mPhotoManager = new WikiQuizPhotoManager(this, new PhotoManager.IOnImageRetrieved() {

			@Override
			public void onGetImageFile(String imagePath) {
				PhotoEditorActivity.startActivityForResult(SelectAvatarImageActivity.this, imagePath);
			}

			@Override
			public void onGetImageError() {
				Toast.makeText(SelectAvatarImageActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
			}
		}, savedInstanceState);

		initGraphicalElements();
	}
	
	private void initGraphicalElements(){
		containerSelectImage = (ViewGroup)findViewById(R.id.container_select_image_choose_image);
		containerSelectImage.setBackgroundColor(Theme.getCurrent().getColor5Int());
		btnSelectImage = (Button)findViewById(R.id.btn_select_image_choose_image);
		btnSelectImage.setText(I18nUtils.getTranslatedResource(R.string.TR_SUBE_TU_IMAGEN));
		btnSelectImage.setTextColor(currentTheme.getTextColorInt());
		btnSelectImage.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Theme.getCurrent().getColor1Int(), 15, 300));
		btnSelectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhotoManager.addImageToHolder();
			}
		});
		containerChooseAvatar = (ViewGroup)findViewById(R.id.container_select_image_choose_avatar);
		containerChooseAvatar.setBackgroundColor(Theme.getCurrent().getColor4Int());
		tvChooseAvatar = (TextView)findViewById(R.id.tv_select_image_choose_avatar);
		tvChooseAvatar.setTypeface(FontManager.getInstance().getRobotoMedium());
		tvChooseAvatar.setTextColor(currentTheme.getTextColorInt());
		tvChooseAvatar.setText(I18nUtils.getTranslatedResource(R.string.TR_ELIGE_AVATAR_DEL_CATALOGO));
		// When the world's icon mode is 2 the upload option is hidden and only the catalogue
		// remains.
		if(World.getCurrent().getWorldUserIconMode() == 2){
			containerSelectImage.setVisibility(View.GONE);
		}else{
			containerSelectImage.setVisibility(View.VISIBLE);
		}

		mRecyclerView = (RecyclerView)findViewById(R.id.recycler_select_image);
		mRecyclerView.setHasFixedSize(true);
		
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		mAdapter = new AvatarsAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		
		// The list starts invisible; onResume decides whether it or the error message is shown.
		mRecyclerView.setVisibility(View.INVISIBLE);
		tvErrorMessage = (TextView)findViewById(R.id.tv_select_image_error_message);
		tvErrorMessage.setTypeface(FontManager.getInstance().getRobotoMedium());
		tvErrorMessage.setTextColor(Color.WHITE);
		tvErrorMessage.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_EXISTEN_AVATARES_DISPONIBLES));
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mRecyclerView == null){
			return;
		}
		// The adapter is taken from the list and recreated only if it is missing.
		mAdapter = (AvatarsAdapter)mRecyclerView.getAdapter();
		if(mAdapter == null){
			mAdapter = new AvatarsAdapter(this);
			mRecyclerView.setAdapter(mAdapter);
		}
		// Avatars come from the current world's table and are sorted by their natural order; the
		// selection listener is attached only when there is at least one, while populateAdapter
		// and notifyDataSetChanged run in both cases.
		List tableList = WorldAvatarTable.getCurrent().findAll();
		if(tableList != null && tableList.size()> 0){
			Collections.sort(tableList);
			mAdapter.setAvatars(tableList);
			mAdapter.setOnSelectAvatar(this);
			tvErrorMessage.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}else{
			tvErrorMessage.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.INVISIBLE);
		}
		mAdapter.populateAdapter();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the photo manager first, so its own camera and gallery requests are
		// handled there before the editor result is checked.
		mPhotoManager.manageActivityResult(requestCode, resultCode, data);
		// 7: result of the photo editor with the cropped image path
		if(requestCode == 7 && data != null && data.hasExtra("path")){
			String croppedPhotoPath = data.getStringExtra("path");
			Intent intent = new Intent();
			intent.putExtra(RESULT_AVATAR_PATH_FILE, croppedPhotoPath);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so the photo manager can carry on once the user answers a permission prompt.
		mPhotoManager.manageOnRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void selectAvatar(String pathFile) {
		Intent intent = new Intent();
		intent.putExtra(RESULT_AVATAR_URL, pathFile);
		setResult(RESULT_OK, intent);
		finish();
	}
}
