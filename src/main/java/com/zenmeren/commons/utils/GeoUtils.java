package com.zenmeren.commons.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import java.util.ArrayList;

@SuppressWarnings("PMD.NcssMethodCount")
public class GeoUtils {
    public static final double RADIUS_OF_EARTH_KM = 6378.1;
    public static final long TO_E6 = 1_000_000;

    /**
     * Transforma un latitud/longitud en un objeto Location
     *
     * @param lat Latitud
     * @param lon Longitud
     * @return Un Location con esa latitud y longitud
     */
    public static Location toLocation(final double lat, final double lon) {
        final var loy = new Location(LocationManager.GPS_PROVIDER);
        loy.setLongitude(lon);
        loy.setLatitude(lat);
        return loy;
    }

    /**
     * Calcula la distancia en kilómetros de dos puntos (expresados como objetos de tipo Location)
     *
     * @param p1 El primer punto (Location).
     * @param p2 El segundo punto (Location).
     * @return La distancia en kilómetros entre ambos puntos.
     */
    public static double getDistance(final Location p1, final Location p2) {
        // A null on either side yields 0, so callers cannot tell "no point" apart from "same
        // point".
        if (p1 == null || p2 == null) {
            return 0;
        }
        return getDistance(p1.getLatitude(), p1.getLongitude(), p2.getLatitude(), p2.getLongitude());
    }

    /**
     * Calcula la distancia en kilómetros de dos puntos (expresados como latitud y longitud)
     *
     * @param lat1 La latitud del primer punto.
     * @param lon1 La longitud del primer punto.
     * @param lat2 La latitud del segundo punto.
     * @param lon2 La longitud del segundo punto.
     * @return La distancia en kilómetros entre ambos puntos.
     */
    public static double getDistance(final double lat1, final double lon1, final double lat2,
            final double lon2) {
        // Spherical law of cosines. For identical points, rounding can push the acos argument
        // slightly above 1, so it is capped at 1 to yield 0 rather than NaN.
        final var dist =
                Math.acos(Math.min(1.0, Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                        * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2))));
        // Converts the central angle to degrees, then degrees to nautical miles (×60), statute
        // miles (×1.1515) and kilometres (×1.609344). For example, 1° of arc gives 60 × 1.1515 ×
        // 1.609344 ≈ 111.19 km. RADIUS_OF_EARTH_KM is not used here.
        return Math.abs(rad2deg(dist) * 60 * 1.1515 * 1.609344);
    }

    private static double deg2rad(final double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(final double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Decodifica una polilínea codificada en una ArrayList de objetos de tipo Location
     *
     * @param encoded La polilínea codificada
     * @return ArrayList Transformada
     */
    public static ArrayList<Location> decodePolyline(final String encoded) {
        // Throws NullPointerException on null input. An empty string returns an empty list.
        final var poly = new ArrayList<Location>();
        var index = 0;
        final var len = encoded.length();
        var lat = 0;
        var lng = 0;
        while (index < len) {
            var b = 0;
            var shift = 0;
            var result = 0;
            do {
                // Each character carries 5 payload bits offset by 63. A value of 0x20 or more
                // means another chunk follows, and chunks are least-significant first. A truncated
                // string throws StringIndexOutOfBoundsException.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Zig-zag decoding: an odd result is negative. For example, result 3 gives ~1 = -2,
            // and result 4 gives 2.
            final var dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Deltas accumulate, so each point depends on every earlier one.
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            final var dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            final var p = toLocation(lat / 1E5, lng / 1E5);
            poly.add(p);
        }
        return poly;
    }

    /**
     * Lanza un intent para poder obtener cómo llegar a un punto geolocalizable con una aplicación
     * de rutas (como Google Maps)
     *
     * @param context Contexto sobre el que se lanza el intent
     * @param src Origen de la ruta
     * @param dst Destino de la ruta
     */
    public static void comoLlegarIntent(final Context context, final Location src,
            final Location dst) {
        final var sb = new StringBuilder();
        sb.append("http://maps.google.com/maps?saddr=");
        // A null end leaves its parameter empty, for example "saddr=&daddr=1.0,2.0", so the maps
        // app chooses that end itself.
        if (src != null) {
            sb.append(src.getLatitude()).append(",").append(src.getLongitude());
        }
        sb.append("&daddr=");
        if (dst != null) {
            sb.append(dst.getLatitude()).append(",").append(dst.getLongitude());
        }

        final Uri uri = Uri.parse(sb.toString());
        final var intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Lanza un intent para planificar una ruta en Waze. Si no existe dicha aplicación (clase
     * ActivityNotFoundException), se redirecciona a la pantalla de Google Play para poder descargar
     * Waze o, si goToMarketIfNoTFound es false, se abre la ruta con comoLlegarIntent.
     */
    public static void comoLlegarIntentUsingWaze(final Context context, final Location waypoint,
            final boolean goToMarketIfNoTFound) {
        // A null waypoint makes the whole call a no-op and launches nothing.
        if (waypoint != null) {
            try {
                final var uriString = String.format("waze://?ll=%s,%s&navigate=yes",
                        WebserviceUtils.formatDouble(waypoint.getLatitude()),
                        WebserviceUtils.formatDouble(waypoint.getLongitude()));
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                if (goToMarketIfNoTFound) {
                    final var intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                    context.startActivity(intent);
                } else {
                    comoLlegarIntent(context, null, waypoint);
                }
            }
        }
    }

    /**
     * Returns null when waypoint is null. No handler check is done, so the caller must handle
     * ActivityNotFoundException.
     */
    public static Intent getComoLlegarIntentUsingWaze(final Location waypoint) {
        Intent intent = null;
        if (waypoint != null) {
            final var uriString = String.format("waze://?ll=%s,%s&navigate=yes",
                    WebserviceUtils.formatDouble(waypoint.getLatitude()),
                    WebserviceUtils.formatDouble(waypoint.getLongitude()));
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        }
        return intent;
    }

    public static void launchIntentToFindLocationForAddress(final Context context,
            final String dirComp) {
        // Empty or null addresses return silently without launching anything.
        if (StringUtils.isEmpty(dirComp)) {
            return;
        }
        // Spaces become '+' for the query. Other reserved characters are passed through unescaped.
        final var dircomp = dirComp.replace(' ', '+');

        context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + dircomp)));
    }


    /**
     * Calcula el rumbo hacia el punto destino
     *
     * @param src Punto origen
     * @param dst Punto destino
     * @return El rumbo al punto destino en decimales ( 0 <= x < 360 )
     */
    public static double bearing(final Location src, final Location dst) {
        // Obtener latitudes en radianes
        final var latFrom = Math.toRadians(dst.getLongitude() - src.getLongitude());
        // Despite the names, latFrom holds the longitude difference, latTo the source latitude and
        // lngTo the destination latitude. The formula is consistent with those roles.
        final var latTo = Math.toRadians(src.getLatitude());
        final var lngTo = Math.toRadians(dst.getLatitude());

        // Calcular bearing
        final var y = Math.sin(latFrom) * Math.cos(lngTo);
        final var x = Math.cos(latTo) * Math.sin(lngTo)
                - Math.sin(latTo) * Math.cos(lngTo) * Math.cos(latFrom);
        final var hacia = Math.toDegrees(Math.atan2(y, x));

        // Normalizar el rango 0 - 360 grados
        final var bearing = (hacia + 360) % 360;
        return bearing;
    }

    /**
     * Calcula un punto a partir de un punto inicial, una distancia y una dirección.
     *
     * @param srcPoint Punto de partida
     * @param nDistance Distancia al punto buscado desde el punto inicial en km
     * @param nBearing La dirección (rumbo) a aplicar al punto de partida
     * @return Punto calculado
     */
    public static Location calculatePointFromBearingAndDistance(final Location srcPoint,
            final double nBearing, final double nDistance) {
        final var bearing = Math.toRadians(nBearing);
        final var lat = Math.toRadians(srcPoint.getLatitude());
        final var lng = Math.toRadians(srcPoint.getLongitude());

        // Latitude is asin(Math.sin(lat)*Math.cos(distance/r) + Math.cos(lat)*Math.sin(distance/r)
        // *Math.cos(bearing));
        final var dist = nDistance / RADIUS_OF_EARTH_KM;
        final var resLat = Math.asin(Math.sin(lat) * Math.cos(dist)
                + Math.cos(lat) * Math.sin(dist) * Math.cos(bearing));

        // Longitude is
        // longitud+atan2( Math.sin(bearing)*Math.sin(distance/r)*Math.cos(lat),
        // Math.cos(distance/r)-Math.sin(lat)*Math.sin(resLat));
        final var y = Math.sin(bearing) * Math.sin(dist) * Math.cos(lat);
        final var x = Math.cos(dist) - Math.sin(lat) * Math.sin(resLat);
        // The longitude is not normalized and can leave the [-180, 180] range when crossing the
        // antimeridian.
        final double resLng = lng + Math.atan2(y, x);

        return GeoUtils
                .toLocation(Math.toDegrees(resLat),
                        Math.toDegrees(resLng));
    }

    /**
     * Comprueba si la geolocalización del dispositivo está activada.
     *
     * @param context Contexto de la aplicación.
     */
    public static boolean checkLocationSettings(final Context context) {
        final var locServ = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Each provider is checked separately, so a failure on one still lets the other count. Any
        // exception counts as disabled.
        try {
            gps_enabled = locServ.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (final Exception ex) {
            // do nothing
        }
        try {
            network_enabled = locServ
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (final Exception ex) {
            // do nothing
        }
        return gps_enabled || network_enabled;
    }
}
