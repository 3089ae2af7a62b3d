/*
 * Describes one HTTP call to the backend: method, URL, query parameters, JSON body fields, headers
 * and caching settings. The constructor fills default headers from the cached language and the
 * world token, and adds the X-WSSE value when a user is logged in. Callers then set the id, method
 * and URL before a service reads getUrl, getHeaders and getJsonData. For GET and DELETE the query
 * parameters are appended to the URL, and for cacheable GET requests they also feed the cache key.
 */
package com.zenmeren.wikiquiz.webservices.base;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.JSONObjectExtra;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {
	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final String DELETE = "DELETE";
	public static final String PUT = "PUT";
    /**
     * Off by default. When set, getIdForCache adds a hash of the query string for GET requests.
     */
    private boolean cacheable =  false;
	private String url;
	private String id;
	private String method;
	/**
	 * A linked map, so query parameters keep their insertion order both in the URL and in the
	 * cache-key hash.
	 */
	private LinkedHashMap<String, String> params;
	/**
	 * Body fields, created lazily by addJSONContent. It is a plain HashMap, so key order in the
	 * produced JSON is not fixed.
	 */
	protected Map<String, Object> jsonContent;
	private Map<String, String> headers = new HashMap();
    private String xwsse;
    private long ttl;
    public static final String APP_VERSION = "5";

	public BaseRequest(){
		headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Language", WikiQuizApplicationCache.getInstance().getLanguage());
        headers.put("appversion", APP_VERSION);
        // Header values are read once here, so a later language or login change does not reach an
        // existing request unless addHeader or setXwsse is called.
        headers.put("world-token", getWorldToken());

        LogUtils.d("[LANGUAGE REQUEST]: " + WikiQuizApplicationCache.getInstance().getLanguage());

		headers.put("Accept", "application/json");
        if(LoginUtils.getInstance().isUserLogged()){
            xwsse = LoginUtils.getInstance().getXWSSEHeader();
            headers.put("X-WSSE", xwsse);
        }
	}

    /**
     * Prefers the login world token, then the current World's token, and otherwise returns an
     * empty string, so the header is still put with some value.
     */
    public static String getWorldToken() {
        String worldToken = "";

        if(!StringUtils.isJSONEmpty(LoginUtils.getInstance().getWorldToken())) {
            worldToken = LoginUtils.getInstance().getWorldToken();
        } else if(((World.getCurrent() != null) && !(StringUtils.isJSONEmpty(World.getCurrent().getWorldToken())))) {
            worldToken = World.getCurrent().getWorldToken();
        }

        return worldToken;
    }

	public String getId() {
		return id;
	}

    public String getIdForCache(){
        String idForCache = "";

        // For a cacheable GET with bookId=1, the key is the id plus "_" plus the MD5 of
        // "?bookId=1", so each parameter set is cached separately; all other requests use the bare
        // id.
        if(isCacheable() && GET.equals(getMethod())){
            idForCache = getId() + "_" + MD5Utils.calculateMD5(getExtraParams());
        }else{
            idForCache = getId();
        }

        return idForCache;
    }

	public void setId(String id) {
		this.id = id;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUrl() {
		String urlFinal = "";

		// The method must be set first, since a null method throws NullPointerException here. POST
		// and PUT keep the parameters out of the URL.
		if(method.equals(GET) || method.equals(DELETE)){
			urlFinal = url + getExtraParams();
		}else{
			urlFinal = url;
		}

		return urlFinal;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(LinkedHashMap<String, String> params) {
		this.params = params;
	}

    public Map<String, Object> getJsonParams() {
        return jsonContent;
    }

    public void setJsonParams(Map<String, Object> jsonParams){
        this.jsonContent = jsonParams;
    }

	/**
	 * Repeating a key replaces its value but keeps the key's original position.
	 */
	public void addParam(String key, String value){
		if(params == null){
			params = new LinkedHashMap<String, String>();
		}

		params.put(key, value);
	}

    public void addJSONContent(String key, Object value){
        if(jsonContent == null){
            jsonContent = new HashMap<String, Object>();
        }

        jsonContent.put(key, value);
    }

    /**
     * Copies every body field into a new JSONObject. With no fields it returns an empty object,
     * never null.
     */
    public JSONObject getJsonData() throws JSONException {
        JSONObject json = new JSONObject();

        if(jsonContent != null){
            for (String key : jsonContent.keySet()) {
                json.put(key, jsonContent.get(key));
            }
        }

        return json;
    }

    public JSONObjectExtra getJsonExtraData() throws JSONException {
        JSONObjectExtra jsonObjectExtra = new JSONObjectExtra();

        if(jsonContent != null){
            for (String key : jsonContent.keySet()) {
                jsonObjectExtra.put(key, jsonContent.get(key));
            }
        }

        return jsonObjectExtra;
    }

    /**
     * Returns an object holding only the "icon" field, or an empty object when that field is
     * absent.
     */
    public JSONObject getIconStream() throws JSONException {
        JSONObject json = new JSONObject();

        if(jsonContent != null){
            Iterator<String> it = jsonContent.keySet().iterator();
            String key;
            while (it.hasNext()){
                key = it.next();

                if (key.equals("icon")){
                    json.put(key, jsonContent.get(key));
                }
            }
        }

        return json;
    }

    /**
     * Returns an object holding only the "document" field, or an empty object when that field is
     * absent.
     */
    public JSONObject getFileStream() throws JSONException {
        JSONObject json = new JSONObject();

        if(jsonContent != null){
            Iterator<String> it = jsonContent.keySet().iterator();
            String key;
            while (it.hasNext()){
                key = it.next();

                if (key.equals("document")){
                    json.put(key, jsonContent.get(key));
                }
            }
        }

        return json;
    }

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Replacing the map drops the default headers that the constructor set.
	 */
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

    public void addHeader(String key, String value){
        headers.put(key, value);
    }

	private String getExtraParams(){
		String paramsExtra = "";

		if(params != null && params.size() > 0){
			List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();

			// Pairs follow the insertion order of params.
			for (String key: params.keySet()) {
				String param = params.get(key);

				nameValuePairs.add(new BasicNameValuePair(key, param));
			}

			// Gives "" without params, else "?" plus the UTF-8 encoded pairs, such as
			// "?bookId=1&copyId=1".
			paramsExtra = "?" + URLEncodedUtils.format(nameValuePairs, "utf-8");
		}

		return paramsExtra;
	}

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    /**
     * Overwrites any X-WSSE header set by the constructor, so the new value replaces the one taken
     * at construction.
     */
    public void setXwsse(String xwsse) {
        this.xwsse = xwsse;
        headers.put("X-WSSE", xwsse);
    }
}
