/*
 * Holds one user record as column-keyed values in the inherited valuesByColumn map, with typed
 * getters and setters over the columns of the BaseUserTable it was built with. Foreign keys are
 * stored as MDFTableKey values next to a cached related object. Each id setter clears that cache,
 * and each object getter reloads it through the related table's findOneByPk when the cached
 * object's oid no longer matches the stored id. One-to-many collections load lazily by querying a
 * child table's user or opponent column with this user's oid. Edits made while
 * checkRelationshipFieldChanges is set are reported through addChangedRelationshipField.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;

/**
 * User needs a usable no-arg constructor, because the CREATOR at the end of this class calls new
 * User() and relies on this constructor to bind the table.
 */
public abstract class BaseUser extends BaseTableObject {

	/**
	 * Field initializers run after the superclass constructor returns, so this cast sees whatever
	 * table holds once super(...) is done. If that object is not a BaseUserTable, construction
	 * fails with a ClassCastException. Every column and relationship handle used below is read
	 * from this field.
	 */
	private BaseUserTable thisTable = (BaseUserTable) table;

	public BaseUser() {
		// The table is fetched once here and kept by thisTable for the object's lifetime.
		super(UserTable.getCurrent());
	}

	// Primary Key Attribute Getter/Setters

	public Long getOid() {
		// The primary key doubles as the link to a parent ChatRoom. When no key is stored, getOid
		// answers with the oid of the cached ChatRoom parent, which may itself be null. With
		// neither a key nor a cached parent it returns null. Every collection getter and count
		// below queries with this value.
		MDFTableKey key = (MDFTableKey) valuesByColumn
				.get(thisTable.columnOid);
		if (key == null) {
			if (getValue(thisTable.chatroom_parentRelationship) != null) {
				ChatRoom chatRoom = (ChatRoom) getValue(thisTable.chatroom_parentRelationship);
				return chatRoom.getOid();
			} else {
				return null;
			}
		} else {
			return key.getValue();
		}
	}

	/**
	 * Returns the raw stored key without the ChatRoom fallback, so it is null whenever getOid() is
	 * answering from the cached parent.
	 */
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Wraps the id in a key bound to ChatRoomTable, not UserTable, and clears the cached ChatRoom
	 * so getChatroomParent() reloads for the new id. Passing null stores a null key, and because
	 * the cache was just cleared, getOid() then returns null too.
	 */
	public void setOid(Long oid) {
		MDFTableKey key = null;
		if (oid != null) {
			key = new MDFTableKey(oid, ChatRoomTable.getCurrent());
		}
		valuesByColumn.put(thisTable.columnOid, key);
		setValue(thisTable.chatroom_parentRelationship, null);
	}

	/**
	 * Stores the key exactly as given, with whatever table it carries, and drops the cached parent
	 * the same way setOid does.
	 */
	public void setOidWithMDFTableKey(MDFTableKey oid) {
		valuesByColumn.put(thisTable.columnOid, oid);
		setValue(thisTable.chatroom_parentRelationship, null);
	}

	// End Primary Key Attribute Getter/Setters

	public Long getWorldId() {
		// A stored key wins. Without one, the id comes from a cached World, so a World assigned
		// through setWorld stays visible here. Example: no key and a cached World with oid 3 gives
		// 3; no key and no cached World gives null.
		MDFTableKey key = (MDFTableKey) valuesByColumn
				.get(thisTable.columnWorldId);
		if (key == null) {
			if (getValue(thisTable.worldRelationship) != null) {
				World world = (World) getValue(thisTable.worldRelationship);
				return world.getOid();
			} else {
				return null;
			}
		} else {
			return key.getValue();
		}
	}

	/**
	 * Raw key only, so this is null when getWorldId() is deriving the id from the cached World.
	 */
	public MDFTableKey getWorldIdAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnWorldId);
	}

	/**
	 * Clearing the cached World is what makes getWorld() fetch the row for the new id. setWorld
	 * depends on this and caches its argument only after calling here.
	 */
	public void setWorldId(Long worldId) {
		MDFTableKey key = null;
		if (worldId != null) {
			key = new MDFTableKey(worldId, WorldTable.getCurrent());
		}
		valuesByColumn.put(thisTable.columnWorldId, key);
		setValue(thisTable.worldRelationship, null);
	}

	/**
	 * Stores the caller's key unchanged and clears the cached World, as setWorldId does.
	 */
	public void setWorldIdWithMDFTableKey(MDFTableKey worldId) {
		valuesByColumn.put(thisTable.columnWorldId, worldId);
		setValue(thisTable.worldRelationship, null);
	}

	// Attribute Getter/Setters

	public String getUsername() {
		// Plain column getters like this one cast whatever the map holds for the column. A value
		// stored under the column with another type therefore makes the getter throw
		// ClassCastException.
		return (String) valuesByColumn.get(thisTable.columnUsername);
	}
	
	/**
	 * Plain column setters only write the value. Unlike the id setters, they clear no relationship
	 * cache and record no change.
	 */
	public void setUsername(String username) {
		valuesByColumn.put(thisTable.columnUsername, username);
	}
	
	public String getFacebookId() {
		return (String) valuesByColumn.get(thisTable.columnFacebookId);
	}
	
	public void setFacebookId(String facebookId) {
		valuesByColumn.put(thisTable.columnFacebookId, facebookId);
	}

	public String getGoogleId() {
		return (String) valuesByColumn.get(thisTable.columnGoogleId);
	}
	
	public void setGoogleId(String googleId) {
		valuesByColumn.put(thisTable.columnGoogleId, googleId);
	}

	public String getLinkedinId() {
		return (String) valuesByColumn.get(thisTable.columnLinkedinId);
	}
	
	public void setLinkedinId(String linkedinId) {
		valuesByColumn.put(thisTable.columnLinkedinId, linkedinId);
	}
	
	public String getPassword() {
		return (String) valuesByColumn.get(thisTable.columnPassword);
	}
	
	/**
	 * The password string is stored and returned as given; this class applies no transformation to
	 * it.
	 */
	public void setPassword(String password) {
		valuesByColumn.put(thisTable.columnPassword, password);
	}
	
	public String getFacebookPassword() {
		return (String) valuesByColumn.get(thisTable.columnFacebookPassword);
	}
	
	public void setFacebookPassword(String facebookPassword) {
		valuesByColumn.put(thisTable.columnFacebookPassword, facebookPassword);
	}

	public String getGooglePassword() {
		return (String) valuesByColumn.get(thisTable.columnGooglePassword);
	}
	
	public void setGooglePassword(String googlePassword) {
		valuesByColumn.put(thisTable.columnGooglePassword, googlePassword);
	}

	public String getLinkedinPassword() {
		return (String) valuesByColumn.get(thisTable.columnLinkedinPassword);
	}
	
	public void setLinkedinPassword(String linkedinPassword) {
		valuesByColumn.put(thisTable.columnLinkedinPassword, linkedinPassword);
	}
	
	public String getName() {
		return (String) valuesByColumn.get(thisTable.columnName);
	}
	
	public void setName(String name) {
		valuesByColumn.put(thisTable.columnName, name);
	}
	
	public String getLastName() {
		return (String) valuesByColumn.get(thisTable.columnLastName);
	}
	
	public void setLastName(String lastName) {
		valuesByColumn.put(thisTable.columnLastName, lastName);
	}
	
	public String getEmail() {
		return (String) valuesByColumn.get(thisTable.columnEmail);
	}
	
	public void setEmail(String email) {
		valuesByColumn.put(thisTable.columnEmail, email);
	}
	
	public String getPhone() {
		return (String) valuesByColumn.get(thisTable.columnPhone);
	}
	
	public void setPhone(String phone) {
		valuesByColumn.put(thisTable.columnPhone, phone);
	}
	
	public Integer getRole() {
		return (Integer) valuesByColumn.get(thisTable.columnRole);
	}
	
	public void setRole(Integer role) {
		valuesByColumn.put(thisTable.columnRole, role);
	}
	
	public String getIcon() {		
		return (String) valuesByColumn.get(thisTable.columnIcon);
	}
	
	/**
	 * Resolves the icon to a File in priority order. An explicit local path wins; failing that,
	 * the icon value is mapped through the MDFFileManager singleton; otherwise the result is null.
	 * If both are set, the local path is used and the icon value is ignored. The local-path branch
	 * creates the File without checking that it exists.
	 */
	public File getIconLocalFile(){
		if(getIconLocalPath() != null){
			return new File(getIconLocalPath());
		}
		else if(getIcon() != null){
			return MDFFileManager.getInstance().getFileForMDFUrl(getIcon());		
		}
		else{
			return null;
		}
	}
	
	/**
	 * Kept in its own column, separate from the icon value. getIconLocalFile() prefers it over the
	 * icon.
	 */
	public void setIconLocalPath(String path){
		valuesByColumn.put(thisTable.columnIconLocalPath, path);
	}
	
	public String getIconLocalPath() {
		return (String) valuesByColumn.get(thisTable.columnIconLocalPath);
	}
	
	public void setIcon(String icon) {
		valuesByColumn.put(thisTable.columnIcon, icon);
	}
	
	public Long getBirthdate() {
		return (Long) valuesByColumn.get(thisTable.columnBirthdate);
	}
	
	public void setBirthdate(Long birthdate) {
		valuesByColumn.put(thisTable.columnBirthdate, birthdate);
	}
	
	public Long getLevelId() {
		// Resolves the same way as getWorldId, but for Level: the stored key first, then a cached
		// Level's oid, else null.
		MDFTableKey key = (MDFTableKey) valuesByColumn
				.get(thisTable.columnLevelId);
		if (key == null) {
			if (getValue(thisTable.levelRelationship) != null) {
				Level level = (Level) getValue(thisTable.levelRelationship);
				return level.getOid();
			} else {
				return null;
			}
		} else {
			return key.getValue();
		}
	}

	public MDFTableKey getLevelIdAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnLevelId);
	}

	/**
	 * The key is bound to LevelTable. Clearing the cached Level makes getLevel() refetch for the
	 * new id.
	 */
	public void setLevelId(Long levelId) {
		MDFTableKey key = null;
		if (levelId != null) {
			key = new MDFTableKey(levelId, LevelTable.getCurrent());
		}
		valuesByColumn.put(thisTable.columnLevelId, key);
		setValue(thisTable.levelRelationship, null);
	}

	/**
	 * Stores the caller's key unchanged and clears the cached Level.
	 */
	public void setLevelIdWithMDFTableKey(MDFTableKey levelId) {
		valuesByColumn.put(thisTable.columnLevelId, levelId);
		setValue(thisTable.levelRelationship, null);
	}
	
	public Integer getPoints() {
		return (Integer) valuesByColumn.get(thisTable.columnPoints);
	}
	
	public void setPoints(Integer points) {
		valuesByColumn.put(thisTable.columnPoints, points);
	}
	
	public Integer getRank() {
		return (Integer) valuesByColumn.get(thisTable.columnRank);
	}
	
	public void setRank(Integer rank) {
		valuesByColumn.put(thisTable.columnRank, rank);
	}
	
	public Long getUserWorldId() {
		// Stored as a plain Long rather than an MDFTableKey. It has no relationship cache and no
		// fallback, unlike getWorldId().
		return (Long) valuesByColumn.get(thisTable.columnUserWorldId);
	}
	
	public void setUserWorldId(Long userWorldId) {
		valuesByColumn.put(thisTable.columnUserWorldId, userWorldId);
	}
	
	public Long getTotalTime() {
		return (Long) valuesByColumn.get(thisTable.columnTotalTime);
	}
	
	public void setTotalTime(Long totalTime) {
		valuesByColumn.put(thisTable.columnTotalTime, totalTime);
	}
	
	public Integer getNumGames() {
		return (Integer) valuesByColumn.get(thisTable.columnNumGames);
	}
	
	public void setNumGames(Integer numGames) {
		valuesByColumn.put(thisTable.columnNumGames, numGames);
	}
	
	public Integer getNumCorrectAnswers() {
		return (Integer) valuesByColumn.get(thisTable.columnNumCorrectAnswers);
	}
	
	public void setNumCorrectAnswers(Integer numCorrectAnswers) {
		valuesByColumn.put(thisTable.columnNumCorrectAnswers, numCorrectAnswers);
	}
	
	public Integer getNumInvalidAnswers() {
		return (Integer) valuesByColumn.get(thisTable.columnNumInvalidAnswers);
	}
	
	public void setNumInvalidAnswers(Integer numInvalidAnswers) {
		valuesByColumn.put(thisTable.columnNumInvalidAnswers, numInvalidAnswers);
	}
	
	public Integer getNumChallengesWon() {
		return (Integer) valuesByColumn.get(thisTable.columnNumChallengesWon);
	}
	
	public void setNumChallengesWon(Integer numChallengesWon) {
		valuesByColumn.put(thisTable.columnNumChallengesWon, numChallengesWon);
	}
	
	public Integer getNumChallengesEven() {
		return (Integer) valuesByColumn.get(thisTable.columnNumChallengesEven);
	}
	
	public void setNumChallengesEven(Integer numChallengesEven) {
		valuesByColumn.put(thisTable.columnNumChallengesEven, numChallengesEven);
	}
	
	public Integer getNumChallengesLost() {
		return (Integer) valuesByColumn.get(thisTable.columnNumChallengesLost);
	}
	
	public void setNumChallengesLost(Integer numChallengesLost) {
		valuesByColumn.put(thisTable.columnNumChallengesLost, numChallengesLost);
	}
	
	public Integer getTotalQuestionPoints() {
		return (Integer) valuesByColumn.get(thisTable.columnTotalQuestionPoints);
	}
	
	public void setTotalQuestionPoints(Integer totalQuestionPoints) {
		valuesByColumn.put(thisTable.columnTotalQuestionPoints, totalQuestionPoints);
	}
	
	public Integer getTotalQuestionsAdded() {
		return (Integer) valuesByColumn.get(thisTable.columnTotalQuestionsAdded);
	}
	
	public void setTotalQuestionsAdded(Integer totalQuestionsAdded) {
		valuesByColumn.put(thisTable.columnTotalQuestionsAdded, totalQuestionsAdded);
	}
	
	public Integer getTotalQuestionReviews() {
		return (Integer) valuesByColumn.get(thisTable.columnTotalQuestionReviews);
	}
	
	public void setTotalQuestionReviews(Integer totalQuestionReviews) {
		valuesByColumn.put(thisTable.columnTotalQuestionReviews, totalQuestionReviews);
	}
	
	public Boolean getForcePasswordChange() {
		// Boolean columns can return null, for instance after setForcePasswordChange(null).
		// Unboxing the result in a condition then throws NullPointerException.
		return (Boolean) valuesByColumn.get(thisTable.columnForcePasswordChange);
	}
	
	public void setForcePasswordChange(Boolean forcePasswordChange) {
		valuesByColumn.put(thisTable.columnForcePasswordChange, forcePasswordChange);
	}
	
	public Boolean getEmailNotifications() {
		return (Boolean) valuesByColumn.get(thisTable.columnEmailNotifications);
	}
	
	public void setEmailNotifications(Boolean emailNotifications) {
		valuesByColumn.put(thisTable.columnEmailNotifications, emailNotifications);
	}
	
	public String getLoginUsername() {
		return (String) valuesByColumn.get(thisTable.columnLoginUsername);
	}
	
	public void setLoginUsername(String loginUsername) {
		valuesByColumn.put(thisTable.columnLoginUsername, loginUsername);
	}
	
	public Boolean getWorldCompleted() {
		return (Boolean) valuesByColumn.get(thisTable.columnWorldCompleted);
	}
	
	public void setWorldCompleted(Boolean worldCompleted) {
		valuesByColumn.put(thisTable.columnWorldCompleted, worldCompleted);
	}
	
	public Float getCompletedPercentage() {
		// Returned as the boxed Float that was stored. The class applies no range check, so any
		// value set here comes back unchanged.
		return (Float) valuesByColumn.get(thisTable.columnCompletedPercentage);
	}
	
	public void setCompletedPercentage(Float completedPercentage) {
		valuesByColumn.put(thisTable.columnCompletedPercentage, completedPercentage);
	}
	
	public String getLanguage() {
		return (String) valuesByColumn.get(thisTable.columnLanguage);
	}
	
	public void setLanguage(String language) {
		valuesByColumn.put(thisTable.columnLanguage, language);
	}
	
	public Integer getAcceptedVersionPrivacyPolicy() {
		return (Integer) valuesByColumn.get(thisTable.columnAcceptedVersionPrivacyPolicy);
	}
	
	public void setAcceptedVersionPrivacyPolicy(Integer acceptedVersionPrivacyPolicy) {
		valuesByColumn.put(thisTable.columnAcceptedVersionPrivacyPolicy, acceptedVersionPrivacyPolicy);
	}
	
	public Integer getAcceptedVersionUsePolicy() {
		return (Integer) valuesByColumn.get(thisTable.columnAcceptedVersionUsePolicy);
	}
	
	public void setAcceptedVersionUsePolicy(Integer acceptedVersionUsePolicy) {
		valuesByColumn.put(thisTable.columnAcceptedVersionUsePolicy, acceptedVersionUsePolicy);
	}
	
	public Boolean getIsValidEmail() {
		return (Boolean) valuesByColumn.get(thisTable.columnIsValidEmail);
	}
	
	public void setIsValidEmail(Boolean isValidEmail) {
		valuesByColumn.put(thisTable.columnIsValidEmail, isValidEmail);
	}
	
	public String getStatus() {
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}
	
	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	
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
	
	public Integer getSinVersion() {
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	// End Attribute Getter/Setters

	// Relationships Getter/Setters

	public void setWorld(World world) {
		// Order matters. setWorldId first writes the key and clears the cache; then the change is
		// recorded under world; only then is the World cached. Caching before setWorldId would be
		// undone by it. A null World stores a null key and a null cache. For an unsaved World with
		// a null oid, the key is null and getWorldId() then answers from the cached object.
		if (world == null) {
			setWorldId(null);
		} else {
			setWorldId(world.getOid());
		};
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("world", world);
		}
		setValue(thisTable.worldRelationship, world);
	}

	/**
	 * Traces: key 7 with a cached World of oid 5 clears the cache, then caches and returns
	 * whatever WorldTable.findOneByPk(7) yields. Key 7 with a cached oid of 7 returns the cached
	 * object without a query. No key and no cache returns null without a query. A null lookup
	 * result is cached as null, so the next call queries again.
	 */
	public World getWorld() {
		World cached = (World) getValue(thisTable.worldRelationship);
		Long expected = getWorldId();
		if (cached != null) {
			// A cached World with a null oid, for example an unsaved World passed to setWorld(),
			// matches only a null id.
			if (cached.getOid() == null ? expected == null : cached.getOid().equals(expected)) {
				return cached;
			} else {
				// The stale World is dropped before the lookup, so it can never be returned, even
				// if the lookup below yields null.
				setValue(thisTable.worldRelationship, null);
			}
		}
		if (expected != null) {
			World newPk = (World) WorldTable.getCurrent().findOneByPk(
					expected);
			setValue(thisTable.worldRelationship, newPk);
			return newPk;
		} else {
			return null;
		}
	}

	/**
	 * Returns only the cached World without reconciling it. The result may be null, or may not
	 * match getWorldId(), until getWorld() has run.
	 */
	public World getWorldWithoutFetch() {
		return (World) getValue(thisTable.worldRelationship);
	}
	
	/**
	 * Follows the same order as setWorld: the id is set first (which clears the cache), then the
	 * change is recorded under level, then the object is cached.
	 */
	public void setLevel(Level level) {
		if (level == null) {
			setLevelId(null);
		} else {
			setLevelId(level.getOid());
		};
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("level", level);
		}
		setValue(thisTable.levelRelationship, level);
	}

	/**
	 * Reconciles the cached Level with getLevelId() the same way getWorld does, fetching through
	 * LevelTable.findOneByPk when they differ and caching the result.
	 */
	public Level getLevel() {
		Level cached = (Level) getValue(thisTable.levelRelationship);
		Long expected = getLevelId();
		if (cached != null) {
			if (cached.getOid() == null ? expected == null : cached.getOid().equals(expected)) {
				return cached;
			} else {
				setValue(thisTable.levelRelationship, null);
			}
		}
		if (expected != null) {
			Level newPk = (Level) LevelTable.getCurrent().findOneByPk(
					expected);
			setValue(thisTable.levelRelationship, newPk);
			return newPk;
		} else {
			return null;
		}
	}

	/**
	 * Cached Level only, with no reconciliation or query.
	 */
	public Level getLevelWithoutFetch() {
		return (Level) getValue(thisTable.levelRelationship);
	}
	
	/**
	 * The parent's oid becomes this user's own oid through setOid. Assigning a parent therefore
	 * changes the key that every collection getter, retrieve method and uncached count below
	 * filters on.
	 */
	public void setChatroomParent(ChatRoom parentRelationship) {
		if (parentRelationship == null) {
			setOid(null);
		} else {
			setOid(parentRelationship.getOid());
		};
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("chatroom_parent", parentRelationship);
		}
		setValue(thisTable.chatroom_parentRelationship, parentRelationship);
	}

	/**
	 * The expected id is this user's own oid. The cached ChatRoom is kept only while its oid
	 * equals getOid(); otherwise ChatRoomTable.findOneByPk(getOid()) is cached and returned, and a
	 * null oid returns null.
	 */
	public ChatRoom getChatroomParent() {
		ChatRoom cached = (ChatRoom) getValue(thisTable.chatroom_parentRelationship);
		Long expected = getOid();
		if (cached != null) {
			if (cached.getOid() == null ? expected == null : cached.getOid().equals(expected)) {
				return cached;
			} else {
				setValue(thisTable.chatroom_parentRelationship, null);
			}
		}
		if (expected != null) {
			ChatRoom newPk = (ChatRoom) ChatRoomTable.getCurrent()
					.findOneByPk(expected);
			setValue(thisTable.chatroom_parentRelationship, newPk);
			return newPk;
		} else {
			return null;
		}
	}

	/**
	 * Cached parent only. It may be null even when getOid() is not.
	 */
	public ChatRoom getChatroomParentWithoutFetch() {
		return (ChatRoom) getValue(thisTable.chatroom_parentRelationship);
	}

	// Relationship One-To-Many
	public void setMakesComment(
			ArrayList<Comment> makesComment) {
		// Replaces the whole stored list, null included. A null list makes getMakesComment() query
		// again, or return a fresh empty list for a user with no oid. The count cached by
		// getMakesCommentCount() is not touched.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("makes_comment", makesComment);
		}
		setValue(thisTable.makes_commentRelationship, makesComment);
	}

	/**
	 * Does not load existing comments first. On a relationship that was never loaded, it creates
	 * and stores a list holding only this comment, and getMakesComment() then returns that list
	 * without querying. The change is recorded with the whole list, not the single item.
	 */
	public void addComment(Comment comment) {
		ArrayList<Comment> list = getValueAsArray(thisTable.makes_commentRelationship);
		if (list == null) {
			list = new ArrayList<Comment>();
			setValue(thisTable.makes_commentRelationship, list);
		}
		list.add(comment);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("makes_comment", list);
		}
	}

	/**
	 * Does nothing when no list is stored: no removal and no change record. ArrayList.remove drops
	 * only the first element equal to the argument by equals().
	 */
	public void removeComment(Comment comment) {
		ArrayList<Comment> list = (ArrayList<Comment>) getValueAsArray(thisTable.makes_commentRelationship);
		if (list != null) {
			list.remove(comment);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("makes_comment", list);
			}
		}
	}

	/**
	 * Lazy load. A stored list is returned as is. With no list and no oid, a new empty list is
	 * returned but not stored, so items added to it are not kept. Otherwise the rows are fetched
	 * and stored with change tracking off, and the earlier flag value is put back rather than
	 * forced to true. An exception from the fetch skips the restore and leaves the flag off.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Comment> getMakesComment() {
		ArrayList<Comment> list = (ArrayList<Comment>) getValueAsArray(thisTable.makes_commentRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<Comment>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveMakes_comment();
				setValue(thisTable.makes_commentRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	/**
	 * Filled on first use and assigned only inside getMakesCommentCount(). No add, remove or set
	 * call refreshes it.
	 */
	private Integer countmakes_comment = null;
	
	/**
	 * Counts rows in the store rather than in the loaded list, so it can differ from
	 * getMakesComment().size() after local edits. Example: 4 stored comments plus one addComment()
	 * call still gives 4, and keeps giving the first answer for the object's lifetime.
	 */
	public int getMakesCommentCount() {
		if(countmakes_comment == null) {
			CommentTable table = CommentTable.getCurrent();
			Criteria criteria = new Criteria(table);
			// Filters comments on CommentTable.columnUserId equal to this user's oid;
			// retrieveMakes_comment() uses the same column.
			criteria.addWhereEquals(table.columnUserId, getOid());
			countmakes_comment = table.countWithCriteria(criteria);
		}
		return countmakes_comment;
	}

	/**
	 * Returns the stored list without querying. Null means nothing has been loaded or set yet.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Comment> getMakesCommentWithoutFetch() {
		return (ArrayList<Comment>) getValueAsArray(thisTable.makes_commentRelationship);
	}

	/**
	 * Queries on every call and neither reads nor updates the stored list. With a null oid, the
	 * filter value passed is null.
	 */
	public ArrayList<Comment> retrieveMakes_comment() {
		return CommentTable
				.getCurrent()
				.findWithColumn(
						CommentTable.getCurrent().columnUserId,
						getOid());
	}

	/**
	 * Same result as getMakesCommentWithoutFetch(): the stored list or null.
	 */
	public ArrayList<Comment> makes_commentWithoutFetch() {
		return (ArrayList<Comment>) getValueAsArray(thisTable.makes_commentRelationship);
	}

	// Relationship One-To-Many
	public void setWildcards(
			ArrayList<Wildcard> wildcards) {
		// Same contract as setMakesComment, with the change recorded under wildcards.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("wildcards", wildcards);
		}
		setValue(thisTable.wildcardsRelationship, wildcards);
	}

	/**
	 * Appends to the stored list, creating and storing it if absent, without fetching existing
	 * wildcards first.
	 */
	public void addWildcard(Wildcard wildcard) {
		ArrayList<Wildcard> list = getValueAsArray(thisTable.wildcardsRelationship);
		if (list == null) {
			list = new ArrayList<Wildcard>();
			setValue(thisTable.wildcardsRelationship, list);
		}
		list.add(wildcard);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("wildcards", list);
		}
	}

	/**
	 * A no-op when no wildcard list is stored. Otherwise it removes the first equal element and
	 * records the list.
	 */
	public void removeWildcard(Wildcard wildcard) {
		ArrayList<Wildcard> list = (ArrayList<Wildcard>) getValueAsArray(thisTable.wildcardsRelationship);
		if (list != null) {
			list.remove(wildcard);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("wildcards", list);
			}
		}
	}

	/**
	 * Fetches through retrieveWildcards() only when no list is stored and getOid() is non-null.
	 * The unsaved case returns an unstored empty list.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Wildcard> getWildcards() {
		ArrayList<Wildcard> list = (ArrayList<Wildcard>) getValueAsArray(thisTable.wildcardsRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<Wildcard>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveWildcards();
				setValue(thisTable.wildcardsRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	/**
	 * Set once by getWildcardsCount(); later edits to the wildcard list leave it unchanged.
	 */
	private Integer countwildcards = null;
	
	/**
	 * Filters WildcardTable.columnUserId by getOid(), the same column retrieveWildcards() uses.
	 * The first result is reused on every later call.
	 */
	public int getWildcardsCount() {
		if(countwildcards == null) {
			WildcardTable table = WildcardTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			countwildcards = table.countWithCriteria(criteria);
		}
		return countwildcards;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Wildcard> getWildcardsWithoutFetch() {
		return (ArrayList<Wildcard>) getValueAsArray(thisTable.wildcardsRelationship);
	}

	/**
	 * Runs a fresh query on each call, independent of the stored list.
	 */
	public ArrayList<Wildcard> retrieveWildcards() {
		return WildcardTable
				.getCurrent()
				.findWithColumn(
						WildcardTable.getCurrent().columnUserId,
						getOid());
	}

	/**
	 * Same stored-list read as getWildcardsWithoutFetch().
	 */
	public ArrayList<Wildcard> wildcardsWithoutFetch() {
		return (ArrayList<Wildcard>) getValueAsArray(thisTable.wildcardsRelationship);
	}

	// Relationship One-To-Many
	public void setTokens(
			ArrayList<UserToken> tokens) {
		// Replaces the token list, recording the change under tokens when tracking is on.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("tokens", tokens);
		}
		setValue(thisTable.tokensRelationship, tokens);
	}

	/**
	 * Creates the stored list on first add without loading saved tokens. A later getTokens()
	 * returns only the tokens added locally.
	 */
	public void addUserToken(UserToken userToken) {
		ArrayList<UserToken> list = getValueAsArray(thisTable.tokensRelationship);
		if (list == null) {
			list = new ArrayList<UserToken>();
			setValue(thisTable.tokensRelationship, list);
		}
		list.add(userToken);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("tokens", list);
		}
	}

	/**
	 * Does nothing unless a token list is already stored.
	 */
	public void removeUserToken(UserToken userToken) {
		ArrayList<UserToken> list = (ArrayList<UserToken>) getValueAsArray(thisTable.tokensRelationship);
		if (list != null) {
			list.remove(userToken);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("tokens", list);
			}
		}
	}

	/**
	 * Loads tokens by this user's oid on first access and stores them with tracking suspended. A
	 * null oid yields a fresh empty list each call.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<UserToken> getTokens() {
		ArrayList<UserToken> list = (ArrayList<UserToken>) getValueAsArray(thisTable.tokensRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<UserToken>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveTokens();
				setValue(thisTable.tokensRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer counttokens = null;
	
	/**
	 * Counts UserTokenTable rows whose columnUserId equals getOid(), once per instance.
	 */
	public int getTokensCount() {
		if(counttokens == null) {
			UserTokenTable table = UserTokenTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			counttokens = table.countWithCriteria(criteria);
		}
		return counttokens;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<UserToken> getTokensWithoutFetch() {
		return (ArrayList<UserToken>) getValueAsArray(thisTable.tokensRelationship);
	}

	/**
	 * Always queries the store; the result is not kept unless a getter stores it.
	 */
	public ArrayList<UserToken> retrieveTokens() {
		return UserTokenTable
				.getCurrent()
				.findWithColumn(
						UserTokenTable.getCurrent().columnUserId,
						getOid());
	}

	public ArrayList<UserToken> tokensWithoutFetch() {
		return (ArrayList<UserToken>) getValueAsArray(thisTable.tokensRelationship);
	}

	// Relationship One-To-Many
	public void setGames(
			ArrayList<Game> gamesCreator) {
		// The parameter name differs, but this list is the games keyed by GameTable.columnUserId,
		// as retrieveGames() shows. The change is recorded under games.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("games", gamesCreator);
		}
		setValue(thisTable.gamesRelationship, gamesCreator);
	}

	/**
	 * Appends to the creator list without loading it first, creating the stored list when absent.
	 */
	public void addGameCreator(Game gameCreator) {
		ArrayList<Game> list = getValueAsArray(thisTable.gamesRelationship);
		if (list == null) {
			list = new ArrayList<Game>();
			setValue(thisTable.gamesRelationship, list);
		}
		list.add(gameCreator);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("games", list);
		}
	}

	/**
	 * Removes from the stored creator list only if one exists.
	 */
	public void removeGameCreator(Game gameCreator) {
		ArrayList<Game> list = (ArrayList<Game>) getValueAsArray(thisTable.gamesRelationship);
		if (list != null) {
			list.remove(gameCreator);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("games", list);
			}
		}
	}

	/**
	 * Lazily loads the games whose columnUserId is this user's oid, storing them with tracking
	 * suspended.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Game> getGames() {
		ArrayList<Game> list = (ArrayList<Game>) getValueAsArray(thisTable.gamesRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<Game>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveGames();
				setValue(thisTable.gamesRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer countgames = null;
	
	/**
	 * Counts games where this user is in columnUserId. Games where the user is in columnOpponentId
	 * are counted separately by getOpponentGamesCount().
	 */
	public int getGamesCount() {
		if(countgames == null) {
			GameTable table = GameTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			countgames = table.countWithCriteria(criteria);
		}
		return countgames;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Game> getGamesWithoutFetch() {
		return (ArrayList<Game>) getValueAsArray(thisTable.gamesRelationship);
	}

	/**
	 * Queries GameTable by columnUserId on every call.
	 */
	public ArrayList<Game> retrieveGames() {
		return GameTable
				.getCurrent()
				.findWithColumn(
						GameTable.getCurrent().columnUserId,
						getOid());
	}

	public ArrayList<Game> gamesWithoutFetch() {
		return (ArrayList<Game>) getValueAsArray(thisTable.gamesRelationship);
	}

	// Relationship One-To-Many
	public void setOpponentGames(
			ArrayList<Game> opponentGames) {
		// Replaces the opponent list, recording the change under opponent_games.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("opponent_games", opponentGames);
		}
		setValue(thisTable.opponent_gamesRelationship, opponentGames);
	}

	/**
	 * Appends to the opponent list, creating it if absent, without fetching.
	 */
	public void addGameOpponent(Game gameOpponent) {
		ArrayList<Game> list = getValueAsArray(thisTable.opponent_gamesRelationship);
		if (list == null) {
			list = new ArrayList<Game>();
			setValue(thisTable.opponent_gamesRelationship, list);
		}
		list.add(gameOpponent);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("opponent_games", list);
		}
	}

	/**
	 * No-op if the opponent list was never stored.
	 */
	public void removeGameOpponent(Game gameOpponent) {
		ArrayList<Game> list = (ArrayList<Game>) getValueAsArray(thisTable.opponent_gamesRelationship);
		if (list != null) {
			list.remove(gameOpponent);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("opponent_games", list);
			}
		}
	}

	/**
	 * Same lazy load as getGames(), but keyed by GameTable.columnOpponentId. A game whose user and
	 * opponent columns both hold this oid appears in both lists.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Game> getOpponentGames() {
		ArrayList<Game> list = (ArrayList<Game>) getValueAsArray(thisTable.opponent_gamesRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<Game>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveOpponent_games();
				setValue(thisTable.opponent_gamesRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer countopponent_games = null;
	
	/**
	 * Same table as getGamesCount() but a different column, so the two counts are separate and
	 * each is cached on first use.
	 */
	public int getOpponentGamesCount() {
		if(countopponent_games == null) {
			GameTable table = GameTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnOpponentId, getOid());
			countopponent_games = table.countWithCriteria(criteria);
		}
		return countopponent_games;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Game> getOpponentGamesWithoutFetch() {
		return (ArrayList<Game>) getValueAsArray(thisTable.opponent_gamesRelationship);
	}

	/**
	 * Queries GameTable by columnOpponentId on every call.
	 */
	public ArrayList<Game> retrieveOpponent_games() {
		return GameTable
				.getCurrent()
				.findWithColumn(
						GameTable.getCurrent().columnOpponentId,
						getOid());
	}

	public ArrayList<Game> opponent_gamesWithoutFetch() {
		return (ArrayList<Game>) getValueAsArray(thisTable.opponent_gamesRelationship);
	}

	// Relationship One-To-Many
	public void setGameQuestionUserAnswers(
			ArrayList<GameQuestionUserAnswer> cds) {
		// Replaces the answers list, recording the change under gameQuestionUserAnswers.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("gameQuestionUserAnswers", cds);
		}
		setValue(thisTable.gameQuestionUserAnswersRelationship, cds);
	}

	/**
	 * Adds without loading saved answers, creating the stored list on first use.
	 */
	public void addGameQuestionUserAnswer(GameQuestionUserAnswer cd) {
		ArrayList<GameQuestionUserAnswer> list = getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
		if (list == null) {
			list = new ArrayList<GameQuestionUserAnswer>();
			setValue(thisTable.gameQuestionUserAnswersRelationship, list);
		}
		list.add(cd);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("gameQuestionUserAnswers", list);
		}
	}

	/**
	 * Removes only from an already stored answers list.
	 */
	public void removeGameQuestionUserAnswer(GameQuestionUserAnswer cd) {
		ArrayList<GameQuestionUserAnswer> list = (ArrayList<GameQuestionUserAnswer>) getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
		if (list != null) {
			list.remove(cd);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("gameQuestionUserAnswers",
						list);
			}
		}
	}

	/**
	 * Loads answers by columnUserId on first access when an oid exists; otherwise it returns an
	 * unstored empty list.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<GameQuestionUserAnswer> getGameQuestionUserAnswers() {
		ArrayList<GameQuestionUserAnswer> list = (ArrayList<GameQuestionUserAnswer>) getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<GameQuestionUserAnswer>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveGameQuestionUserAnswers();
				setValue(thisTable.gameQuestionUserAnswersRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer countgameQuestionUserAnswers = null;
	
	/**
	 * Counts answer rows for getOid() once and reuses that number.
	 */
	public int getGameQuestionUserAnswersCount() {
		if(countgameQuestionUserAnswers == null) {
			GameQuestionUserAnswerTable table = GameQuestionUserAnswerTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			countgameQuestionUserAnswers = table.countWithCriteria(criteria);
		}
		return countgameQuestionUserAnswers;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<GameQuestionUserAnswer> getGameQuestionUserAnswersWithoutFetch() {
		return (ArrayList<GameQuestionUserAnswer>) getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
	}

	/**
	 * Fresh query by GameQuestionUserAnswerTable.columnUserId on each call.
	 */
	public ArrayList<GameQuestionUserAnswer> retrieveGameQuestionUserAnswers() {
		return GameQuestionUserAnswerTable
				.getCurrent()
				.findWithColumn(
						GameQuestionUserAnswerTable.getCurrent().columnUserId,
						getOid());
	}

	public ArrayList<GameQuestionUserAnswer> gameQuestionUserAnswersWithoutFetch() {
		return (ArrayList<GameQuestionUserAnswer>) getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
	}

	// Relationship One-To-Many
	public void setUserGames(
			ArrayList<GameUser> gamesUser) {
		// Replaces the GameUser list, recording the change under userGames.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userGames", gamesUser);
		}
		setValue(thisTable.userGamesRelationship, gamesUser);
	}

	/**
	 * Appends without fetching, creating the stored list if needed.
	 */
	public void addGameUser(GameUser gameUser) {
		ArrayList<GameUser> list = getValueAsArray(thisTable.userGamesRelationship);
		if (list == null) {
			list = new ArrayList<GameUser>();
			setValue(thisTable.userGamesRelationship, list);
		}
		list.add(gameUser);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userGames", list);
		}
	}

	/**
	 * No-op when the GameUser list is not stored.
	 */
	public void removeGameUser(GameUser gameUser) {
		ArrayList<GameUser> list = (ArrayList<GameUser>) getValueAsArray(thisTable.userGamesRelationship);
		if (list != null) {
			list.remove(gameUser);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("userGames", list);
			}
		}
	}

	/**
	 * Lazily loads GameUser rows for this user's oid and stores them with tracking suspended.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<GameUser> getUserGames() {
		ArrayList<GameUser> list = (ArrayList<GameUser>) getValueAsArray(thisTable.userGamesRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<GameUser>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveUserGames();
				setValue(thisTable.userGamesRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer countuserGames = null;
	
	/**
	 * Counted from GameUserTable.columnUserId on first call only.
	 */
	public int getUserGamesCount() {
		if(countuserGames == null) {
			GameUserTable table = GameUserTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			countuserGames = table.countWithCriteria(criteria);
		}
		return countuserGames;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<GameUser> getUserGamesWithoutFetch() {
		return (ArrayList<GameUser>) getValueAsArray(thisTable.userGamesRelationship);
	}

	/**
	 * Queries GameUserTable on every call without touching the stored list.
	 */
	public ArrayList<GameUser> retrieveUserGames() {
		return GameUserTable
				.getCurrent()
				.findWithColumn(
						GameUserTable.getCurrent().columnUserId,
						getOid());
	}

	public ArrayList<GameUser> userGamesWithoutFetch() {
		return (ArrayList<GameUser>) getValueAsArray(thisTable.userGamesRelationship);
	}

	// Relationship One-To-Many
	public void setUserAchievements(
			ArrayList<UserAchievement> gamesUser) {
		// The parameter holds UserAchievement items. The change is recorded under
		// userAchievements.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userAchievements", gamesUser);
		}
		setValue(thisTable.userAchievementsRelationship, gamesUser);
	}

	/**
	 * Appends without loading saved achievements, creating the stored list if absent.
	 */
	public void addUserAchievement(UserAchievement userAchievement) {
		ArrayList<UserAchievement> list = getValueAsArray(thisTable.userAchievementsRelationship);
		if (list == null) {
			list = new ArrayList<UserAchievement>();
			setValue(thisTable.userAchievementsRelationship, list);
		}
		list.add(userAchievement);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userAchievements", list);
		}
	}

	/**
	 * No-op unless the achievement list is already stored.
	 */
	public void removeUserAchievement(UserAchievement userAchievement) {
		ArrayList<UserAchievement> list = (ArrayList<UserAchievement>) getValueAsArray(thisTable.userAchievementsRelationship);
		if (list != null) {
			list.remove(userAchievement);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("userAchievements", list);
			}
		}
	}

	/**
	 * Loads achievements by columnUserId on first access when getOid() is non-null.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<UserAchievement> getUserAchievements() {
		ArrayList<UserAchievement> list = (ArrayList<UserAchievement>) getValueAsArray(thisTable.userAchievementsRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<UserAchievement>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveUserAchievements();
				setValue(thisTable.userAchievementsRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer countuserAchievements = null;
	
	/**
	 * Cached after the first store count; achievements added locally do not change it.
	 */
	public int getUserAchievementsCount() {
		if(countuserAchievements == null) {
			UserAchievementTable table = UserAchievementTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			countuserAchievements = table.countWithCriteria(criteria);
		}
		return countuserAchievements;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<UserAchievement> getUserAchievementsWithoutFetch() {
		return (ArrayList<UserAchievement>) getValueAsArray(thisTable.userAchievementsRelationship);
	}

	/**
	 * Fresh query by UserAchievementTable.columnUserId each time.
	 */
	public ArrayList<UserAchievement> retrieveUserAchievements() {
		return UserAchievementTable
				.getCurrent()
				.findWithColumn(
						UserAchievementTable.getCurrent().columnUserId,
						getOid());
	}

	public ArrayList<UserAchievement> userAchievementsWithoutFetch() {
		return (ArrayList<UserAchievement>) getValueAsArray(thisTable.userAchievementsRelationship);
	}

	// Relationship One-To-Many
	public void setUserPoints(
			ArrayList<UserPoint> gamesUser) {
		// Replaces the UserPoint list, recording the change under userPoints.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userPoints", gamesUser);
		}
		setValue(thisTable.userPointsRelationship, gamesUser);
	}

	/**
	 * Appends without fetching; a later getUserPoints() returns only what was added locally.
	 */
	public void addUserPoint(UserPoint userPoint) {
		ArrayList<UserPoint> list = getValueAsArray(thisTable.userPointsRelationship);
		if (list == null) {
			list = new ArrayList<UserPoint>();
			setValue(thisTable.userPointsRelationship, list);
		}
		list.add(userPoint);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("userPoints", list);
		}
	}

	/**
	 * Removes the first equal UserPoint only if a list is stored.
	 */
	public void removeUserPoint(UserPoint userPoint) {
		ArrayList<UserPoint> list = (ArrayList<UserPoint>) getValueAsArray(thisTable.userPointsRelationship);
		if (list != null) {
			list.remove(userPoint);
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("userPoints", list);
			}
		}
	}

	/**
	 * Lazily loads UserPoint rows for this user's oid and stores them with the tracking flag
	 * suspended, then restored.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<UserPoint> getUserPoints() {
		ArrayList<UserPoint> list = (ArrayList<UserPoint>) getValueAsArray(thisTable.userPointsRelationship);
		if (list == null) {
			if (getOid() == null) {
				list = new ArrayList<UserPoint>();
			} else {
				boolean oldCheckRelationshipFieldChanges = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				list = retrieveUserPoints();
				setValue(thisTable.userPointsRelationship, list);
				checkRelationshipFieldChanges = oldCheckRelationshipFieldChanges;
			}
		}
		return list;
	}
	
	private Integer countuserPoints = null;
	
	/**
	 * Counts UserPointTable rows matching getOid() once per instance.
	 */
	public int getUserPointsCount() {
		if(countuserPoints == null) {
			UserPointTable table = UserPointTable.getCurrent();
			Criteria criteria = new Criteria(table);
			criteria.addWhereEquals(table.columnUserId, getOid());
			countuserPoints = table.countWithCriteria(criteria);
		}
		return countuserPoints;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<UserPoint> getUserPointsWithoutFetch() {
		return (ArrayList<UserPoint>) getValueAsArray(thisTable.userPointsRelationship);
	}

	/**
	 * Queries UserPointTable by columnUserId on every call.
	 */
	public ArrayList<UserPoint> retrieveUserPoints() {
		return UserPointTable
				.getCurrent()
				.findWithColumn(
						UserPointTable.getCurrent().columnUserId,
						getOid());
	}

	/**
	 * Returns the stored UserPoint list or null, without querying.
	 */
	public ArrayList<UserPoint> userPointsWithoutFetch() {
		return (ArrayList<UserPoint>) getValueAsArray(thisTable.userPointsRelationship);
	}
	
	// End Relationships Getter/Setters

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		@Override
		public User createFromParcel(Parcel source) {
			// Declared on the abstract base but typed to User, so unparcelling builds a User
			// through its no-arg constructor, which binds the table, and then restores its state
			// with readFromParcel.
			User e = new User();
			e.readFromParcel(source);
			return e;
		}

		// Returns an array of nulls of the requested size for the caller to fill.
		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};

}
