/*
 * Runs the commons library the way a caller does: file sizing, downloads with retries, the file
 * cache, GPS location, the HTTP client builders, the tracker, the plist decoder and video picking,
 * each under Robolectric. Results come back as listener calls captured by the base class's
 * recorder proxy and read in order with nextCall. In the download test one FileServer serves
 * sizing, downloading and caching in turn, so the cache steps depend on the files the download
 * wrote. The location test drives the shadowed LocationManager by hand and idles the main looper
 * so that posted callbacks run before each assertion.
 */
package com.zenmeren.commons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.zenmeren.commons.cache.GenericFileCache;
import com.zenmeren.commons.downloader.*;
import com.zenmeren.commons.downloader.size.*;
import com.zenmeren.commons.tracker.*;
import com.zenmeren.commons.utils.*;
import com.zenmeren.standin.FileServer;
import com.zenmeren.wikiquiz.AppTestBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** commons' file cache, downloader with its size service, location and video picking, as a caller uses them. */
public class CommonsJobsTest extends AppTestBase {

    /**
     * The current test's Robolectric application; its cache dir holds every file these tests
     * download, cache or pick.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Uses the platform default charset, which is enough because these tests only write ASCII
     * text.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /**
     * Sizes, downloads and caches two items: one the server holds and one it never has. It checks
     * the listener reports and what ends up on disk.
     */
    @Test
    public void sizesDownloadsWithARetryAndTheFileCache() throws Exception {
        FileServer server = new FileServer();
        server.start();
        try {
            // A non-ASCII name checks that sizing and downloading still reach the file. "alpha" is
            // 5 bytes, the size asserted below.
            server.putFile("/canción.txt", "alpha".getBytes());
            File dir = app.getCacheDir();
            FileDownloadItem a = new FileDownloadItem(server.url() + "/canción.txt", new File(dir, "a.txt"), new File(dir, "a.part"));
            // Never put on the server, so every request for it fails.
            FileDownloadItem gone = new FileDownloadItem(server.url() + "/gone.txt", new File(dir, "gone.txt"), new File(dir, "gone.part"));
            IFileDownloaderSizeServiceListener sizes = recorder(IFileDownloaderSizeServiceListener.class);
            // With only the served item, sizing succeeds and reports 5, the byte length of alpha.
            new FileDownloaderSizeService(server.url() + "/size", sizes).calculateSize(new ArrayList<>(Arrays.asList(a)));
            assertEquals("successCalculatingSizes 5", nextCall(""));
            // A single missing item makes the first reported call an error naming that item's
            // remote path, not a total.
            new FileDownloaderSizeService(server.url() + "/size", sizes).calculateSize(new ArrayList<>(Arrays.asList(a, gone)));
            assertEquals("errorCalculatingSizes No file at " + gone.getRemotePath(), nextCall(""));

            FileDownloadManager downloads = new FileDownloadManager(recorder(IFileDownloadManagerListener.class));
            // With one retry a failing item is tried twice, and the batch still finishes.
            downloads.setNumRetries(1);
            downloads.addDownloadItemsAndStartDownload(new ArrayList<>(Arrays.asList(a, gone)));
            // nextCall skips progress calls until the one starting with downloadFinished; the
            // single error is gone's.
            assertEquals("downloadFinishedWithNumErrors 1", nextCall("downloadFinished"));
            assertEquals("alpha", read(a.getLocalFile()));
            assertFalse(gone.getLocalFile().exists());
            assertEquals(3, server.requests().stream().filter(r -> r.startsWith("/gone.txt")).count()); // its size, 2 tries

            // A cache in its own directory under the cache dir, looked up by remote URL.
            GenericFileCache cache = new GenericFileCache(new File(dir, "cache"));
            assertTrue(cache.saveFile(a.getLocalFile(), a.getRemotePath()));
            assertEquals("alpha", read(cache.getFileForUrl(a.getRemotePath())));
            // Saving a local file that was never written returns false instead of throwing.
            assertFalse(cache.saveFile(gone.getLocalFile(), gone.getRemotePath()));
            // After removeAllFiles, a lookup by the same URL misses.
            assertTrue(cache.removeAllFiles());
            assertFalse(cache.hasFileWithUrl(a.getRemotePath()));
        } finally {
            // Stopped in finally so that a failed assertion still stops the server.
            server.stop();
        }
    }

    /**
     * Takes GpsLocationUpdater through no providers, a fix, and missed fixes, then checks that
     * stopping leaves no listener registered.
     */
    @Test
    public void locationFromTheLocationManagerAndDistances() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Granting permissions lets the updater register; disabling every provider leaves it none
        // to use.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String provider : manager.getAllProviders()) shadowOf(manager).setProviderEnabled(provider, false);
        GpsLocationUpdater gps = new GpsLocationUpdater(app);
        gps.addGpsListener(recorder(IGpsLocationUpdaterListener.class));
        gps.startUpdatesForLocation(0, 0);
        // With nothing enabled the updater reports this straight away rather than waiting for a
        // fix.
        assertEquals("onGpsProvidersDisabled", nextCall(""));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh updater and recorder, so the enabled case starts without state from the first
        // run.
        gps = new GpsLocationUpdater(app);
        gps.addGpsListener(recorder(IGpsLocationUpdaterListener.class));
        gps.startUpdatesForLocation(0, 0);
        // Idling runs whatever the start posted to the main looper before the fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).simulateLocation(GeoUtils.toLocation(40.4168, -3.7038)); // Madrid
        assertEquals("onNewLocationObtained", nextCall(""));
        // Madrid to Barcelona is about 505 km, and the delta of 1 allows for rounding, so
        // getDistance works in kilometres.
        assertEquals(505, GeoUtils.getDistance(gps.getLocation(), GeoUtils.toLocation(41.3874, 2.1686)), 1); // Barcelona
        for (int missed = 0; missed < 2; missed++) { // 2 fixes missed, then a stop and a start: the count starts afresh
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        gps.stopUpdatesForLocation();
        // After this restart, one more missed fix must not yet produce onLocationNotFound.
        gps.startUpdatesForLocation(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calls.toString(), calls.contains("onLocationNotFound")); // not before the 3rd missed fix
        gps.stopUpdatesForLocation(); // the retry of that missed fix is still pending
        // A minute of looper time lets the pending retry fire after the stop; the next line checks
        // that it did not register the listener again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(shadowOf(manager).getLocationUpdateListeners().contains(gps.getLocationListener()));
        // The encoded polyline of Google's format description: (38.5, -120.2), (40.7, -120.95), (43.252, -126.453).
        ArrayList<Location> line = GeoUtils.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // A 1e-9 tolerance means the decoded points must match the listed coordinates up to
        // floating-point error.
        assertEquals(38.5, line.get(0).getLatitude(), 1e-9);
        assertEquals(-126.453, line.get(2).getLongitude(), 1e-9);
    }

    @Test
    public void threadSafeHttpClientHasAPooledConnectionManager() {
        // Only buildHttpClientThreadSafe gets the pooled ThreadSafeClientConnManager; the plain
        // builder does not.
        assertTrue(((DefaultHttpClient) HttpClientBuilderManager.buildHttpClientThreadSafe()).getConnectionManager() instanceof ThreadSafeClientConnManager);
        assertFalse(((DefaultHttpClient) HttpClientBuilderManager.buildHttpClient()).getConnectionManager() instanceof ThreadSafeClientConnManager);
    }

    /**
     * Only setEvents links the event to the category here, yet the recorded call carries the
     * category code quiz ahead of the event code.
     */
    @Test
    public void eventsSetOnACategoryAreTrackedUnderIt() {
        TrackerManager.getInstance().addTrackerProvider(recorder(ITrackerProvider.class));
        TrackerCategory category = new TrackerCategory();
        category.setCode("quiz");
        TrackerCategoryEvent event = new TrackerCategoryEvent();
        event.setCode("play");
        category.setEvents(new ArrayList<>(Arrays.asList(event)));
        TrackerManager.getInstance().trackEvent(event, "DEMO");
        // calls holds exactly one entry: one tracker call with these text arguments and a null
        // last argument.
        assertEquals("[trackEvent quiz play DEMO null]", calls.toString());
    }

    /**
     * One decoder is reused for three documents to check that no state carries over; the first
     * text reaches the parser split around the &amp; entity and must be joined again.
     */
    @Test
    public void plistDecoderKeepsTextSplitAtAnEntityAndStartsEachDocumentAfresh() {
        PListSAXDecoder decoder = new PListSAXDecoder();
        assertEquals("{name=Ana & Bob}", decoder.decodePListAsLinkedHashMap(new ByteArrayInputStream(
                "<plist><dict><key>name</key><string>Ana &amp; Bob</string></dict></plist>".getBytes())).toString());
        // The second document yields only its own key, so nothing from the first map leaks in.
        assertEquals("{level=2}", decoder.decodePListAsLinkedHashMap(new ByteArrayInputStream(
                "<plist><dict><key>level</key><integer>2</integer></dict></plist>".getBytes())).toString());
        // String.valueOf turns a null result into a failed comparison instead of a
        // NullPointerException.
        assertEquals("{bytes=4294967296}", String.valueOf(decoder.decodePListAsLinkedHashMap(new ByteArrayInputStream(
                "<plist><dict><key>bytes</key><integer>4294967296</integer></dict></plist>".getBytes())))); // beyond int
    }

    /**
     * Picks two gallery files in turn and then an unreadable content URI. Each success must hand
     * the listener its own copy.
     */
    @Test
    public void videoPickedFromTheGalleryIsCopiedForTheCaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The anonymous subclass supplies the chooser labels and the relative folder paths; the
        // third constructor argument is null.
        VideoManager videos = new VideoManager(activity, recorder(VideoManager.IOnVideoRetrieved.class), null) {
            public String getChooseFromString() { return "Choose"; }
            public String getGalleryOptionString() { return "Gallery"; }
            public String getCameraOptionString() { return "Camera"; }
            public String getGaleriaRelativePath() { return "/Clips"; }
            public String getThumbnailRelativePath() { return "/ClipThumbs"; }
        };
        // Gallery only, so addVideoToHolder starts the picker directly with request code 2003.
        videos.setAllowOnlyGalleryVideo(true);
        videos.addVideoToHolder();
        assertEquals(2003, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        File picked = new File(app.getCacheDir(), "clip.mp4");
        Files.write(picked.toPath(), "clip".getBytes());
        assertTrue(videos.manageActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))));
        // The recorded call reads "onGetVideoFile <path>", so element 1 of the split is the path
        // of the copy.
        File first = new File(nextCall("onGetVideoFile").split(" ")[1]);
        assertEquals("clip", read(first));
        File other = new File(app.getCacheDir(), "other.mp4");
        Files.write(other.toPath(), "other".getBytes());
        assertTrue(videos.manageActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other))));
        assertEquals("other", read(new File(nextCall("onGetVideoFile").split(" ")[1])));
        assertEquals("clip", read(first)); // a second pick is copied beside the first, not over it
        // A content URI that the test never backed with data ends in onGetVideoError.
        videos.manageActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals("onGetVideoError", nextCall(""));
    }
}
