/*
 * Holds one theme row as a map from table columns to typed values, with getters that cast what is
 * stored and setters that put raw or wrapped values back. Colour columns keep text that is parsed
 * into Android colour ints on request. Image columns pair a URL with an optional local path, and
 * either one is turned into a File. The background and worlds relationships are held in the base
 * object's relationship slots and loaded lazily through ThemeBackgroundTable and WorldTable.
 * Changing the background key clears the attached background so the next read reloads it.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseTheme extends BaseTableObject {

	// Table reference
	private BaseThemeTable thisTable;
	
	public BaseTheme(){
		super(ThemeTable.getCurrent());
		// The cast holds only if ThemeTable.getCurrent() returns a BaseThemeTable; any other table
		// makes construction fail with ClassCastException.
		thisTable = (BaseThemeTable)table;
	}

	// Cached count of related worlds
	private Integer countworlds;
	
	/*
	 * Oid
	 */

	public Long getOid(){
		// The oid column stores an MDFTableKey rather than a Long, so the value is unwrapped here;
		// an unset column gives null instead of an exception.
		MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);

		return tableKey == null ? null : tableKey.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey(){
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long oid){
		// Wrapping binds the id to this object's own table; passing null stores null, which getOid
		// then reports as null.
		valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey oid){
		// Stores the key as given, so a key bound to another table is kept as it is.
		valuesByColumn.put(thisTable.columnOid, oid);
	}

	/*
	 * Logo
	 */

	public String getLogo(){
		return (String)valuesByColumn.get(thisTable.columnLogo);
	}

	public File getLogoLocalFile(){
		// A local path wins over the URL: with a local path such as "/data/logo.png" set, that
		// file is returned even if a logo URL exists; with only the URL, the file manager maps it
		// to a file; with neither, the result is null.
		if(getLogoLocalPath() != null) {
			return new File(getLogoLocalPath());
		}
		else if (getLogo() != null) {
			// How a URL maps to a File, and whether that file exists yet, is decided by
			// MDFFileManager.
			return MDFFileManager.getInstance().getFileForMDFUrl(getLogo());
		}
		return null;
	}

	public void setLogoLocalPath(String logoLocalPath){
		valuesByColumn.put(thisTable.columnLogoLocalPath, logoLocalPath);
	}

	public String getLogoLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnLogoLocalPath);
	}

	public void setLogo(String logo){
		valuesByColumn.put(thisTable.columnLogo, logo);
	}

	/*
	 * Toolbar_icon
	 */

	public String getToolbarIcon(){
		return (String)valuesByColumn.get(thisTable.columnToolbarIcon);
	}

	public File getToolbarIconLocalFile(){
		// Same order as the logo: the local path first, then the managed file for the URL, then
		// null.
		if(getToolbarIconLocalPath() != null) {
			return new File(getToolbarIconLocalPath());
		}
		else if (getToolbarIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getToolbarIcon());
		}
		return null;
	}

	public void setToolbarIconLocalPath(String toolbarIconLocalPath){
		// Once this is set, getToolbarIconLocalFile returns this path instead of resolving the
		// toolbar icon URL.
		valuesByColumn.put(thisTable.columnToolbarIconLocalPath, toolbarIconLocalPath);
	}

	public String getToolbarIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnToolbarIconLocalPath);
	}

	public void setToolbarIcon(String toolbarIcon){
		valuesByColumn.put(thisTable.columnToolbarIcon, toolbarIcon);
	}

	/*
	 * Base_color
	 */

	public String getBaseColor(){
		return (String)valuesByColumn.get(thisTable.columnBaseColor);
	}

	public int getBaseColorAsAndroidColor(int defaultColorValue){
		String baseColorText = getBaseColor();

		// Only an absent value falls back to the default; any stored text, even malformed text,
		// goes to ColorUtils.parseColor, and the outcome then depends on that method.
		if (baseColorText == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(baseColorText);
	}

	public void setBaseColor(String baseColor){
		valuesByColumn.put(thisTable.columnBaseColor, baseColor);
	}

	/*
	 * Base_dark_color
	 */

	public String getBaseDarkColor(){
		return (String)valuesByColumn.get(thisTable.columnBaseDarkColor);
	}

	public int getBaseDarkColorAsAndroidColor(int defaultColorValue){
		String baseDarkColorText = getBaseDarkColor();

		// Same fallback as the base colour, so a caller's default never replaces text that is
		// present.
		if (baseDarkColorText == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(baseDarkColorText);
	}

	public void setBaseDarkColor(String baseDarkColor){
		valuesByColumn.put(thisTable.columnBaseDarkColor, baseDarkColor);
	}

	/*
	 * Base_accent_color
	 */

	public String getBaseAccentColor(){
		return (String)valuesByColumn.get(thisTable.columnBaseAccentColor);
	}

	public int getBaseAccentColorAsAndroidColor(int defaultColorValue){
		String baseAccentColorText = getBaseAccentColor();

		if (baseAccentColorText == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(baseAccentColorText);
	}

	public void setBaseAccentColor(String baseAccentColor){
		valuesByColumn.put(thisTable.columnBaseAccentColor, baseAccentColor);
	}

	/*
	 * Base_dark_dark_color
	 */

	public String getBaseDarkDarkColor(){
		return (String)valuesByColumn.get(thisTable.columnBaseDarkDarkColor);
	}

	/**
	 * Every colour getter in this class follows this pattern: the default is returned only when
	 * the column holds null.
	 */
	public int getBaseDarkDarkColorAsAndroidColor(int defaultColorValue){
		String baseDarkDarkColorText = getBaseDarkDarkColor();

		if (baseDarkDarkColorText == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(baseDarkDarkColorText);
	}

	public void setBaseDarkDarkColor(String baseDarkDarkColor){
		valuesByColumn.put(thisTable.columnBaseDarkDarkColor, baseDarkDarkColor);
	}

	/*
	 * Color1
	 */

	public String getColor1(){
		return (String)valuesByColumn.get(thisTable.columnColor1);
	}

	public int getColor1AsAndroidColor(int defaultColorValue){
		String color1Text = getColor1();

		if (color1Text == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(color1Text);
	}

	public void setColor1(String color1){
		valuesByColumn.put(thisTable.columnColor1, color1);
	}

	/*
	 * Color2
	 */

	public String getColor2(){
		return (String)valuesByColumn.get(thisTable.columnColor2);
	}

	public int getColor2AsAndroidColor(int defaultColorValue){
		String color2Text = getColor2();

		if (color2Text == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(color2Text);
	}

	public void setColor2(String color2){
		valuesByColumn.put(thisTable.columnColor2, color2);
	}

	/*
	 * Color3
	 */

	public String getColor3(){
		return (String)valuesByColumn.get(thisTable.columnColor3);
	}

	public int getColor3AsAndroidColor(int defaultColorValue){
		String color3Text = getColor3();

		if (color3Text == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(color3Text);
	}

	public void setColor3(String color3){
		valuesByColumn.put(thisTable.columnColor3, color3);
	}

	/*
	 * Color4
	 */

	public String getColor4(){
		return (String)valuesByColumn.get(thisTable.columnColor4);
	}

	public int getColor4AsAndroidColor(int defaultColorValue){
		String color4Text = getColor4();

		if (color4Text == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(color4Text);
	}

	public void setColor4(String color4){
		valuesByColumn.put(thisTable.columnColor4, color4);
	}

	/*
	 * Color5
	 */

	public String getColor5(){
		return (String)valuesByColumn.get(thisTable.columnColor5);
	}

	public int getColor5AsAndroidColor(int defaultColorValue){
		String color5Text = getColor5();

		if (color5Text == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(color5Text);
	}

	public void setColor5(String color5){
		valuesByColumn.put(thisTable.columnColor5, color5);
	}

	/*
	 * Background
	 */

	public Long getBackgroundId(){
		// Prefers the stored foreign key, and falls back to the id of an attached ThemeBackground
		// only when the key column is empty; for example, no key with an attached background whose
		// oid is 7 gives 7, and neither gives null.
		MDFTableKey tableKey = (MDFTableKey)valuesByColumn.get(thisTable.columnBackgroundId);

		if (tableKey == null){
			ThemeBackground relatedObject = (ThemeBackground)getValue(thisTable.backgroundRelationship);

			if (relatedObject != null){
				return relatedObject.getOid();
			}
		}
		else {
			return tableKey.getValue();
		}
		return null;
	}

	public MDFTableKey getBackgroundIdAsMDFTableKey(){
		return (MDFTableKey)valuesByColumn.get(thisTable.columnBackgroundId);
	}

	public void setBackgroundId(Long backgroundId){
		// The key is bound to ThemeBackgroundTable rather than this table, because it points at a
		// background row.
		valuesByColumn.put(thisTable.columnBackgroundId, backgroundId == null ? null : new MDFTableKey(backgroundId, ThemeBackgroundTable.getCurrent()));
		// Dropping the attached object makes getBackground load the row for the new id instead of
		// returning a background for the old one.
		setValue(thisTable.backgroundRelationship, null);
	}

	public void setBackgroundIdWithMDFTableKey(MDFTableKey backgroundId){
		valuesByColumn.put(thisTable.columnBackgroundId, backgroundId);
		// The same invalidation as setBackgroundId, for callers that already hold a key.
		setValue(thisTable.backgroundRelationship, null);
	}

	/*
	 * Login_text_color
	 */

	public String getLoginTextColor(){
		return (String)valuesByColumn.get(thisTable.columnLoginTextColor);
	}

	public int getLoginTextColorAsAndroidColor(int defaultColorValue){
		String loginTextColorText = getLoginTextColor();

		if (loginTextColorText == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(loginTextColorText);
	}

	public void setLoginTextColor(String loginTextColor){
		valuesByColumn.put(thisTable.columnLoginTextColor, loginTextColor);
	}

	/*
	 * Text_color
	 */

	public String getTextColor(){
		return (String)valuesByColumn.get(thisTable.columnTextColor);
	}

	public int getTextColorAsAndroidColor(int defaultColorValue){
		String textColorText = getTextColor();

		if (textColorText == null){
			return defaultColorValue;
		}
		return ColorUtils.parseColor(textColorText);
	}

	public void setTextColor(String textColor){
		valuesByColumn.put(thisTable.columnTextColor, textColor);
	}

	/*
	 * Screen_home_background_image
	 */

	public String getScreenHomeBackgroundImage(){
		return (String)valuesByColumn.get(thisTable.columnScreenHomeBackgroundImage);
	}

	public File getScreenHomeBackgroundImageLocalFile(){
		// Local path first, then the managed file for the URL, then null, as for every image
		// column here.
		if(getScreenHomeBackgroundImageLocalPath() != null) {
			return new File(getScreenHomeBackgroundImageLocalPath());
		}
		else if (getScreenHomeBackgroundImage() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getScreenHomeBackgroundImage());
		}
		return null;
	}

	public void setScreenHomeBackgroundImageLocalPath(String screenHomeBackgroundImageLocalPath){
		valuesByColumn.put(thisTable.columnScreenHomeBackgroundImageLocalPath, screenHomeBackgroundImageLocalPath);
	}

	public String getScreenHomeBackgroundImageLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnScreenHomeBackgroundImageLocalPath);
	}

	public void setScreenHomeBackgroundImage(String screenHomeBackgroundImage){
		valuesByColumn.put(thisTable.columnScreenHomeBackgroundImage, screenHomeBackgroundImage);
	}

	/*
	 * Screen_login_background_image
	 */

	public String getScreenLoginBackgroundImage(){
		return (String)valuesByColumn.get(thisTable.columnScreenLoginBackgroundImage);
	}

	public File getScreenLoginBackgroundImageLocalFile(){
		if(getScreenLoginBackgroundImageLocalPath() != null) {
			return new File(getScreenLoginBackgroundImageLocalPath());
		}
		else if (getScreenLoginBackgroundImage() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getScreenLoginBackgroundImage());
		}
		return null;
	}

	/**
	 * Setting this path makes getScreenLoginBackgroundImageLocalFile skip URL resolution entirely.
	 */
	public void setScreenLoginBackgroundImageLocalPath(String screenLoginBackgroundImageLocalPath){
		valuesByColumn.put(thisTable.columnScreenLoginBackgroundImageLocalPath, screenLoginBackgroundImageLocalPath);
	}

	public String getScreenLoginBackgroundImageLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnScreenLoginBackgroundImageLocalPath);
	}

	public void setScreenLoginBackgroundImage(String screenLoginBackgroundImage){
		valuesByColumn.put(thisTable.columnScreenLoginBackgroundImage, screenLoginBackgroundImage);
	}

	/*
	 * Play_icon
	 */

	public String getPlayIcon(){
		return (String)valuesByColumn.get(thisTable.columnPlayIcon);
	}

	public File getPlayIconLocalFile(){
		if(getPlayIconLocalPath() != null) {
			return new File(getPlayIconLocalPath());
		}
		else if (getPlayIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getPlayIcon());
		}
		return null;
	}

	public void setPlayIconLocalPath(String playIconLocalPath){
		valuesByColumn.put(thisTable.columnPlayIconLocalPath, playIconLocalPath);
	}

	public String getPlayIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnPlayIconLocalPath);
	}

	public void setPlayIcon(String playIcon){
		valuesByColumn.put(thisTable.columnPlayIcon, playIcon);
	}

	/*
	 * Fight_icon
	 */

	public String getFightIcon(){
		return (String)valuesByColumn.get(thisTable.columnFightIcon);
	}

	public File getFightIconLocalFile(){
		// With both values null the method returns null and never calls the file manager.
		if(getFightIconLocalPath() != null) {
			return new File(getFightIconLocalPath());
		}
		else if (getFightIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getFightIcon());
		}
		return null;
	}

	public void setFightIconLocalPath(String fightIconLocalPath){
		valuesByColumn.put(thisTable.columnFightIconLocalPath, fightIconLocalPath);
	}

	public String getFightIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnFightIconLocalPath);
	}

	public void setFightIcon(String fightIcon){
		valuesByColumn.put(thisTable.columnFightIcon, fightIcon);
	}

	/*
	 * User_icon
	 */

	public String getUserIcon(){
		return (String)valuesByColumn.get(thisTable.columnUserIcon);
	}

	public File getUserIconLocalFile(){
		if(getUserIconLocalPath() != null) {
			return new File(getUserIconLocalPath());
		}
		else if (getUserIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getUserIcon());
		}
		return null;
	}

	public void setUserIconLocalPath(String userIconLocalPath){
		valuesByColumn.put(thisTable.columnUserIconLocalPath, userIconLocalPath);
	}

	public String getUserIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnUserIconLocalPath);
	}

	public void setUserIcon(String userIcon){
		valuesByColumn.put(thisTable.columnUserIcon, userIcon);
	}

	/*
	 * Group_icon
	 */

	public String getGroupIcon(){
		return (String)valuesByColumn.get(thisTable.columnGroupIcon);
	}

	public File getGroupIconLocalFile(){
		if(getGroupIconLocalPath() != null) {
			return new File(getGroupIconLocalPath());
		}
		else if (getGroupIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getGroupIcon());
		}
		return null;
	}

	public void setGroupIconLocalPath(String groupIconLocalPath){
		valuesByColumn.put(thisTable.columnGroupIconLocalPath, groupIconLocalPath);
	}

	public String getGroupIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnGroupIconLocalPath);
	}

	public void setGroupIcon(String groupIcon){
		valuesByColumn.put(thisTable.columnGroupIcon, groupIcon);
	}

	/*
	 * Random_category_icon
	 */

	public String getRandomCategoryIcon(){
		return (String)valuesByColumn.get(thisTable.columnRandomCategoryIcon);
	}

	public File getRandomCategoryIconLocalFile(){
		if(getRandomCategoryIconLocalPath() != null) {
			return new File(getRandomCategoryIconLocalPath());
		}
		else if (getRandomCategoryIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getRandomCategoryIcon());
		}
		return null;
	}

	public void setRandomCategoryIconLocalPath(String randomCategoryIconLocalPath){
		valuesByColumn.put(thisTable.columnRandomCategoryIconLocalPath, randomCategoryIconLocalPath);
	}

	public String getRandomCategoryIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnRandomCategoryIconLocalPath);
	}

	public void setRandomCategoryIcon(String randomCategoryIcon){
		valuesByColumn.put(thisTable.columnRandomCategoryIcon, randomCategoryIcon);
	}

	/*
	 * Random_category_color_icon
	 */

	public String getRandomCategoryColorIcon(){
		return (String)valuesByColumn.get(thisTable.columnRandomCategoryColorIcon);
	}

	public File getRandomCategoryColorIconLocalFile(){
		if(getRandomCategoryColorIconLocalPath() != null) {
			return new File(getRandomCategoryColorIconLocalPath());
		}
		else if (getRandomCategoryColorIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getRandomCategoryColorIcon());
		}
		return null;
	}

	public void setRandomCategoryColorIconLocalPath(String randomCategoryColorIconLocalPath){
		valuesByColumn.put(thisTable.columnRandomCategoryColorIconLocalPath, randomCategoryColorIconLocalPath);
	}

	public String getRandomCategoryColorIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnRandomCategoryColorIconLocalPath);
	}

	public void setRandomCategoryColorIcon(String randomCategoryColorIcon){
		valuesByColumn.put(thisTable.columnRandomCategoryColorIcon, randomCategoryColorIcon);
	}

	/*
	 * Toolbar_icon_apsect_ratio
	 */

	public Float getToolbarIconAspectRatio(){
		// Stored as a Float, and null means no ratio was set; a value of any other type under this
		// column would fail the cast.
		return (Float)valuesByColumn.get(thisTable.columnToolbarIconAspectRatio);
	}

	public void setToolbarIconAspectRatio(Float toolbarIconAspectRatio){
		valuesByColumn.put(thisTable.columnToolbarIconAspectRatio, toolbarIconAspectRatio);
	}

	/*
	 * Friend_icon
	 */

	public String getFriendIcon(){
		return (String)valuesByColumn.get(thisTable.columnFriendIcon);
	}

	public File getFriendIconLocalFile(){
		if(getFriendIconLocalPath() != null) {
			return new File(getFriendIconLocalPath());
		}
		else if (getFriendIcon() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(getFriendIcon());
		}
		return null;
	}

	public void setFriendIconLocalPath(String friendIconLocalPath){
		valuesByColumn.put(thisTable.columnFriendIconLocalPath, friendIconLocalPath);
	}

	public String getFriendIconLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnFriendIconLocalPath);
	}

	public void setFriendIcon(String friendIcon){
		valuesByColumn.put(thisTable.columnFriendIcon, friendIcon);
	}

	/*
	 * Document_animation_points
	 */

	public String getDocumentAnimationPoints(){
		// A plain text column with no parsing or file resolution, unlike the icon columns.
		return (String)valuesByColumn.get(thisTable.columnDocumentAnimationPoints);
	}


	public void setDocumentAnimationPoints(String documentAnimationPoints){
		valuesByColumn.put(thisTable.columnDocumentAnimationPoints, documentAnimationPoints);
	}

	/*
	 * Document_sound_points
	 */

	public String getDocumentSoundPoints(){
		return (String)valuesByColumn.get(thisTable.columnDocumentSoundPoints);
	}


	public void setDocumentSoundPoints(String documentSoundPoints){
		valuesByColumn.put(thisTable.columnDocumentSoundPoints, documentSoundPoints);
	}

	/*
	 * Offline_animation_deleting
	 */

	public String getOfflineAnimationDeleting(){
		return (String)valuesByColumn.get(thisTable.columnOfflineAnimationDeleting);
	}


	public void setOfflineAnimationDeleting(String offlineAnimationDeleting){
		valuesByColumn.put(thisTable.columnOfflineAnimationDeleting, offlineAnimationDeleting);
	}

	/*
	 * Offline_animation_downloading
	 */

	public String getOfflineAnimationDownloading(){
		return (String)valuesByColumn.get(thisTable.columnOfflineAnimationDownloading);
	}


	public void setOfflineAnimationDownloading(String offlineAnimationDownloading){
		valuesByColumn.put(thisTable.columnOfflineAnimationDownloading, offlineAnimationDownloading);
	}

	/*
	 * Offline_animation_updating
	 */

	public String getOfflineAnimationUpdating(){
		return (String)valuesByColumn.get(thisTable.columnOfflineAnimationUpdating);
	}


	public void setOfflineAnimationUpdating(String offlineAnimationUpdating){
		valuesByColumn.put(thisTable.columnOfflineAnimationUpdating, offlineAnimationUpdating);
	}

	/*
	 * Status
	 */

	public String getStatus(){
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}


	public void setStatus(String status){
		valuesByColumn.put(thisTable.columnStatus, status);
	}

	/*
	 * Useralta
	 */

	public Long getUseralta(){
		// Stored and returned as a raw Long, not wrapped in an MDFTableKey like the oid and the
		// background id.
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}


	public void setUseralta(Long useralta){
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}

	/*
	 * Usermod
	 */

	public Long getUsermod(){
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}


	public void setUsermod(Long usermod){
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}

	/*
	 * Userbaja
	 */

	public Long getUserbaja(){
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}


	public void setUserbaja(Long userbaja){
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}

	/*
	 * Fechaalta
	 */

	public Integer getFechaalta(){
		// Integer-typed: the getter casts, so the column must hold an Integer or null.
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}


	public void setFechaalta(Integer fechaalta){
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}

	/*
	 * Fechamod
	 */

	public Integer getFechamod(){
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}


	public void setFechamod(Integer fechamod){
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}

	/*
	 * Fechabaja
	 */

	public Integer getFechabaja(){
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}


	public void setFechabaja(Integer fechabaja){
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}

	/*
	 * Sin_version
	 */

	public Integer getSinVersion(){
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}


	public void setSinVersion(Integer sinVersion){
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}

	public void setBackground(ThemeBackground value){
		// A null value clears the key; a background whose oid is null also stores a null key but
		// stays attached, and getBackgroundId then falls back to that null oid.
		if(value == null){
			setBackgroundId(null);
		}
		else{
			setBackgroundId(value.getOid());
		}
		// The change is recorded only while tracking is on, and the name "background" identifies
		// the field in that record.
		if(checkRelationshipFieldChanges) addChangedRelationshipField("background", value);
		// This must come after setBackgroundId, which clears this slot; in the reverse order the
		// object would be dropped right after being attached.
		setValue(thisTable.backgroundRelationship, value);
	}

	public ThemeBackground getBackground(){
		ThemeBackground relatedObject = (ThemeBackground)getValue(thisTable.backgroundRelationship);
		Long fkId = getBackgroundId();

		if (relatedObject != null){
			// The attached object is used only while its oid matches the key, with null matching
			// null; for example, an attached oid of 5 with a key of 9 is discarded and row 9 is
			// loaded.
			if(relatedObject.getOid() == null ? fkId == null : relatedObject.getOid().equals(fkId)){
				return relatedObject;
			}
			else {
				setValue(thisTable.backgroundRelationship, null);
			}
		}
		if (fkId != null){
			// Loads by primary key and keeps the row attached, so later calls with the same key
			// return it without a query; if no row is found, null is stored and the next call
			// queries again.
			relatedObject = (ThemeBackground)ThemeBackgroundTable.getCurrent().findOneByPk(fkId);
			setValue(thisTable.backgroundRelationship, relatedObject);
			return relatedObject;
		}
		else {
			return null;
		}
	}

	public ThemeBackground getBackgroundWithoutFetch(){
		// Returns whatever is attached, even if it no longer matches the key, and never queries.
		return (ThemeBackground)getValue(thisTable.backgroundRelationship);
	}

	public void setWorlds(ArrayList<World> list){
		if(checkRelationshipFieldChanges) addChangedRelationshipField("worlds", list);
		// Replaces the whole in-memory list; nothing is written to WorldTable here.
		setValue(thisTable.worldsRelationship, list);
	}

	public void addWorld(World value){
		// Reads only the in-memory list and never fetches; because a non-null list stops getWorlds
		// from querying, worlds added before any fetch make up the whole list that getWorlds
		// returns.
		ArrayList mdfList = getValueAsArray(thisTable.worldsRelationship);
		if(mdfList == null){
			mdfList = new ArrayList();
			// The new list is stored before the add so the added world stays on the object.
			setValue(thisTable.worldsRelationship, mdfList);
		}
		mdfList.add(value);
		if(checkRelationshipFieldChanges) addChangedRelationshipField("worlds", mdfList);
	}

	public void removeWorld(World value){
		ArrayList mdfList = getValueAsArray(thisTable.worldsRelationship);
		if(mdfList != null){
			// ArrayList.remove drops the first element equal to the value; when no list is loaded,
			// nothing happens and no change is recorded.
			mdfList.remove(value);
			if(checkRelationshipFieldChanges) addChangedRelationshipField("worlds", mdfList);
		}
	}

	public ArrayList<World> getWorlds(){
		ArrayList<World> list = (ArrayList<World>)getValueAsArray(thisTable.worldsRelationship);
		// A null slot means the worlds are not loaded yet; a stored empty list counts as loaded
		// and is returned without a query.
		if(list == null){
			// Fetch
			if(getOid() != null){
				boolean oldCheckedChanges = checkRelationshipFieldChanges;
				// Tracking is turned off while the fetched list is stored, so loading is not
				// recorded as a relationship change; afterwards it is restored to its earlier
				// value rather than forced on.
				checkRelationshipFieldChanges = false;
				list = retrieveWorlds();
				setValue(thisTable.worldsRelationship, list);
				checkRelationshipFieldChanges = oldCheckedChanges;
			}
			else {
				// Without an oid there is no key to query by, so an empty list is returned; it is
				// not stored, so each call builds a fresh one and items added to it are not kept
				// on the object.
				list = new ArrayList<World>();
			}
		}
		return list;
	}
	public int getWorldsCount(){
		if(countworlds==null){
			// Counts WorldTable rows whose theme id equals this oid with a query, not from the
			// loaded list, so worlds added only through addWorld are not counted.
			Criteria criteria = new Criteria(WorldTable.getCurrent());
			criteria.addWhereEquals(WorldTable.getCurrent().columnThemeId, getOid());
			countworlds = (WorldTable.getCurrent().countWithCriteria(criteria));
		}
		// After the first call this value stays fixed for the life of the object.
		return countworlds;
	}
	public ArrayList<World> getWorldsWithoutFetch(){
		// Returns null rather than an empty list when nothing has been loaded or set.
		return (ArrayList<World>)getValueAsArray(thisTable.worldsRelationship);
	}

	public ArrayList<World> retrieveWorlds(){
		// Queries WorldTable by theme id on every call and keeps nothing; getWorlds is the path
		// that stores the result.
		return WorldTable.getCurrent().findWithColumn(WorldTable.getCurrent().columnThemeId, getOid());
	}

	public ArrayList<World> worldsWithoutFetch(){
		// Gives the same result as getWorldsWithoutFetch.
		return (ArrayList<World>)getValueAsArray(thisTable.worldsRelationship);
	}

	/**
	 * Lets Android rebuild Theme objects from a Parcel: each is created with the no-argument
	 * constructor and then filled by readFromParcel.
	 */
	public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
		@Override
       	public Theme createFromParcel(Parcel source) {
       		Theme object = new Theme();
       		object.readFromParcel(source);
       		return object;
       	}

       	@Override
       	public Theme[] newArray(int size) {
       		// Returns an array of the requested size whose slots are all null, as Java arrays of
       		// objects start out.
       		return new Theme[size];
       	}
	};
}
