package com.zenmeren.mdf.utils;

/**
 * Utilidades para construir expresiones SQL.
 */
public class SQLUtils {

	/**
	 * Pares (caracter acentuado, caracter sin acento) que se sustituyen. Cada par anade un nivel
	 * de REPLACE anidado y el parser de SQLite no admite mucho anidamiento (con unos 27 niveles
	 * falla con "parser stack overflow"), por eso la lista es corta.
	 */
	private static final String[][] ACCENTS = {
			{ "á", "a" }, { "é", "e" }, { "í", "i" }, { "ó", "o" }, { "ú", "u" },
			{ "à", "a" }, { "è", "e" }, { "ò", "o" }, { "ü", "u" }, { "ñ", "n" }, { "ç", "c" },
			{ "Á", "A" }, { "É", "E" }, { "Í", "I" }, { "Ó", "O" }, { "Ú", "U" }, { "Ü", "U" }, { "Ñ", "N" } };

	/**
	 * Envuelve la expresion SQL en REPLACEs que quitan los acentos de su valor,
	 * p.ej. "t.name" da "REPLACE(REPLACE(t.name, 'á', 'a'), ...)". La expresion
	 * aparece una sola vez en el resultado, asi que "?" sigue siendo un unico
	 * parametro.
	 */
	public static String escapeStringAccents(String expression) {
		// All the REPLACE( openers go first and the pairs close them in list order, so the first
		// pair in ACCENTS is the innermost call.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ACCENTS.length; i++) {
			sb.append("REPLACE(");
		}
		sb.append(expression);
		for (String[] accent : ACCENTS) {
			// Pair values are written between single quotes with no escaping, so none of them may
			// contain a quote.
			sb.append(String.format(", '%s', '%s')", accent[0], accent[1]));
		}
		return sb.toString();
	}

	/**
	 * Como escapeStringAccents pero ademas pasa el valor a mayusculas (UPPER de
	 * SQLite solo convierte caracteres ASCII, por eso se quitan antes los
	 * acentos).
	 */
	public static String escapeStringAccentsUppering(String expression) {
		return String.format("UPPER(%s)", escapeStringAccents(expression));
	}
}
