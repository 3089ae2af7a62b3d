/*
 * Adds nothing to its base class; all state and behaviour are inherited.
 */
package com.zenmeren.wikiquiz.model;

public class GameQuestionUserAnswer extends BaseGameQuestionUserAnswer {
}
