/*
 * Requests the server's last change and current timestamp over HTTP. getLastChange builds a
 * lastChange XML element from the app version, the stored device and user credentials and an
 * optional culture, posts it to the configured URL, unzips the body when the server sends gzip,
 * and hands it to a new LastChangeResponseParser. Its failure paths return an ERROR result instead
 * of throwing. getLastChangeAsync runs the same call on a new thread and turns the result into
 * ILastChangeListener callbacks.
 */
package com.zenmeren.mdf.sync.lastchange;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class LastChangeSyncWebService {

	private boolean debug;

	/**
	 * URL each request is posted to, taken from the constructor's authServiceUrl parameter.
	 */
	private String lastChangeServiceUrl;
	
	private HttpClient client;
	
	// nombre del nodo por defecto para las peticiones de sincro
	public static final String NODE_LAST_CHANGE = "lastChange";
	
	private static final String LAST_CHANGE_ATTR_APP_VERSION = "appVersion";
	
	private static final String LAST_CHANGE_ATTR_DEVICE_ID = "deviceId";
	private static final String LAST_CHANGE_ATTR_PASSWORD = "password";
	private static final String LAST_CHANGE_ATTR_USER = "user";
	private static final String LAST_CHANGE_ATTR_USERNAME = "userName";
	private static final String LAST_CHANGE_ATTR_CULTURE = "culture";
	
	/**
	 * Source of the device ID, user ID, user name and protected password placed in each request.
	 */
	private BaseDatabase database;

	/**
	 * constructor que deberíamos usar para pasarle
	 * las opciones del proyecto.
	 * 
	 * @param client 							el cliente
	 * @param authServiceUrl 			la url del servicio
	 */
	public LastChangeSyncWebService(HttpClient client,
			String authServiceUrl, BaseDatabase database) {
		this.client = client;
		this.lastChangeServiceUrl = authServiceUrl;
		this.database = database;
	}
	
	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	
	/**
	 * Método que permite obtener el lastChange de forma asíncrona. Los resultados se notifican utilizando los eventos de la listener.
	 * 
	 * 
	 * @param listener 			el listener
	 */
	public void getLastChangeAsync(final ILastChangeListener listener, final String culture) {

		// A new thread starts for each call, and every listener callback runs on that thread, not
		// on the caller's.
		new Thread()
		{
			public void run()
			{
				LastChangeSyncResult lastChange = getLastChange(culture);
				
				// getLastChange returns null when the parser saw no response element; that case is
				// reported as an error with an empty message.
				if (lastChange == null) {
					listener.errorObtainingLastChange("");
				}
				else {
					if (lastChange.getType() == LastChangeSyncResultType.SUCCESS){						
						// If the listener's success callback throws, the same listener is then
						// told of an error carrying that exception's message.
						try {
							listener.lastChangeObtainedWithCurrentTimestamp(lastChange.getLastChange(),lastChange.getCurrentTimestamp());
						} catch (Exception e) {
							listener.errorObtainingLastChange(e.getMessage());
						}
					}else if (lastChange.getType() == LastChangeSyncResultType.AUTH_ERROR)
					{
						listener.authErrorObtainingLastChange();							
					}
					else
					{
						listener.errorObtainingLastChange(lastChange.getErrorMessage());
					}
				}
			}
		}.start();
	}
	
	
	/**
	 * Obtiene el lastChange de forma sincrona y devuelve el resultado
	 * 
	 * @param 	culture
	 * @return 	el resultado de la consulta del lastChange
	 */
	public LastChangeSyncResult getLastChange(String culture){
		
		HttpResponse httpResponse = null;
		try{
			HttpPost request = new HttpPost(lastChangeServiceUrl);

			StringWriter xml = new StringWriter();
			createLastSyncXMLMessage(xml, culture);
			String lastChangeRequest = xml.toString();

			StringEntity entity = new StringEntity(lastChangeRequest, "UTF-8");

			request.setEntity(entity);
			
			httpResponse = client.execute(request);
			
	    	int statusCode = httpResponse.getStatusLine().getStatusCode();
	    	
	    	// Only status 200 is parsed; any other status gives a fixed ERROR result without the
	    	// body being read.
	    	if (statusCode == 200)
	    	{
				InputStream responseInput;
				
				Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
				
				// The header value is compared ignoring case, so both GZIP and gzip trigger
				// decompression.
				if( contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase( "gzip" ))
				{
					responseInput = AndroidHttpClient.getUngzippedContent(httpResponse.getEntity() );
				}
				else
				{
					responseInput = httpResponse.getEntity().getContent();
				}
	        	// The parser reads the whole body here inside the try, before the finally block
	        	// consumes the entity.
	        	LastChangeResponseParser parser = new LastChangeResponseParser();
	        	LastChangeSyncResult syncResult = parser.parseResponse(responseInput);
	        	return syncResult;

	    	}else{    	
	    		LastChangeSyncResult result = LastChangeSyncResult.errorResultWithMessage("Error al acceder al servidor");
	    	return result;
	    	}
			
		}
		catch (Exception e) {		
			e.printStackTrace();
			// Network, serialization, decompression and parser exceptions all end here; the
			// result's message is the exception's message, which may be null.
			LastChangeSyncResult result = LastChangeSyncResult.errorResultWithMessage(e.getMessage());
			return result;
		}
		
		finally {
			// Pase lo que pase, se consume la entidad para liberar los recursos de la conexión
			if (httpResponse != null){
				NetworkUtils.consumeEntity(httpResponse.getEntity());
			}
		}
		
	}
	
	/**
	 * Writes a one-element document. appVersion is always present; each other attribute is added
	 * only when its value is non-null, and a missing user ID is logged to standard output instead.
	 * Example: a database with device and user IDs but no password or user name, with culture
	 * null, gives an element with appVersion, deviceId and user only.
	 */
	private void createLastSyncXMLMessage(StringWriter xml, String culture) {
		SimpleXMLSerializer serializer = new SimpleXMLSerializer(xml);
		serializer.startDocument("UTF-8");
	    serializer.startNode(NODE_LAST_CHANGE);
		serializer.addAttribute(LAST_CHANGE_ATTR_APP_VERSION, BaseApplication.getCurrent().getApplicationVersion());
		if (database.getDeviceId() != null)
			serializer.addAttribute(LAST_CHANGE_ATTR_DEVICE_ID, database.getDeviceId());
		if (database.getUserPasswordProtected() != null)
			serializer.addAttribute(LAST_CHANGE_ATTR_PASSWORD, database.getUserPasswordProtected());
		if (database.getUserId() != null){
			serializer.addAttribute(LAST_CHANGE_ATTR_USER, database.getUserId());
		}else{
			System.out.println("Usuario nulo en LastChangeSyncWebService");
		}
		if (database.getUserName() != null){
			serializer.addAttribute(LAST_CHANGE_ATTR_USERNAME, database.getUserName());
		}
		if (culture != null){
			serializer.addAttribute(LAST_CHANGE_ATTR_CULTURE, culture);
		}
		serializer.closeNode(); 
		serializer.endDocument();
	}


}
