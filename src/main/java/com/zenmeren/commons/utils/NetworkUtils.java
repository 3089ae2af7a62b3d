package com.zenmeren.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Utilidades de red: estado de la conectividad y liberación de respuestas HTTP.
 */
public class NetworkUtils {

	/**
	 * True when there is an active network that is connected (any type).
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		// A network that is still connecting counts as unavailable.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * True when the active network is a connected Wi-Fi network.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		// Only TYPE_WIFI counts; other connected types such as Ethernet give false.
		return networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Reads what is left of the entity so its connection goes back to the pool. A null entity is
	 * ignored and errors are only logged.
	 */
	public static void consumeEntity(HttpEntity entity) {
		if (entity == null) {
			return;
		}
		try {
			entity.consumeContent();
		} catch (IOException e) {
			LogUtils.e(e);
		}
	}

	/**
	 * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated as no network.
		if (connectivityManager == null) {
			return null;
		}
		return connectivityManager.getActiveNetworkInfo();
	}
}
