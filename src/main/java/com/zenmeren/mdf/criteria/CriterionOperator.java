/*
 * The two connectives available for combining a Criterion's operands.
 */
package com.zenmeren.mdf.criteria;

public enum CriterionOperator {

	AND, OR

};
