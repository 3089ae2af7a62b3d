/*
 * Holds one world record as a map from BaseWorldTable column objects to values in the inherited
 * valuesByColumn, with typed accessors for each column and lazy accessors for related rows. The
 * oid and theme id are stored as MDFTableKey wrappers, while every other column is stored and
 * returned as the raw object passed in. The theme and the ten to-many lists are cached in the
 * inherited getValue/setValue slots: a getter returns the cached object, or else queries the
 * related table by this world's oid and caches what it gets. Setters and add/remove methods record
 * changes through addChangedRelationshipField only while checkRelationshipFieldChanges is true,
 * and each count method caches one query result in a private field. A Parcelable CREATOR rebuilds
 * instances as World objects through readFromParcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Date;

/**
 * Abstract record bound to WorldTable.getCurrent() at construction; every accessor reads or writes
 * through the column and relationship fields of that table, so an instance always works against
 * the table that was current when it was created.
 */
public abstract class BaseWorld extends BaseTableObject {

	/**
	 * Same object as the inherited table field, kept under its BaseWorldTable type so the column
	 * and relationship fields can be reached without a cast on every access; set once in the
	 * constructor and read by every accessor.
	 */
	private BaseWorldTable thisTable;

	/**
	 * The cast runs after super has stored the table, so a current WorldTable that is not a
	 * BaseWorldTable fails here with ClassCastException instead of at the first getter.
	 */
	public BaseWorld() {
		super(WorldTable.getCurrent());
		thisTable=(BaseWorldTable)this.table;
	}

	/**
	 * Unwraps the stored MDFTableKey; returns null when no key is stored or the stored key was set
	 * to null, and every lazy list getter uses that null to decide between querying and returning
	 * an empty list.
	 */
	public Long getOid() {
		MDFTableKey obj = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		if (obj == null) return null;
		return obj.getValue();
	}

	/**
	 * Returns the wrapper itself, or null, without unwrapping it to a Long.
	 */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Wraps a non-null oid in an MDFTableKey tied to this world's own table; null stores a null
	 * value, which getOid reads back as null. Cached relationship lists and the count fields are
	 * left untouched, so they keep whatever was loaded for the previous oid.
	 */
	public void setOid(Long oid) {
		valuesByColumn.put(thisTable.columnOid, oid != null ? new MDFTableKey(oid, thisTable) : null);
	}

	/**
	 * Stores the key exactly as given; nothing checks that its table is this world's table, unlike
	 * setOid, which builds the key itself.
	 */
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
	}

	/**
	 * Falls back to the cached Theme when no key is stored: if setTheme cached a Theme that later
	 * reports oid 7, this returns 7 even though the stored key is still null. getTheme relies on
	 * this fallback to keep such a cached Theme.
	 */
	public Long getThemeId() {
		MDFTableKey obj = (MDFTableKey) valuesByColumn.get(thisTable.columnThemeId);
		if (obj == null) {
			Theme relationshipObj = (Theme) getValue(thisTable.themeRelationship);
			if (relationshipObj != null) return relationshipObj.getOid();
			return null;
		}
		return obj.getValue();
	}

	/**
	 * Raw stored key only; unlike getThemeId, there is no fallback to the cached Theme, so this
	 * can be null while getThemeId returns a value.
	 */
	public MDFTableKey getThemeIdAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnThemeId);
	}

	/**
	 * Wraps the id with ThemeTable.getCurrent() as its table, then drops the cached Theme so
	 * getTheme fetches the row for the new key instead of returning an object for the old one.
	 */
	public void setThemeId(Long themeId) {
		valuesByColumn.put(thisTable.columnThemeId, themeId != null ? new MDFTableKey(themeId, ThemeTable.getCurrent()) : null);
		// Because this clears the cache, setTheme must store its Theme after calling setThemeId;
		// the reverse order would lose the object just set.
		setValue(thisTable.themeRelationship, null);
	}

	/**
	 * Same cache drop as setThemeId, with the key stored unchecked as given.
	 */
	public void setThemeIdWithMDFTableKey(MDFTableKey themeId) {
		valuesByColumn.put(thisTable.columnThemeId, themeId);
		setValue(thisTable.themeRelationship, null);
	}

	/**
	 * Plain column accessors from here on read and write valuesByColumn directly, with no
	 * conversion, range check or validation. A getter returns null for a column never set, and
	 * throws ClassCastException if another piece of code stored an object of a different type
	 * under that column.
	 */
	public Integer getWId() {
		return (Integer) valuesByColumn.get(thisTable.columnWId);
	}

	public void setWId(Integer wId) {
		valuesByColumn.put(thisTable.columnWId, wId);
	}

	public String getWorldToken() {
		return (String) valuesByColumn.get(thisTable.columnWorldToken);
	}

	public void setWorldToken(String worldToken) {
		valuesByColumn.put(thisTable.columnWorldToken, worldToken);
	}

	public String getName() {
		return (String) valuesByColumn.get(thisTable.columnName);
	}

	public void setName(String name) {
		valuesByColumn.put(thisTable.columnName, name);
	}

	public String getSubTitle() {
		return (String) valuesByColumn.get(thisTable.columnSubTitle);
	}

	public void setSubTitle(String subTitle) {
		valuesByColumn.put(thisTable.columnSubTitle, subTitle);
	}

	/**
	 * Integer counts and times such as this one may be null; callers that unbox them to int throw
	 * NullPointerException when the column was never set.
	 */
	public Integer getNumGameQuestions() {
		return (Integer) valuesByColumn.get(thisTable.columnNumGameQuestions);
	}

	public void setNumGameQuestions(Integer numGameQuestions) {
		valuesByColumn.put(thisTable.columnNumGameQuestions, numGameQuestions);
	}

	public Integer getQuestionPoints() {
		return (Integer) valuesByColumn.get(thisTable.columnQuestionPoints);
	}

	public void setQuestionPoints(Integer questionPoints) {
		valuesByColumn.put(thisTable.columnQuestionPoints, questionPoints);
	}

	public Integer getQuestionResponseMaxTime() {
		return (Integer) valuesByColumn.get(thisTable.columnQuestionResponseMaxTime);
	}

	public void setQuestionResponseMaxTime(Integer questionResponseMaxTime) {
		valuesByColumn.put(thisTable.columnQuestionResponseMaxTime, questionResponseMaxTime);
	}

	public Integer getQuestionExtraTime() {
		return (Integer) valuesByColumn.get(thisTable.columnQuestionExtraTime);
	}

	public void setQuestionExtraTime(Integer questionExtraTime) {
		valuesByColumn.put(thisTable.columnQuestionExtraTime, questionExtraTime);
	}

	/**
	 * Boolean flags are returned as nullable Boolean objects, so an unset flag is null rather than
	 * false; an if on the unboxed value throws NullPointerException.
	 */
	public Boolean getQuestionShowAnswer() {
		return (Boolean) valuesByColumn.get(thisTable.columnQuestionShowAnswer);
	}

	public void setQuestionShowAnswer(Boolean questionShowAnswer) {
		valuesByColumn.put(thisTable.columnQuestionShowAnswer, questionShowAnswer);
	}

	public Integer getQuestionMaxCharacters() {
		return (Integer) valuesByColumn.get(thisTable.columnQuestionMaxCharacters);
	}

	public void setQuestionMaxCharacters(Integer questionMaxCharacters) {
		valuesByColumn.put(thisTable.columnQuestionMaxCharacters, questionMaxCharacters);
	}

	public Integer getQuestionReviewPoints() {
		return (Integer) valuesByColumn.get(thisTable.columnQuestionReviewPoints);
	}

	public void setQuestionReviewPoints(Integer questionReviewPoints) {
		valuesByColumn.put(thisTable.columnQuestionReviewPoints, questionReviewPoints);
	}

	public Integer getQuestionAddedPoints() {
		return (Integer) valuesByColumn.get(thisTable.columnQuestionAddedPoints);
	}

	public void setQuestionAddedPoints(Integer questionAddedPoints) {
		valuesByColumn.put(thisTable.columnQuestionAddedPoints, questionAddedPoints);
	}

	/**
	 * No relation to getNumGameQuestions is enforced; both are stored independently, so a minimum
	 * larger than the question count is accepted.
	 */
	public Integer getMinCorrectAnswers() {
		return (Integer) valuesByColumn.get(thisTable.columnMinCorrectAnswers);
	}

	public void setMinCorrectAnswers(Integer minCorrectAnswers) {
		valuesByColumn.put(thisTable.columnMinCorrectAnswers, minCorrectAnswers);
	}

	public Boolean getCanAddNewQuestion() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanAddNewQuestion);
	}

	public void setCanAddNewQuestion(Boolean canAddNewQuestion) {
		valuesByColumn.put(thisTable.columnCanAddNewQuestion, canAddNewQuestion);
	}

	public Boolean getCanRightQuestion() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanRightQuestion);
	}

	public void setCanRightQuestion(Boolean canRightQuestion) {
		valuesByColumn.put(thisTable.columnCanRightQuestion, canRightQuestion);
	}

	public Integer getAnswerMaxCharacters() {
		return (Integer) valuesByColumn.get(thisTable.columnAnswerMaxCharacters);
	}

	public void setAnswerMaxCharacters(Integer answerMaxCharacters) {
		valuesByColumn.put(thisTable.columnAnswerMaxCharacters, answerMaxCharacters);
	}

	public String getLegalInfo() {
		return (String) valuesByColumn.get(thisTable.columnLegalInfo);
	}

	public void setLegalInfo(String legalInfo) {
		valuesByColumn.put(thisTable.columnLegalInfo, legalInfo);
	}

	/**
	 * Stored independently of getMessageCantPlay; nothing here requires the message to be set when
	 * this flag is false.
	 */
	public Boolean getCanPlay() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanPlay);
	}

	public void setCanPlay(Boolean canPlay) {
		valuesByColumn.put(thisTable.columnCanPlay, canPlay);
	}

	public String getMessageCantPlay() {
		return (String) valuesByColumn.get(thisTable.columnMessageCantPlay);
	}

	public void setMessageCantPlay(String messageCantPlay) {
		valuesByColumn.put(thisTable.columnMessageCantPlay, messageCantPlay);
	}

	public Boolean getIsPublic() {
		return (Boolean) valuesByColumn.get(thisTable.columnIsPublic);
	}

	public void setIsPublic(Boolean isPublic) {
		valuesByColumn.put(thisTable.columnIsPublic, isPublic);
	}

	public Boolean getShowsHelp() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowsHelp);
	}

	public void setShowsHelp(Boolean showsHelp) {
		valuesByColumn.put(thisTable.columnShowsHelp, showsHelp);
	}

	public Boolean getShowsLinks() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowsLinks);
	}

	public void setShowsLinks(Boolean showsLinks) {
		valuesByColumn.put(thisTable.columnShowsLinks, showsLinks);
	}

	public Boolean getCanSelectCategory() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanSelectCategory);
	}

	public void setCanSelectCategory(Boolean canSelectCategory) {
		valuesByColumn.put(thisTable.columnCanSelectCategory, canSelectCategory);
	}

	public String getAnalyticsCode() {
		return (String) valuesByColumn.get(thisTable.columnAnalyticsCode);
	}

	public void setAnalyticsCode(String analyticsCode) {
		valuesByColumn.put(thisTable.columnAnalyticsCode, analyticsCode);
	}

	public Boolean getIsShowLevelList() {
		return (Boolean) valuesByColumn.get(thisTable.columnIsShowLevelList);
	}

	public void setIsShowLevelList(Boolean isShowLevelList) {
		valuesByColumn.put(thisTable.columnIsShowLevelList, isShowLevelList);
	}

	public Boolean getShowsAds() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowsAds);
	}

	public void setShowsAds(Boolean showsAds) {
		valuesByColumn.put(thisTable.columnShowsAds, showsAds);
	}

	public Boolean getCanSearchFriends() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanSearchFriends);
	}

	public void setCanSearchFriends(Boolean canSearchFriends) {
		valuesByColumn.put(thisTable.columnCanSearchFriends, canSearchFriends);
	}

	public Boolean getShowAchievements() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowAchievements);
	}

	public void setShowAchievements(Boolean showAchievements) {
		valuesByColumn.put(thisTable.columnShowAchievements, showAchievements);
	}

	public String getParseAppId() {
		return (String) valuesByColumn.get(thisTable.columnParseAppId);
	}

	public void setParseAppId(String parseAppId) {
		valuesByColumn.put(thisTable.columnParseAppId, parseAppId);
	}

	public String getParseClientKey() {
		return (String) valuesByColumn.get(thisTable.columnParseClientKey);
	}

	public void setParseClientKey(String parseClientKey) {
		valuesByColumn.put(thisTable.columnParseClientKey, parseClientKey);
	}

	public String getParseServerUrl() {
		return (String) valuesByColumn.get(thisTable.columnParseServerUrl);
	}

	public void setParseServerUrl(String parseServerUrl) {
		valuesByColumn.put(thisTable.columnParseServerUrl, parseServerUrl);
	}

	public String getMessageGameExpired() {
		return (String) valuesByColumn.get(thisTable.columnMessageGameExpired);
	}

	public void setMessageGameExpired(String messageGameExpired) {
		valuesByColumn.put(thisTable.columnMessageGameExpired, messageGameExpired);
	}

	public String getMessageGameEnd() {
		return (String) valuesByColumn.get(thisTable.columnMessageGameEnd);
	}

	public void setMessageGameEnd(String messageGameEnd) {
		valuesByColumn.put(thisTable.columnMessageGameEnd, messageGameEnd);
	}

	public String getMessageTime() {
		return (String) valuesByColumn.get(thisTable.columnMessageTime);
	}

	public void setMessageTime(String messageTime) {
		valuesByColumn.put(thisTable.columnMessageTime, messageTime);
	}

	/**
	 * Returns the stored Date object itself, with no copy made by this getter, so changing it
	 * through the returned reference changes the value this record holds.
	 */
	public Date getDateGameEnd() {
		return (Date) valuesByColumn.get(thisTable.columnDateGameEnd);
	}

	public void setDateGameEnd(Date dateGameEnd) {
		valuesByColumn.put(thisTable.columnDateGameEnd, dateGameEnd);
	}

	/**
	 * Same as getDateGameEnd: the stored Date reference is returned and kept as given by the
	 * setter.
	 */
	public Date getDateGameExpired() {
		return (Date) valuesByColumn.get(thisTable.columnDateGameExpired);
	}

	public void setDateGameExpired(Date dateGameExpired) {
		valuesByColumn.put(thisTable.columnDateGameExpired, dateGameExpired);
	}

	public Boolean getWorldAllowChallenges() {
		return (Boolean) valuesByColumn.get(thisTable.columnWorldAllowChallenges);
	}

	public void setWorldAllowChallenges(Boolean worldAllowChallenges) {
		valuesByColumn.put(thisTable.columnWorldAllowChallenges, worldAllowChallenges);
	}

	/**
	 * Kept as a String, not a Date; no parsing or format check happens here, and nothing compares
	 * it with getEndTime.
	 */
	public String getStartTime() {
		return (String) valuesByColumn.get(thisTable.columnStartTime);
	}

	public void setStartTime(String startTime) {
		valuesByColumn.put(thisTable.columnStartTime, startTime);
	}

	public String getEndTime() {
		return (String) valuesByColumn.get(thisTable.columnEndTime);
	}

	public void setEndTime(String endTime) {
		valuesByColumn.put(thisTable.columnEndTime, endTime);
	}

	public Boolean getShowLinks() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowLinks);
	}

	public void setShowLinks(Boolean showLinks) {
		valuesByColumn.put(thisTable.columnShowLinks, showLinks);
	}

	public Integer getNumCategories() {
		return (Integer) valuesByColumn.get(thisTable.columnNumCategories);
	}

	public void setNumCategories(Integer numCategories) {
		valuesByColumn.put(thisTable.columnNumCategories, numCategories);
	}

	public Boolean getShowHotSpots() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowHotSpots);
	}

	public void setShowHotSpots(Boolean showHotSpots) {
		valuesByColumn.put(thisTable.columnShowHotSpots, showHotSpots);
	}

	/**
	 * Bare Integer; no set of allowed values is checked here.
	 */
	public Integer getWorldUserIconMode() {
		return (Integer) valuesByColumn.get(thisTable.columnWorldUserIconMode);
	}

	public void setWorldUserIconMode(Integer worldUserIconMode) {
		valuesByColumn.put(thisTable.columnWorldUserIconMode, worldUserIconMode);
	}

	public Integer getWorldFeedbackDelay() {
		return (Integer) valuesByColumn.get(thisTable.columnWorldFeedbackDelay);
	}

	public void setWorldFeedbackDelay(Integer worldFeedbackDelay) {
		valuesByColumn.put(thisTable.columnWorldFeedbackDelay, worldFeedbackDelay);
	}

	public Integer getMultimediaImageShowTime() {
		return (Integer) valuesByColumn.get(thisTable.columnMultimediaImageShowTime);
	}

	public void setMultimediaImageShowTime(Integer multimediaImageShowTime) {
		valuesByColumn.put(thisTable.columnMultimediaImageShowTime, multimediaImageShowTime);
	}

	public String getOfflineDownloadText() {
		return (String) valuesByColumn.get(thisTable.columnOfflineDownloadText);
	}

	public void setOfflineDownloadText(String offlineDownloadText) {
		valuesByColumn.put(thisTable.columnOfflineDownloadText, offlineDownloadText);
	}

	public String getOfflineDownloadQuestion() {
		return (String) valuesByColumn.get(thisTable.columnOfflineDownloadQuestion);
	}

	public void setOfflineDownloadQuestion(String offlineDownloadQuestion) {
		valuesByColumn.put(thisTable.columnOfflineDownloadQuestion, offlineDownloadQuestion);
	}

	public String getOfflineUpdateText() {
		return (String) valuesByColumn.get(thisTable.columnOfflineUpdateText);
	}

	public void setOfflineUpdateText(String offlineUpdateText) {
		valuesByColumn.put(thisTable.columnOfflineUpdateText, offlineUpdateText);
	}

	public String getOfflineUpdateQuestion() {
		return (String) valuesByColumn.get(thisTable.columnOfflineUpdateQuestion);
	}

	public void setOfflineUpdateQuestion(String offlineUpdateQuestion) {
		valuesByColumn.put(thisTable.columnOfflineUpdateQuestion, offlineUpdateQuestion);
	}

	public String getOfflineDeleteText() {
		return (String) valuesByColumn.get(thisTable.columnOfflineDeleteText);
	}

	public void setOfflineDeleteText(String offlineDeleteText) {
		valuesByColumn.put(thisTable.columnOfflineDeleteText, offlineDeleteText);
	}

	public String getOfflineDeleteQuestion() {
		return (String) valuesByColumn.get(thisTable.columnOfflineDeleteQuestion);
	}

	public void setOfflineDeleteQuestion(String offlineDeleteQuestion) {
		valuesByColumn.put(thisTable.columnOfflineDeleteQuestion, offlineDeleteQuestion);
	}

	public String getOfflineHeaderWarning() {
		return (String) valuesByColumn.get(thisTable.columnOfflineHeaderWarning);
	}

	public void setOfflineHeaderWarning(String offlineHeaderWarning) {
		valuesByColumn.put(thisTable.columnOfflineHeaderWarning, offlineHeaderWarning);
	}

	public String getOfflineHeaderDownloading() {
		return (String) valuesByColumn.get(thisTable.columnOfflineHeaderDownloading);
	}

	public void setOfflineHeaderDownloading(String offlineHeaderDownloading) {
		valuesByColumn.put(thisTable.columnOfflineHeaderDownloading, offlineHeaderDownloading);
	}

	public String getOfflineHeaderUpdating() {
		return (String) valuesByColumn.get(thisTable.columnOfflineHeaderUpdating);
	}

	public void setOfflineHeaderUpdating(String offlineHeaderUpdating) {
		valuesByColumn.put(thisTable.columnOfflineHeaderUpdating, offlineHeaderUpdating);
	}

	public String getOfflineHeaderDeleting() {
		return (String) valuesByColumn.get(thisTable.columnOfflineHeaderDeleting);
	}

	public void setOfflineHeaderDeleting(String offlineHeaderDeleting) {
		valuesByColumn.put(thisTable.columnOfflineHeaderDeleting, offlineHeaderDeleting);
	}

	public String getSupportEmail() {
		return (String) valuesByColumn.get(thisTable.columnSupportEmail);
	}

	public void setSupportEmail(String supportEmail) {
		valuesByColumn.put(thisTable.columnSupportEmail, supportEmail);
	}

	public Boolean getPlayInGroups() {
		return (Boolean) valuesByColumn.get(thisTable.columnPlayInGroups);
	}

	public void setPlayInGroups(Boolean playInGroups) {
		valuesByColumn.put(thisTable.columnPlayInGroups, playInGroups);
	}

	public Boolean getShowOtherGroupUsersInRanking() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowOtherGroupUsersInRanking);
	}

	public void setShowOtherGroupUsersInRanking(Boolean showOtherGroupUsersInRanking) {
		valuesByColumn.put(thisTable.columnShowOtherGroupUsersInRanking, showOtherGroupUsersInRanking);
	}

	/**
	 * Kept as a raw Long, not wrapped in MDFTableKey like the theme id, so there is no
	 * relationship fallback or cached object behind it.
	 */
	public Long getRankingGroupId() {
		return (Long) valuesByColumn.get(thisTable.columnRankingGroupId);
	}

	public void setRankingGroupId(Long rankingGroupId) {
		valuesByColumn.put(thisTable.columnRankingGroupId, rankingGroupId);
	}

	public Boolean getMonitorDocumentation() {
		return (Boolean) valuesByColumn.get(thisTable.columnMonitorDocumentation);
	}

	public void setMonitorDocumentation(Boolean monitorDocumentation) {
		valuesByColumn.put(thisTable.columnMonitorDocumentation, monitorDocumentation);
	}

	public Boolean getPointsDocumentation() {
		return (Boolean) valuesByColumn.get(thisTable.columnPointsDocumentation);
	}

	public void setPointsDocumentation(Boolean pointsDocumentation) {
		valuesByColumn.put(thisTable.columnPointsDocumentation, pointsDocumentation);
	}

	public Boolean getCanRateDocumentation() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanRateDocumentation);
	}

	public void setCanRateDocumentation(Boolean canRateDocumentation) {
		valuesByColumn.put(thisTable.columnCanRateDocumentation, canRateDocumentation);
	}

	public Boolean getCanCommentDocumentation() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanCommentDocumentation);
	}

	public void setCanCommentDocumentation(Boolean canCommentDocumentation) {
		valuesByColumn.put(thisTable.columnCanCommentDocumentation, canCommentDocumentation);
	}

	public Boolean getCanDownloadDocumentation() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanDownloadDocumentation);
	}

	public void setCanDownloadDocumentation(Boolean canDownloadDocumentation) {
		valuesByColumn.put(thisTable.columnCanDownloadDocumentation, canDownloadDocumentation);
	}

	public Boolean getCanFavouriteDocumentation() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanFavouriteDocumentation);
	}

	public void setCanFavouriteDocumentation(Boolean canFavouriteDocumentation) {
		valuesByColumn.put(thisTable.columnCanFavouriteDocumentation, canFavouriteDocumentation);
	}

	public Boolean getCanShareDocuments() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanShareDocuments);
	}

	public void setCanShareDocuments(Boolean canShareDocuments) {
		valuesByColumn.put(thisTable.columnCanShareDocuments, canShareDocuments);
	}

	public Boolean getCanUploadDocuments() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanUploadDocuments);
	}

	public void setCanUploadDocuments(Boolean canUploadDocuments) {
		valuesByColumn.put(thisTable.columnCanUploadDocuments, canUploadDocuments);
	}

	/**
	 * Kept as a Long, while the other time-like columns in this class are Integer or String;
	 * callers must cast or unbox accordingly.
	 */
	public Long getDocumentationQuestionTime() {
		return (Long) valuesByColumn.get(thisTable.columnDocumentationQuestionTime);
	}

	public void setDocumentationQuestionTime(Long documentationQuestionTime) {
		valuesByColumn.put(thisTable.columnDocumentationQuestionTime, documentationQuestionTime);
	}

	public Boolean getDocumentationGameMode() {
		return (Boolean) valuesByColumn.get(thisTable.columnDocumentationGameMode);
	}

	public void setDocumentationGameMode(Boolean documentationGameMode) {
		valuesByColumn.put(thisTable.columnDocumentationGameMode, documentationGameMode);
	}

	public Boolean getLevelCompletion() {
		return (Boolean) valuesByColumn.get(thisTable.columnLevelCompletion);
	}

	public void setLevelCompletion(Boolean levelCompletion) {
		valuesByColumn.put(thisTable.columnLevelCompletion, levelCompletion);
	}

	/**
	 * Nothing keeps this within a percentage range; any Integer, including negative values, is
	 * stored as given.
	 */
	public Integer getWorldCompletePercentage() {
		return (Integer) valuesByColumn.get(thisTable.columnWorldCompletePercentage);
	}

	public void setWorldCompletePercentage(Integer worldCompletePercentage) {
		valuesByColumn.put(thisTable.columnWorldCompletePercentage, worldCompletePercentage);
	}

	public Boolean getAdvancedDocumentationViewMode() {
		return (Boolean) valuesByColumn.get(thisTable.columnAdvancedDocumentationViewMode);
	}

	public void setAdvancedDocumentationViewMode(Boolean advancedDocumentationViewMode) {
		valuesByColumn.put(thisTable.columnAdvancedDocumentationViewMode, advancedDocumentationViewMode);
	}

	public Boolean getCanChangeDocumentationViewMode() {
		return (Boolean) valuesByColumn.get(thisTable.columnCanChangeDocumentationViewMode);
	}

	public void setCanChangeDocumentationViewMode(Boolean canChangeDocumentationViewMode) {
		valuesByColumn.put(thisTable.columnCanChangeDocumentationViewMode, canChangeDocumentationViewMode);
	}

	/**
	 * Version counters are plain Long values; this record never increments or compares them
	 * itself.
	 */
	public Long getTranslationVersion() {
		return (Long) valuesByColumn.get(thisTable.columnTranslationVersion);
	}

	public void setTranslationVersion(Long translationVersion) {
		valuesByColumn.put(thisTable.columnTranslationVersion, translationVersion);
	}

	public Long getCustomIconsVersion() {
		return (Long) valuesByColumn.get(thisTable.columnCustomIconsVersion);
	}

	public void setCustomIconsVersion(Long customIconsVersion) {
		valuesByColumn.put(thisTable.columnCustomIconsVersion, customIconsVersion);
	}

	public Boolean getDocumentationAutoplay() {
		return (Boolean) valuesByColumn.get(thisTable.columnDocumentationAutoplay);
	}

	public void setDocumentationAutoplay(Boolean documentationAutoplay) {
		valuesByColumn.put(thisTable.columnDocumentationAutoplay, documentationAutoplay);
	}

	/**
	 * Integer version number stored as given, with no link to getPrivacyPolicyEnabled.
	 */
	public Integer getLastVersionPrivacyPolicy() {
		return (Integer) valuesByColumn.get(thisTable.columnLastVersionPrivacyPolicy);
	}

	public void setLastVersionPrivacyPolicy(Integer lastVersionPrivacyPolicy) {
		valuesByColumn.put(thisTable.columnLastVersionPrivacyPolicy, lastVersionPrivacyPolicy);
	}

	public Integer getLastVersionUsePolicy() {
		return (Integer) valuesByColumn.get(thisTable.columnLastVersionUsePolicy);
	}

	public void setLastVersionUsePolicy(Integer lastVersionUsePolicy) {
		valuesByColumn.put(thisTable.columnLastVersionUsePolicy, lastVersionUsePolicy);
	}

	public Boolean getPrivacyPolicyEnabled() {
		return (Boolean) valuesByColumn.get(thisTable.columnPrivacyPolicyEnabled);
	}

	public void setPrivacyPolicyEnabled(Boolean privacyPolicyEnabled) {
		valuesByColumn.put(thisTable.columnPrivacyPolicyEnabled, privacyPolicyEnabled);
	}

	public Boolean getUsePolicyEnabled() {
		return (Boolean) valuesByColumn.get(thisTable.columnUsePolicyEnabled);
	}

	public void setUsePolicyEnabled(Boolean usePolicyEnabled) {
		valuesByColumn.put(thisTable.columnUsePolicyEnabled, usePolicyEnabled);
	}

	public Boolean getThirdPartyAuthentication() {
		return (Boolean) valuesByColumn.get(thisTable.columnThirdPartyAuthentication);
	}

	public void setThirdPartyAuthentication(Boolean thirdPartyAuthentication) {
		valuesByColumn.put(thisTable.columnThirdPartyAuthentication, thirdPartyAuthentication);
	}

	public String getThirdPartyAuthenticationUrl() {
		return (String) valuesByColumn.get(thisTable.columnThirdPartyAuthenticationUrl);
	}

	public void setThirdPartyAuthenticationUrl(String thirdPartyAuthenticationUrl) {
		valuesByColumn.put(thisTable.columnThirdPartyAuthenticationUrl, thirdPartyAuthenticationUrl);
	}

	/**
	 * Free-form String; no list of accepted modes is checked here.
	 */
	public String getWorldMode() {
		return (String) valuesByColumn.get(thisTable.columnWorldMode);
	}

	public void setWorldMode(String worldMode) {
		valuesByColumn.put(thisTable.columnWorldMode, worldMode);
	}

	public Integer getEstimatedGameDuration() {
		return (Integer) valuesByColumn.get(thisTable.columnEstimatedGameDuration);
	}

	public void setEstimatedGameDuration(Integer estimatedGameDuration) {
		valuesByColumn.put(thisTable.columnEstimatedGameDuration, estimatedGameDuration);
	}

	public Boolean getShowPlayFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowPlayFilter);
	}

	public void setShowPlayFilter(Boolean showPlayFilter) {
		valuesByColumn.put(thisTable.columnShowPlayFilter, showPlayFilter);
	}

	public Boolean getShowQuestionFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowQuestionFilter);
	}

	public void setShowQuestionFilter(Boolean showQuestionFilter) {
		valuesByColumn.put(thisTable.columnShowQuestionFilter, showQuestionFilter);
	}

	public Boolean getShowFavouriteFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowFavouriteFilter);
	}

	public void setShowFavouriteFilter(Boolean showFavouriteFilter) {
		valuesByColumn.put(thisTable.columnShowFavouriteFilter, showFavouriteFilter);
	}

	public Boolean getShowNewFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowNewFilter);
	}

	public void setShowNewFilter(Boolean showNewFilter) {
		valuesByColumn.put(thisTable.columnShowNewFilter, showNewFilter);
	}

	public Boolean getShowOrderFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowOrderFilter);
	}

	public void setShowOrderFilter(Boolean showOrderFilter) {
		valuesByColumn.put(thisTable.columnShowOrderFilter, showOrderFilter);
	}

	public Boolean getShowCompletedFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowCompletedFilter);
	}

	public void setShowCompletedFilter(Boolean showCompletedFilter) {
		valuesByColumn.put(thisTable.columnShowCompletedFilter, showCompletedFilter);
	}

	public Boolean getShowUserRanking() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowUserRanking);
	}

	public void setShowUserRanking(Boolean showUserRanking) {
		valuesByColumn.put(thisTable.columnShowUserRanking, showUserRanking);
	}

	public Boolean getShowUserLevel() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowUserLevel);
	}

	public void setShowUserLevel(Boolean showUserLevel) {
		valuesByColumn.put(thisTable.columnShowUserLevel, showUserLevel);
	}

	public Boolean getHasLinkedinLogin() {
		return (Boolean) valuesByColumn.get(thisTable.columnHasLinkedinLogin);
	}

	public void setHasLinkedinLogin(Boolean hasLinkedinLogin) {
		valuesByColumn.put(thisTable.columnHasLinkedinLogin, hasLinkedinLogin);
	}

	public Boolean getHasFacebookLogin() {
		return (Boolean) valuesByColumn.get(thisTable.columnHasFacebookLogin);
	}

	public void setHasFacebookLogin(Boolean hasFacebookLogin) {
		valuesByColumn.put(thisTable.columnHasFacebookLogin, hasFacebookLogin);
	}

	public Boolean getHasCreateAccount() {
		return (Boolean) valuesByColumn.get(thisTable.columnHasCreateAccount);
	}

	public void setHasCreateAccount(Boolean hasCreateAccount) {
		valuesByColumn.put(thisTable.columnHasCreateAccount, hasCreateAccount);
	}

	public Boolean getAutoRegisterValidation() {
		return (Boolean) valuesByColumn.get(thisTable.columnAutoRegisterValidation);
	}

	public void setAutoRegisterValidation(Boolean autoRegisterValidation) {
		valuesByColumn.put(thisTable.columnAutoRegisterValidation, autoRegisterValidation);
	}

	public String getUsePolicyText() {
		return (String) valuesByColumn.get(thisTable.columnUsePolicyText);
	}

	public void setUsePolicyText(String usePolicyText) {
		valuesByColumn.put(thisTable.columnUsePolicyText, usePolicyText);
	}

	public String getUsePolicyTitle() {
		return (String) valuesByColumn.get(thisTable.columnUsePolicyTitle);
	}

	public void setUsePolicyTitle(String usePolicyTitle) {
		valuesByColumn.put(thisTable.columnUsePolicyTitle, usePolicyTitle);
	}

	public String getUsePolicyCheckbox() {
		return (String) valuesByColumn.get(thisTable.columnUsePolicyCheckbox);
	}

	public void setUsePolicyCheckbox(String usePolicyCheckbox) {
		valuesByColumn.put(thisTable.columnUsePolicyCheckbox, usePolicyCheckbox);
	}

	public String getPrivacyPolicyText() {
		return (String) valuesByColumn.get(thisTable.columnPrivacyPolicyText);
	}

	public void setPrivacyPolicyText(String privacyPolicyText) {
		valuesByColumn.put(thisTable.columnPrivacyPolicyText, privacyPolicyText);
	}

	public String getPrivacyPolicyTitle() {
		return (String) valuesByColumn.get(thisTable.columnPrivacyPolicyTitle);
	}

	public void setPrivacyPolicyTitle(String privacyPolicyTitle) {
		valuesByColumn.put(thisTable.columnPrivacyPolicyTitle, privacyPolicyTitle);
	}

	public String getPrivacyPolicyCheckbox() {
		return (String) valuesByColumn.get(thisTable.columnPrivacyPolicyCheckbox);
	}

	public void setPrivacyPolicyCheckbox(String privacyPolicyCheckbox) {
		valuesByColumn.put(thisTable.columnPrivacyPolicyCheckbox, privacyPolicyCheckbox);
	}

	public String getSplashBgImage() {
		return (String) valuesByColumn.get(thisTable.columnSplashBgImage);
	}

	public void setSplashBgImage(String splashBgImage) {
		valuesByColumn.put(thisTable.columnSplashBgImage, splashBgImage);
	}

	public String getSplashFgImage() {
		return (String) valuesByColumn.get(thisTable.columnSplashFgImage);
	}

	public void setSplashFgImage(String splashFgImage) {
		valuesByColumn.put(thisTable.columnSplashFgImage, splashFgImage);
	}

	public Boolean getShowDownloadFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowDownloadFilter);
	}

	public void setShowDownloadFilter(Boolean showDownloadFilter) {
		valuesByColumn.put(thisTable.columnShowDownloadFilter, showDownloadFilter);
	}

	public Boolean getShowLinkFilter() {
		return (Boolean) valuesByColumn.get(thisTable.columnShowLinkFilter);
	}

	public void setShowLinkFilter(Boolean showLinkFilter) {
		valuesByColumn.put(thisTable.columnShowLinkFilter, showLinkFilter);
	}

	/**
	 * Status is kept as a raw String with no check of its contents.
	 */
	public String getStatus() {
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}

	/**
	 * Stored as a raw Long, not as an MDFTableKey, so no related object is cached or fetched for
	 * it.
	 */
	public Long getUseralta() {
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long useralta) {
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}

	public Long getUsermod() {
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long usermod) {
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}

	public Long getUserbaja() {
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long userbaja) {
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}

	/**
	 * Kept as an Integer rather than a Date; no conversion happens in this class.
	 */
	public Integer getFechaalta() {
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer fechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}

	public Integer getFechamod() {
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer fechamod) {
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}

	public Integer getFechabaja() {
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer fechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}

	/**
	 * Integer stored and returned unchanged; this class never reads it for any decision.
	 */
	public Integer getSinVersion() {
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}

    /**
     * Cached result of getTabsCount. All ten count fields are private, start null, are filled once
     * by their count method and are never reset in this class, so later add, remove, set or setOid
     * calls do not change them.
     */
    private Integer counttabs;

	/**
	 * Cached by getUserWorldsCount from User rows whose columnWorldId equals this oid.
	 */
	private Integer countuserWorlds;

	/**
	 * Cached by getAvatarsCount from WorldAvatar rows matched on columnWorldId.
	 */
	private Integer countavatars;

	/**
	 * Cached by getProfileCustomizationCount, which matches on the customization table's
	 * columnOid, not on a world id column.
	 */
	private Integer countprofile_customization;

	/**
	 * Cached by getQuestionCategoriesCount from QuestionCategory rows matched on columnWorldId.
	 */
	private Integer countquestionCategories;

	/**
	 * Cached by getDifficultiesCount from DocumentationDifficulty rows matched on columnWorldId.
	 */
	private Integer countdifficulties;

	/**
	 * Cached by getShareTimesCount from DocumentationShareTimes rows matched on columnWorldId.
	 */
	private Integer countshare_times;

	/**
	 * Cached by getBetsCount from Bet rows matched on columnWorldId.
	 */
	private Integer countbets;

	/**
	 * Cached by getLinksCount from Level rows matched on columnWorldId.
	 */
	private Integer countlinks;

	/**
	 * Cached by getLocalesCount from WorldLocale rows matched on columnWorldId.
	 */
	private Integer countlocales;

	/**
	 * Rebuilds parcelled records as World instances; the order matters because the no-arg
	 * constructor binds the new object to WorldTable.getCurrent() before readFromParcel fills its
	 * values.
	 */
	public static final Parcelable.Creator<World> CREATOR = new Parcelable.Creator<World>() {
		// A fresh World is created for every parcel, so the count fields of the new object start
		// null and its counts are queried again on first use.
		public World createFromParcel(Parcel in) {
            World returnObj = new World();
			returnObj.readFromParcel(in);
			return returnObj;
		}

		// Returns an array of the requested size with every slot null; elements are filled by the
		// caller.
		public World[] newArray(int size) {
			return new World[size];
		}
	};

	/**
	 * Order is required: setThemeId stores the key and clears the cached Theme, then the Theme is
	 * cached last so it survives. A null theme clears both. An unsaved Theme with a null oid
	 * stores a null key but stays cached, and getThemeId then answers from it.
	 */
	public void setTheme(Theme theme) {
		if (theme == null) setThemeId(null);
		else setThemeId(theme.getOid());
		// Recorded under the name "theme" with the object passed in, and only while tracking is
		// on.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("theme", theme);
		}
		setValue(thisTable.themeRelationship, theme);
	}

    /**
     * Returns the cached Theme when its oid matches the key from getThemeId; otherwise drops it
     * and loads by key. Example: stored key 5, cached Theme with oid 9, so the cache is cleared
     * and findOneByPk(5) is loaded and cached. With no key stored, getThemeId returns the cached
     * Theme's own oid, so the cache is kept.
     */
    public Theme getTheme() {
		Theme relationshipObj = (Theme) getValue(thisTable.themeRelationship);
		// Read after the cached object, and through getThemeId rather than the raw key, so its
		// fallback can match the cached Theme when no key is stored.
		Long fk = getThemeId();
		if (relationshipObj != null) {
			// A cached Theme without an oid (not saved yet) matches only while no key is stored;
			// otherwise equals gives false when the key is null, which drops the cache.
			if (relationshipObj.getOid() == null ? fk == null : relationshipObj.getOid().equals(fk)) return relationshipObj;
			// Cleared before the lookup so a mismatched Theme is not returned later even if the
			// key turns out to be null.
			setValue(thisTable.themeRelationship, null);
		}
		if (fk==null) {
			return null;
		} else {
			// Whatever findOneByPk returns for the key is cached and returned, so later calls with
			// the same key reuse it without a new query as long as it is kept.
			Theme fkRelationshipObj = (Theme)(ThemeTable.getCurrent().findOneByPk(fk));
			setValue(thisTable.themeRelationship, fkRelationshipObj);
			return fkRelationshipObj;
		}
	}

	/**
	 * No query and no key comparison: may return null, or a Theme that no longer matches the
	 * stored theme id.
	 */
	public Theme getThemeWithoutFetch() {
		return (Theme) getValue(thisTable.themeRelationship);
	}

	/**
	 * Replaces the cached list with the one passed in; the change is recorded under "bets" before
	 * the list is stored, and only while tracking is on. The count field is not touched.
	 */
	public void setBets(ArrayList<Bet> bets) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("bets", bets);
		}
		setValue(thisTable.betsRelationship, bets);
	}

	/**
	 * The cached list is not loaded from the database first. On a saved world whose bets were
	 * never fetched, this creates a one-element list and caches it, and getBets then returns that
	 * list without querying; call getBets before adding if existing rows must be included.
	 */
	public void addBet(Bet bet) {
		ArrayList<Bet> betsObj = getValueAsArray(thisTable.betsRelationship);
		if (betsObj == null) {
			betsObj = new ArrayList<Bet>();
			setValue(thisTable.betsRelationship, betsObj);
		}
		// No duplicate check: adding the same Bet twice puts it in the list twice. countbets is
		// not updated.
		betsObj.add(bet);
		// The whole list, after the add, is recorded as the changed value.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("bets", betsObj);
		}
	}

	/**
	 * Does nothing when no list is cached. ArrayList.remove takes out only the first element equal
	 * to the argument; when none is equal the list is unchanged but the change is still recorded
	 * while tracking is on.
	 */
	public void removeBet(Bet bet) {
		ArrayList<Bet> betsObj = getValueAsArray(thisTable.betsRelationship);
		if (betsObj != null) {
			betsObj.remove(bet);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("bets", betsObj);
			}
		}
	}

    /**
     * Lazy load: with no cached list and a saved oid, the bets are queried once and cached. With a
     * null oid a new empty list is returned but not cached, so elements added to that returned
     * list are lost; use addBet instead.
     */
    public ArrayList<Bet> getBets() {
		ArrayList<Bet> betsObj = getValueAsArray(thisTable.betsRelationship);
		if (betsObj == null) {
			if (getOid() != null) {
				// Tracking is switched off while the loaded list is fetched and cached, so loading
				// does not count as a change, and the previous value is restored afterwards. An
				// exception from retrieveBets propagates with the flag still false.
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				betsObj = retrieveBets();
				setValue(thisTable.betsRelationship, betsObj);
				checkRelationshipFieldChanges = old;
			} else {
				betsObj = new ArrayList<Bet>();
			}
		}
		return betsObj;
	}

	/**
	 * Queries once and caches the number in countbets; it is independent of the cached list, so
	 * after addBet the count and getBets().size() can differ. Example: count cached as 3, one
	 * addBet on an unfetched world, list size 1, count still 3.
	 */
	public int getBetsCount() {
		if (countbets == null) {
			BetTable ft = BetTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countbets = ft.countWithCriteria(c);
		}
		return countbets;
	}

	/**
	 * Cached list or null, with no query; the same reference as betsWithoutFetch returns.
	 */
	public ArrayList<Bet> getBetsWithoutFetch() {
		return getValueAsArray(thisTable.betsRelationship);
	}

	/**
	 * Always queries, never caches; each call returns the rows whose columnWorldId equals this oid
	 * as a new result, and getBets is the method that stores it.
	 */
	public ArrayList<Bet> retrieveBets() {
        return BetTable.getCurrent().findWithColumn(BetTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same result as getBetsWithoutFetch; the cast changes nothing at run time.
	 */
	public ArrayList<Bet> betsWithoutFetch() {
		return (ArrayList<Bet>) getValueAsArray(thisTable.betsRelationship);
	}

	/**
	 * Replaces the cached WorldTab list and records it under "tabs" while tracking is on;
	 * counttabs keeps its old value.
	 */
	public void setTabs(ArrayList<WorldTab> tabs) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("tabs", tabs);
		}
		setValue(thisTable.tabsRelationship, tabs);
	}

	/**
	 * Like addBet: creates and caches an empty list when none is cached, without loading existing
	 * tabs first, then appends without a duplicate check.
	 */
	public void addWorldTab(WorldTab tab) {
		ArrayList<WorldTab> tabsObj = getValueAsArray(thisTable.tabsRelationship);
		if (tabsObj == null) {
			tabsObj = new ArrayList<WorldTab>();
			setValue(thisTable.tabsRelationship, tabsObj);
		}
		tabsObj.add(tab);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("tabs", tabsObj);
		}
	}

	/**
	 * No-op without a cached list; removes one equal element and records the list even when
	 * nothing matched.
	 */
	public void removeWorldTab(WorldTab tab) {
		ArrayList<WorldTab> tabsObj = getValueAsArray(thisTable.tabsRelationship);
		if (tabsObj != null) {
			tabsObj.remove(tab);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("tabs", tabsObj);
			}
		}
	}

    /**
     * Loads WorldTab rows by this oid on first call when the world is saved, with tracking
     * suspended during the load; an unsaved world gets an uncached empty list.
     */
    public ArrayList<WorldTab> getTabs() {
		ArrayList<WorldTab> tabsObj = getValueAsArray(thisTable.tabsRelationship);
		if (tabsObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				tabsObj = retrieveTabs();
				setValue(thisTable.tabsRelationship, tabsObj);
				checkRelationshipFieldChanges = old;
			} else {
				tabsObj = new ArrayList<WorldTab>();
			}
		}
		return tabsObj;
	}

	/**
	 * One query per object lifetime; later tab changes are not reflected in counttabs.
	 */
	public int getTabsCount() {
		if (counttabs == null) {
			WorldTabTable ft = WorldTabTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			counttabs = ft.countWithCriteria(c);
		}
		return counttabs;
	}

	/**
	 * No query; null until getTabs, setTabs or addWorldTab has cached a list.
	 */
	public ArrayList<WorldTab> getTabsWithoutFetch() {
		return getValueAsArray(thisTable.tabsRelationship);
	}

	/**
	 * Fresh query on every call, filtered on WorldTabTable.columnWorldId; the result is not cached
	 * here.
	 */
	public ArrayList<WorldTab> retrieveTabs() {
        return WorldTabTable.getCurrent().findWithColumn(WorldTabTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getTabsWithoutFetch.
	 */
	public ArrayList<WorldTab> tabsWithoutFetch() {
		return (ArrayList<WorldTab>) getValueAsArray(thisTable.tabsRelationship);
	}

	/**
	 * Replaces the cached WorldAvatar list; tracked under "avatars" before storing.
	 */
	public void setAvatars(ArrayList<WorldAvatar> avatars) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("avatars", avatars);
		}
		setValue(thisTable.avatarsRelationship, avatars);
	}

	/**
	 * Starts a new cached list if none exists, so existing avatars are not loaded; duplicates are
	 * allowed.
	 */
	public void addWorldAvatar(WorldAvatar avatar) {
		ArrayList<WorldAvatar> avatarsObj = getValueAsArray(thisTable.avatarsRelationship);
		if (avatarsObj == null) {
			avatarsObj = new ArrayList<WorldAvatar>();
			setValue(thisTable.avatarsRelationship, avatarsObj);
		}
		avatarsObj.add(avatar);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("avatars", avatarsObj);
		}
	}

	/**
	 * Removes the first equal avatar from the cached list only; the database and countavatars are
	 * untouched.
	 */
	public void removeWorldAvatar(WorldAvatar avatar) {
		ArrayList<WorldAvatar> avatarsObj = getValueAsArray(thisTable.avatarsRelationship);
		if (avatarsObj != null) {
			avatarsObj.remove(avatar);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("avatars", avatarsObj);
			}
		}
	}

    /**
     * On first call for a saved world, loads avatars through retrieveAvatars and caches them with
     * tracking suspended; a null oid yields an uncached empty list.
     */
    public ArrayList<WorldAvatar> getAvatars() {
		ArrayList<WorldAvatar> avatarsObj = getValueAsArray(thisTable.avatarsRelationship);
		if (avatarsObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				avatarsObj = retrieveAvatars();
				setValue(thisTable.avatarsRelationship, avatarsObj);
				checkRelationshipFieldChanges = old;
			} else {
				avatarsObj = new ArrayList<WorldAvatar>();
			}
		}
		return avatarsObj;
	}

	/**
	 * Counts WorldAvatar rows for this oid once; the number is not adjusted when avatars are added
	 * or removed.
	 */
	public int getAvatarsCount() {
		if (countavatars == null) {
			WorldAvatarTable ft = WorldAvatarTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countavatars = ft.countWithCriteria(c);
		}
		return countavatars;
	}

	/**
	 * Returns only what is cached, possibly null.
	 */
	public ArrayList<WorldAvatar> getAvatarsWithoutFetch() {
		return getValueAsArray(thisTable.avatarsRelationship);
	}

	/**
	 * Queries WorldAvatarTable on columnWorldId each call, without caching.
	 */
	public ArrayList<WorldAvatar> retrieveAvatars() {
        return WorldAvatarTable.getCurrent().findWithColumn(WorldAvatarTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getAvatarsWithoutFetch.
	 */
	public ArrayList<WorldAvatar> avatarsWithoutFetch() {
		return (ArrayList<WorldAvatar>) getValueAsArray(thisTable.avatarsRelationship);
	}

	/**
	 * Replaces the cached difficulties list and records it under "difficulties" while tracking is
	 * on.
	 */
	public void setDifficulties(ArrayList<DocumentationDifficulty> difficulties) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("difficulties", difficulties);
		}
		setValue(thisTable.difficultiesRelationship, difficulties);
	}

	/**
	 * Appends to the cached list, creating it empty first if needed; rows already in the database
	 * are not loaded by this call.
	 */
	public void addDocumentationDifficulty(DocumentationDifficulty difficulty) {
		ArrayList<DocumentationDifficulty> difficultiesObj = getValueAsArray(thisTable.difficultiesRelationship);
		if (difficultiesObj == null) {
			difficultiesObj = new ArrayList<DocumentationDifficulty>();
			setValue(thisTable.difficultiesRelationship, difficultiesObj);
		}
		difficultiesObj.add(difficulty);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("difficulties", difficultiesObj);
		}
	}

	/**
	 * Without a cached list nothing happens; otherwise one equal element is removed and the list
	 * is recorded.
	 */
	public void removeDocumentationDifficulty(DocumentationDifficulty difficulty) {
		ArrayList<DocumentationDifficulty> difficultiesObj = getValueAsArray(thisTable.difficultiesRelationship);
		if (difficultiesObj != null) {
			difficultiesObj.remove(difficulty);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("difficulties", difficultiesObj);
			}
		}
	}

    /**
     * Same lazy pattern as getBets, against DocumentationDifficultyTable, caching the loaded list.
     */
    public ArrayList<DocumentationDifficulty> getDifficulties() {
		ArrayList<DocumentationDifficulty> difficultiesObj = getValueAsArray(thisTable.difficultiesRelationship);
		if (difficultiesObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				difficultiesObj = retrieveDifficulties();
				setValue(thisTable.difficultiesRelationship, difficultiesObj);
				checkRelationshipFieldChanges = old;
			} else {
				difficultiesObj = new ArrayList<DocumentationDifficulty>();
			}
		}
		return difficultiesObj;
	}

	/**
	 * Single cached query on columnWorldId; stale after local changes.
	 */
	public int getDifficultiesCount() {
		if (countdifficulties == null) {
			DocumentationDifficultyTable ft = DocumentationDifficultyTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countdifficulties = ft.countWithCriteria(c);
		}
		return countdifficulties;
	}

	/**
	 * Cached list only, or null.
	 */
	public ArrayList<DocumentationDifficulty> getDifficultiesWithoutFetch() {
		return getValueAsArray(thisTable.difficultiesRelationship);
	}

	/**
	 * Queries DocumentationDifficultyTable by this oid on every call.
	 */
	public ArrayList<DocumentationDifficulty> retrieveDifficulties() {
        return DocumentationDifficultyTable.getCurrent().findWithColumn(DocumentationDifficultyTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getDifficultiesWithoutFetch.
	 */
	public ArrayList<DocumentationDifficulty> difficultiesWithoutFetch() {
		return (ArrayList<DocumentationDifficulty>) getValueAsArray(thisTable.difficultiesRelationship);
	}

	/**
	 * Records the change under "share_times", the name used by the relationship field, not the
	 * camel-case method name.
	 */
	public void setShareTimes(ArrayList<DocumentationShareTimes> shareTimes) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("share_times", shareTimes);
		}
		setValue(thisTable.share_timesRelationship, shareTimes);
	}

	/**
	 * Creates and caches an empty list if needed, then appends; existing rows are not fetched and
	 * duplicates are kept.
	 */
	public void addDocumentationShareTimes(DocumentationShareTimes shareTimes) {
		ArrayList<DocumentationShareTimes> share_timesObj = getValueAsArray(thisTable.share_timesRelationship);
		if (share_timesObj == null) {
			share_timesObj = new ArrayList<DocumentationShareTimes>();
			setValue(thisTable.share_timesRelationship, share_timesObj);
		}
		share_timesObj.add(shareTimes);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("share_times", share_timesObj);
		}
	}

	/**
	 * Removes the first equal element from the cached list, if any, and records the list under
	 * "share_times".
	 */
	public void removeDocumentationShareTimes(DocumentationShareTimes shareTimes) {
		ArrayList<DocumentationShareTimes> share_timesObj = getValueAsArray(thisTable.share_timesRelationship);
		if (share_timesObj != null) {
			share_timesObj.remove(shareTimes);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("share_times", share_timesObj);
			}
		}
	}

    /**
     * Loads through retrieveShare_times on first call for a saved world and caches the result with
     * tracking off; otherwise an uncached empty list.
     */
    public ArrayList<DocumentationShareTimes> getShareTimes() {
		ArrayList<DocumentationShareTimes> share_timesObj = getValueAsArray(thisTable.share_timesRelationship);
		if (share_timesObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				share_timesObj = retrieveShare_times();
				setValue(thisTable.share_timesRelationship, share_timesObj);
				checkRelationshipFieldChanges = old;
			} else {
				share_timesObj = new ArrayList<DocumentationShareTimes>();
			}
		}
		return share_timesObj;
	}

	/**
	 * Cached after the first query; not affected by add or remove calls.
	 */
	public int getShareTimesCount() {
		if (countshare_times == null) {
			DocumentationShareTimesTable ft = DocumentationShareTimesTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countshare_times = ft.countWithCriteria(c);
		}
		return countshare_times;
	}

	/**
	 * Returns the cached list or null, with no database access.
	 */
	public ArrayList<DocumentationShareTimes> getShareTimesWithoutFetch() {
		return getValueAsArray(thisTable.share_timesRelationship);
	}

	/**
	 * Fresh query on DocumentationShareTimesTable.columnWorldId every call.
	 */
	public ArrayList<DocumentationShareTimes> retrieveShare_times() {
        return DocumentationShareTimesTable.getCurrent().findWithColumn(DocumentationShareTimesTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getShareTimesWithoutFetch.
	 */
	public ArrayList<DocumentationShareTimes> share_timesWithoutFetch() {
		return (ArrayList<DocumentationShareTimes>) getValueAsArray(thisTable.share_timesRelationship);
	}

	/**
	 * Replaces the cached WorldLocale list; recorded under "locales".
	 */
	public void setLocales(ArrayList<WorldLocale> locales) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("locales", locales);
		}
		setValue(thisTable.localesRelationship, locales);
	}

	/**
	 * Appends to the cached list, creating it when absent, without loading stored locales first.
	 */
	public void addWorldLocale(WorldLocale locale) {
		ArrayList<WorldLocale> localesObj = getValueAsArray(thisTable.localesRelationship);
		if (localesObj == null) {
			localesObj = new ArrayList<WorldLocale>();
			setValue(thisTable.localesRelationship, localesObj);
		}
		localesObj.add(locale);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("locales", localesObj);
		}
	}

	/**
	 * No-op when nothing is cached; otherwise removes one equal locale and records the list.
	 */
	public void removeWorldLocale(WorldLocale locale) {
		ArrayList<WorldLocale> localesObj = getValueAsArray(thisTable.localesRelationship);
		if (localesObj != null) {
			localesObj.remove(locale);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("locales", localesObj);
			}
		}
	}

    /**
     * Lazy load of WorldLocale rows by this oid, cached with tracking suspended; an unsaved world
     * gets an uncached empty list.
     */
    public ArrayList<WorldLocale> getLocales() {
		ArrayList<WorldLocale> localesObj = getValueAsArray(thisTable.localesRelationship);
		if (localesObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				localesObj = retrieveLocales();
				setValue(thisTable.localesRelationship, localesObj);
				checkRelationshipFieldChanges = old;
			} else {
				localesObj = new ArrayList<WorldLocale>();
			}
		}
		return localesObj;
	}

	/**
	 * Counts WorldLocale rows once and keeps the number for the life of this object.
	 */
	public int getLocalesCount() {
		if (countlocales == null) {
			WorldLocaleTable ft = WorldLocaleTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countlocales = ft.countWithCriteria(c);
		}
		return countlocales;
	}

	/**
	 * No query; may be null.
	 */
	public ArrayList<WorldLocale> getLocalesWithoutFetch() {
		return getValueAsArray(thisTable.localesRelationship);
	}

	/**
	 * Queries WorldLocaleTable by columnWorldId each call, without caching.
	 */
	public ArrayList<WorldLocale> retrieveLocales() {
        return WorldLocaleTable.getCurrent().findWithColumn(WorldLocaleTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getLocalesWithoutFetch.
	 */
	public ArrayList<WorldLocale> localesWithoutFetch() {
		return (ArrayList<WorldLocale>) getValueAsArray(thisTable.localesRelationship);
	}

	/**
	 * Holds User rows under the userWorlds relationship; the change is recorded under
	 * "userWorlds".
	 */
	public void setUserWorlds(ArrayList<User> userWorlds) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userWorlds", userWorlds);
		}
		setValue(thisTable.userWorldsRelationship, userWorlds);
	}

	/**
	 * Adds a User to the cached userWorlds list, creating it when none is cached; stored users are
	 * not loaded first.
	 */
	public void addUser(User user) {
		ArrayList<User> userWorldsObj = getValueAsArray(thisTable.userWorldsRelationship);
		if (userWorldsObj == null) {
			userWorldsObj = new ArrayList<User>();
			setValue(thisTable.userWorldsRelationship, userWorldsObj);
		}
		userWorldsObj.add(user);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userWorlds", userWorldsObj);
		}
	}

	/**
	 * Removes the first equal User from the cached list, if one is cached, and records the list
	 * either way.
	 */
	public void removeUser(User user) {
		ArrayList<User> userWorldsObj = getValueAsArray(thisTable.userWorldsRelationship);
		if (userWorldsObj != null) {
			userWorldsObj.remove(user);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("userWorlds", userWorldsObj);
			}
		}
	}

    /**
     * Loads the User rows whose columnWorldId equals this oid on first call and caches them; with
     * a null oid an uncached empty list is returned.
     */
    public ArrayList<User> getUserWorlds() {
		ArrayList<User> userWorldsObj = getValueAsArray(thisTable.userWorldsRelationship);
		if (userWorldsObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				userWorldsObj = retrieveUserWorlds();
				setValue(thisTable.userWorldsRelationship, userWorldsObj);
				checkRelationshipFieldChanges = old;
			} else {
				userWorldsObj = new ArrayList<User>();
			}
		}
		return userWorldsObj;
	}

	/**
	 * One cached count of matching User rows; not refreshed by addUser or removeUser.
	 */
	public int getUserWorldsCount() {
		if (countuserWorlds == null) {
			UserTable ft = UserTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countuserWorlds = ft.countWithCriteria(c);
		}
		return countuserWorlds;
	}

	/**
	 * Cached users or null, with no query.
	 */
	public ArrayList<User> getUserWorldsWithoutFetch() {
		return getValueAsArray(thisTable.userWorldsRelationship);
	}

	/**
	 * Queries UserTable on columnWorldId every call; nothing is cached here.
	 */
	public ArrayList<User> retrieveUserWorlds() {
        return UserTable.getCurrent().findWithColumn(UserTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getUserWorldsWithoutFetch.
	 */
	public ArrayList<User> userWorldsWithoutFetch() {
		return (ArrayList<User>) getValueAsArray(thisTable.userWorldsRelationship);
	}

	/**
	 * Replaces the cached QuestionCategory list; recorded under "questionCategories".
	 */
	public void setQuestionCategories(ArrayList<QuestionCategory> questionCategories) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("questionCategories", questionCategories);
		}
		setValue(thisTable.questionCategoriesRelationship, questionCategories);
	}

	/**
	 * Appends to the cached category list, creating it when absent; existing categories are not
	 * fetched.
	 */
	public void addQuestionCategory(QuestionCategory questionCategory) {
		ArrayList<QuestionCategory> questionCategoriesObj = getValueAsArray(thisTable.questionCategoriesRelationship);
		if (questionCategoriesObj == null) {
			questionCategoriesObj = new ArrayList<QuestionCategory>();
			setValue(thisTable.questionCategoriesRelationship, questionCategoriesObj);
		}
		questionCategoriesObj.add(questionCategory);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("questionCategories", questionCategoriesObj);
		}
	}

	/**
	 * Removes one equal category from the cached list only; nothing happens when no list is
	 * cached.
	 */
	public void removeQuestionCategory(QuestionCategory questionCategory) {
		ArrayList<QuestionCategory> questionCategoriesObj = getValueAsArray(thisTable.questionCategoriesRelationship);
		if (questionCategoriesObj != null) {
			questionCategoriesObj.remove(questionCategory);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("questionCategories", questionCategoriesObj);
			}
		}
	}

    /**
     * Fetches categories by this oid on first call for a saved world and caches them, with
     * tracking off during the load.
     */
    public ArrayList<QuestionCategory> getQuestionCategories() {
		ArrayList<QuestionCategory> questionCategoriesObj = getValueAsArray(thisTable.questionCategoriesRelationship);
		if (questionCategoriesObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				questionCategoriesObj = retrieveQuestionCategories();
				setValue(thisTable.questionCategoriesRelationship, questionCategoriesObj);
				checkRelationshipFieldChanges = old;
			} else {
				questionCategoriesObj = new ArrayList<QuestionCategory>();
			}
		}
		return questionCategoriesObj;
	}

	/**
	 * Queried once and cached; the cached list can later differ from this number.
	 */
	public int getQuestionCategoriesCount() {
		if (countquestionCategories == null) {
			QuestionCategoryTable ft = QuestionCategoryTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countquestionCategories = ft.countWithCriteria(c);
		}
		return countquestionCategories;
	}

	/**
	 * Cached categories or null.
	 */
	public ArrayList<QuestionCategory> getQuestionCategoriesWithoutFetch() {
		return getValueAsArray(thisTable.questionCategoriesRelationship);
	}

	/**
	 * Fresh query on QuestionCategoryTable.columnWorldId every call.
	 */
	public ArrayList<QuestionCategory> retrieveQuestionCategories() {
        return QuestionCategoryTable.getCurrent().findWithColumn(QuestionCategoryTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getQuestionCategoriesWithoutFetch.
	 */
	public ArrayList<QuestionCategory> questionCategoriesWithoutFetch() {
		return (ArrayList<QuestionCategory>) getValueAsArray(thisTable.questionCategoriesRelationship);
	}

	/**
	 * The links relationship holds Level rows; the change is recorded under "links".
	 */
	public void setLinks(ArrayList<Level> links) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("links", links);
		}
		setValue(thisTable.linksRelationship, links);
	}

	/**
	 * Adds a Level to the cached links list, creating it empty first when none is cached, without
	 * loading stored levels.
	 */
	public void addLevel(Level level) {
		ArrayList<Level> linksObj = getValueAsArray(thisTable.linksRelationship);
		if (linksObj == null) {
			linksObj = new ArrayList<Level>();
			setValue(thisTable.linksRelationship, linksObj);
		}
		linksObj.add(level);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("links", linksObj);
		}
	}

	/**
	 * Removes the first equal Level from the cached links list, if one is cached, and records the
	 * list.
	 */
	public void removeLevel(Level level) {
		ArrayList<Level> linksObj = getValueAsArray(thisTable.linksRelationship);
		if (linksObj != null) {
			linksObj.remove(level);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("links", linksObj);
			}
		}
	}

    /**
     * Loads Level rows from LevelTable by columnWorldId on first call for a saved world and caches
     * them; a null oid gives an uncached empty list.
     */
    public ArrayList<Level> getLinks() {
		ArrayList<Level> linksObj = getValueAsArray(thisTable.linksRelationship);
		if (linksObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				linksObj = retrieveLinks();
				setValue(thisTable.linksRelationship, linksObj);
				checkRelationshipFieldChanges = old;
			} else {
				linksObj = new ArrayList<Level>();
			}
		}
		return linksObj;
	}

	/**
	 * Counts Level rows once per object; unaffected by addLevel or removeLevel.
	 */
	public int getLinksCount() {
		if (countlinks == null) {
			LevelTable ft = LevelTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnWorldId, getOid());
			countlinks = ft.countWithCriteria(c);
		}
		return countlinks;
	}

	/**
	 * Cached levels or null, with no query.
	 */
	public ArrayList<Level> getLinksWithoutFetch() {
		return getValueAsArray(thisTable.linksRelationship);
	}

	/**
	 * Queries LevelTable by this oid on every call, without caching.
	 */
	public ArrayList<Level> retrieveLinks() {
        return LevelTable.getCurrent().findWithColumn(LevelTable.getCurrent().columnWorldId, getOid());
	}

	/**
	 * Same cached reference as getLinksWithoutFetch.
	 */
	public ArrayList<Level> linksWithoutFetch() {
		return (ArrayList<Level>) getValueAsArray(thisTable.linksRelationship);
	}

	/**
	 * Replaces the cached profile customization list; recorded under "profile_customization".
	 */
	public void setProfileCustomization(ArrayList<WorldProfileCustomization> profileCustomization) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("profile_customization", profileCustomization);
		}
		setValue(thisTable.profile_customizationRelationship, profileCustomization);
	}

	/**
	 * Appends to the cached list, creating it when absent; stored rows are not loaded first and
	 * duplicates are allowed.
	 */
	public void addWorldProfileCustomization(WorldProfileCustomization profileCustomization) {
		ArrayList<WorldProfileCustomization> profile_customizationObj = getValueAsArray(thisTable.profile_customizationRelationship);
		if (profile_customizationObj == null) {
			profile_customizationObj = new ArrayList<WorldProfileCustomization>();
			setValue(thisTable.profile_customizationRelationship, profile_customizationObj);
		}
		profile_customizationObj.add(profileCustomization);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("profile_customization", profile_customizationObj);
		}
	}

	/**
	 * Removes one equal element from the cached list and records the list; no-op without a cached
	 * list.
	 */
	public void removeWorldProfileCustomization(WorldProfileCustomization profileCustomization) {
		ArrayList<WorldProfileCustomization> profile_customizationObj = getValueAsArray(thisTable.profile_customizationRelationship);
		if (profile_customizationObj != null) {
			profile_customizationObj.remove(profileCustomization);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("profile_customization", profile_customizationObj);
			}
		}
	}

    /**
     * Lazy load through retrieveProfile_customization, cached with tracking off. Unlike the other
     * lists, the rows come from a match on the customization table's own columnOid.
     */
    public ArrayList<WorldProfileCustomization> getProfileCustomization() {
		ArrayList<WorldProfileCustomization> profile_customizationObj = getValueAsArray(thisTable.profile_customizationRelationship);
		if (profile_customizationObj == null) {
			if (getOid() != null) {
				boolean old = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				profile_customizationObj = retrieveProfile_customization();
				setValue(thisTable.profile_customizationRelationship, profile_customizationObj);
				checkRelationshipFieldChanges = old;
			} else {
				profile_customizationObj = new ArrayList<WorldProfileCustomization>();
			}
		}
		return profile_customizationObj;
	}

	/**
	 * Unlike the other counts, the filter is WorldProfileCustomizationTable.columnOid, not a world
	 * id column, so it counts rows whose own oid equals this world's oid; the number is then
	 * cached.
	 */
	public int getProfileCustomizationCount() {
		if (countprofile_customization == null) {
			WorldProfileCustomizationTable ft = WorldProfileCustomizationTable.getCurrent();
			Criteria c = new Criteria(ft);
			c.addWhereEquals(ft.columnOid, getOid());
			countprofile_customization = ft.countWithCriteria(c);
		}
		return countprofile_customization;
	}

	/**
	 * Cached list or null, with no query.
	 */
	public ArrayList<WorldProfileCustomization> getProfileCustomizationWithoutFetch() {
		return getValueAsArray(thisTable.profile_customizationRelationship);
	}

	/**
	 * Matches WorldProfileCustomizationTable.columnOid against this world's oid on every call, the
	 * same filter the count uses, so the two agree when both are freshly queried.
	 */
	public ArrayList<WorldProfileCustomization> retrieveProfile_customization() {
        return WorldProfileCustomizationTable.getCurrent().findWithColumn(WorldProfileCustomizationTable.getCurrent().columnOid, getOid());
	}

	/**
	 * Same cached reference as getProfileCustomizationWithoutFetch.
	 */
	public ArrayList<WorldProfileCustomization> profile_customizationWithoutFetch() {
		return (ArrayList<WorldProfileCustomization>) getValueAsArray(thisTable.profile_customizationRelationship);
	}

}
