package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Date;

abstract public class BaseGame extends BaseTableObject
{

	private BaseGameTable thisTable;
	private Integer countquestionCategories;
	private Integer countuserGames;
	private Integer countgameQuestionCategories;
	private Integer countgameQuestions;

	/**
	 * Basic constructor
	 */
	public BaseGame() {
		super(GameTable.getCurrent());
		// The cast assumes GameTable.getCurrent() is a BaseGameTable. Every column and
		// relationship accessor below goes through thisTable.
		thisTable = (BaseGameTable)table;
	}

	/**
	 * Get the oid
	 *
	 * @return the oid
	 */
	public Long getOid() {

		// The oid is stored wrapped in an MDFTableKey. A missing key yields null rather than an
		// exception.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);

		return key == null ? null : key.getValue();
	}

	/**
	 * Get the oid as an MDF table key
	 *
	 * @return the oid
	 */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Set the oid
	 *
	 * @param oid the oid to be set
	 */
	public void setOid(Long oid) {
		// The key is bound to this game's table, while user and opponent keys are bound to
		// UserTable.
		valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
	}
	/**
	 * Set the oid from the MDF table key
	 *
	 * @param oid the oid to be set
	 */
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
	}
	/**
	 * Get the userId
	 *
	 * @return the userId
	 */
	public Long getUserId() {

		// If no raw id is stored, this falls back to the id of an attached User object. This lets
		// a user set only as an object still report an id.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnUserId);
		if (key == null) {
			User user = (User)getValue(thisTable.userRelationship);
			return user == null ? null : user.getOid();
		}

		return key.getValue();
	}

	/**
	 * Get the userId as an MDF table key
	 *
	 * @return the userId
	 */
	public MDFTableKey getUserIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnUserId);
	}

	/**
	 * Set the userId
	 *
	 * @param userId the userId to be set
	 */
	public void setUserId(Long userId) {
		valuesByColumn.put(thisTable.columnUserId, userId == null ? null : new MDFTableKey(userId, UserTable.getCurrent()));
		// This drops the cached User so that getUser refetches the user matching the new id. The
		// order matters: the id is written first, then the cache is cleared.
		setValue(thisTable.userRelationship, null);
	}
	/**
	 * Set the userId from the MDF table key
	 *
	 * @param userId the userId to be set
	 */
	public void setUserIdWithMDFTableKey(MDFTableKey userId) {
		valuesByColumn.put(thisTable.columnUserId, userId);
		setValue(thisTable.userRelationship, null);
	}
	/**
	 * Get the opponentId
	 *
	 * @return the opponentId
	 */
	public Long getOpponentId() {

		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOpponentId);
		if (key == null) {
			User opponent = (User)getValue(thisTable.opponentRelationship);
			return opponent == null ? null : opponent.getOid();
		}

		return key.getValue();
	}

	/**
	 * Get the opponentId as an MDF table key
	 *
	 * @return the opponentId
	 */
	public MDFTableKey getOpponentIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOpponentId);
	}

	/**
	 * Set the opponentId
	 *
	 * @param opponentId the opponentId to be set
	 */
	public void setOpponentId(Long opponentId) {
		// Same rule as setUserId: a new id invalidates the cached opponent object.
		valuesByColumn.put(thisTable.columnOpponentId, opponentId == null ? null : new MDFTableKey(opponentId, UserTable.getCurrent()));
		setValue(thisTable.opponentRelationship, null);
	}
	/**
	 * Set the opponentId from the MDF table key
	 *
	 * @param opponentId the opponentId to be set
	 */
	public void setOpponentIdWithMDFTableKey(MDFTableKey opponentId) {
		valuesByColumn.put(thisTable.columnOpponentId, opponentId);
		setValue(thisTable.opponentRelationship, null);
	}
	/**
	 * Get the gameResult
	 *
	 * @return the gameResult
	 */
	public Integer getGameResult() {
		return (Integer)valuesByColumn.get(thisTable.columnGameResult);
	}

	/**
	 * Set the gameResult
	 *
	 * @param gameResult the gameResult to be set
	 */
	public void setGameResult(Integer gameResult) {
		valuesByColumn.put(thisTable.columnGameResult, gameResult);
	}
	/**
	 * Get the creatorId
	 *
	 * @return the creatorId
	 */
	public Long getCreatorId() {
		return (Long)valuesByColumn.get(thisTable.columnCreatorId);
	}

	/**
	 * Set the creatorId
	 *
	 * @param creatorId the creatorId to be set
	 */
	public void setCreatorId(Long creatorId) {
		valuesByColumn.put(thisTable.columnCreatorId, creatorId);
	}
	/**
	 * Get the userPoints
	 *
	 * @return the userPoints
	 */
	public Integer getUserPoints() {
		return (Integer)valuesByColumn.get(thisTable.columnUserPoints);
	}

	/**
	 * Set the userPoints
	 *
	 * @param userPoints the userPoints to be set
	 */
	public void setUserPoints(Integer userPoints) {
		valuesByColumn.put(thisTable.columnUserPoints, userPoints);
	}
	/**
	 * Get the opponentPoints
	 *
	 * @return the opponentPoints
	 */
	public Integer getOpponentPoints() {
		return (Integer)valuesByColumn.get(thisTable.columnOpponentPoints);
	}

	/**
	 * Set the opponentPoints
	 *
	 * @param opponentPoints the opponentPoints to be set
	 */
	public void setOpponentPoints(Integer opponentPoints) {
		valuesByColumn.put(thisTable.columnOpponentPoints, opponentPoints);
	}
	/**
	 * Get the startDate
	 *
	 * @return the startDate
	 */
	public Date getStartDate() {
		return (Date)valuesByColumn.get(thisTable.columnStartDate);
	}

	/**
	 * Set the startDate
	 *
	 * @param startDate the startDate to be set
	 */
	public void setStartDate(Date startDate) {
		valuesByColumn.put(thisTable.columnStartDate, startDate);
	}
	/**
	 * Get the endDate
	 *
	 * @return the endDate
	 */
	public Date getEndDate() {
		return (Date)valuesByColumn.get(thisTable.columnEndDate);
	}

	/**
	 * Set the endDate
	 *
	 * @param endDate the endDate to be set
	 */
	public void setEndDate(Date endDate) {
		valuesByColumn.put(thisTable.columnEndDate, endDate);
	}
	/**
	 * Get the numQuestions
	 *
	 * @return the numQuestions
	 */
	public Integer getNumQuestions() {
		return (Integer)valuesByColumn.get(thisTable.columnNumQuestions);
	}

	/**
	 * Set the numQuestions
	 *
	 * @param numQuestions the numQuestions to be set
	 */
	public void setNumQuestions(Integer numQuestions) {
		valuesByColumn.put(thisTable.columnNumQuestions, numQuestions);
	}
	/**
	 * Get the betStars
	 *
	 * @return the betStars
	 */
	public Integer getBetStars() {
		return (Integer)valuesByColumn.get(thisTable.columnBetStars);
	}

	/**
	 * Set the betStars
	 *
	 * @param betStars the betStars to be set
	 */
	public void setBetStars(Integer betStars) {
		valuesByColumn.put(thisTable.columnBetStars, betStars);
	}
	/**
	 * Get the betPoints
	 *
	 * @return the betPoints
	 */
	public Integer getBetPoints() {
		return (Integer)valuesByColumn.get(thisTable.columnBetPoints);
	}

	/**
	 * Set the betPoints
	 *
	 * @param betPoints the betPoints to be set
	 */
	public void setBetPoints(Integer betPoints) {
		valuesByColumn.put(thisTable.columnBetPoints, betPoints);
	}
	/**
	 * Get the betPointsResult
	 *
	 * @return the betPointsResult
	 */
	public Integer getBetPointsResult() {
		return (Integer)valuesByColumn.get(thisTable.columnBetPointsResult);
	}

	/**
	 * Set the betPointsResult
	 *
	 * @param betPointsResult the betPointsResult to be set
	 */
	public void setBetPointsResult(Integer betPointsResult) {
		valuesByColumn.put(thisTable.columnBetPointsResult, betPointsResult);
	}
	/**
	 * Get the isAccepted
	 *
	 * @return the isAccepted
	 */
	public Boolean getIsAccepted() {
		return (Boolean)valuesByColumn.get(thisTable.columnIsAccepted);
	}

	/**
	 * Set the isAccepted
	 *
	 * @param isAccepted the isAccepted to be set
	 */
	public void setIsAccepted(Boolean isAccepted) {
		valuesByColumn.put(thisTable.columnIsAccepted, isAccepted);
	}
	/**
	 * Get the checkedResume
	 *
	 * @return the checkedResume
	 */
	public Boolean getCheckedResume() {
		return (Boolean)valuesByColumn.get(thisTable.columnCheckedResume);
	}

	/**
	 * Set the checkedResume
	 *
	 * @param checkedResume the checkedResume to be set
	 */
	public void setCheckedResume(Boolean checkedResume) {
		valuesByColumn.put(thisTable.columnCheckedResume, checkedResume);
	}
	/**
	 * Get the status
	 *
	 * @return the status
	 */
	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}

	/**
	 * Set the status
	 *
	 * @param status the status to be set
	 */
	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	/**
	 * Get the useralta
	 *
	 * @return the useralta
	 */
	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}

	/**
	 * Set the useralta
	 *
	 * @param useralta the useralta to be set
	 */
	public void setUseralta(Long useralta) {
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	/**
	 * Get the usermod
	 *
	 * @return the usermod
	 */
	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}

	/**
	 * Set the usermod
	 *
	 * @param usermod the usermod to be set
	 */
	public void setUsermod(Long usermod) {
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	/**
	 * Get the userbaja
	 *
	 * @return the userbaja
	 */
	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}

	/**
	 * Set the userbaja
	 *
	 * @param userbaja the userbaja to be set
	 */
	public void setUserbaja(Long userbaja) {
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	/**
	 * Get the fechaalta
	 *
	 * @return the fechaalta
	 */
	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	/**
	 * Set the fechaalta
	 *
	 * @param fechaalta the fechaalta to be set
	 */
	public void setFechaalta(Integer fechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	/**
	 * Get the fechamod
	 *
	 * @return the fechamod
	 */
	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	/**
	 * Set the fechamod
	 *
	 * @param fechamod the fechamod to be set
	 */
	public void setFechamod(Integer fechamod) {
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	/**
	 * Get the fechabaja
	 *
	 * @return the fechabaja
	 */
	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	/**
	 * Set the fechabaja
	 *
	 * @param fechabaja the fechabaja to be set
	 */
	public void setFechabaja(Integer fechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	/**
	 * Get the sinVersion
	 *
	 * @return the sinVersion
	 */
	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	/**
	 * Set the sinVersion
	 *
	 * @param sinVersion the sinVersion to be set
	 */
	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	/**
	 * Set the user
	 *
	 * @param user the user to be set
	 */
	public void setUser(User user) {
		// setUserId clears the cached relationship. setValue below must therefore run after it, or
		// the object just passed would be discarded.
		if (user == null) {
			setUserId(null);
		} else {
			setUserId(user.getOid());
		}

		if (checkRelationshipFieldChanges) {
			// Change tracking is recorded only while checkRelationshipFieldChanges is on. The lazy
			// loaders switch it off so that fetches are not recorded as edits.
			addChangedRelationshipField("user", user);
		}

		setValue(thisTable.userRelationship, user);
	}
	/**
	 * Get the user
	 *
	 * @return the user
	 */
	public User getUser() {

		User user = (User)getValue(thisTable.userRelationship);

		// The cached user is returned only if its oid equals the stored id. A stale one is dropped
		// and refetched by primary key, and the result, possibly null, is cached.
		Long value = getUserId();
		if (user != null) {
			// A cached User with a null oid matches only a null id.
			if (user.getOid() == null ? value == null : user.getOid().equals(value)) {
				return user;
			}

			setValue(thisTable.userRelationship, null);
		}

		if (value != null) {
			user = (User)UserTable.getCurrent().findOneByPk(value);
			setValue(thisTable.userRelationship, user);
		} else {
			user = null;
		}

		return user;
	}
	/**
	 * This returns only what is already attached and never hits the database.
	 */
	public User getUserWithoutFetch() {
		return (User)getValue(thisTable.userRelationship);
	}
	/**
	 * Set the opponent
	 *
	 * @param opponent the opponent to be set
	 */
	public void setOpponent(User opponent) {
		if (opponent == null) {
			setOpponentId(null);
		} else {
			setOpponentId(opponent.getOid());
		}

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("opponent", opponent);
		}

		setValue(thisTable.opponentRelationship, opponent);
	}
	/**
	 * Get the opponent
	 *
	 * @return the opponent
	 */
	public User getOpponent() {

		// Same staleness check as getUser, applied to the opponent id.
		User opponent = (User)getValue(thisTable.opponentRelationship);

		Long value = getOpponentId();
		if (opponent != null) {
			if (opponent.getOid() == null ? value == null : opponent.getOid().equals(value)) {
				return opponent;
			}

			setValue(thisTable.opponentRelationship, null);
		}

		if (value != null) {
			opponent = (User)UserTable.getCurrent().findOneByPk(value);
			setValue(thisTable.opponentRelationship, opponent);
		} else {
			opponent = null;
		}

		return opponent;
	}
	public User getOpponentWithoutFetch() {
		return (User)getValue(thisTable.opponentRelationship);
	}
	public void setGameQuestions(ArrayList<GameQuestion> value) {

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("gameQuestions", value);
		}

		setValue(thisTable.gameQuestionsRelationship, value);
	}
	public void addGameQuestion(GameQuestion value) {

		@SuppressWarnings("unchecked")
		ArrayList<GameQuestion> list = (ArrayList<GameQuestion>)getValueAsArray(thisTable.gameQuestionsRelationship);
		if (list == null) {
			list = new ArrayList<GameQuestion>();
			setValue(thisTable.gameQuestionsRelationship, list);
		}

		list.add(value);

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("gameQuestions", list);
		}
	}
	public void removeGameQuestion(GameQuestion value) {

		@SuppressWarnings("unchecked")
		ArrayList<GameQuestion> list = (ArrayList<GameQuestion>)getValueAsArray(thisTable.gameQuestionsRelationship);

		// Removing from an unloaded relationship does nothing and records no change.
		if (list != null) {
			list.remove(value);

			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("gameQuestions", list);
			}
		}
	}
	public ArrayList<GameQuestion> getGameQuestions() {

		@SuppressWarnings("unchecked")
		ArrayList<GameQuestion> list = (ArrayList<GameQuestion>)getValueAsArray(thisTable.gameQuestionsRelationship);

		// This loads from the database only once per object and only when an oid exists. For an
		// unsaved game it returns a fresh empty list that is not stored, so edits to it are lost.
		if (list == null) {
			if (getOid() != null) {
				// The flag is restored after loading so that the fetch is not tracked as a change.
				// If retrieve throws, the flag stays false.
				boolean saveCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveGameQuestions();
				setValue(thisTable.gameQuestionsRelationship, list);
				checkRelationshipFieldChanges = saveCheckRelationshipFieldChanges;
			} else {
				list = new ArrayList<GameQuestion>();
			}
		}

		return list;
	}
	public int getGameQuestionsCount() {

		// The count is queried once and cached. It ignores in-memory adds and removes.
		if (countgameQuestions == null) {
			GameQuestionTable gameQuestionTable = GameQuestionTable.getCurrent();
			Criteria criteria = new Criteria(gameQuestionTable);
			criteria.addWhereEquals(gameQuestionTable.columnGameId, getOid());
			countgameQuestions = gameQuestionTable.countWithCriteria(criteria);
		}

		return countgameQuestions;
	}
	public ArrayList<GameQuestion> getGameQuestionsWithoutFetch() {
		return getValueAsArray(thisTable.gameQuestionsRelationship);
	}
	public ArrayList<GameQuestion> retrieveGameQuestions() {
		return GameQuestionTable.getCurrent().findWithColumn(GameQuestionTable.getCurrent().columnGameId, getOid());
	}
	public ArrayList<GameQuestion> gameQuestionsWithoutFetch() {
		return getValueAsArray(thisTable.gameQuestionsRelationship);
	}
	public void setGameQuestionCategories(ArrayList<GameQuestionCategory> value) {

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("gameQuestionCategories", value);
		}

		setValue(thisTable.gameQuestionCategoriesRelationship, value);
	}
	public void addGameQuestionCategory(GameQuestionCategory value) {

		@SuppressWarnings("unchecked")
		ArrayList<GameQuestionCategory> list = (ArrayList<GameQuestionCategory>)getValueAsArray(thisTable.gameQuestionCategoriesRelationship);
		if (list == null) {
			list = new ArrayList<GameQuestionCategory>();
			setValue(thisTable.gameQuestionCategoriesRelationship, list);
		}

		list.add(value);

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("gameQuestionCategories", list);
		}
	}
	public void removeGameQuestionCategory(GameQuestionCategory value) {

		@SuppressWarnings("unchecked")
		ArrayList<GameQuestionCategory> list = (ArrayList<GameQuestionCategory>)getValueAsArray(thisTable.gameQuestionCategoriesRelationship);

		if (list != null) {
			list.remove(value);

			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("gameQuestionCategories", list);
			}
		}
	}
	public ArrayList<GameQuestionCategory> getGameQuestionCategories() {

		@SuppressWarnings("unchecked")
		ArrayList<GameQuestionCategory> list = (ArrayList<GameQuestionCategory>)getValueAsArray(thisTable.gameQuestionCategoriesRelationship);

		// Same lazy-load rule as getGameQuestions: it fetches only with an oid, and an unsaved
		// game gets an unstored empty list.
		if (list == null) {
			if (getOid() != null) {
				boolean saveCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveGameQuestionCategories();
				setValue(thisTable.gameQuestionCategoriesRelationship, list);
				checkRelationshipFieldChanges = saveCheckRelationshipFieldChanges;
			} else {
				list = new ArrayList<GameQuestionCategory>();
			}
		}

		return list;
	}
	public int getGameQuestionCategoriesCount() {

		if (countgameQuestionCategories == null) {
			GameQuestionCategoryTable gameQuestionCategoryTable = GameQuestionCategoryTable.getCurrent();
			Criteria criteria = new Criteria(gameQuestionCategoryTable);
			criteria.addWhereEquals(gameQuestionCategoryTable.columnGameId, getOid());
			countgameQuestionCategories = gameQuestionCategoryTable.countWithCriteria(criteria);
		}

		return countgameQuestionCategories;
	}
	public ArrayList<GameQuestionCategory> getGameQuestionCategoriesWithoutFetch() {
		return getValueAsArray(thisTable.gameQuestionCategoriesRelationship);
	}
	public ArrayList<GameQuestionCategory> retrieveGameQuestionCategories() {
		return GameQuestionCategoryTable.getCurrent().findWithColumn(GameQuestionCategoryTable.getCurrent().columnGameId, getOid());
	}
	public ArrayList<GameQuestionCategory> gameQuestionCategoriesWithoutFetch() {
		return getValueAsArray(thisTable.gameQuestionCategoriesRelationship);
	}
	public void setUserGames(ArrayList<GameUser> value) {

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userGames", value);
		}

		setValue(thisTable.userGamesRelationship, value);
	}
	public void addGameUser(GameUser value) {

		@SuppressWarnings("unchecked")
		ArrayList<GameUser> list = (ArrayList<GameUser>)getValueAsArray(thisTable.userGamesRelationship);
		if (list == null) {
			list = new ArrayList<GameUser>();
			setValue(thisTable.userGamesRelationship, list);
		}

		list.add(value);

		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userGames", list);
		}
	}
	public void removeGameUser(GameUser value) {

		@SuppressWarnings("unchecked")
		ArrayList<GameUser> list = (ArrayList<GameUser>)getValueAsArray(thisTable.userGamesRelationship);

		if (list != null) {
			list.remove(value);

			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("userGames", list);
			}
		}
	}
	public ArrayList<GameUser> getUserGames() {

		@SuppressWarnings("unchecked")
		ArrayList<GameUser> list = (ArrayList<GameUser>)getValueAsArray(thisTable.userGamesRelationship);

		// Same lazy-load rule as getGameQuestions.
		if (list == null) {
			if (getOid() != null) {
				boolean saveCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveUserGames();
				setValue(thisTable.userGamesRelationship, list);
				checkRelationshipFieldChanges = saveCheckRelationshipFieldChanges;
			} else {
				list = new ArrayList<GameUser>();
			}
		}

		return list;
	}
	public int getUserGamesCount() {

		if (countuserGames == null) {
			GameUserTable gameUserTable = GameUserTable.getCurrent();
			Criteria criteria = new Criteria(gameUserTable);
			criteria.addWhereEquals(gameUserTable.columnGameId, getOid());
			countuserGames = gameUserTable.countWithCriteria(criteria);
		}

		return countuserGames;
	}
	public ArrayList<GameUser> getUserGamesWithoutFetch() {
		return getValueAsArray(thisTable.userGamesRelationship);
	}
	public ArrayList<GameUser> retrieveUserGames() {
		return GameUserTable.getCurrent().findWithColumn(GameUserTable.getCurrent().columnGameId, getOid());
	}
	public ArrayList<GameUser> userGamesWithoutFetch() {
		return getValueAsArray(thisTable.userGamesRelationship);
	}
	/**
	 * Cached only in this field, not in valuesByColumn. It is filled lazily by
	 * getQuestionCategories and kept in step by add/removeQuestionCategory; it is not cleared when
	 * the gameQuestionCategories relationship is replaced directly.
	 */
	private ArrayList<QuestionCategory> questionCategories;
	public void setQuestionCategories(ArrayList<QuestionCategory> value) {

		if (questionCategories == null) {
			questionCategories = new ArrayList<QuestionCategory>();
		} else {
			questionCategories.clear();
		}

		// getGameQuestionCategories may fetch from the database before clearing. The cleared list
		// is the stored relationship list, so the existing links are dropped from this object.
		getGameQuestionCategories().clear();

		// A null value throws NullPointerException. This happens after both lists have already
		// been cleared.
		for (QuestionCategory questionCategory : value) {
			addQuestionCategory(questionCategory);
		}
	}
	public void addQuestionCategory(QuestionCategory value) {

		if (questionCategories == null) {
			questionCategories = new ArrayList<QuestionCategory>();
		}

		questionCategories.add(value);

		boolean alreadyAdded = false;
		for (GameQuestionCategory gameQuestionCategory : value.getGameQuestionCategories()) {
			// This compares the link's game id with this game's oid. Without a match a new link
			// row is created below.
			if (getOid() != null && getOid().equals(gameQuestionCategory.getGameId())) {
				alreadyAdded = true;
				addGameQuestionCategory(gameQuestionCategory);
				break;
			}
		}

		if (!alreadyAdded) {
			GameQuestionCategory gameQuestionCategory = new GameQuestionCategory();

			gameQuestionCategory.setGame((Game)this);
			gameQuestionCategory.setQuestionCategory(value);
			addGameQuestionCategory(gameQuestionCategory);
		}
	}
	public void removeQuestionCategory(QuestionCategory value) {

		// This throws NullPointerException if questionCategories was never built. Call
		// getQuestionCategories or addQuestionCategory first.
		questionCategories.remove(value);

		GameQuestionCategory gameQuestionCategory = null;
		for (GameQuestionCategory curGameQuestionCategory : getGameQuestionCategories()) {
			// The link is matched by category id. A link whose getQuestionCategoryId() is null
			// throws here, and only the first matching link is removed.
			if (curGameQuestionCategory.getQuestionCategoryId().equals(value.getOid())) {
				gameQuestionCategory = curGameQuestionCategory;
				break;
			}
		}

		if (gameQuestionCategory != null) {
			removeGameQuestionCategory(gameQuestionCategory);
		}
	}
	public ArrayList<QuestionCategory> getQuestionCategories() {

		// This is built once and then reused. If the link list was already loaded, categories are
		// taken from it and links with no category are skipped; otherwise they are queried through
		// the join table. It returns null when there is no oid and no loaded links.
		if (questionCategories == null) {
			@SuppressWarnings("unchecked")
			ArrayList<GameQuestionCategory> gameQuestionCategories = (ArrayList<GameQuestionCategory>)getValueAsArray(thisTable.gameQuestionCategoriesRelationship);
			if (gameQuestionCategories == null) {
				if (getOid() != null) {
					boolean saveCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
					checkRelationshipFieldChanges = false;
					// Unlike the other lazy getters, the fetched list is not stored in a
					// relationship slot, only in this field.
					questionCategories = retrieveQuestionCategories();
					checkRelationshipFieldChanges = saveCheckRelationshipFieldChanges;
				}
			} else {
				questionCategories = new ArrayList<QuestionCategory>();

				for (GameQuestionCategory gameQuestionCategory : gameQuestionCategories) {
					if (gameQuestionCategory.getQuestionCategory() != null) {
						questionCategories.add(gameQuestionCategory.getQuestionCategory());
					}
				}
			}
		}

		return questionCategories;
	}
	public int getQuestionCategoriesCount() {

		// Each count is computed once and cached for the object's lifetime. Adding or removing
		// items later does not refresh it, and a null oid is passed as-is into the where clause.
		if (countquestionCategories == null) {
			BaseQuestionCategoryTable questionCategoryTable = ((BaseWikiQuizDatabase)table.getDatabase()).questionCategoryTable;
			BaseGameQuestionCategoryTable gameQuestionCategoryTable = ((BaseWikiQuizDatabase)table.getDatabase()).gameQuestionCategoryTable;

			Criteria criteria = new Criteria(questionCategoryTable);
			// This counts categories through the game-question-category join, so a category linked
			// twice is counted twice unless the join deduplicates.
			criteria.addInnerJoin(questionCategoryTable.getGameQuestionCategoriesRelationship());
			criteria.addWhereEquals(gameQuestionCategoryTable.columnGameId, getOid());

			countquestionCategories = questionCategoryTable.countWithCriteria(criteria);
		}

		return countquestionCategories;
	}
	public ArrayList<QuestionCategory> getQuestionCategoriesWithoutFetch() {
		return questionCategories;
	}
	public ArrayList<QuestionCategory> retrieveQuestionCategories() {

		ArrayList<QuestionCategory> list;

		// With no oid it returns null, not an empty list.
		if (getOid() != null) {
			BaseQuestionCategoryTable questionCategoryTable = ((BaseWikiQuizDatabase)table.getDatabase()).questionCategoryTable;
			BaseGameQuestionCategoryTable gameQuestionCategoryTable = ((BaseWikiQuizDatabase)table.getDatabase()).gameQuestionCategoryTable;

			Criteria criteria = new Criteria(questionCategoryTable);
			criteria.addInnerJoin(questionCategoryTable.getGameQuestionCategoriesRelationship());
			criteria.addWhereEquals(gameQuestionCategoryTable.columnGameId, getOid());

			list = questionCategoryTable.findWithCriteria(criteria);
		} else {
			list = null;
		}

		return list;
	}

	/**
	 * Unparceling builds a Game through the normal constructor, so thisTable is bound to the
	 * current GameTable, and the values are then read from the parcel.
	 */
	public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() 
	{
		public Game createFromParcel(Parcel in) 
		{
			Game instance = new Game();
			instance.readFromParcel(in);
			return instance;
		}
		public Game[] newArray(int size) 
		{
			return new Game[size];
		}
	};

}
