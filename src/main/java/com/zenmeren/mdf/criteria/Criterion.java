/*
 * Builds one node of an SQL WHERE condition tree. Each add method appends an SQL fragment, or a
 * nested Criterion, to operands. It also appends the matching bind values to arguments in the same
 * left-to-right order as the ? placeholders, so the two lists stay aligned. Column names are
 * qualified through the column itself, and bound values are converted by the column's table. IN
 * and NOT IN lists are inlined as escaped literals rather than bound. The AND/OR operator and the
 * parent link are only stored here, for the code that assembles the final WHERE text.
 */
package com.zenmeren.mdf.criteria;

import com.zenmeren.commons.utils.SqlUtils;
import com.zenmeren.mdf.BaseVirtualTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.DatabaseVirtualColumn;
import com.zenmeren.mdf.utils.SQLUtils;

import java.util.ArrayList;

public class Criterion {

	/**
	 * Connective for joining the operands; this class only stores it and never reads it.
	 */
	private CriterionOperator operator;
	/**
	 * Holds String fragments and child Criterion objects, in the order they were added.
	 */
	private ArrayList<Object> operands = new ArrayList<Object>();
	/**
	 * Flat list of bind values for every ? across all operands, including those copied from
	 * children, in placeholder order.
	 */
	private ArrayList<Object> arguments = new ArrayList<Object>();
	/**
	 * Back link that addOperand(Criterion) sets on the child.
	 */
	private Criterion parentCriterion;

	/**
	 * SQL literals used for boolean column comparisons and as constant operands for empty IN
	 * lists.
	 */
	private static final String TRUE_VALUE = "1";
	private static final String FALSE_VALUE = "0";

	public CriterionOperator getOperator() {
		return operator;
	}

	public void setOperator(CriterionOperator operator) {
		this.operator = operator;
	}

	public ArrayList<Object> getOperands() {
		return operands;
	}

	public void setOperands(ArrayList<Object> operands) {
		this.operands = operands;
	}

	public ArrayList<Object> getArguments() {
		return arguments;
	}

	public void setArguments(ArrayList<Object> arguments) {
		this.arguments = arguments;
	}

	/**
	 * The fragment's placeholders are filled by args in order. A null args adds no values, so the
	 * fragment must then contain no ?.
	 */
	public void addOperand(String formattedQuery, ArrayList<Object> args) {
		operands.add(formattedQuery);
		if (args != null)
			arguments.addAll(args);
	}

	/**
	 * Always appends exactly one value, even a null one, to pair with a single ?.
	 */
	public void addOperand(String formattedQuery, Object value) {
		operands.add(formattedQuery);
		arguments.add(value);
	}

	/**
	 * Adds no argument, so the fragment must not contain any ?.
	 */
	public void addOperand(String query) {
		operands.add(query);
	}

	/**
	 * Checks only operands, which can be null after setOperands(null); arguments are ignored.
	 */
	public boolean isEmpty() {
		return operands == null || operands.size() == 0;
	}

	/**
	 * A null value becomes IS NULL, because "= NULL" is never true in SQL. For a boolean column
	 * given a Boolean, the literal is inlined rather than bound. False also matches NULL, so with
	 * column name c, false yields "(c IS NULL OR c = 0)". Every other value is bound through the
	 * table's preparation.
	 */
	public void addOperandEquals(DatabaseColumn column, Object value) {
		if (value == null) {
			addOperandIsNull(column);
		} else if (column.getDbType().equals(DatabaseColumnType.Boolean)
				&& value instanceof Boolean) {
			if ((Boolean) value) {
				addOperand(String.format("%s = " + TRUE_VALUE,
						_createColumnName(column)));
			} else {
				addOperand(String.format("(%s IS NULL OR %s = " + FALSE_VALUE
						+ ")", _createColumnName(column),
						_createColumnName(column)));
			}
		} else {
			addOperand(String.format("%s = ?", _createColumnName(column)),
					_prepareColumnValue(column, value));
		}
	}

	public void addOperandLike(DatabaseColumn column, String value) {
		addOperand(String.format("%s LIKE ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * The column expression and the ? get the same accent transform, so both sides are compared in
	 * the same form; the value itself is bound unchanged.
	 */
	public void addOperandLikeIgnoringAccents(DatabaseColumn column,
			String value) {
		String columnName = SQLUtils
				.escapeStringAccents(_createColumnName(column));
		String singleQuestionMark = SQLUtils.escapeStringAccents("?");
		addOperand(String.format("%s LIKE %s", columnName, singleQuestionMark),
				_prepareColumnValue(column, value));
	}

	public void addOperandMatch(DatabaseVirtualColumn column, String value) {
		addOperand(String.format("%s MATCH ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * There is no column here, so the virtual table's SQL name is matched and the value is bound
	 * raw, without prepareValueForSql.
	 */
	public void addOperandMatch(BaseVirtualTable virtualTable, String value) {
		addOperand(String.format("%s MATCH ?", virtualTable.getSqlTableName()),
				value);
	}

	/**
	 * The column is upper-cased in SQL and the value in Java before preparation, so value must not
	 * be null.
	 */
	public void addOperandLikeIgnoreCase(DatabaseColumn column, String value) {
		addOperand(
				String.format("UPPER(%s) LIKE ?",
						_createColumnName(column)),
				_prepareColumnValue(column, value.toUpperCase()));
	}

	/**
	 * The same uppering accent transform wraps both the column and the placeholder; the value is
	 * passed unchanged.
	 */
	public void addOperandLikeIgnoreCaseIgnoringAccents(DatabaseColumn column,
			String value) {
		String columnName = SQLUtils
				.escapeStringAccentsUppering(_createColumnName(column));
		String singleQuestionMark = SQLUtils.escapeStringAccentsUppering("?");
		addOperand(String.format("%s LIKE %s", columnName, singleQuestionMark),
				_prepareColumnValue(column, value));
	}

	public void addOperandNotLike(DatabaseColumn column, String value) {
		addOperand(String.format("%s  NOT LIKE ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	public void addOperandNotLikeIgnoreCase(DatabaseColumn column, String value) {
		addOperand(
				String.format("UPPER(%s) NOT LIKE ?",
						_createColumnName(column)),
				_prepareColumnValue(column, value.toUpperCase()));
	}

	public void addOperandNotLikeIgnoreCaseIgnoringAccents(
			DatabaseColumn column, String value) {
		String columnName = SQLUtils
				.escapeStringAccentsUppering(_createColumnName(column));
		String singleQuestionMark = SQLUtils.escapeStringAccentsUppering("?");
		addOperand(String.format("%s NOT LIKE %s", columnName,
				singleQuestionMark), _prepareColumnValue(column, value));
	}

	/**
	 * A null value becomes IS NOT NULL. A boolean column delegates to addOperandEquals with the
	 * negated value, so not-true gives "(c IS NULL OR c = 0)" and not-false gives "c = 1". Here
	 * the value must be a Boolean for the cast.
	 */
	public void addOperandNotEquals(DatabaseColumn column, Object value) {
		if (value == null) {
			addOperandIsNotNull(column);
		} else if (column.getDbType().equals(DatabaseColumnType.Boolean)) {
			// si es booleano invertimos la logica
			addOperandEquals(column, !(Boolean) value);
		} else {
			addOperand(String.format("%s != ?", _createColumnName(column)),
					_prepareColumnValue(column, value));
		}
	}

	public void addOperandGreatThan(DatabaseColumn column, Object value) {
		addOperand(String.format("%s > ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	public void addOperandGreatEqualsThan(DatabaseColumn column, Object value) {
		addOperand(String.format("%s >= ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	public void addOperandLessThan(DatabaseColumn column, Object value) {
		addOperand(String.format("%s < ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	public void addOperandLessEqualsThan(DatabaseColumn column, Object value) {
		addOperand(String.format("%s <= ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * The values are inlined as escaped literals by SqlUtils, so no arguments are added. An empty
	 * list adds the constant 0, which is always false, instead of an "IN ()" clause.
	 */
	public void addOperandInListString(DatabaseColumn column,
			ArrayList<String> list) {
		if (list.size() == 0) {
			addOperand(FALSE_VALUE);
		} else {
			addOperand(String.format("%s IN (%s) ", _createColumnName(column),
					SqlUtils.convertListStringToEscapedString(list)));
		}
	}

	public void addOperandInArrayString(DatabaseColumn column,
			String[] elementList) {
		if (elementList.length == 0) {
			addOperand(FALSE_VALUE);
		} else {
			addOperand(String.format("%s IN (%s) ", _createColumnName(column),
					SqlUtils.convertArrayStringToEscapedString(elementList)));
		}
	}

	/**
	 * An empty exclusion list excludes nothing, so the constant 1 (always true) is added.
	 */
	public void addOperandNotInArrayString(DatabaseColumn column,
			String[] elementList) {
		if (elementList.length == 0) {
			addOperand(TRUE_VALUE);
		} else {
			addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayStringToEscapedString(elementList)));
		}
	}

	public void addOperandNotInListString(DatabaseColumn column,
			ArrayList<String> list) {
		if (list.size() == 0) {
			addOperand(TRUE_VALUE);
		} else {
			addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListStringToEscapedString(list)));
		}
	}

	/**
	 * Anadir operando en una query por ArrayList
	 * 
	 * @param column
	 *            Columna de la BBDD
	 * @param list
	 *            Lista de elementos
	 */
	public void addOperandInListLong(DatabaseColumn column, ArrayList<Long> list) {
		if (list.size() == 0) {
			addOperand(FALSE_VALUE);
		} else {
			addOperand(String.format("%s IN (%s) ", _createColumnName(column),
					SqlUtils.convertListLongToEscapedString(list)));
		}
	}

	/**
	 * Anadir operando en una query por Array
	 * 
	 * @param column
	 *            Columna de la BBDD
	 * @param clientIds
	 *            Array Long de los elementos
	 */
	public void addOperandInArrayLong(DatabaseColumn column, Long[] clientIds) {
		// Same empty-list rule as the other IN forms: no ids means no row matches.
		if (clientIds.length == 0) {
			addOperand(FALSE_VALUE);
		} else {
			addOperand(String.format("%s IN (%s) ", _createColumnName(column),
					SqlUtils.convertArrayLongToEscapedString(clientIds)));
		}
	}

	/**
	 * No ids to exclude makes the condition always true.
	 */
	public void addOperandNotInArrayLong(DatabaseColumn column, Long[] clientIds) {
		if (clientIds.length == 0) {
			addOperand(TRUE_VALUE);
		} else {
			addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayLongToEscapedString(clientIds)));
		}
	}

	public void addOperandNotInListLong(DatabaseColumn column,
			ArrayList<Long> list) {
		if (list.size() == 0) {
			addOperand(TRUE_VALUE);
		} else {
			addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListLongToEscapedString(list)));
		}
	}

	public void addOperandInListInteger(DatabaseColumn column,
			ArrayList<Integer> list) {
		if (list.size() == 0) {
			addOperand(FALSE_VALUE);
		} else {
			addOperand(String.format("%s IN (%s) ", _createColumnName(column),
					SqlUtils.convertListIntegerToEscapedString(list)));
		}
	}

	public void addOperandInArrayInteger(DatabaseColumn column,
			Integer[] elementList) {
		if (elementList.length == 0) {
			addOperand(FALSE_VALUE);
		} else {
			addOperand(String.format("%s IN (%s) ", _createColumnName(column),
					SqlUtils.convertArrayIntegerToEscapedString(elementList)));
		}
	}

	public void addOperandNotInArrayInteger(DatabaseColumn column,
			Integer[] elementList) {
		if (elementList.length == 0) {
			addOperand(TRUE_VALUE);
		} else {
			addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayIntegerToEscapedString(elementList)));
		}
	}

	public void addOperandNotInListInteger(DatabaseColumn column,
			ArrayList<Integer> list) {
		if (list.size() == 0) {
			addOperand(TRUE_VALUE);
		} else {
			addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListIntegerToEscapedString(list)));
		}
	}

	/**
	 * The trailing space lets the fragment be concatenated directly with following text.
	 */
	public void addOperandIsNull(DatabaseColumn column) {
		addOperand(String.format("%s IS NULL ", _createColumnName(column)));
	}

	public void addOperandIsNotNull(DatabaseColumn column) {
		addOperand(String.format("%s IS NOT NULL ", _createColumnName(column)));
	}

	/**
	 * The child's arguments are copied at this moment, so values added to the child afterwards
	 * never reach this list. Fill the child before adding it.
	 */
	public void addOperand(Criterion subCriterion) {
		operands.add(subCriterion);

		// establecemos en el criterio hijo el padre.
		subCriterion.setParentCriterion(this);

		arguments.addAll(subCriterion.getArguments());
	}

	/**
	 * Takes the argument values from subArgs instead of from the child's own list, and the caller
	 * must keep them in placeholder order.
	 */
	public void addOperand(Criterion subCriterion, ArrayList<Object> subArgs) {
		operands.add(subCriterion);

		// establecemos en el criterio hijo el padre.
		subCriterion.setParentCriterion(this);

		arguments.addAll(subArgs);
	}

	/**
	 * The two values are appended as from, then to, to match the two ?. Unlike single comparisons,
	 * they skip prepareValueForSql.
	 */
	public void addOperandBetween(DatabaseColumn column, Object valueFrom,
			Object valueTo) {
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(valueFrom);
		list.add(valueTo);
		addOperand(String.format("%s BETWEEN ? AND ?",
				_createColumnName(column)), list);
	}

	/**
	 * Reverse form that tests one bound value against two columns, for example "? BETWEEN c1 AND
	 * c2" for a value lying inside a stored range.
	 */
	public void addOperandBetween(Object value, DatabaseColumn columnFrom,
			DatabaseColumn columnTo) {
		ArrayList<Object> list = new ArrayList<>();
		list.add(value);
		addOperand(
				String.format("? BETWEEN %s AND %s",
						_createColumnName(columnFrom),
						_createColumnName(columnTo)), list);
	}

	private String _createColumnName(DatabaseColumn column) {
		return column.getSqlColumnNameWithTableName();
	}

	/**
	 * Delegates the value conversion to the column's owning table.
	 */
	private Object _prepareColumnValue(DatabaseColumn column, Object value) {
		return column.getTable().prepareValueForSql(column, value);
	}

	public Criterion getParentCriterion() {
		return parentCriterion;
	}

	public void setParentCriterion(Criterion parentCriterion) {
		this.parentCriterion = parentCriterion;
	}

}
