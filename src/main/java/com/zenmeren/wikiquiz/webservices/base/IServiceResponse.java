package com.zenmeren.wikiquiz.webservices.base;

/**
 * Interface para utilizar en llamadas asíncronas al servicio. Se llamará al método onCallObtained()
 * si todo ha ido correctamente especificando el tipo de petición de la que se trata por si
 * el servicio puede realizar varias llamadas.
 */
public interface IServiceResponse extends com.zenmeren.commons.webservice.IServiceResponse {
    /**
     * Declared to throw, so a failure in the handler is caught by the async thread and sent on to
     * onError.
     */
    void onCallObtained(String requestType, BaseResponse response) throws Exception ;
}
