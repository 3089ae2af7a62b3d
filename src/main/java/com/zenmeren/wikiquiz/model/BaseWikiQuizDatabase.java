/*
 * Builds the in-memory schema of the WikiQuiz database: the constructor stamps a schema version
 * and database name, then creates fifty table objects, registers each with the inherited addTable,
 * and keeps it in a public field for typed access. Once every table is registered,
 * initRelationships is called on the base class. The public fields and the base class's own table
 * list therefore refer to the same instances. Callers work through these fields after
 * construction; the class is abstract, so a subclass supplies the concrete database.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.mdf.BaseDatabase;

/**
 * Base class for WikiQuizDatabase.
 *
 */
public abstract class BaseWikiQuizDatabase extends BaseDatabase
{
	/**
	 * Each table field is assigned exactly once in the constructor, to the same object passed to
	 * addTable just after it, so the field and the registered table are one instance. The fields
	 * are null only while the constructor is still running, which matters only to code reached
	 * from within it; a subclass constructor runs after this one and already sees all of them set.
	 */
	public UserTable userTable;
	public WorldTable worldTable;
	public WorldProfileCustomizationTable worldProfileCustomizationTable;
	public WorldTabTable worldTabTable;
	public WorldAvatarTable worldAvatarTable;
	public DocumentationDifficultyTable documentationDifficultyTable;
	public WorldLocaleTable worldLocaleTable;
	public DocumentTable documentTable;
	public FolderTable folderTable;
	public FolderVisualModeTable folderVisualModeTable;
	public DocumentQuestionCategoryTable documentQuestionCategoryTable;
	public ThemeTable themeTable;
	public ThemeBackgroundTable themeBackgroundTable;
	public ThemeBackgroundImageTable themeBackgroundImageTable;
	public QuestionCategoryTable questionCategoryTable;
	public QuestionTable questionTable;
	public WildcardTable wildcardTable;
	public QuestionQuestionCategoryTable questionQuestionCategoryTable;
	public GameTable gameTable;
	public DocumentGameTable documentGameTable;
	public DocumentAuthorTable documentAuthorTable;
	public AnswerTable answerTable;
	public GameQuestionTable gameQuestionTable;
	public GameQuestionUserAnswerTable gameQuestionUserAnswerTable;
	public GameQuestionCategoryTable gameQuestionCategoryTable;
	public GameUserTable gameUserTable;
	public LevelTable levelTable;
	public AchievementTable achievementTable;
	public UserAchievementTable userAchievementTable;
	public UserPointTable userPointTable;
	public IndividualGameResumeTable individualGameResumeTable;
	public DocumentationGameResumeTable documentationGameResumeTable;
	public BetTable betTable;
	public RankingTable rankingTable;
	public RankingCategoryTable rankingCategoryTable;
	public RankingGroupTable rankingGroupTable;
	public RankingInfoTable rankingInfoTable;
	public RankingUserTable rankingUserTable;
	public ReviewQuestionsResumeTable reviewQuestionsResumeTable;
	public QuizTable quizTable;
	public UserTokenTable userTokenTable;
	public LegalInfoTable legalInfoTable;
	public CommentTable commentTable;
	public ChatRoomTable chatRoomTable;
	public ChatMessageTable chatMessageTable;
	public GalleryImageTable galleryImageTable;
	public ShortcutLinkTable shortcutLinkTable;
	public WorldHelpScreenTable worldHelpScreenTable;
	public SharedDocLinkTable sharedDocLinkTable;
	public DocumentationShareTimesTable documentationShareTimesTable;

	/**
	 * Table creation and registration go in strict pairs, in the same order as the field
	 * declarations, and relationships are wired last.
	 */
	public BaseWikiQuizDatabase()
	{
		// Set before any table is created, so the version is already in place by the time the
		// first addTable runs.
		setMdfDatabaseSchemaVersion(22L);
		// Assigned directly to the inherited field rather than through a setter, before the tables
		// are registered.
		databaseName = "WikiQuiz";

		// Each table is constructed and registered immediately; adding a new table means declaring
		// a field, then adding a create-and-addTable pair here above initRelationships, or it will
		// not be part of the relationship setup.
		userTable = new UserTable();
		addTable(userTable);
		worldTable = new WorldTable();
		addTable(worldTable);
		worldProfileCustomizationTable = new WorldProfileCustomizationTable();
		addTable(worldProfileCustomizationTable);
		worldTabTable = new WorldTabTable();
		addTable(worldTabTable);
		worldAvatarTable = new WorldAvatarTable();
		addTable(worldAvatarTable);
		documentationDifficultyTable = new DocumentationDifficultyTable();
		addTable(documentationDifficultyTable);
		worldLocaleTable = new WorldLocaleTable();
		addTable(worldLocaleTable);
		documentTable = new DocumentTable();
		addTable(documentTable);
		folderTable = new FolderTable();
		addTable(folderTable);
		folderVisualModeTable = new FolderVisualModeTable();
		addTable(folderVisualModeTable);
		documentQuestionCategoryTable = new DocumentQuestionCategoryTable();
		addTable(documentQuestionCategoryTable);
		themeTable = new ThemeTable();
		addTable(themeTable);
		themeBackgroundTable = new ThemeBackgroundTable();
		addTable(themeBackgroundTable);
		themeBackgroundImageTable = new ThemeBackgroundImageTable();
		addTable(themeBackgroundImageTable);
		questionCategoryTable = new QuestionCategoryTable();
		addTable(questionCategoryTable);
		questionTable = new QuestionTable();
		addTable(questionTable);
		wildcardTable = new WildcardTable();
		addTable(wildcardTable);
		questionQuestionCategoryTable = new QuestionQuestionCategoryTable();
		addTable(questionQuestionCategoryTable);
		gameTable = new GameTable();
		addTable(gameTable);
		documentGameTable = new DocumentGameTable();
		addTable(documentGameTable);
		documentAuthorTable = new DocumentAuthorTable();
		addTable(documentAuthorTable);
		answerTable = new AnswerTable();
		addTable(answerTable);
		gameQuestionTable = new GameQuestionTable();
		addTable(gameQuestionTable);
		gameQuestionUserAnswerTable = new GameQuestionUserAnswerTable();
		addTable(gameQuestionUserAnswerTable);
		gameQuestionCategoryTable = new GameQuestionCategoryTable();
		addTable(gameQuestionCategoryTable);
		gameUserTable = new GameUserTable();
		addTable(gameUserTable);
		levelTable = new LevelTable();
		addTable(levelTable);
		achievementTable = new AchievementTable();
		addTable(achievementTable);
		userAchievementTable = new UserAchievementTable();
		addTable(userAchievementTable);
		userPointTable = new UserPointTable();
		addTable(userPointTable);
		individualGameResumeTable = new IndividualGameResumeTable();
		addTable(individualGameResumeTable);
		documentationGameResumeTable = new DocumentationGameResumeTable();
		addTable(documentationGameResumeTable);
		betTable = new BetTable();
		addTable(betTable);
		rankingTable = new RankingTable();
		addTable(rankingTable);
		rankingCategoryTable = new RankingCategoryTable();
		addTable(rankingCategoryTable);
		rankingGroupTable = new RankingGroupTable();
		addTable(rankingGroupTable);
		rankingInfoTable = new RankingInfoTable();
		addTable(rankingInfoTable);
		rankingUserTable = new RankingUserTable();
		addTable(rankingUserTable);
		reviewQuestionsResumeTable = new ReviewQuestionsResumeTable();
		addTable(reviewQuestionsResumeTable);
		quizTable = new QuizTable();
		addTable(quizTable);
		userTokenTable = new UserTokenTable();
		addTable(userTokenTable);
		legalInfoTable = new LegalInfoTable();
		addTable(legalInfoTable);
		commentTable = new CommentTable();
		addTable(commentTable);
		chatRoomTable = new ChatRoomTable();
		addTable(chatRoomTable);
		chatMessageTable = new ChatMessageTable();
		addTable(chatMessageTable);
		galleryImageTable = new GalleryImageTable();
		addTable(galleryImageTable);
		shortcutLinkTable = new ShortcutLinkTable();
		addTable(shortcutLinkTable);
		worldHelpScreenTable = new WorldHelpScreenTable();
		addTable(worldHelpScreenTable);
		sharedDocLinkTable = new SharedDocLinkTable();
		addTable(sharedDocLinkTable);
		documentationShareTimesTable = new DocumentationShareTimesTable();
		addTable(documentationShareTimesTable);

		// Runs only after all fifty addTable calls, so every table field is set and registered
		// when relationships are initialised; moving this call earlier would leave later tables
		// absent at that point.
		initRelationships();
	}
}
