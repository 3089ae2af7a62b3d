/*
 * Pairs an SQL string containing ? placeholders with its ordered bind values. It can also render
 * one string with those values written inline as literals.
 */
package com.zenmeren.mdf.criteria;

import java.util.ArrayList;

public class SqlWithArgs {

	private String sql;

	private ArrayList<Object> args = new ArrayList<Object>();

	public SqlWithArgs(String sql) {
		this.sql = sql;
	}

	public SqlWithArgs(String sql, ArrayList<Object> args) {
		this.sql = sql;
		this.args = args;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public ArrayList<Object> getArgs() {
		return args;
	}

	public void setArgs(ArrayList<Object> args) {
		this.args = args;
	}

	@Override
	public String toString() {
		return "SqlWithArgs [sql=" + sql + ", args=" + args + "]";
	}

	public String getSqlWithParamsReplaced() {
		// Each ? becomes %s so that String.format fills them positionally; the argument count must
		// match the placeholder count.
		String sql = this.sql.replace("?", "%s");
		ArrayList<Object> args = new ArrayList<Object>();
		for (Object arg : this.args) {
			if (arg instanceof Boolean) {

				// Booleans are rendered unquoted as 1 or 0.
				args.add(arg != null ? (((Boolean) arg) ? 1 : 0) : "NULL");

			} else {
				// Other values are quoted, with inner quotes doubled, so O'Neil becomes 'O''Neil';
				// null becomes NULL.
				args.add(arg != null ? ("'"
						+ String.valueOf(arg).replace("'", "''") + "'")
						: "NULL");
			}
		}
		return String.format(sql, args.toArray());
	}

}
