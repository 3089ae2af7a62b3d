/*
 * Answer table that records each newly built instance as the static current table returned by
 * getCurrent.
 */
package com.zenmeren.wikiquiz.model;

public class AnswerTable extends BaseAnswerTable {

  private static AnswerTable CURRENT;

  public static AnswerTable getCurrent() {
    return CURRENT;
  }

  public AnswerTable() {
    super();
    CURRENT = this;
  }
}
