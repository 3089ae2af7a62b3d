/*
 * Collects the parts of a SQL query on one source table and turns them into statement text plus a
 * positional argument list. Callers set the FROM table (the table constructor also selects all its
 * columns and its default sort), then add joins, WHERE and HAVING conditions, grouping, ordering
 * and paging through chained methods that return the same instance. Joins register their alias in
 * a shared alias map that buildSelect later reads to expand "alias.*" items into explicit columns.
 * buildSelect, buildSoftDelete and buildHardDelete each write their own statement head and then
 * share _insertCommonQuery for the rest, so argument order follows clause order.
 */
package com.zenmeren.mdf.criteria;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseVirtualTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseVirtualColumn;
import com.zenmeren.mdf.SortColumn;
import com.zenmeren.mdf.TableRelationship;

import java.util.ArrayList;
import java.util.HashMap;

public class Criteria {
    /**
     * Select items in order: raw SQL strings, including "alias.*" forms that buildSelect expands,
     * or DatabaseColumn objects written with their table-qualified name; buildSelect writes
     * nothing for items of any other type.
     */
    private ArrayList<Object> columns = new ArrayList<Object>();
    /**
     * Joins in the order they were added, which is also their order in the SQL and the order their
     * ON-clause status arguments enter the argument list.
     */
    private ArrayList<Join> joins = new ArrayList<Join>();
    /**
     * Finished GROUP BY expressions, written comma-separated in this order.
     */
    private ArrayList<Object> groupBys = new ArrayList<Object>();
    /**
     * Finished sort strings that already carry ASC or DESC, except those stored through
     * setOrderBy(String), which are kept as given.
     */
    private ArrayList<Object> orderBys = new ArrayList<Object>();
    /**
     * Maps each alias in the query to its table; filled by setFrom and by every join, and read by
     * buildSelect to find the columns behind an "alias.*" item. An alias registered twice keeps
     * the table registered last.
     */
    private HashMap<String, BaseTable> tableAliases = new HashMap<String, BaseTable>();
    /**
     * DISTINCT stays off until setDistinct; the object cache flag starts true and has no effect on
     * the SQL built here.
     */
    private boolean useDistinct = false, useObjectCache = true;
    /**
     * Both stay null until the first matching add call; each is then an AND group whose operands
     * are strings or nested criteria, and an empty group adds no clause.
     */
    private Criterion whereCriterion, havingCriterion;
    /**
     * Null means the LIMIT or OFFSET clause is left out.
     */
    private Integer offset, limit;
    private BaseTable sourceTable;
    private String sourceTableAlias;

    public Criteria() {

    }

    /**
     * The order matters: setFrom must set the alias first, because the default select item is
     * built from it.
     */
    public Criteria(BaseTable table) {
        setFrom(table);
        addDefaultSelectFromTable(table);
    }

    /**
     * Copies a criteria. The lists, alias map and the WHERE and HAVING criteria are new copies
     * that hold the same elements, so operands added to the copy leave the original unchanged.
     */
    public Criteria(Criteria criteria) {
        this.columns.addAll(criteria.columns);
        this.joins.addAll(criteria.joins);
        this.whereCriterion = copyOf(criteria.whereCriterion);
        this.groupBys.addAll(criteria.groupBys);
        this.havingCriterion = copyOf(criteria.havingCriterion);
        this.orderBys.addAll(criteria.orderBys);
        this.tableAliases.putAll(criteria.tableAliases);
        this.offset = criteria.offset;
        this.limit = criteria.limit;
        this.sourceTable = criteria.sourceTable;
        this.sourceTableAlias = criteria.sourceTableAlias;
        this.useDistinct = criteria.useDistinct;
        this.useObjectCache = criteria.useObjectCache;
    }

    /**
     * Copies one level only: the operand and argument lists are new, but nested Criterion operands
     * and argument values are the same objects as in the source.
     */
    private static Criterion copyOf(Criterion criterion) {
        if (criterion == null)
            return null;
        Criterion copy = new Criterion();
        copy.setOperator(criterion.getOperator());
        copy.setOperands(new ArrayList<Object>(criterion.getOperands()));
        copy.setArguments(new ArrayList<Object>(criterion.getArguments()));
        return copy;
    }

    private void addDefaultSelectFromTable(BaseTable table) {
        // Selects every column of the source table through the "alias.*" form; with the alias "c"
        // the item is "c.*", which buildSelect expands using the alias map.
        addSelect(String.format("%s.*", sourceTableAlias));
        // The table's own sort columns become the default ORDER BY, in list order; a null or empty
        // list adds none.
        if (table.getSortColumns() != null && table.getSortColumns().size() > 0) {
            for (SortColumn sortColumn : table.getSortColumns())
                addOrderBy(sortColumn.getColumn(), sortColumn.isAsc());
        }

    }

    public Criteria addSelect(String expression) {
        columns.add(expression);
        return this;
    }

    public Criteria addSelect(DatabaseColumn column) {
        columns.add(column);
        return this;
    }

    /**
     * With this default the alias equals the table's SQL name, so alias-qualified conditions still
     * match the unaliased table name that the delete builders write.
     */
    public Criteria setFrom(BaseTable sourceTable) {
        return setFrom(sourceTable, sourceTable.getSqlTableName());
    }

    public Criteria setFrom(BaseTable sourceTable, String sourceTableAlias) {
        this.sourceTable = sourceTable;
        this.sourceTableAlias = sourceTableAlias;
        // Registering the alias lets buildSelect expand "alias.*" for the main table. Calling
        // setFrom again adds another status condition, and the earlier one stays in the WHERE
        // group.
        tableAliases.put(this.sourceTableAlias, this.sourceTable);		
		
		// Rows whose status is 'D' are soft-deleted and excluded
		if (this.sourceTable.getStatusColumn() != null)
			addWhere(String.format("%s.%s != ?", this.sourceTableAlias,
				this.sourceTable.getStatusColumn().getSqlName()), "D");

        return this;
    }

    public Criteria addInnerJoin(TableRelationship relationship) {
        return addInnerJoin(relationship, false);
    }

    public Criteria addLeftJoin(TableRelationship relationship) {
        return addLeftJoin(relationship, false);
    }

    public Criteria addInnerJoin(TableRelationship relationship, boolean fetch) {
        return addJoin(JoinType.INNER_JOIN, relationship, fetch);
    }

    public Criteria addLeftJoin(TableRelationship relationship, boolean fetch) {
        return addJoin(JoinType.LEFT_JOIN, relationship, fetch);
    }

    /**
     * Picks the table handed to the Join: the FROM table if it is either end of the relationship,
     * otherwise a table already present in an earlier join. In the loop later joins override
     * earlier ones, and within one join a match on its target table overrides a match on its
     * source. If nothing matches, null is passed to the Join.
     */
    private Criteria addJoin(JoinType type, TableRelationship relationship, boolean fetch) {
        BaseTable targetTable = null;
        if (relationship.getForeignKeyTable() == sourceTable)
            targetTable = relationship.getForeignKeyTable();
        else if (relationship.getPrimaryKeyTable() == sourceTable)
            targetTable = relationship.getPrimaryKeyTable();
        else {
            for (Join join : this.joins) {
                if (relationship.getPrimaryKeyTable() == join.getSourceTable() || relationship.getForeignKeyTable() == join.getSourceTable())
                    targetTable = join.getSourceTable();

                if (relationship.getPrimaryKeyTable() == join.getTargetTable() || relationship.getForeignKeyTable() == join.getTargetTable())
                    targetTable = join.getTargetTable();
            }
        }
        Join join = new Join(type, targetTable, relationship, fetch);
        return addJoin(join);
    }

    /**
     * Uses the fetch flag stored in the join itself.
     */
    public Criteria addJoin(Join join) {
        return addJoin(join, join.isFetch());
    }

    /**
     * A fetch join also selects every column of the joined table through its "alias.*" item.
     * Fetched or not, each join appends an ascending sort on the first primary key column of its
     * source table, after any sorts already present.
     */
    public Criteria addJoin(Join join, boolean fetch) {
        this.joins.add(join);
        if (fetch) {

            addSelect(String.format("%s.*", join.getTargetTableAlias()));
        }
        addOrderBy(join.getSourceTable().getPrimaryKeysColumns().get(0), true);
        // A fetched "alias.*" item is looked up in this map only when buildSelect runs, so
        // registering the alias after adding the select item is enough.
        tableAliases.put(join.getTargetTableAlias(), join.getTargetTable());
        return this;
    }

    /**
     * Each addWhere variant appends one operand to the shared AND group, so conditions from
     * separate calls must all hold.
     */
    public Criteria addWhere(String where) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperand(where);
        return this;
    }

    public Criteria addWhereEquals(DatabaseColumn column, Object value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandEquals(column, value);
        return this;
    }

    public Criteria addWhereLike(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandLike(column, value);
        return this;
    }

    public Criteria addWhereLikeIgnoringAccents(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandLikeIgnoringAccents(column, value);
        return this;
    }

    public Criteria addWhereMatch(DatabaseVirtualColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandMatch(column, value);
        return this;
    }

    public Criteria addWhereMatch(BaseVirtualTable table, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandMatch(table, value);
        return this;
    }

    public Criteria addWhereLikeIgnoreCase(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandLikeIgnoreCase(column, value);
        return this;
    }

    public Criteria addWhereLikeIgnoreCaseIgnoringAccents(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandLikeIgnoreCaseIgnoringAccents(column, value);
        return this;
    }

    public Criteria addWhereNotLike(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotLike(column, value);
        return this;
    }

    public Criteria addWhereNotLikeIgnoreCase(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotLikeIgnoreCase(column, value);
        return this;
    }

    public Criteria addWhereNotLikeIgnoreCaseIgnoringAccents(DatabaseColumn column, String value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotLikeIgnoreCaseIgnoringAccents(column, value);
        return this;
    }

    public Criteria addWhereNotEquals(DatabaseColumn column, Object value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotEquals(column, value);
        return this;
    }

    public Criteria addWhereGreatThan(DatabaseColumn column, Object value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandGreatThan(column, value);
        return this;
    }

    public Criteria addWhereGreatEqualsThan(DatabaseColumn column, Object value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandGreatEqualsThan(column, value);
        return this;
    }

    public Criteria addWhereLessThan(DatabaseColumn column, Object value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandLessThan(column, value);
        return this;
    }

    public Criteria addWhereLessEqualsThan(DatabaseColumn column, Object value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandLessEqualsThan(column, value);
        return this;
    }

    public Criteria addWhereInListString(DatabaseColumn column, ArrayList<String> value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandInListString(column, value);
        return this;
    }

    public Criteria addWhereInArrayString(DatabaseColumn column, String[] value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandInArrayString(column, value);
        return this;
    }

    public Criteria addWhereNotInListString(DatabaseColumn column, ArrayList<String> value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotInListString(column, value);
        return this;
    }

    public Criteria addWhereNotInArrayString(DatabaseColumn column, String[] value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotInArrayString(column, value);
        return this;
    }

    public Criteria addWhereInListInteger(DatabaseColumn column, ArrayList<Integer> value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandInListInteger(column, value);
        return this;
    }

    public Criteria addWhereNotInListInteger(DatabaseColumn column, ArrayList<Integer> value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotInListInteger(column, value);
        return this;
    }

    /**
     * Pairs raw SQL text with the value for its ? placeholder in a single operand.
     */
    public Criteria addWhere(String where, Object value) {
        createDefaultWhereCriterion();
        whereCriterion.addOperand(where, value);
        return this;
    }

    public Criteria addWhere(String where, ArrayList<Object> arguments) {
        createDefaultWhereCriterion();
        whereCriterion.addOperand(where, arguments);
        return this;
    }

    public Criteria addWhere(Criterion criterion) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperand(criterion);
        return this;
    }

    public Criteria addWhere(Criterion criterion, ArrayList<Object> arguments) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperand(criterion, arguments);
        return this;
    }

    public Criteria addWhereInListLong(DatabaseColumn column, ArrayList<Long> value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandInListLong(column, value);
        return this;
    }

    public Criteria addWhereNotInListLong(DatabaseColumn column, ArrayList<Long> value) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandNotInListLong(column, value);
        return this;
    }

    public Criteria addWhereBetween(DatabaseColumn column, Object from, Object to) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandBetween(column, from, to);
        return this;
    }

    public Criteria addWhereIsNull(DatabaseColumn column) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandIsNull(column);
        return this;
    }

    public Criteria addWhereIsNotNull(DatabaseColumn column) {
        createDefaultWhereCriterion();
        this.whereCriterion.addOperandIsNotNull(column);
        return this;
    }

    /**
     * The root operator is always AND; an OR between conditions needs a nested Criterion with its
     * own operator, added through addWhere(Criterion).
     */
    private void createDefaultWhereCriterion() {
        if (whereCriterion == null) {
            whereCriterion = new Criterion();
            whereCriterion.setOperator(CriterionOperator.AND);
        }
    }

    /**
     * HAVING conditions go into their own AND group and are written after GROUP BY, with their
     * arguments following those of WHERE.
     */
    public Criteria addHaving(String having) {
        createDefaultHavingCriterion();
        this.havingCriterion.addOperand(having);
        return this;
    }

    public Criteria addHaving(String having, ArrayList<Object> arguments) {
        createDefaultHavingCriterion();
        this.havingCriterion.addOperand(having, arguments);
        return this;
    }

    public Criteria addHaving(Criterion criterion) {
        createDefaultHavingCriterion();
        this.havingCriterion.addOperand(criterion);
        return this;
    }

    public Criteria addHaving(Criterion criterion, ArrayList<Object> arguments) {
        createDefaultHavingCriterion();
        this.havingCriterion.addOperand(criterion, arguments);
        return this;
    }

    private void createDefaultHavingCriterion() {
        if (havingCriterion == null) {
            havingCriterion = new Criterion();
            havingCriterion.setOperator(CriterionOperator.AND);
        }
    }

    public Criteria addGroupBy(String expression) {
        groupBys.add(expression);
        return this;
    }

    /**
     * Stores the text from getSqlColumnNameWithTableName, the same form used for column select
     * items and column sorts.
     */
    public Criteria addGroupBy(DatabaseColumn column) {
        groupBys.add(_createColumnName(column));
        return this;
    }

    public Criteria clearOrderBys() {
        orderBys.clear();
        return this;
    }

    /**
     * Replaces every sort, including the defaults added by the table constructor and by joins.
     */
    public Criteria setOrderBy(DatabaseColumn column, boolean ascending) {
        clearOrderBys();
        return addOrderBy(column, ascending);
    }

    /**
     * The expression is stored as given, with no ASC or DESC appended.
     */
    public Criteria setOrderBy(String expression) {
        clearOrderBys();
        orderBys.add(expression);
        return this;
    }

    public Criteria addOrderBy(DatabaseColumn column, boolean ascending) {
        return addOrderBy(_createColumnName(column), ascending);
    }

    public Criteria addOrderBy(String expression, boolean ascending) {
        // For example, ("c.name", false) is stored as "c.name DESC".
        orderBys.add(String.format("%s %s", expression, ascending ? "ASC" : "DESC"));
        return this;
    }

    /**
     * Leaves any offset set earlier in place.
     */
    public Criteria addLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public Criteria addLimitOffset(Integer limit, Integer offset) {
        this.limit = limit;
        this.offset = offset;
        return this;
    }

    public void setDistinct() {
        this.useDistinct = true;
    }

    public SqlWithArgs buildSelectForCursor() {
        // Adds the first primary key column of the source table under the name _id before
        // building. The item stays in the select list, so each further call on the same instance
        // adds one more copy.
        addSelect(String.format("%s.%s AS _id", sourceTableAlias, sourceTable.getPrimaryKeysColumns().get(0).getSqlName()));
        return buildSelect();
    }

    public SqlWithArgs buildSelect() {
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> args = new ArrayList<Object>();

        sql.append("SELECT ");
        if (useDistinct)
            sql.append(" DISTINCT ");

        Object selAux;
        for (int i = 0; i < columns.size(); i++) {
            selAux = columns.get(i);
            if (selAux instanceof DatabaseColumn) {
                sql.append(((DatabaseColumn) selAux).getSqlColumnNameWithTableName());
                if (i < columns.size() - 1)
                    sql.append(", ");
            } else if (selAux instanceof String) {
                String column = (String) selAux;
                // An item like "o.*" is expanded: the text before the first dot is the alias,
                // which must have been registered by setFrom or a join since the looked-up table
                // is used directly. Each of its columns is written as "o.col AS x", with x taken
                // from the column for that alias, so a table with columns id and name yields two
                // such entries.
                if (column.endsWith(".*")) {
                    String tableRef = column.substring(0, column.indexOf("."));
                    BaseTable selTable = tableAliases.get(tableRef);
                    for (int j = 0; j < selTable.getColumns().size(); j++) {
                        DatabaseColumn selCol = selTable.getColumns().get(j);
                        sql.append(String.format("%s.%s AS %s", tableRef, selCol.getSqlName(), selCol.getCriteriaAliasWithTableCriteriaAlias(tableRef)));
                        // A comma follows each expanded column unless it is the last column of the
                        // last select item.
                        if (i < columns.size() - 1 || j < selTable.getColumns().size() - 1)
                            sql.append(", ");
                    }
                } else {
                    sql.append(column);
                    if (i < columns.size() - 1)
                        sql.append(", ");
                }
            }
        }

        // The FROM clause carries the alias so that select items and conditions qualified by it
        // resolve.
        _insertFromWithAlias(sql);
        _insertCommonQuery(sql, args, true);
        return new SqlWithArgs(sql.toString(), args);
    }

    private void _insertFromWithAlias(StringBuilder sql) {
        sql.append(String.format("\nFROM %s %s", sourceTable.getSqlTableName(), sourceTableAlias));
    }

    private void _insertFromWithoutAlias(StringBuilder sql) {
        sql.append(String.format("\nFROM %s", sourceTable.getSqlTableName()));
    }

    /**
     * Shared tail of all three statements: joins, WHERE, GROUP BY, HAVING, optional ORDER BY, then
     * LIMIT and OFFSET. Arguments are appended in the same order as their placeholders appear in
     * the text, which positional binding depends on.
     */
    private void _insertCommonQuery(StringBuilder sql, ArrayList<Object> args, boolean placeOrderBy) {
        String joinType = null;
        Join join;
        for (int i = 0; i < joins.size(); i++) {
            join = joins.get(i);
            joinType = null;
            if (join.getType() == JoinType.INNER_JOIN)
                joinType = "INNER JOIN";
            else if (join.getType() == JoinType.LEFT_JOIN)
                joinType = "LEFT JOIN";
            sql.append(String.format("\n%s %s %s ON ", joinType, join.getTargetTable().getSqlTableName(), join.getTargetTableAlias()));
            // A join with its own ON text uses it as is; otherwise the condition is built from the
            // relationship's key columns, pairing foreign and primary key columns by index.
            if (join.getOnClause() == null) {
                DatabaseColumn primaryKey = null, foreignKey;
                for (int j = 0; j < join.getRelationship().getPrimaryKeyColumns().size(); j++) {
                    foreignKey = join.getRelationship().getForeignKeyColumns().get(j);
                    primaryKey = join.getRelationship().getPrimaryKeyColumns().get(j);
					
					if (join.getTargetTable().getStatusColumn() != null) {
						// The direction depends on where the join starts: when the primary key
						// belongs to the join's source table the target holds the foreign key,
						// giving target.fk = source.pk, otherwise source.fk = target.pk. For
						// example, source alias c with key id and target alias o with foreign key
						// customer_id and status column st give "(o.customer_id = c.id AND o.st !=
						// ?)".
						if (primaryKey.getTable() == join.getSourceTable())
						sql.append(String.format("(%s.%s = %s.%s AND %s.%s != ?)",
								join.getTargetTableAlias(), foreignKey.getSqlName(),
								join.getSourceTableAlias(), primaryKey.getSqlName(),
								join.getTargetTableAlias(), join.getTargetTable().getStatusColumn().getSqlName()));
						else
							sql.append(String.format("(%s.%s = %s.%s AND %s.%s != ?) ",
								join.getSourceTableAlias(), foreignKey.getSqlName(),
								join.getTargetTableAlias(), primaryKey.getSqlName(),
								join.getTargetTableAlias(), join.getTargetTable().getStatusColumn().getSqlName()));
						// One "D" argument per key pair, matching the placeholder just written; it
						// precedes every WHERE argument because the ON clause comes first in the
						// text.
						args.add("D");
					} else {
						// Same pairing without the status test when the target table has no status
						// column.
						if (primaryKey.getTable() == join.getSourceTable())
							sql.append(String.format("(%s.%s = %s.%s)",
									join.getTargetTableAlias(), foreignKey.getSqlName(),
									join.getSourceTableAlias(), primaryKey.getSqlName()));
						else
							sql.append(String.format("(%s.%s = %s.%s) ",
									join.getSourceTableAlias(), foreignKey.getSqlName(),
									join.getTargetTableAlias(), primaryKey.getSqlName()));
					}
                    // Composite keys join their pairs with AND.
                    if (j < join.getRelationship().getPrimaryKeyColumns().size() - 1)
                        sql.append(" AND ");
                }
            } else {
                sql.append(String.format(" %s ", join.getOnClause()));
            }
        }
        SqlWithArgs criterion;
        // A group that exists but holds no operands writes no WHERE.
        if (whereCriterion != null && !whereCriterion.isEmpty()) {
            criterion = criterionToSql(whereCriterion);
            sql.append(String.format("\nWHERE %s", criterion.getSql()));
            if (criterion.getArgs() != null)
                args.addAll(criterion.getArgs());
        }
        if (groupBys != null && groupBys.size() > 0) {
            sql.append("\nGROUP BY ");
            for (int i = 0; i < groupBys.size(); i++) {
                sql.append(groupBys.get(i));
                if (i < groupBys.size() - 1)
                    sql.append(", ");
            }
        }
        if (havingCriterion != null && !havingCriterion.isEmpty()) {
            criterion = criterionToSql(havingCriterion);
            sql.append(String.format("\nHAVING %s", criterion.getSql()));
            if (criterion.getArgs() != null)
                args.addAll(criterion.getArgs());
        }
        // The delete builders pass false, so sorts added by the constructor or by joins never
        // reach them; LIMIT and OFFSET below are still written when set.
        if (placeOrderBy) {
            if (orderBys != null && orderBys.size() > 0) {
                sql.append("\nORDER BY ");
                for (int i = 0; i < orderBys.size(); i++) {
                    sql.append(orderBys.get(i));
                    if (i < orderBys.size() - 1)
                        sql.append(", ");
                }
            }
        }
        // An offset without a limit is written as OFFSET alone.
        if (limit != null)
            sql.append(String.format("\nLIMIT %d", limit));
        if (offset != null)
            sql.append(String.format("\nOFFSET %d", offset));
    }

    /**
     * Marks matching rows deleted instead of removing them: the status becomes 'D', which the
     * filters from setFrom and from joins then hide, and the deleted-at column gets the given
     * value. deletedAt is the first argument because its placeholder comes first; the source table
     * needs both a status and a deleted-at column.
     */
    public SqlWithArgs buildSoftDelete(Long deletedAt) {
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> args = new ArrayList<Object>();

        sql.append(String.format("UPDATE %s SET %s = 'D', %s = ?", sourceTable.getSqlTableName(), sourceTable.getStatusColumn().getSqlName(), sourceTable.getDeletedAtColumn().getSqlName()));
        args.add(deletedAt);

        _insertCommonQuery(sql, args, false);
        return new SqlWithArgs(sql.toString(), args);
    }

    @SuppressWarnings("unchecked")
    public SqlWithArgs buildHardDelete() {
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> args = new ArrayList<Object>();

        // Without joins the rows are deleted directly; the FROM has no alias, so conditions must
        // be qualified with the table name, as the default alias from setFrom is.
        if (joins.size() == 0) {
            sql.append("DELETE");
            _insertFromWithoutAlias(sql);
            _insertCommonQuery(sql, args, false);
        } else {
            // With joins the statement becomes a delete by key: a subquery with the joins and
            // conditions selects the first primary key of matching rows, and the outer DELETE
            // removes rows whose key is in that set. For a table t with key id the head reads
            // "DELETE FROM t WHERE t.id IN ( SELECT t.id", followed by FROM, joins and conditions.
            String primaryKeyName = sourceTable.getPrimaryKeysColumns().get(0).getSqlName();

            sql.append(String.format("DELETE FROM %1$s WHERE %1$s.%2$s IN ( SELECT %1$s.%2$s ", sourceTable.getSqlTableName(), primaryKeyName));

            _insertFromWithoutAlias(sql);
            _insertCommonQuery(sql, args, false);

            sql.append(")");
        }

        return new SqlWithArgs(sql.toString(), args);
    }

    @SuppressWarnings("unchecked")
    public SqlWithArgs criterionToSql(Criterion criterion) {
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> args = new ArrayList<Object>();
        if (criterion.getArguments() != null)
            args.addAll(criterion.getArguments());

        sql.append("(");
        Object operandAux;
        Criterion innerCriterion;

        for (int i = 0; i < criterion.getOperands().size(); i++) {
            operandAux = criterion.getOperands().get(i);
            if (i > 0) {
                if (criterion.getOperator() == CriterionOperator.AND)
                    sql.append(" AND ");
                else if (criterion.getOperator() == CriterionOperator.OR)
                    sql.append(" OR ");
            }
            if (operandAux instanceof Criterion) {
                innerCriterion = (Criterion) operandAux;
                sql.append(criterionToSql(innerCriterion).getSql());
            } else if (operandAux instanceof String) {
                // String operands are bracketed only when there are several, so "a = ?" alone
                // gives "(a = ?)", while "a = ?" and "b = ?" under AND give "((a = ?) AND (b =
                // ?))".
                if (criterion.getOperands().size() > 1)
                    sql.append("(");
                sql.append((String) operandAux);
                if (criterion.getOperands().size() > 1)
                    sql.append(")");
            }
        }
        sql.append(")");

        return new SqlWithArgs(sql.toString(), args);
    }

    private String _createColumnName(DatabaseColumn column) {
        return column.getSqlColumnNameWithTableName();
    }

    /**
     * Useful after the table constructor, which already selected "alias.*", when only some columns
     * are wanted.
     */
    public void clearSelectColumns() {
        columns.clear();
    }

    /**
     * Returns the live list, so changes made to it show in later builds.
     */
    public ArrayList<Join> getJoins() {
        return joins;
    }

    public String getSourceTableAlias() {
        return sourceTableAlias;
    }

    public boolean isUseObjectCache() {
        return useObjectCache;
    }

    public void setUseObjectCache(boolean useObjectCache) {
        this.useObjectCache = useObjectCache;
    }

    public BaseTable getSourceTable() {
        return sourceTable;
    }


}
