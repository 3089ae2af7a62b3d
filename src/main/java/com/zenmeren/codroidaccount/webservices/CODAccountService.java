/*
 * Sends one account operation to the remote service as a UTF-8 POST and turns the reply into a
 * CODAccountResponse. Callers first configure the instance with setServiceType and
 * setServiceCODASerializer, and optionally setAbsoluteServiceUrl. They then call getCODAccountSync
 * on a background thread, or getCODAccountAsync, which runs the same path on a
 * CODAccountRequestThread. The service type picks both the URL suffix and the flag passed to the
 * serializer. On success the reply fields are written back into the account object given to the
 * constructor.
 */
package com.zenmeren.codroidaccount.webservices;

import android.net.http.AndroidHttpClient;

import com.zenmeren.codroidaccount.CODAccountSerializer;
import com.zenmeren.codroidaccount.ICODAccountObject;
import com.zenmeren.codroidaccount.R;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.BaseService;
import com.zenmeren.commons.webservice.ServiceResponseError;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class CODAccountService extends BaseService {

    public static final String SERVICE_ID = "CODACCOUNT";
    private static final String SERVICE_USER_REGISTER_SUFFIX = "/coaf-user-register";
    /**
     * Facebook login posts to the same suffix as plain user registration.
     */
    private static final String SERVICE_FACEBOOK_SUFFIX = "/coaf-user-register";
    private static final String SERVICE_LOGIN_SUFFIX = "/coaf-login";
    private static final String SERVICE_USER_REGISTER_GOOGLE_SUFFIX = "/coaf-user-register-google";
    private static final String SERVICE_DELETE_USER_SUFFIX = "/coaf-delete-user";
    private static final String SERVICE_RECOVER_PASSWORD_SUFFIX = "/coaf-recover-password";
    private static final String SERVICE_UPDATE_USER_SUFFIX = "/coaf-update-user";


    private CODAccountSerializer m_codaSerializer;
    private CODAccountServiceType m_serviceType;

    /**
     * When set, this is used as the whole URL, and the type-based suffix is not appended.
     */
    private String absoluteUrl = null;
    /**
     * Account object both serialized into each request and updated from each successful reply;
     * every response from this service refers to it.
     */
    private ICODAccountObject m_codaObject;

    public enum CODAccountServiceType {SERVICE_USER_REGISTER,
        SERVICE_USER_REGISTER_GOOGLE, SERVICE_LOGIN,
        SERVICE_DELETE_USER, SERVICE_RECOVER_PASSWORD,
        SERVICE_UPDATE_USER, SERVICE_FACEBOOK_LOGIN}

    public CODAccountService(ICODAccountObject codaAccountObject){
        super(CODAccountService.SERVICE_ID);
        this.m_codaObject = codaAccountObject;
    }

	/**
	 * Petición síncrona de petición al servicio. Debe ser ejecutada desde un AsyncTask o un hilo
	 * secundario.
	 *
	 * @param request El objeto CODAccountRequest con los datos de la petición
	 * @return El objeto CODAccountResponse correspondiente a la respuesta del servicio web
	 * @throws IOException Se lanza IOException si se produce algún error de IO durante la transacción
	 */
    public CODAccountResponse getCODAccountSync(CODAccountRequest request) throws IOException{
        // Runs on the calling thread and blocks until the HTTP exchange and the XML parsing
        // finish.
        return processRequest(request);
    }

	/**
	 * Petición asíncrona al servicio. Ejecuta el servicio en un hilo secundario.
	 *
	 * @param listener Objeto que implemente CODAccountResponseListener para escuchar la respuesta del
	 *                 servicio web.
	 */
    public void getCODAccountAsync(CODAccountRequest request, CODAccountResponseListener listener){
        // Each call starts a new thread, and the listener is invoked on that thread rather than
        // the caller's.
        new CODAccountRequestThread(request, listener).start();
    }

    public CODAccountResponse processRequest(CODAccountRequest request) throws IOException {
        CODAccountResponse serviceResponse = null;
        HttpResponse response = null;
		HttpClient client = HttpClientBuilderManager.buildHttpClient();
		// Resolved before the try block, so setServiceType must have been called unless an
		// absolute URL was set; an exception here reaches the caller instead of becoming a null
		// return.
		String absolutePath = getAbsoluteServiceUrl();
        HttpPost post = new HttpPost(absolutePath);
        // Adds the gzip Accept-Encoding header; getUngzippedContent below inflates the body when
        // the server compresses it.
        AndroidHttpClient.modifyRequestToAcceptGzipResponse(post);
        try {
             String postString = null;

            // Login, password recovery and delete serialize with false; update, Facebook login and
            // both registrations serialize with true.
            if(m_serviceType.equals(CODAccountServiceType.SERVICE_LOGIN)){
                postString = m_codaSerializer.serializeObject(m_codaObject, false);
            }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_RECOVER_PASSWORD)){
                postString = m_codaSerializer.serializeObject(m_codaObject, false);
            }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_UPDATE_USER)){
                postString = m_codaSerializer.serializeObject(m_codaObject, true);
            }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_FACEBOOK_LOGIN)){
                postString = m_codaSerializer.serializeObject(m_codaObject, true);
            }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER)){
                postString = m_codaSerializer.serializeObject(m_codaObject, true);
            }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER_GOOGLE)){
                postString = m_codaSerializer.serializeObject(m_codaObject, true);
            }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_DELETE_USER)){
                postString = m_codaSerializer.serializeObject(m_codaObject, false);
            }

            LogUtils.d("Realizando petición a CODAccount " + (m_serviceType!= null ? m_serviceType.toString() : "UNKNOWN - Did you forget set service type?"));
            StringEntity ent = new StringEntity(postString, "UTF-8");
            post.setEntity(ent);

            response = client.execute(post);
            // The parser receives content that getUngzippedContent has already decompressed.
            serviceResponse = new CODAccountResponseParser().parseResponse(AndroidHttpClient.getUngzippedContent(response.getEntity()), false);

            if(serviceResponse != null){
                serviceResponse.setType(m_serviceType);
                serviceResponse.setCodaObject(m_codaObject);

                // Only a successful reply updates the account object; on failure it keeps the
                // values that were sent, and callers read getErrorObject.
                if(serviceResponse.getSuccess()){
                    //actualizar el objeto correspondiente
                    m_codaObject.doDeserializeFields(serviceResponse.getSerializedFields());
                }
            }

        }catch(Exception e){
            // Any failure while serializing, sending or parsing is reported as a null return, not
            // as an IOException.
            e.printStackTrace();
            return null;
        }finally {
            if (response != null) {
                // Consuming the entity in finally releases the connection even when parsing
                // failed.
                NetworkUtils.consumeEntity(response.getEntity());
            }
        }
        return serviceResponse;
    }

	/**
	 * Devuelve la URL absoluta del servicio.
	 *
	 * @return El String con la URL absoluta del servicio
	 */
    private String getAbsoluteServiceUrl(){
        // Example: with SERVICE_LOGIN and no absolute URL, the result is getServiceUrl() followed
        // by /coaf-login.
        if(absoluteUrl != null){
            return absoluteUrl;
        }

        String serviceUrl = getServiceUrl();
        String serviceSuffix = getServiceSuffix();
        return  serviceUrl + serviceSuffix;
    }

	/**
	 * Devuelve el sufijo de la URL del servicio.
	 * @return El String el sufijo de la URL.
	 */
    private String getServiceSuffix(){
        if(m_serviceType.equals(CODAccountServiceType.SERVICE_LOGIN)){
            return SERVICE_LOGIN_SUFFIX;
        }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_RECOVER_PASSWORD)){
            return SERVICE_RECOVER_PASSWORD_SUFFIX;
        }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_UPDATE_USER)){
            return SERVICE_UPDATE_USER_SUFFIX;
        }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_FACEBOOK_LOGIN)){
            return SERVICE_FACEBOOK_SUFFIX;
        }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER)){
            return SERVICE_USER_REGISTER_SUFFIX;
        }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER_GOOGLE)){
            return SERVICE_USER_REGISTER_GOOGLE_SUFFIX;
        }else if(m_serviceType.equals(CODAccountServiceType.SERVICE_DELETE_USER)) {
            return SERVICE_DELETE_USER_SUFFIX;
        }

        return "";
    }

    public void setServiceType(CODAccountServiceType serviceType){
        this.m_serviceType = serviceType;
    }

    public void setServiceCODASerializer(CODAccountSerializer codaSerializer){
        this.m_codaSerializer = codaSerializer;
    }

	/**
	 * Permite establecer una URL absoluta donde se encuentra el servicio.
	 *
	 * @param absoluteUrl La cadena con la URL absoluta donde se encuentra el servicio web
	 */
    public void setAbsoluteServiceUrl(String absoluteUrl){
        this.absoluteUrl = absoluteUrl;
    }


    /**
     * Worker thread that runs the synchronous call and turns its outcome into listener callbacks,
     * tagging each error with the request id.
     */
    class CODAccountRequestThread extends Thread {
        CODAccountRequest request;
        CODAccountResponseListener listener;

        public CODAccountRequestThread(CODAccountRequest request, CODAccountResponseListener listener) {
            this.request = request;
            this.listener = listener;
            // The handler field is already initialized here, because instance field initializers
            // run before the constructor body.
            this.setUncaughtExceptionHandler(_unCaughtExceptionHandler);
        }

        @Override
        public void run() {
            try {
                CODAccountResponse response = CODAccountService.this.getCODAccountSync(request);
                // A null response means processRequest absorbed an error, so the listener gets a
                // generic translated error message.
                if (response != null) {
                    // Copies the request id so the listener can match the reply to its request.
                    response.setIdRequest(request.getIdRequest());
                    listener.onCODAccountResponse(response);
                } else {
                    listener.onError(new ServiceResponseError(request.getIdRequest(), I18nUtils.getTranslatedResource(R.string.error)));
                }

            } catch (IOException e) {
                e.printStackTrace();
                listener.onError(new ServiceResponseError(request.getIdRequest(), I18nUtils.getTranslatedResource(R.string.error)));
            }
        }

        /**
         * Receives runtime exceptions that escape run, including ones thrown by the listener's own
         * onCODAccountResponse, and reports them through onError.
         */
        private UncaughtExceptionHandler _unCaughtExceptionHandler = new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (listener != null) {
                    listener.onError(new ServiceResponseError(request.getIdRequest(), I18nUtils.getTranslatedResource(R.string.error)));
                }

            }
        };
    }
}
