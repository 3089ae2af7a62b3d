package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

/**
 * Base entity for one row of the game-question table; every column value lives in valuesByColumn,
 * keyed by the column objects of GameQuestionTable, and related objects are cached through
 * setValue/getValue.
 */
public abstract class BaseGameQuestion extends BaseTableObject{
	/**
	 * Parcel creator builds the concrete GameQuestion, not this abstract base, so unparcelled
	 * objects keep any subclass behaviour; readFromParcel fills the fields after the no-arg
	 * constructor has bound the table.
	 */
	public static final Parcelable.Creator<GameQuestion> CREATOR = new Parcelable.Creator<GameQuestion>() {
	    @Override
	    public GameQuestion createFromParcel(Parcel in) {
	      GameQuestion result = new GameQuestion();
	      result.readFromParcel(in);
	      return result;
	    }
	 
	    @Override
	    public GameQuestion[] newArray (int size){
	      return new GameQuestion[size];
	    }
	};
	
	/**
	 * Typed view of the inherited table field, kept so column and relationship fields can be
	 * reached without casting on every access.
	 */
	private BaseGameQuestionTable thisTable;
	
	/**
	 * Cached result of the answers count query; null means not yet counted. Nothing shown resets
	 * it, so answers added or removed later are not reflected once it is filled.
	 */
	private Integer countgameQuestionUserAnswers;

	public BaseGameQuestion (){
		super(GameQuestionTable.getCurrent());
		// The cast relies on GameQuestionTable.getCurrent() returning a BaseGameQuestionTable; the
		// super call must come first so that table is already set.
		thisTable = (BaseGameQuestionTable) table;
	}
	
	/**
	 * Devuelve el valor de la columna oid como un objeto Long.
	 * <p>
	 * No se puede devolver como un primitivo long porque puede no estar informado y habría que devolver algún valor cuando se llama a
	 * getOid y no se hay ninguno como null. Al hacerlo como Long cuando el valor es null se devuelve null.
	 */
	public Long getOid(){
		// The oid is stored wrapped in an MDFTableKey tied to this table, not as a bare Long.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		if (key == null) return null;
		return key.getValue();
	}
	
	/**
	 * Devuelve la propiedad oid pero encapsulada en un objeto MDFTableKey, en vez de hacerlo directamente como un Long.
	 */
	public MDFTableKey getOidAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Establece el valor de la propiedad oid. Con null se elimina la clave.
	 */
	public void setOid(Long oid){
		valuesByColumn.put(thisTable.columnOid, oid == null? null : new MDFTableKey(oid,thisTable));
	}
	
	/**
	 * Establece el oid de la clave defecto usando un objeto MDFKeyValue, útil cuando el oid puede ser null.
	 */
	public void setOidWithMDFTableKey(MDFTableKey key){
		this.valuesByColumn.put(thisTable.columnOid, key);
	}
	
	/**
	 * Devuelve el valor de la columna gameId como un objeto Long.
	 * <p>
	 * No se puede devolver como un primitivo long porque puede no estar informado y habría que devolver algún valor cuando se llama a
	 * getGameId y no se hay ninguno como null. Al hacerlo como Long cuando el valor es null se devuelve null.
	 */
	public Long getGameId(){
		// If no key is stored, the id is taken from a cached Game object instead, so a Game
		// attached before it had an oid still reports its id once one is assigned.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnGameId);
		if (key == null){
			Game relatedGame = (Game) getValue(thisTable.gameRelationship);
			if (relatedGame != null) {
				return relatedGame.getOid();
			}else{
				return null;
			}
		}else{
			return key.getValue();
		}
	}
	/**
	 * Devuelve la propiedad gameId pero encapsulada en un objeto MDFTableKey, en vez de hacerlo directamente como un Long.
	 */
	public MDFTableKey getGameIdAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnGameId);
	}
	/**
	 * Establece el valor de la propiedad gameId.Si se desea establecer el valor de la clave foránea es más recomendable estableder el objeto
		asociado con setGame.
	 */
	public void setGameId(Long gameId){
		this.valuesByColumn.put(thisTable.columnGameId, gameId == null ? null : new MDFTableKey(gameId,GameTable.getCurrent()));
		// Drops the cached Game so a later getGame() cannot return an object whose oid no longer
		// matches the new key.
		setValue(thisTable.gameRelationship, null);
	}
	
	/**
	 * Establece un valor de la clave ajena usando un objeto MDFKeyValue.
	 */
	public void setGameIdWithMDFTableKey(MDFTableKey key){
		this.valuesByColumn.put(thisTable.columnGameId, key);
		setValue(thisTable.gameRelationship, null);
	}
	
	/**
	 * Devuelve el valor de la columna questionId como un objeto Long.
	 * <p>
	 * No se puede devolver como un primitivo long porque puede no estar informado y habría que devolver algún valor cuando se llama a
	 * getQuestionId y no se hay ninguno como null. Al hacerlo como Long cuando el valor es null se devuelve null.
	 */
	public Long getQuestionId(){
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionId);
		if (key == null){
			Question relatedQuestion = (Question) getValue(thisTable.questionRelationship);
			if (relatedQuestion != null) {
				return relatedQuestion.getOid();
			}else{
				return null;
			}
		}else{
			return key.getValue();
		}
	}
	/**
	 * Devuelve la propiedad questionId pero encapsulada en un objeto MDFTableKey, en vez de hacerlo directamente como un Long.
	 */
	public MDFTableKey getQuestionIdAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionId);
	}
	/**
	 * Establece el valor de la propiedad questionId.Si se desea establecer el valor de la clave foránea es más recomendable estableder el objeto
		asociado con setQuestion.
	 */
	public void setQuestionId(Long questionId){
		this.valuesByColumn.put(thisTable.columnQuestionId, questionId == null ? null : new MDFTableKey(questionId,QuestionTable.getCurrent()));
		// Same as in setGameId: the cached Question is cleared whenever the raw key changes.
		setValue(thisTable.questionRelationship, null);
	}
	
	/**
	 * Establece un valor de la clave ajena usando un objeto MDFKeyValue.
	 */
	public void setQuestionIdWithMDFTableKey(MDFTableKey key){
		this.valuesByColumn.put(thisTable.columnQuestionId, key);
		setValue(thisTable.questionRelationship, null);
	}
	
	/**
	 * Devuelve el valor de la columna status como un objeto String.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public String getStatus(){
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}
	/**
	 * Establece el valor de la propiedad status.
	 * Se permiten valores null.
	 */
	public void setStatus(String status){
		this.valuesByColumn.put(thisTable.columnStatus, status);
	}
	/**
	 * Devuelve el valor de la columna useralta como un objeto Long.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Long getUseralta(){
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}
	/**
	 * Establece el valor de la propiedad useralta.
	 * Se permiten valores null.
	 */
	public void setUseralta(Long useralta){
		this.valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	/**
	 * Devuelve el valor de la columna usermod como un objeto Long.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Long getUsermod(){
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}
	/**
	 * Establece el valor de la propiedad usermod.
	 * Se permiten valores null.
	 */
	public void setUsermod(Long usermod){
		this.valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	/**
	 * Devuelve el valor de la columna userbaja como un objeto Long.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Long getUserbaja(){
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}
	/**
	 * Establece el valor de la propiedad userbaja.
	 * Se permiten valores null.
	 */
	public void setUserbaja(Long userbaja){
		this.valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	/**
	 * Devuelve el valor de la columna fechaalta como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getFechaalta(){
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}
	/**
	 * Establece el valor de la propiedad fechaalta.
	 * Se permiten valores null.
	 */
	public void setFechaalta(Integer fechaalta){
		this.valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	/**
	 * Devuelve el valor de la columna fechamod como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getFechamod(){
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}
	/**
	 * Establece el valor de la propiedad fechamod.
	 * Se permiten valores null.
	 */
	public void setFechamod(Integer fechamod){
		this.valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	/**
	 * Devuelve el valor de la columna fechabaja como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getFechabaja(){
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}
	/**
	 * Establece el valor de la propiedad fechabaja.
	 * Se permiten valores null.
	 */
	public void setFechabaja(Integer fechabaja){
		this.valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	/**
	 * Devuelve el valor de la columna sinVersion como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getSinVersion(){
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}
	/**
	 * Establece el valor de la propiedad sinVersion.
	 * Se permiten valores null.
	 */
	public void setSinVersion(Integer sinVersion){
		this.valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	
	/**
	 * Establece la relación con la tabla Game, estableciendo también el valor de la clave con el oid del objeto externo.
	 */
	public void setGame(Game game){
		// setGameId clears the cached relationship, so the object is stored only afterwards;
		// reversing the two calls would lose it.
		if (game == null){
			setGameId(null);
		}else{
			setGameId(game.getOid());
		}
		if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("game",game);
		setValue(thisTable.gameRelationship, game);
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 */
	public Game getGame(){
		// Cached object wins only while its oid matches the current key; otherwise it is dropped
		// and reloaded. If the key is set but no row matches, null is cached and returned.
		Game game = (Game) getValue(thisTable.gameRelationship);
		Long gameId = getGameId();
		if (game != null){
			// A cached Game with no oid yet matches only while no key is stored.
			if (game.getOid() == null ? gameId == null : game.getOid().equals(gameId)){
				return game;
			}else{
				setValue(thisTable.gameRelationship, null);
			}
		}
		if (gameId != null){
			GameTable auxTable = GameTable.getCurrent();
			game = (Game) auxTable.findOneByPk(gameId);
			setValue(thisTable.gameRelationship, game);
			return game;
		}
		return null;
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 * 
	 * Recupera el valor de la tabla foránea sólo si ya se ha hecho fetch con anterioridad, retornando null en caso de que no lo haya.
	 */
	public Game getGameWithoutFetch(){
		return (Game) getValue(thisTable.gameRelationship);
	}
	
	/**
	 * Establece la relación con la tabla Question, estableciendo también el valor de la clave con el oid del objeto externo.
	 */
	public void setQuestion(Question question){
		// Same ordering as setGame: set the key first, then cache the object, because setting the
		// key clears the cache.
		if (question == null){
			setQuestionId(null);
		}else{
			setQuestionId(question.getOid());
		}
		if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("question",question);
		setValue(thisTable.questionRelationship, question);
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 */
	public Question getQuestion(){
		// Same lookup rules as getGame: a matching cached object is returned, a stale one is
		// replaced by a query by primary key.
		Question question = (Question) getValue(thisTable.questionRelationship);
		Long questionId = getQuestionId();
		if (question != null){
			// A cached Question with no oid matches only while no key is stored.
			if (question.getOid() == null ? questionId == null : question.getOid().equals(questionId)){
				return question;
			}else{
				setValue(thisTable.questionRelationship, null);
			}
		}
		if (questionId != null){
			QuestionTable auxTable = QuestionTable.getCurrent();
			question = (Question) auxTable.findOneByPk(questionId);
			setValue(thisTable.questionRelationship, question);
			return question;
		}
		return null;
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 * 
	 * Recupera el valor de la tabla foránea sólo si ya se ha hecho fetch con anterioridad, retornando null en caso de que no lo haya.
	 */
	public Question getQuestionWithoutFetch(){
		return (Question) getValue(thisTable.questionRelationship);
	}
	
	/**
	 * Establece la relación con la tabla GameQuestionUserAnswer a partir de un ArrayList de objetos GameQuestionUserAnswer.
	 */
	public void setGameQuestionUserAnswers(ArrayList<GameQuestionUserAnswer> gameQuestionUserAnswers){
		if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("gameQuestionUserAnswers",gameQuestionUserAnswers);
		this.setValue(thisTable.gameQuestionUserAnswersRelationship, gameQuestionUserAnswers);
	}
	
	/**
	 * Añade una nuevo elemento a la relación con la tabla GameQuestionUserAnswer.Se puede añadir cualquier número de objetos de tipo
	 * GameQuestionUserAnswer.
	 */
	public void addGameQuestionUserAnswer(GameQuestionUserAnswer gameQuestionUserAnswer){
		// Lazily creates and stores the list so later additions go to the same instance; unlike
		// getGameQuestionUserAnswers this never queries the database, so adding to an unfetched
		// relation starts an empty list.
		ArrayList<GameQuestionUserAnswer> gameQuestionUserAnswers = this.getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
		if (gameQuestionUserAnswers == null){
			gameQuestionUserAnswers = new ArrayList<GameQuestionUserAnswer>();
			this.setValue(thisTable.gameQuestionUserAnswersRelationship, gameQuestionUserAnswers);
		}
		gameQuestionUserAnswers.add(gameQuestionUserAnswer);
		if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("gameQuestionUserAnswers",gameQuestionUserAnswers);
	}
	/**
	 * Elimina los elementos de la relación con la tabla GameQuestionUserAnswer.Sin funciona siempre que se haya elegido previamente.
	 */
	public void removeGameQuestionUserAnswer(GameQuestionUserAnswer gameQuestionUserAnswer){
		// Does nothing when the relation was never loaded or set; remove uses the list's equals
		// comparison.
		ArrayList<GameQuestionUserAnswer> gameQuestionUserAnswers = this.getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
		if (gameQuestionUserAnswers != null){
			gameQuestionUserAnswers.remove(gameQuestionUserAnswer);
			if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("gameQuestionUserAnswers",gameQuestionUserAnswers);
		}
	}
	
	/**
	 * Devuelve los elementos de la relación con la tabla GameQuestionUserAnswer.Si previamente no se ha hecho un fetch se hará un fetch
	 * y se guardará en memoria para futuras llamadas a este método.
	 */
	public ArrayList<GameQuestionUserAnswer> getGameQuestionUserAnswers(){
		// Loads from the database only when nothing is cached and the row has an oid. A row
		// without an oid gets a fresh empty list that is not stored, so additions to it are lost.
		ArrayList<GameQuestionUserAnswer> gameQuestionUserAnswers = this.getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
		if (gameQuestionUserAnswers == null){
			if (this.getOid() != null){
				// Change tracking is switched off during the load so fetching the stored answers
				// is not recorded as a user change, then the previous setting is restored.
				boolean backupCheck = this.checkRelationshipFieldChanges;
				this.checkRelationshipFieldChanges = false;
				gameQuestionUserAnswers = this.retrieveGameQuestionUserAnswers();
				this.setValue(thisTable.gameQuestionUserAnswersRelationship, gameQuestionUserAnswers);
				this.checkRelationshipFieldChanges = backupCheck;
			}else{
				gameQuestionUserAnswers = new ArrayList<GameQuestionUserAnswer>();
			}
		}
		return gameQuestionUserAnswers;
	}
	/**
	 * Counts answer rows whose gameQuestionId equals this oid, querying only on the first call and
	 * returning the cached number afterwards; it does not look at an in-memory list.
	 */
	public int getGameQuestionUserAnswersCount(){
		if (this.countgameQuestionUserAnswers == null){
			GameQuestionUserAnswerTable auxTable = GameQuestionUserAnswerTable.getCurrent();
			Criteria crit = new Criteria(auxTable);
			crit.addWhereEquals(auxTable.columnGameQuestionId,this.getOid());
			this.countgameQuestionUserAnswers = auxTable.countWithCriteria(crit);
		}
		return this.countgameQuestionUserAnswers.intValue();
	}
	
	/**
	 * Recupera el valor de los answers relacionado.
	 * 
	 * Recupera el valor de la relación del bean con GameQuestionUserAnswers sólo si ya se ha hecho fetch con anterioridad.
	 */
	public ArrayList<GameQuestionUserAnswer> getGameQuestionUserAnswersWithoutFetch(){
		return this.getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
	}
	
	/**
	 * Obtiene los GameQuestionUserAnswers relacionados con esta Game question
	 */
	public ArrayList<GameQuestionUserAnswer> retrieveGameQuestionUserAnswers(){
		// Always queries, ignoring and not updating the cache.
		return GameQuestionUserAnswerTable.getCurrent().findWithColumn(GameQuestionUserAnswerTable.getCurrent().columnGameQuestionId, this.getOid());
	}
	/**
	 * Devuelve la relación con la tabla GameQuestionUserAnswer sólo si ya se ha hecho fetch con anterioridad.
	 */
	public ArrayList<GameQuestionUserAnswer> gameQuestionUserAnswersWithoutFetch(){
		return this.getValueAsArray(thisTable.gameQuestionUserAnswersRelationship);
	}
}
