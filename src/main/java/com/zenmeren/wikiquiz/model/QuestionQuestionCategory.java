package com.zenmeren.wikiquiz.model;

/**
 * QuestionQuestionCategory model.
 */
public class QuestionQuestionCategory extends BaseQuestionQuestionCategory{

}
