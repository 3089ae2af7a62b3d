/*
 * Concrete model type that adds nothing to BaseDocumentationDifficulty.
 */
package com.zenmeren.wikiquiz.model;

public class DocumentationDifficulty extends BaseDocumentationDifficulty {

}
