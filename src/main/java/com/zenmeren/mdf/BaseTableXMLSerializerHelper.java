/*
 * Writes one database row, read from a cursor, as an XML element named after the table for sync.
 * The element first gets an "act" attribute, chosen from the row's status column and the
 * database's last sync time. It then gets one child node for each sync column whose cursor value
 * is not NULL, written according to the column's database type. Cursor positions must follow the
 * order of the table's column list, because values are read by a running index while the status
 * and created-at columns are found by name.
 */
package com.zenmeren.mdf;

import android.database.Cursor;

import com.zenmeren.commons.xml.SimpleXMLSerializer;

public class BaseTableXMLSerializerHelper {
	public static final String ACTION_INSERT = "insert";
	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_DELETE = "delete";
	public static final String ACTION_ATTRIBUTE = "act";

	/**
	 * The table that supplies the column list, the status column, the created-at column and the
	 * database whose last sync time decides the action.
	 */
	private BaseTable table;

	public BaseTableXMLSerializerHelper(BaseTable table) {
		this.table = table;
	}

	/**
	 * Precondition: the cursor is positioned on a row, and its column positions match
	 * table.getColumns() one for one.
	 */
	public void createNodeInSerializerWithCursor(SimpleXMLSerializer serializer,
			Cursor pCursor) {
		serializer.startNode(table.getSqlTableName());
		// The action attribute is added right after the element is opened, before any child node
		// is written.
		includeActionInNode(serializer, pCursor, table.getDatabase()
				.getLastSync());

		// The index advances for every column, skipped ones included, so it stays aligned with the
		// cursor positions.
		int columnIndex = 0;
		for (DatabaseColumn column : table.getColumns()) {
			// Columns with sync turned off, and SQL NULL values, produce no child node at all
			// rather than an empty one.
			if (column.isSync() && !pCursor.isNull(columnIndex)) {
				switch (column.getDbType()) {
				case Char:
				case Varchar:
				case Dictionary:
				case Phone:
				case Url:
				case Color:
				case Email:
				case Password:
					serializer.createNode(column.getSyncName(),
							pCursor.getString(columnIndex));
					break;
				// File-like columns are sent as their stored string, such as a path or URL, the
				// same way as plain text.
				case Image:
				case File:
				case LocalFile:
				case Location:
				case Audio:
				case Blob:
					serializer.createNode(column.getSyncName(),
							pCursor.getString(columnIndex));
					break;
				case Integer:
				case Time:
					serializer.createNode(column.getSyncName(),
							pCursor.getInt(columnIndex));
					break;
				case Long:
				case PKInteger:
					serializer.createNode(column.getSyncName(),
							pCursor.getLong(columnIndex));
					break;
				case Float:
					serializer.createNode(column.getSyncName(),
							pCursor.getFloat(columnIndex));
					break;
				case Real:
				case Double:
					serializer.createNode(column.getSyncName(),
							pCursor.getDouble(columnIndex));
					break;
				// Stored milliseconds are sent as whole seconds: 1700000123456 / 1000 =
				// 1700000123.456, floored to 1700000123.
				case Date: {
					Long date = pCursor.getLong(columnIndex);
					if (date != null) {
						Double dateSync = Math.floor(date.doubleValue() / 1000);
						serializer
								.createNode(column.getSyncName(), dateSync.longValue());
					}
					break;
				}
				case DateTime: {
					Long date = pCursor.getLong(columnIndex);
					if (date != null) {
						Double dateSync = Math.floor(date.doubleValue() / 1000);
						serializer
								.createNode(column.getSyncName(), dateSync.longValue());
					}
					break;
				}
				// Only a stored 1 becomes true; 0, 2 or any other integer becomes false.
				case Boolean:
					serializer
							.createNode(column.getSyncName(),
									(pCursor.getInt(columnIndex) == 1));
					break;
				// Free text goes into a CDATA node, so its markup characters are kept as written.
				case Text:
				case Html:
					serializer.createCDATANode(column.getSyncName(),
							pCursor.getString(columnIndex));
				default:
					break;
				}
			}
			columnIndex++;
		}
		serializer.closeNode();

	}

	/**
	 * Wraps a non-null string in a CDATA marker; null is returned unchanged.
	 */
	private String createCDataString(String source) {
		if (source == null)
			return null;

		return String.format("<![CDATA[%s]]>", source);
	}

	private void includeActionInNode(SimpleXMLSerializer serializer,
			Cursor pCursor, Long pSyncDate) {
		serializer.addAttribute(ACTION_ATTRIBUTE,
				getActionForRow(pCursor, pSyncDate));
	}

	/**
	 * Maps the status letter to an action: "A" gives insert, "D" gives delete, and any unknown
	 * letter gives insert. "M" gives insert if createdAt is 500 and the last sync was 400, but
	 * update if createdAt is 300.
	 */
	private String getActionForRow(Cursor pCursor, Long pSyncDate) {
		int statusColumnIndex = pCursor.getColumnIndex(table
				.getStatusColumn().getSqlName());

		String status = pCursor.getString(statusColumnIndex);
		if (status.equals("A")) {
			return ACTION_INSERT;
		} else if (status.equals("M")) {

			int createdAtColumnIndex = pCursor.getColumnIndex(table
					.getCreatedAtColumn().getSqlName());

			Long createdAt = pCursor.getLong(createdAtColumnIndex);

			// rows created after the last sync are still new for the server
			if (createdAt > pSyncDate) {
				return ACTION_INSERT;
			} else {
				return ACTION_UPDATE;
			}
		} else if (status.equals("D")) {
			return ACTION_DELETE;
		} else {
			return ACTION_INSERT;
		}
	}
}
