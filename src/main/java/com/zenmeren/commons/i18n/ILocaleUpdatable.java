package com.zenmeren.commons.i18n;

/**
 * Esta interfaz debe ser implementada por las clases que necesiten refrescar literales cuando
 * se cambie el locale.
 */
public interface ILocaleUpdatable {
	/**
	 * Called when the locale changes, to reload the texts shown.
	 */
	public void refreshLanguage();
}
