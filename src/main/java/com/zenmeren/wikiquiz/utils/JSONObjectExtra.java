package com.zenmeren.wikiquiz.utils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject que guarda sus valores en un mapa propio y sabe escribirse en un {@link Writer}
 * clave a clave, para que {@link JSONInputStream} pueda enviar un JSON grande (por ejemplo un
 * documento) sin construirlo entero como String.
 */
public class JSONObjectExtra extends JSONObject {

    /**
     * Valores por clave en orden de inserción; JSONInputStream los lee directamente.
     */
    final Map<String, Object> map = new LinkedHashMap<String, Object>();

    /**
     * Guarda el valor bajo la clave; un valor null borra la clave.
     */
    @Override
    public JSONObjectExtra put(String key, Object value) throws JSONException {
        // super.put runs first, so any exception it throws leaves the map unchanged.
        super.put(key, value);

        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }

        return this;
    }

    @Override
    public Iterator<String> keys() {
        // Iterates only the keys stored through this class's put, in insertion order.
        return map.keySet().iterator();
    }

    /**
     * Escribe el objeto completo como texto JSON.
     */
    public Writer write(Writer writer) throws JSONException {
        try {
            // A comma goes before every entry but the first, e.g. {"a":1,"b":2}; an empty map
            // writes {}.
            boolean addComma = false;

            writer.write('{');
            for (String key : map.keySet()) {
                if (addComma) {
                    writer.write(',');
                }
                writeContent(writer, key);
                addComma = true;
            }
            writer.write('}');

            return writer;
        } catch (IOException e) {
            // Writer I/O errors surface as JSONException carrying only the message.
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Escribe una sola entrada, <code>"clave":valor</code>, sin separadores.
     */
    public void writeContent(Writer writer, Object key) throws JSONException {
        try {
            writer.write(quote(key.toString()));
            writer.write(':');
            // A key that is not in the map is written as null.
            writer.write(valueToString(map.get(key)));
        } catch (IOException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Convierte un valor en su texto JSON: números, booleanos, objetos y arrays tal cual, mapas y
     * colecciones como objeto y array, y cualquier otro valor como cadena entre comillas.
     */
    public static String valueToString(Object value) throws JSONException {
        if (value == null || JSONObject.NULL.equals(value)) {
            return "null";
        }
        if (value instanceof JSONString) {
            return ((JSONString) value).toJSONString();
        }
        // Must come before the JSONObject branch, which would also match. Its values live in the
        // map, so only write() outputs them.
        if (value instanceof JSONObjectExtra) {
            StringWriter writer = new StringWriter();
            ((JSONObjectExtra) value).write(writer);
            return writer.toString();
        }
        if (value instanceof Number) {
            return JSONObject.numberToString((Number) value);
        }
        if (value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        if (value instanceof Map) {
            return new JSONObject((Map) value).toString();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection) value).toString();
        }
        // Anything else, String included, is written as quoted text.
        return quote(value.toString());
    }
}
