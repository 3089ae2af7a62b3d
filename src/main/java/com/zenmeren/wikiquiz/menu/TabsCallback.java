package com.zenmeren.wikiquiz.menu;

/**
 * Lets a page ask its host to switch to the tab at a given position.
 */
public interface TabsCallback {

	/**
	 * Cambia a la tab correspondiente a la posición recibida como parámetro.
	 * @param position La posición de la tab.
	 */
	public void goToTab(int position);
}
