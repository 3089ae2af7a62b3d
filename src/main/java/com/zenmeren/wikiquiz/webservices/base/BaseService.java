package com.zenmeren.wikiquiz.webservices.base;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Clase base de todos los servicios del proyecto. En los servicios básicamente nos conectamos por HTTPS
 * contra el backend, realizamos el request adecuado y recogemos la respuesta como texto.
 * Cuando esta respuesta esté lista, se llamará al parser que construirá nuestro objeto de respuesta
 * con los datos recibidos.</p>
 *
 * <p>Existen dos formas básicas de obtener información desde el servicio: modo síncrono y asíncrono</p>
 *
 * <code>
 * BaseRequest reqObj = new BaseRequest();
 * reqObj.setId("TEST"); //Identificador del request para saber qué acción se está realizando
 * reqObj.setMethod(BaseRequest.GET); //Método por el que se realiza la llamada (GET, POST, PUT..)
 * reqObj.setUrl("https://api.example/libros"); //URL contra el que se ejecuta el servicio
 * reqObj.addParam("bookId", "1"); //Podemos añadir una lista de parámtros a la llamada
 * reqObj.addParam("copyId", "1");
 * reqObj.setJsonParams(params); //O además añadir un objeto JSON con los datos de POST
 * BaseService service = new BaseService(new TestBaseResponseParser());
 * </code>
 *
 * <p>Llamada síncrona:</p>
 * <code>
 * service.getSync(reqObj);
 * </code>
 *
 * <p>Llamada asíncrona:</p>
 * <code>
 * service.getGetAsync(reqObj, new IServiceResponse(){
 * public void onCallObtained(String requestType, BaseResponse response){
 * TestBaseResponse res2 = (TestBaseResponse)response;
 * process(res2)
 * }
 *
 * public void onError(ServiceResponseError error){
 * showFailMessage(error);
 * });
 * </code>
 * Consideraciones generales.
 * Necesitamos haber definido un parser que, a partir del JSON recibido por el servicio, rellene nuestro
 * objeto de respuesta con los datos obtenidos. Si el request es cacheable, la respuesta se guarda
 * por el id de caché del request y se devuelve desde la cache mientras no haya caducado su ttl.
 */
public class BaseService<E> extends com.zenmeren.commons.webservice.BaseService{
    public final static String SERVICE_ID = "BASE_SERVICE";
    public static final String PREFIX_KEY = "SERVICE_VERSION_";
    /**
     * Returned instead of a body on HTTP 503, so parsers must treat this string as a maintenance
     * signal, not JSON.
     */
    public static final String APP_IN_MAINTEINANCE = "503";
	private static final int TIMEOUT_CONNECTION = 30000;
	private BaseParser<E> parser;
    private long ttl;

	public BaseService(BaseParser<E> parser){
		super(SERVICE_ID);
        this.parser = parser;
        // 7200000 ms is 2 hours.
        this.ttl = 7200000;//2 horas de defecto
	}

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    /**
     * <pre>
     * Lanza una petición síncrona y nos devuelve el objeto de tipo E
     * representado en el JSON a devolver por la llamada.
     * </pre>
     *
     * @param requestObject , BaseRequest Objeto que contiene los datos necesarios para realizar la petición al webservice
     * @return E Objeto
     * @throws IOException
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public E getSync(BaseRequest requestObject) throws IOException, IllegalAccessException, InstantiationException {
        return parser.parse(processRequest(requestObject));
    }

    /**
     * Runs on a new thread; the listener is called on that thread, not the UI thread.
     */
    public void getGetAsync(BaseRequest requestObject, final IServiceResponse listener){
        GetRequestThread thread = new GetRequestThread(requestObject, listener);
        thread.start();
    }

    class GetRequestThread extends Thread{
        BaseRequest request;
        IServiceResponse listener;

        public GetRequestThread(BaseRequest request, IServiceResponse listener){
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run(){
            try {
                E res = getSync(request);

                // A parser returning null is reported as the generic unexpected error with code 0.
                if (res != null) {
                    listener.onCallObtained(request.getId(), (BaseResponse) res);
                } else {
                    LogUtils.e("BaseService: run_try");
                    listener.onError(new ServiceResponseError(0, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("BaseService: run_catch_IOException");
                listener.onError(new ServiceResponseError(0, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO)));
            } catch (InstantiationException e) {
                e.printStackTrace();
                LogUtils.e("BaseService: run_catch_InstantiationException");
                listener.onError(new ServiceResponseError(0, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtils.e("BaseService: run_catch_IllegalAccessException");
                listener.onError(new ServiceResponseError(0, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO)));
            } catch (Exception e){
                LogUtils.e("BaseService: run_catch_Exception");
                listener.onError(new ServiceResponseError(0, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO)));
                e.printStackTrace();
            }
        }
    }

    /**
     * Retorna el String a parsear llamando al webservice con el BaseRequest dado.
     *
     * @param request BaseRequest Objeto que contiene los datos necesarios para realizar la petición al webservice
     * @return String Cadena con la respuesta del webservice.
     * @throws java.io.IOException
     */
    public String processRequest(BaseRequest request) throws IOException {
        LogUtils.d(String.format("[" + request.getId() + "] -> LAUNCH %s REQUEST TO %s ", request.getMethod(), request.getUrl()));

        if(request.isCacheable()){//primero consultamos en cache

            // With ttl 0, a cached body is always returned while one exists, since newVersion is
            // always false.
            boolean newVersion = thereIsNewVersion(request.getIdForCache()) && this.ttl != 0;

            // The cache is read up to three times; an empty cached body falls through to the
            // network.
            if(!newVersion && !StringUtils.isEmpty(getResponseFromCache(request.getIdForCache()))){
                LogUtils.d("BaseService; [" + request.getId() + "] -> RETURN FROM CACHE");
                LogUtils.d("BaseService; request_from_cache", getResponseFromCache(request.getIdForCache()));
                return getResponseFromCache(request.getIdForCache());
            }
        }

		try {
            URL url = new URL(request.getUrl());
            // The cast fails for non-HTTPS URLs, which then return the offline error JSON below.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(TIMEOUT_CONNECTION);
            connection.setConnectTimeout(15000);
			connection.setRequestMethod(request.getMethod());

			connection.setRequestProperty("Accept-Charset", "UTF-8");

			for (String headerKey: request.getHeaders().keySet()) {
				connection.setRequestProperty(headerKey, request.getHeaders().get(headerKey));
			}

			// Only POST and PUT write a body; getJsonData never returns null, so an empty "{}" is
			// sent when no content was set.
			if(BaseRequest.POST.equals(request.getMethod()) || BaseRequest.PUT.equals(request.getMethod())){

                //JSON de la petición
                JSONObject jsonObject = request.getJsonData();

                //El JSON existe
                if(jsonObject != null){
                    //Petición POST o PUT: se envía el JSON en el cuerpo
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;

                    InputStream jsonStream = new ByteArrayInputStream(jsonObject.toString().getBytes("UTF-8"));

                    while((bytesRead = jsonStream.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }

                    out.close();

                    LogUtils.d("[" + request.getId() + "] -> SEND JSON DATA: " + jsonObject.toString());
                }

			}
			// Request headers and the body must be set before this point; the connection cannot
			// take them afterwards.
			connection.connect();
			int responseCode = connection.getResponseCode();

            LogUtils.d("[" + request.getId() + "] -> RESPONSE CODE: " + responseCode);

            //Mantenimiento de la aplicación
            if(responseCode == 503){
                return APP_IN_MAINTEINANCE;
            }

            // A non-null error stream means an error status; its body is read so parsers can see
            // the server message.
            InputStream errorStream = connection.getErrorStream();
            InputStream inputStream = null;

            // Sin error, la respuesta está en el inputstream
            if (errorStream == null){
                inputStream = connection.getInputStream();
            }else{
                // Con error, la respuesta (si la hay) estará en el errorstream
                inputStream = errorStream;
            }

            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer sb = new StringBuffer();
            String line = "";

            // readLine drops line breaks, so a multi-line body is joined into one line.
            while((line = bufferReader.readLine()) != null){
                sb.append(line);
            }

            bufferReader.close();

            String responseContent = sb.toString();

            // Only HTTP 200 responses are cached and timestamped; errors never overwrite a cached
            // body.
            if(responseCode == HttpURLConnection.HTTP_OK && request.isCacheable()){
                setLastVersion(request.getIdForCache(), System.currentTimeMillis());
                saveResponseToCache(request.getIdForCache(), responseContent);
            }

            // An empty error body becomes "{}" so parsers always get valid JSON; an empty 200 body
            // stays empty.
            if(responseCode != HttpURLConnection.HTTP_OK && StringUtils.isEmpty(responseContent)){
                responseContent = new JSONObject().toString();
            }

            LogUtils.d("BaseService; [" + request.getId() + "] -> RETURN FROM NETWORK:" + responseContent);

			return responseContent;
		} catch (Exception e) {
			e.printStackTrace();

			LogUtils.d("BaseService; [" + request.getId() + "] -> RETURN ERROR");

            try {
                JSONObject error = new JSONObject();
                error.put("success", false);
                error.put("message", I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION));
                return error.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Reached only when building that error JSON fails.
            return null;
		}
	}

    public void saveResponseToCache(String key, String resp){
        WikiQuizApplication.getCurrent().saveServiceResponse(key, resp);
    }

    public String getResponseFromCache(String key){
        return WikiQuizApplication.getCurrent().getServiceResponse(key);
    }

    /**
     * True when the key was never stored, or when more than ttl ms have passed; with ttl 7200000 a
     * timestamp 3 hours old counts as new.
     */
    public boolean thereIsNewVersion(String key) {

        long actualTime = System.currentTimeMillis();
        long lastVersion = getLastVersion(key);
        boolean result;

        //Nunca se ha pedido la versión
        if(lastVersion == Long.MIN_VALUE){
            result = true;
        }
        //No había ttl
        else if(this.ttl == Long.MIN_VALUE){
            result = lastVersion != actualTime;
        }
        //Hay ttl
        else {
            result = (actualTime - lastVersion) > this.ttl;
        }

        return result;
    }

    public long getLastVersion(String key) {

        long result;

        // Long.MIN_VALUE marks a key never saved under the "SERVICE_VERSION_" prefix.
        if(WikiQuizApplicationCache.getInstance().getLong(PREFIX_KEY + key) != null){
            result = WikiQuizApplicationCache.getInstance().getLong(PREFIX_KEY + key);
        }else{
            result = Long.MIN_VALUE;
        }

        return result;
    }

    public void setLastVersion(String key, long lastVersion) {
        WikiQuizApplicationCache.getInstance().saveLong(PREFIX_KEY + key, lastVersion);
    }
}
