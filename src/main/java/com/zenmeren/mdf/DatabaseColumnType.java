/*
 * Logical column types; the serialization code switches on them to choose each value's conversion.
 */
package com.zenmeren.mdf;

public enum DatabaseColumnType {
	Integer, Long, PKInteger, Float, Double, Varchar, Text, Html, Dictionary, Phone, Url, Color, Email, Password, Real, Date, DateTime, Time, Image, File, LocalFile, Location, Audio, Boolean, Char, Blob
}
