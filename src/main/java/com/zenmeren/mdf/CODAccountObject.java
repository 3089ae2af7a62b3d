/*
 * Converts an account record to and from a list of "field" XML nodes. Serializing walks the
 * table's columns, skipping LocalFile ones, and writes one field node per column with name and
 * type attributes; null values get a null="true" attribute. A file column sends the local file's
 * content when that file exists, and otherwise sends its stored value flagged isUrl. Deserializing
 * matches incoming fields to columns by sync name and converts each text value to the column's
 * type. A file payload is Base64-decoded into a file, and its name goes into the paired local file
 * column.
 */
package com.zenmeren.mdf;

import com.zenmeren.codroidaccount.CODAccountField;
import com.zenmeren.commons.utils.BitmapUtils;
import com.zenmeren.commons.utils.MiGBase64;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class CODAccountObject extends BaseTableObject {

	public CODAccountObject(BaseTable pTable) {
		super(pTable);
	}

	/**
	 * Returns the serializer it was given, with one field node appended per serialized column.
	 */
	public SimpleXMLSerializer doSerializeWithFields(
			SimpleXMLSerializer pSerializer) throws Exception {

		return formatAllFields(pSerializer);
	}

	private SimpleXMLSerializer formatAllFields(SimpleXMLSerializer pSerializer) {
		for (DatabaseColumn column : this.getTable().getColumns()) {
			// LocalFile columns are never sent on their own; their paths only feed the file column
			// that refers to them.
			if(column.getDbType().equals(DatabaseColumnType.LocalFile)){
				continue;
			}
			if (column.isColumnFile()) {
				// encode file
				String filePath = String.valueOf(getValue(column
						.getLocalFileColumn()));
				if (!StringUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					// When the local file exists, its content is sent instead of the stored URL.
					if (file.exists()) {
						try {
							String fieldValue = BitmapUtils
									.bitmapToString(filePath); 
							// If the conversion returns null or throws, no node at all is written
							// for this column.
							if (fieldValue != null) {
								pSerializer.startNode("field");
								pSerializer.addAttribute("name",
										column.getSyncName());
								pSerializer.addAttribute("type",
										column.getDbTypeString());
								pSerializer.createTextNode(fieldValue);
								pSerializer.closeNode();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// The file is missing, so the stored value is sent flagged isUrl, or
						// flagged null when unset.
						Object value = getValue(column);
						pSerializer.startNode("field");
						pSerializer.addAttribute("name", column.getSyncName());
						pSerializer.addAttribute("type",
								column.getDbTypeString());
						if (value != null) {
							pSerializer.addAttribute("isUrl", "true");
							pSerializer.createTextNode(value.toString());
						} else {
							pSerializer.addAttribute("null", "true");
						}

						pSerializer.closeNode();
					}
				} else {
					Object value = getValue(column);
					pSerializer.startNode("field");
					pSerializer.addAttribute("name", column.getSyncName());
					pSerializer.addAttribute("type", column.getDbTypeString());
					if (value != null) {
						pSerializer.addAttribute("isUrl", "true");
						pSerializer.createTextNode(value.toString());
					} else {
						pSerializer.addAttribute("null", "true");
					}

					pSerializer.closeNode();
				}

			} else {
				pSerializer.startNode("field");
				pSerializer.addAttribute("name", column.getSyncName());
				pSerializer.addAttribute("type", column.getDbTypeString());
				Object value = getValue(column);
				if (value == null) {
					pSerializer.addAttribute("null", "true");
				} else {
					// Date values are sent as whole seconds: a Date of 1700000123456 ms is written
					// as 1700000123. Non-Date values are written as they are.
					if (column.getDbType() == DatabaseColumnType.Date
							|| column.getDbType() == DatabaseColumnType.DateTime) {
						if (value instanceof Date) {
							pSerializer.createTextNode(String
									.valueOf(((Date) value).getTime() / 1000));
						} else {

							pSerializer.createTextNode(String.valueOf(value));
						}

					} else {
						pSerializer.createTextNode(String.valueOf(value));
					}
				}
				pSerializer.closeNode();
			}

		}
		return pSerializer;
	}

	/**
	 * Fields whose name matches no column, or whose value is null, are skipped. Any failure stops
	 * the loop and is printed and rethrown, and fields set before it keep their new values.
	 */
	public void doDeserializeFields(ArrayList<CODAccountField> fields)
			throws Exception {
		try {
			for (CODAccountField field : fields) {
				String fieldName = field.getFieldName();

				// COMPROBAR QUE O NOME CORRESPÓNDESE CUN DATABASECOLUMN
				DatabaseColumn column = getTable().getColumnBySyncName(
						fieldName);
				String fieldValue = field.getFieldValue();

				if ((column == null) || (fieldValue == null)) {
					continue;
				}

				if (column.isColumnFile()) {
					String url = null;
					String additionalUrl = field.getAdditionalAttribute("isUrl");
					// Without isUrl="true", the value is Base64 file content, and the url
					// attribute picks the target file and name through MDFFileManager.
					if ((additionalUrl == null)
							|| !(additionalUrl.equals("true"))) {
						url = field.getAdditionalAttribute("url");
						byte[] blob = MiGBase64.decode(fieldValue.getBytes());
						String fileName = MDFFileManager.getInstance()
								.getFileNameForMDFUrl(url);
						File file = MDFFileManager.getInstance()
								.getFileForMDFUrl(url);
						// Any existing file at that location is overwritten with the decoded
						// bytes.
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(blob);
						fos.close();
						setValue(column.getLocalFileColumn(), fileName);
					} else {

						url = field.getFieldValue();
					}
					// In both branches the column receives a URL: the url attribute for a payload,
					// or the field value itself for isUrl.
					setValue(column, url);
				} else {
					switch (column.getDbType()) {
					case Boolean:
						// Only the exact text "true" gives true; "TRUE" or "1" gives false.
						setValue(column, "true".equals(fieldValue));
						break;
					case Date:
					case DateTime:
						// Seconds are turned back into milliseconds: "1700000123" becomes a Date
						// of 1700000123000 ms.
						setValue(column, new Date(Long.valueOf(fieldValue)
								.longValue() * (long) 1000));
						break;
					case Real:
					case Double:
						setValue(column, Double.valueOf(fieldValue));
						break;
					case Float:
						setValue(column, Float.valueOf(fieldValue));
						break;
					case Integer:
						setValue(column, Integer.valueOf(fieldValue));
						break;
					case Long:
						setValue(column, Long.valueOf(fieldValue));
						break;
					case PKInteger:
						// Primary keys are wrapped in an MDFTableKey bound to this object's table.
						setValue(column, new MDFTableKey(Long
								.valueOf(fieldValue), table));
						break;
					case Time:
						// A non-numeric Time value is reported as a ClassCastException, which the
						// outer catch rethrows.
						try {
							setValue(column, Long.valueOf(fieldValue));
						} catch (Exception e) {
							throw new ClassCastException();
						}

						break;
					case Color:
						setValue(column, Integer.valueOf(fieldValue));
						break;
					case Blob:
					case Char:
					case Text:
					case Html:
					case Varchar:
					case Dictionary:
					case Phone:
					case Url:
					case Email:
					case Password:
					case Image:
					case File:
					case Audio:
					case LocalFile:
					case Location:
					// The listed text and file types, and any type not handled above, store the
					// raw string.
					default: {
						setValue(column, fieldValue);
					}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
