package com.zenmeren.commons.i18n;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenmeren.commons.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sustitución de {@link MenuInflater} para traducir los títulos de los items del menú.
 * 
 */
public class LocalizedMenuInflater extends MenuInflater {
	
	private BaseApplication application;
	
	/**
	 * Necesitamos la aplicación porque usaremos sus recursos traducidos
	 * 
	 */
	public LocalizedMenuInflater(BaseApplication application) {
		super(application);
		this.application = application;
	}
	
	/**
	 * Para utilizar este inflater deberemos indicar los IDs
	 * que queremos traducir. Los IDs se deben ordenar previamente
	 * @param ids IDs de los items que queremos traducir. Se deben ordenar
	 */
	public void inflate(int menuRes, Menu menu, int [] ids) {
		super.inflate(menuRes, menu);
		
		// Se eliminan los items cuyos IDs no se han indicado, para mostrar solo los seleccionados.
		ArrayList<MenuItem> deletes = new ArrayList<MenuItem>();
		for (int i = 0; i < menu.size(); i++) {
			// binarySearch needs ids sorted in ascending order; with unsorted ids, wanted items
			// may be removed.
			if (Arrays.binarySearch(ids, menu.getItem(i).getItemId()) < 0)
				deletes.add(menu.getItem(i));
		}
		// Items are removed after the loop, because removing them while indexing would skip items.
		for (MenuItem item : deletes)
			menu.removeItem(item.getItemId());
		
		// Tenemos una lista menos amplia de items para traducir, hacemos la traducción
		for (int res : ids) {
			// Every id must exist in the inflated menu, or findItem returns null and this throws.
			MenuItem item = menu.findItem(res);
			// The title given in the menu resource is used as the translation key.
			String key = item.getTitle().toString();
			item.setTitle(application.getTranslatedResource(key));
		}
	}
}
