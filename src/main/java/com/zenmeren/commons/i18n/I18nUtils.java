package com.zenmeren.commons.i18n;

import android.content.Context;
import android.util.Xml;

import com.zenmeren.commons.BaseApplication;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Clase que provee una serie de utilidades estáticas para el manejo del multiidioma.
 */
public class I18nUtils {
	
	/** 
	 * Este método obtiene un valor textual para una clave.
	 * @return Texto traducido
	 */
    public static String getTranslatedResource(String key) {
 		return BaseApplication.getCurrent().getTranslatedResource(key);
 	}
		
	public static String getTranslatedResource(int id) {
		return BaseApplication.getCurrent().getTranslatedResource(id);
	}
	
	/**
	 * Este método es similar a "getTranslatedResource" con la única diferencia de que
	 * los marcadores %@ se sustituyen por %s para poder usar el texto como formato.
	 */
	public static String getTranslatedResourceForFormat(String key) {
 		// Turns the %@ markers into %s, e.g. "Hola %@" becomes "Hola %s", ready for String.format.
 		String result = BaseApplication.getCurrent().getTranslatedResource(key).replace("%@", "%s");
 		return result;
 	}
	
	public static String getTranslatedResourceForFormat(int id) {
 		String result = BaseApplication.getCurrent().getTranslatedResource(id).replace("%@", "%s");
 		return result;
 	}
	
	/**
	 * Carga en una tabla hash las traducciones de todos los idiomas para todos los recursos.
	 * La clave de la primera tabla hash es el nombre del idioma
	 * (el primer atributo del nodo 'language-entry')
	 * y la clave de la segunda tabla hash es el nombre del recurso (el primer atributo del nodo 'resource-entry').
	 */
	public static void addTranslations (Context ctx, int translationsResIdentifier, Hashtable<String, Hashtable<String, String>> translations) {
		try
		{
			// Se obtiene un parser
			XmlPullParser parser = Xml.newPullParser();
			// Se indica el fichero a parsear
			parser.setInput(ctx.getResources().openRawResource(translationsResIdentifier), Xml.Encoding.UTF_8.toString());
			// Variables que se usaran con posterioridad
			String key = null;
			// res and key keep their last values, so a "value" is stored under the latest resource
			// and language seen before it.
			String res = null;

			// Mientras no se llegue al final del documento, se continua el parsing
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
			{
				// Se comprueba si el nodo es de inicio de etiqueta
				if (parser.getEventType() == XmlPullParser.START_TAG)
				{
					// Si el bloque analizado corresponde a definición de recurso
					if (parser.getName().equals("resource-entry"))
						// Se guarda su nombre en res
						res = parser.getAttributeValue(0);
					// Si el bloque analizado corresponde a idioma
					if (parser.getName().equals("language-entry"))
					{
						// Se almacena el idioma en key
						key = parser.getAttributeValue(0);
						// Si el idioma aún no esta contemplado en la tabla de valores por idioma...
						if (!translations.containsKey(key))
							// Se añade a la tabla
							translations.put(key, new Hashtable<String, String>());
					}
					// Si el bloque corresponde a valor, es en el siguiente bloque TEXT donde aparecera el valor del recurso
					if (parser.getName().equals("value"))
					{
						// Se pide el bloque siguiente
						parser.next();
						// Si el tipo es el buscado...
						if (parser.getEventType() == XmlPullParser.TEXT)
						{
							// Se obtiene el valor para el recurso en el idioma actual.
							String value = parser.getText();
							// Se añade a la tabla resultante
							translations.get(key).put(res, value);
						}
					}
				}
				// Se solicita el siguiente bloque de item.
				parser.next();
			}
		}
		// Ante un problema durante el análisis del XML se imprime la traza del error
		catch (Throwable e) {
			// All errors are swallowed, so callers get partial or no translations without notice.
			e.printStackTrace();
		}
	}
}
