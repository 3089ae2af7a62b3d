package com.zenmeren.wikiquiz.utils;

/**
 * Utilidades de red de la aplicación: las mismas que {@link com.zenmeren.commons.utils.NetworkUtils}
 * (isNetworkAvailable, isWifiConnected), con el nombre que importan las pantallas de la app.
 */
public class NetworkUtils extends com.zenmeren.commons.utils.NetworkUtils {
}
