/*
 * Uploads one file as a multipart POST along with the identity of the database record that refers
 * to it, then saves the path the server returns into that record. call reports the start, byte
 * progress and an ending to the item listener, and returns the remote path, or null on failure.
 * Progress comes from CustomMultipartEntity, whose CountingOutputStream counts bytes as the HTTP
 * client writes the request body.
 */
package com.zenmeren.mdf.sync.files;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.DatabaseColumn;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class UploadFileCallable implements Callable<String> {

	private String uploadServiceUrl;
	private FileUploadItem uploadItem;

	private boolean checkRecordExistence;

	private IFileUploadItemListener uploadListener;
	/**
	 * Set to the file length in call and used as the total in progress reports; it stays 0 until
	 * call runs.
	 */
	private Long totalSize = 0l;

	public UploadFileCallable(String uploadServiceUrl, FileUploadItem uploadItem, IFileUploadItemListener uploadListener, boolean checkRecordExistence) {
		this.uploadServiceUrl = uploadServiceUrl;
		this.uploadListener = uploadListener;
		this.uploadItem = uploadItem;
		this.checkRecordExistence = checkRecordExistence;
	}

	@Override
	public String call() throws Exception {
		try {
			if (uploadListener != null) {
				uploadListener.uploadItemStarted(uploadItem);
			}

			HttpPost request = new HttpPost(uploadServiceUrl);
			// Asks the server for a gzip response; the Content-Encoding check below decides
			// whether the body must be unzipped.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);

			File uploadFile = new File(uploadItem.getLocalFilePath());
			totalSize = uploadFile.length();

			CustomMultipartEntity multipartEntity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			multipartEntity.addPart("file", new FileBody(uploadFile));

			// idfields and idvalues go in as pairs, one per primary-key column in the same order,
			// so the server can match each name to its value.
			for (DatabaseColumn primaryKey : uploadItem.getRecord().getTable().getPrimaryKeysColumns()) {
				multipartEntity.addPart("idfields", new StringBody(primaryKey.getPropertyName()));
				multipartEntity.addPart("idvalues", new StringBody(uploadItem.getRecord().getStringValue(primaryKey)));
			}
			multipartEntity.addPart("tablename", new StringBody(uploadItem.getRecord().getTable().getName()));
			multipartEntity.addPart("pathfield", new StringBody(uploadItem.getColumn().getPropertyName()));
			multipartEntity.addPart("checkrecordexistence", new StringBody(checkRecordExistence ? "true" : "false"));

			for (DatabaseColumn primaryKey : uploadItem.getRecord().getTable().getPrimaryKeysColumns()) {
				LogUtils.d("idfields " + primaryKey.getPropertyName());
				LogUtils.d("idvalues " + uploadItem.getRecord().getStringValue(primaryKey));
			}
			LogUtils.d("tablename " + uploadItem.getRecord().getTable().getName());
			LogUtils.d("pathfield " + uploadItem.getColumn().getPropertyName());
			LogUtils.d("checkrecordexistence " + (checkRecordExistence ? "true" : "false"));

			request.setEntity(multipartEntity);

			HttpResponse response = HttpClientBuilderManager.buildHttpClient().execute(request);

			if (response.getStatusLine().getStatusCode() == 200) {
				byte[] responseBytes;
				
				Header header = response.getFirstHeader("Content-Encoding");
				if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
					InputStream ungzippedStream = AndroidHttpClient.getUngzippedContent(response.getEntity());
					responseBytes = IOUtils.getByteArray(ungzippedStream);
				} else {
					responseBytes = IOUtils.getByteArray(response.getEntity().getContent());
				}

				if (responseBytes == null) {
					if (uploadListener != null) {
						uploadListener.uploadItemFinishedWithError(uploadItem, "Error inesperado al obtener la ruta remota");
					}
					return null;
				}

				// The body is decoded with the platform default charset.
				String remotePath = new String(responseBytes);

				// The body is the remote path; an empty body or the literal ERROR counts as a
				// server-side failure, and the body itself becomes the error message.
				if (remotePath.length() != 0 && !remotePath.equals("ERROR")) {					
					// The item is reported as finished only after the path is saved into the local
					// record; a failed save counts as an error even though the file reached the
					// server.
					if (uploadItem.setRemoteUrlValueAndSave(remotePath).isSuccess()) {
						if (uploadListener != null) {
							uploadListener.uploadItemFinished(uploadItem);
						}
						return remotePath;
					} else {
						if (uploadListener != null) {
							uploadListener.uploadItemFinishedWithError(uploadItem, "Error al modificar el registro");
						}
						return null;
					}
				} else {
					if (uploadListener != null) {
						uploadListener.uploadItemFinishedWithError(uploadItem, remotePath);
					}
					return null;
				}
			} else {
				// Any status other than 200 is an error whose message is the status line, such as
				// "HTTP/1.1 500 Internal Server Error".
				if (uploadListener != null) {
					uploadListener.uploadItemFinishedWithError(uploadItem, response.getStatusLine().toString());
				}
				return null;
			}
		} catch (Exception e) {
			LogUtils.e(e);
			if (uploadListener != null) {
				uploadListener.uploadItemFinishedWithError(uploadItem, "Error inesperado en la subida");
			}
			return null;
		}
	}

	class CustomMultipartEntity extends MultipartEntity {
		public CustomMultipartEntity() {
			super();
		}

		public CustomMultipartEntity(HttpMultipartMode multipartMode, String s, Charset charset) {
			super(multipartMode, s, charset);
		}

		public CustomMultipartEntity(HttpMultipartMode multipartMode) {
			super(multipartMode);
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException {
			// Wrapping the stream the client writes to lets each byte of the body be counted as it
			// is sent.
			super.writeTo(new CountingOutputStream(outstream));
		}

		public class CountingOutputStream extends FilterOutputStream {

			/**
			 * Counts the whole multipart body, including part headers and the text fields, so it
			 * ends above totalSize, which is the file length alone.
			 */
			private long transferred = 0;

			public CountingOutputStream(OutputStream out) {
				super(out);
			}

			@Override
			public void write(byte[] buffer, int offset, int length) throws IOException {
				out.write(buffer, offset, length);

				transferred += length;
				// A report is sent after every write, so the number of callbacks depends on the
				// buffer sizes the entity writes with.
				uploadListener.uploadItemProcessChanged(uploadItem, transferred, totalSize);
			}

			@Override
			public void write(int oneByte) throws IOException {
				out.write(oneByte);

				transferred++;
				uploadListener.uploadItemProcessChanged(uploadItem, transferred, totalSize);
			}
		}
	}
}
