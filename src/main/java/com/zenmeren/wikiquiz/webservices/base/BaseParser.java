package com.zenmeren.wikiquiz.webservices.base;

import com.zenmeren.commons.utils.StringUtils;

import org.json.JSONObject;

/**
 * Clase padre base de los parseadores. En los parseadores se genera, a partir de una cadena en
 * formato JSON, una instancia un objeto de tipo BaseResponse con los datos devueltos por el servicio
 * solicitado.
 *
 * @param <E> Subclase de BaseResponse genérica dependiendo del servicio específico
 */
public abstract class BaseParser<E> {

    /**
     * Recibe el texto de JSON y lo convierte en un objeto E
     * @param json Texto en formato JSON
     * @return el {@code BaseResponse} derivado del JSON recibido
     */
    public abstract E parse(String json);

    /**
     *
     ************************************************************************
     * <p> Lee de <code>response</code> los atributos "success", "logout",
     * "version_error" y, si "success" es false, "message". No lanza
     * ninguna excepción.
     * </p>
     ************************************************************************
     * @param response es un objeto Json en el que se leerán los atributos de error.
     * @throws Exception
     */
    protected void checkResponseError(JSONObject response) throws Exception {

        // A missing "success" reads as false, so a response without it is taken as failed.
        boolean isOk = response.optBoolean("success");
        boolean needLogout = response.optBoolean("logout", false);
        boolean versionError = response.optBoolean("version_error", false);
        // Stays empty unless the response failed, so a message on a successful response is
        // ignored.
        String failureMessage = "";

        if (!isOk) {
            failureMessage = response.optString("message", "");
        }

        // Nothing is thrown or returned on any flag or message; callers only get what subclasses
        // do with the values.
        if(!StringUtils.isEmpty(failureMessage)){
        }
    }
}
