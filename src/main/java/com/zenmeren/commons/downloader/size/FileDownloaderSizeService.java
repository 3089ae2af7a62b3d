/*
 * Asks a remote service for the sizes of a list of download items and reports the outcome to a
 * listener. calculateSize stores the items and serializes their remote paths as a "request" XML
 * document. It POSTs that document synchronously, accepting a gzip reply, and parses the reply
 * with FileDownloaderSizeResponseParser. Each returned url is mapped back to its item. The
 * listener receives either the total and per-item sizes, or an error message with the original
 * items.
 */
package com.zenmeren.commons.downloader.size;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class FileDownloaderSizeService {

	private static final String NODE_REQUEST		= "request";
	private static final String NODE_ITEM			= "item";
	private static final String ATTR_ITEM_URL		= "url";
	
	/**
	 * When true, the reply body is logged before parsing.
	 */
	private boolean debug;
	
	private String serviceUrl;
	private IFileDownloaderSizeServiceListener listener;
	/**
	 * Each calculateSize call replaces this list, and createRequestXML and
	 * getFileDownloadItemForUrl read it afterwards.
	 */
	private ArrayList<FileDownloadItem> downloadItems = new ArrayList<FileDownloadItem>();
	
	public FileDownloaderSizeService(String serviceUrl) {
		super();
		this.serviceUrl = serviceUrl;
	}

	public FileDownloaderSizeService(String serviceUrl, IFileDownloaderSizeServiceListener listener) {
		super();
		this.serviceUrl = serviceUrl;
		this.listener = listener;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public IFileDownloaderSizeServiceListener getListener() {
		return listener;
	}

	public void setListener(IFileDownloaderSizeServiceListener listener) {
		this.listener = listener;
	}

	/**
	 * The network request runs synchronously within this call. The listener must be set
	 * beforehand, because every outcome, including a failed request, is reported through it.
	 */
	public void calculateSize(ArrayList<FileDownloadItem> downloadItems) {
		// This must be assigned before createRequestXML runs, since the request is built from this
		// field.
		this.downloadItems = downloadItems;
		
		HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
		
		HttpPost postRequest = new HttpPost(serviceUrl);
		HttpResponse response = null;
		
		try {
			StringWriter writer = new StringWriter();
			createRequestXML(writer);
			
			StringEntity stringEntity = new StringEntity(writer.toString(), "UTF-8");			
			postRequest.setEntity(stringEntity);

			// Adds the gzip Accept-Encoding header; the reply is unzipped below only when the
			// server declares gzip Content-Encoding.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(postRequest);
			response = httpClient.execute(postRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				InputStream responseStream = null;
				
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					responseStream = AndroidHttpClient.getUngzippedContent(response.getEntity());
				} else {
					responseStream = response.getEntity().getContent();
				}
				
				// Creamos un string de la respuesta si estamos en debug
				if (debug) {
					// The stream can be read only once, so the logged bytes are wrapped in a new
					// stream for the parser.
					byte[] data = IOUtils.getByteArray(responseStream);
					LogUtils.d(new String(data));
					responseStream = new ByteArrayInputStream(data);
				}
				
				
				FileDownloaderSizeResponseParser parser = new FileDownloaderSizeResponseParser();
				FileDownloaderSizeResponseParserResult result = parser.parseResponse(responseStream);
				
				HashMap<FileDownloadItem, Long> hashMap = new HashMap<FileDownloadItem, Long>();
				
				if (result.isSuccess()) {
					
					long totalSize = 0;
					Set<Entry<String, Long>> entrySet = result.getSizesMap().entrySet();
					for (Entry<String, Long> entry : entrySet) {
						// For example, returned sizes of 100 and 250 give a totalSize of 350.
						totalSize += entry.getValue();
						// A url that matches no item maps to a null key, so all such entries share
						// one slot in the map while the total still counts each of them.
						hashMap.put(getFileDownloadItemForUrl(entry.getKey()), entry.getValue()); 
					}				
					
					listener.successCalculatingSizes(this, totalSize, hashMap);
					
				} else {
					listener.errorCalculatingSizes(this, result.getErrorMessage(), downloadItems);
				}
				
			} else {
				// A status other than 200 is reported with a null message.
				listener.errorCalculatingSizes(this, null, downloadItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// TODO, tratar el error mejor, mostrando mensaje de configurion de internet
			listener.errorCalculatingSizes(this, e.getMessage(), downloadItems);
		} finally {
			// Runs after every outcome so the response entity reaches NetworkUtils.consumeEntity;
			// response stays null when execute never returned.
			if (response != null) {
				NetworkUtils.consumeEntity(response.getEntity());
			}
		}
	}

	/**
	 * Linear search by exact remote path; the first matching item wins, and null means no item
	 * matched.
	 */
	private FileDownloadItem getFileDownloadItemForUrl(String url) {
		for (FileDownloadItem item : downloadItems) {
			if (item.getRemotePath().equals(url))
				return item;
		}
		return null;
	}

	private void createRequestXML(StringWriter dest) {

		SimpleXMLSerializer serializer = new SimpleXMLSerializer(dest);
		
		serializer.startDocument("UTF-8");
		
		serializer.startNode(NODE_REQUEST);
		
		for (FileDownloadItem item : downloadItems) {
			serializer.startNode(NODE_ITEM);
			serializer.addAttribute(ATTR_ITEM_URL, item.getRemotePath());
			serializer.closeNode();
		}
		
		// Closes the "request" node after writing one "item" child per download item, each with a
		// url attribute, in list order.
		serializer.closeNode();
		
		serializer.endDocument();
	}
}
