package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.commons.webservice.IServiceResponse;

/**
 * Listener for async CODAccount calls; both callbacks run on the worker thread, not the UI thread.
 */
public interface CODAccountResponseListener extends IServiceResponse{

    /**
     * Este método se invoca de manera asíncrona cuando se ha obtenido la respuesta del servicio web
     * CODAccount. Los errores se notifican a través de onError.
     *
     * @param response El objeto CODAccountResponse con la información de respuesta
     */
    public void onCODAccountResponse(CODAccountResponse response);

}
