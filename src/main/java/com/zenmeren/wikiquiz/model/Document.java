/*
 * Represents a learning document parsed from a server JSON object, and answers questions about its
 * local files, display strings and reading progress. The JSON constructor fills the inherited
 * fields, the optional game, author, comments, gallery images and shortcut link, and the headline
 * and carousel fields declared here. File checks build paths from the URL, the HTML zip name and
 * the gallery image names under the application's download directories, branching on the DocsType
 * mapped from the type string. getUsableFile combines isFileExists and getLocalUrl to pick either
 * a local file URI or the remote URL. The progress setters only ever raise their stored values,
 * and equals matches documents by doc id or internal reference.
 */
package com.zenmeren.wikiquiz.model;

import android.content.Context;
import android.net.Uri;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.utils.ColorUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document extends BaseDocument {

    /**
     * Headline and carousel settings are kept as the raw strings from the JSON, with no parsing or
     * validation here; a missing key gives an empty string.
     */
    private String carrouselHeight;

    private String headlineTextColor;

    private String headlineVerticalAlignment;

    private String headlineHorizontalAlignment;

    private String headlineText;

    private long timeMediaReading;

    private long timeGeneralReading;
    /**
     * Highest page count reported so far; setReadPagesCount ignores lower values, so this never
     * decreases.
     */
    private int readPagesCount;
    /**
     * Highest progress point reported so far, kept monotonic by setLastPointRead.
     */
    private int lastPointRead;
    /**
     * Alternate identifier that equals matches against another document's internal reference or
     * doc id; null unless setInternalReference has been called.
     */
    private Long internalReference;

    /**
     * Public field that is also exposed through isCompactView and setIsCompactView; the JSON
     * constructor sets it from is_compact_view, which gives false when absent.
     */
    public boolean isCompactView = false;

    public Document() {

    }

    public Document(JSONObject jsonObject) throws JSONException {
        // A null argument is reported through GenericJsonParser with this class before any key is
        // read.
        if (jsonObject == null) {
            GenericJsonParser.launchJsonException(this.getClass());
        }
        /*WORK ATTRIBUTES*/
        // The documentId is taken from the json id when the object is created.
        setOid(jsonObject.optLong("id"));
        setDocId(jsonObject.optLong("id"));
        setName(jsonObject.optString("name"));
        setIcon(jsonObject.optString("icon"));
        // url and type are read with getString, and size, icon_type_size and icon_size with
        // getInt, so a missing or unconvertible value throws JSONException and aborts parsing;
        // every other key here falls back to a default.
        setUrl(jsonObject.getString("url"));
        setType(jsonObject.getString("type"));
        setHtmlZip(jsonObject.optString("html_zip"));
        // A missing type_i18n defaults to "URL", and further down a missing minimum_qualification
        // defaults to 5.
        setTypeI18n(jsonObject.optString("type_i18n", "URL"));
        setIconType(jsonObject.optString("icon_type"));
        setExternal(jsonObject.optBoolean("external", false));
        setVersion(jsonObject.optInt("version"));
        setSize(jsonObject.getInt("size"));
        setIconTypeSize(jsonObject.getInt("icon_type_size"));
        setIconSize(jsonObject.getInt("icon_size"));
        // created_at arrives in seconds and is multiplied by 1000 because Date expects
        // milliseconds, e.g. 1500000000 becomes 1500000000000; when the key is absent the date is
        // the epoch.
        setCreatedAt(new Date(jsonObject.optLong("created_at") * 1000));
        setTags(jsonObject.optString("tags"));
        setBgColor(jsonObject.optString("bg_color"));
        setRatingAverage((float) jsonObject.optDouble("rating_average", 0d));
        setRatingAmount(jsonObject.optLong("rating_amount", 0l));
        setIsFavourite(jsonObject.optBoolean("favourite", false));
        setIsRead(jsonObject.optBoolean("read", false));
        setIsCompleted(jsonObject.optBoolean("completed", false));
        setUserRating(jsonObject.optInt("user_rating", 0));
        // Unlike the other flags, which default to false, a missing "new" key defaults to true.
        setIsNew(jsonObject.optBoolean("new", true));
        setCompletedPoints(jsonObject.optLong("completed_points", 0l));
        setCompletedTime(jsonObject.optLong("completed_time", 0l));
        setHasTest(jsonObject.optBoolean("has_test", false));
        setHasQuestions(jsonObject.optBoolean("has_questions", false));
        setMaximumTries(jsonObject.optLong("maximum_tries", 0l));
        setTries(jsonObject.optLong("tries", 0l));
        setMinimumQualification(jsonObject.optDouble("minimum_qualification", 5d));
        setHtmlDescription(jsonObject.optString("html_description", null));
        setTimeReading(jsonObject.optLong("time_reading", 0l));
        setTotalComments(jsonObject.optLong("total_comments", 0l));
        setTestPoints(jsonObject.optLong("test_points", 0l));
        setMediaDuration(jsonObject.optLong("media_duration", 0l));
        setIsShared(jsonObject.optBoolean("is_shared", false));
        setEnabledLinks(jsonObject.optBoolean("enabledLinks", false));
        // Width and height come from the nested dimensions object; without that object both are 0.
        JSONObject jsonDimensions = jsonObject.optJSONObject("dimensions");
        if (jsonDimensions != null) {
            setWidth(jsonDimensions.optLong("width", 0l));
            setHeight(jsonDimensions.optLong("height", 0l));
        } else {
            setWidth(0l);
            setHeight(0l);
        }
        /*WORK RELATED ATTRIBUTES*/
        JSONObject jsonObjectGame = jsonObject.optJSONObject("game");
        // game and author are optional single objects; each is wrapped in its own model and
        // attached only when present.
        if (jsonObjectGame != null)
            this.addDocumentGame(new DocumentGame(jsonObjectGame));

        JSONObject jsonObjectAuthor = jsonObject.optJSONObject("author");
        if (jsonObjectAuthor != null)
            this.addDocumentAuthor(new DocumentAuthor(jsonObjectAuthor));

        JSONArray jsonArrayComments = jsonObject.optJSONArray("comments");
        if (jsonArrayComments != null) {
            // Every entry must be a JSON object, since getJSONObject throws JSONException
            // otherwise; one bad comment or image entry therefore fails the whole document.
            for (int i = 0; i < jsonArrayComments.length(); i++) {
                this.addComment(new Comment(jsonArrayComments.getJSONObject(i)));
            }
        }

        JSONArray jsonArrayImages = jsonObject.optJSONArray("images");
        if (jsonArrayImages != null) {
            for (int i = 0; i < jsonArrayImages.length(); i++) {

                this.addGalleryImage(new GalleryImage(jsonArrayImages.getJSONObject(i)));
            }
        }

        // A shortcut link is attached only when resource is non-empty as judged by
        // StringUtils.isJSONEmpty; ShortcutLink is built from the whole document object, not from
        // a nested one.
        if (!StringUtils.isJSONEmpty(jsonObject.optString("resource"))) {
            this.addShortcutLink(new ShortcutLink(jsonObject));
        }

        setCarrouselHeight(jsonObject.optString("carousel_height"));
        setHeadlineTextColor(jsonObject.optString("headline_text_color"));
        setHeadlineVerticalAlignment(jsonObject.optString("headline_vertical_alignment"));
        setHeadlineHorizontalAlignment(jsonObject.optString("headline_horizontal_alignment"));
        setHeadlineText(jsonObject.optString("headline_text"));
        setIsCompactView(jsonObject.optBoolean("is_compact_view"));


    }

    public void setCarrouselHeight(String carrouselHeight) {
        this.carrouselHeight = carrouselHeight;
    }

    public String getCarrouselHeight() {
        return carrouselHeight;
    }

    /**
     * Maps the inherited type string to a DocsType on every call; all of the file and display
     * checks below branch on this value.
     */
    public DocsType getDocsType() {
        return DocsType.getDocsType(super.getType());
    }

    /**
     * Method to know if the file associated to a Document exists locally
     *
     * @return boolean
     */
    public boolean isFileExists() {
        // An HTML document counts as present when the extracted file exists at download dir /
        // folder derived from the URL / name derived from the html_zip value.
        if (getDocsType().equals(DocsType.HTML)) {

            String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                    + File.separator + FileManagerUtils.getNameFolderHtml(this.getUrl())
                    + File.separator + FileManagerUtils.getNameHtml(this.getHtmlZip());
            File file = new File(path);


            return file.exists();

        } else if (getDocsType().equals(DocsType.GALLERY) || getDocsType().equals(DocsType.DECO_GALLERY) || getDocsType().equals(DocsType.BANNERX2) | getDocsType().equals(DocsType.BANNER)) {

            // Gallery and banner types need every gallery image file on disk, and one missing
            // image gives false; with no images they fall back to the single-file check.
            if (this.getHasGallery() != null && this.getHasGallery().size() != 0) {

                for (GalleryImage image : this.getHasGallery()) {

                    String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                            + File.separator + FileManagerUtils.getName(image.getFile());
                    File file = new File(path);

                    if (!file.exists())
                        return false;

                }

                return true;
            } else {

                // The file may sit in either the main download directory or the PDF download
                // directory.
                return this.getLocalFile().exists() || this.getLocalFileTemp().exists();
            }

        } else {
            return this.getLocalFile().exists() || this.getLocalFileTemp().exists();
        }
    }

    /**
     * Lists the expected local paths without checking that they exist: one HTML file, one file per
     * image for GALLERY only, or otherwise the main local file. The PDF location is never
     * included, and DECO_GALLERY and banners get the single local file.
     */
    public ArrayList<File> getFile() {
        ArrayList<File> files = new ArrayList<>();
        if (getDocsType().equals(DocsType.HTML)) {

            String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                    + File.separator + FileManagerUtils.getNameFolderHtml(this.getUrl())
                    + File.separator + FileManagerUtils.getNameHtml(this.getHtmlZip());
            File file = new File(path);
            files.add(file);

        } else if (getDocsType().equals(DocsType.GALLERY) && this.getHasGallery() != null && this.getHasGallery().size() != 0) {

            for (GalleryImage image : this.getHasGallery()) {
                String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                        + File.separator + FileManagerUtils.getName(image.getFile());
                File file = new File(path);
                files.add(file);
            }

        } else {
            files.add(this.getLocalFile());
        }

        return files;
    }

    /**
     * Location in the separate PDF download directory, with the file name derived from the URL in
     * the same way as getLocalFile.
     */
    private File getLocalFileTemp() {
        return new File(WikiQuizApplication.getCurrent().getDownloadDocDirPDF()
                + File.separator + FileManagerUtils.getName(this.getUrl()));
    }

    // Unlike isFileExists, the temporary PDF location is not taken into account
    public boolean isFileManuallyDownloaded() {

        if (getDocsType().equals(DocsType.HTML)) {

            String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                    + File.separator + FileManagerUtils.getNameFolderHtml(this.getUrl())
                    + File.separator + FileManagerUtils.getNameHtml(this.getHtmlZip());
            File file = new File(path);


            return file.exists();

        } else if (getDocsType().equals(DocsType.GALLERY) && this.getHasGallery() != null && this.getHasGallery().size() != 0) {

            for (GalleryImage image : this.getHasGallery()) {

                String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                        + File.separator + FileManagerUtils.getName(image.getFile());
                File file = new File(path);

                if (!file.exists())
                    return false;

            }

            return true;

        } else if (getDocsType().equals(DocsType.URL)) {
            return false;
        } else {
            return this.getLocalFile().exists();
        }
    }

    /**
     * For HTML, returns the path of index.html inside the extracted folder without checking that
     * it exists. Other types prefer the main file, then the PDF file, and return "" when neither
     * exists.
     */
    public String getLocalUrl() {

        if (getDocsType().equals(DocsType.HTML)) {

            String path = WikiQuizApplication.getCurrent().getDownloadDocDir()
                    + File.separator + FileManagerUtils.getNameFolderHtml(this.getUrl())
                    + File.separator + "index.html";
            File file = new File(path);

            return Uri.fromFile(file).getPath();

        } else {
            File localFile = this.getLocalFile();
            File localFileTemp = this.getLocalFileTemp();

            if (localFile.exists())
                return localFile.getPath();
            else if (localFileTemp.exists()) {
                return getLocalFileTemp().getPath();
            } else {
                return "";
            }
        }
    }

    private File getLocalFile() {
        return new File(WikiQuizApplication.getCurrent().getDownloadDocDir()
                + File.separator + FileManagerUtils.getName(this.getUrl()));

    }

    public String getUsableFile() {

        if (isFileExists())
            return "file:///" + getLocalUrl();
        else
            return this.getUrl();
    }

    @Override
    public Integer getSize() {
        return super.getSize();
    }

    /**
     * Completable only when the document is not external, has a non-zero completed time, and the
     * current World has documentation monitoring on.
     */
    public boolean getIsCompletable() {
        return !getExternal()
                && getCompletedTime() != null
                && getCompletedTime() != 0
                && World.getCurrent().getMonitorDocumentation();
    }

    public boolean isMedia() {
        return this.getDocsType().equals(DocsType.AUDIO) || this.getDocsType().equals(DocsType.VIDEO);
    }

    public String getInfoDuration() {

        long timeReading;
        long totalSeconds = 0;

        //Obtain the completedTime number associated to the current document
        timeReading = this.getCompletedTime();

        //Media is audio or video and It has media duration
        boolean isMediaDurationAvailable = ((getDocsType().equals(DocsType.VIDEO) || getDocsType().equals(DocsType.AUDIO))
                && getMediaDuration() != null
                && getMediaDuration() != 0);
        // For audio and video, a known non-zero media duration replaces completedTime as the time
        // shown.
        if (isMediaDurationAvailable) {
            timeReading = this.getMediaDuration();
        }

        // Times are in milliseconds; only whole seconds are kept and the remainder is dropped.
        totalSeconds = timeReading / 1000;

        String timeCount = "";

        // Zero shows nothing, under a minute shows "00:ss", under an hour "m:ss", and longer times
        // "h:mm:ss". For example, 125000 ms is 125 s and gives "2:05", while 3725000 ms gives
        // "1:02:05".
        if (totalSeconds == 0) {
            timeCount = "";
        } else if (totalSeconds < 60) {
            timeCount = String.format("00:%02d", totalSeconds);
        } else if (totalSeconds < 3600) {
            timeCount = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
        } else {
            //> one hour
            timeCount = String.format("%d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
        }

        return timeCount;

    }

    public String getInfoComments(Context context) {
        //Get Total comments form the document
        long totalComments = this.getTotalComments();
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        String result = "--";

        // Zero comments show "--". From 1000 upward the count is divided down and shown with at
        // most one decimal plus K or M, e.g. 1500 gives "1.5K" and 2000000 gives "2M"; smaller
        // counts are printed as they are.
        if (totalComments != 0) {
            if (totalComments >= 1000000) {
                result = String.format(context.getResources().getConfiguration().locale, decimalFormat.format((double) totalComments / 1000000)) + "M";
            } else if (totalComments >= 1000) {
                result = String.format(context.getResources().getConfiguration().locale, decimalFormat.format((double) totalComments / 1000)) + "K";
            } else {
                result = String.format(context.getResources().getConfiguration().locale, "%1d", totalComments);
                result = String.format(context.getResources().getConfiguration().locale, result);
            }
        } else {
            result = "--";
        }

        return result;
    }

    public String getInfoPoints(Context context) {

        String result = "";
        long points = getCompletedPoints();
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        // Uses the same K/M scaling as getInfoComments, but zero prints "0" rather than "--"; e.g.
        // 12345 points give "12.3K".
        if (points >= 1000000) {
            result = String.format(context.getResources().getConfiguration().locale, decimalFormat.format((double) points / 1000000)) + "M";
        } else if (points >= 1000) {
            result = String.format(context.getResources().getConfiguration().locale, decimalFormat.format((double) points / 1000)) + "K";
        } else {
            result = Long.toString(points);
        }

        return result;
    }

    /**
     * A document is ready when it is already completed or when its completion is not tracked at
     * all (see getIsCompletable).
     */
    public boolean isReady() {
        return getIsCompleted() || !getIsCompletable();
    }

    public boolean getHasAssociatedTest() {

        boolean hasTest = false;
        // World.getCurrent() is null-checked here; a test requires documentation game mode plus
        // both has_questions and has_test.
        if (World.getCurrent() != null && World.getCurrent().getDocumentationGameMode() && getHasQuestions() && getHasTest()) {
            hasTest = true;
        }


        return hasTest;

    }

    /**
     * In this class isInCache always returns false, so the result here equals isFileExists.
     */
    public boolean canBeLoaded() {
        return isFileExists() || this.isInCache();
    }

    public int getBgColorInt() {
        return ColorUtils.parseColor(getBgColor());
    }

    /**
     * A preview is offered for every type except the decorative ones listed in
     * isDecorativeElement.
     */
    public boolean canShowPreview() {
        return !this.isDecorativeElement();
    }

    public boolean isDecorativeElement() {
        return (getDocsType().equals(DocsType.TITLE) ||
                getDocsType().equals(DocsType.BANNER) ||
                getDocsType().equals(DocsType.BANNERX2) ||
                getDocsType().equals(DocsType.DECO_GALLERY));
    }


    public boolean isInCache() {
        return false;
    }

    public void setInternalReference(Long internalReference) {
        this.internalReference = internalReference;
    }

    public Long getInternalReference() {
        return this.internalReference;
    }

    public boolean isCompactView() {
        return isCompactView;
    }

    public void setIsCompactView(boolean isCompactView) {
        this.isCompactView = isCompactView;
    }

    public String getHeadlineTextColor() {
        return headlineTextColor;
    }

    public void setHeadlineTextColor(String headlineTextColor) {
        this.headlineTextColor = headlineTextColor;
    }

    public String getHeadlineVerticalAlignment() {
        return headlineVerticalAlignment;
    }

    public void setHeadlineVerticalAlignment(String headlineVerticalAlignment) {
        this.headlineVerticalAlignment = headlineVerticalAlignment;
    }

    public String getHeadlineHorizontalAlignment() {
        return headlineHorizontalAlignment;
    }

    public void setHeadlineHorizontalAlignment(String headlineHorizontalAlignment) {
        this.headlineHorizontalAlignment = headlineHorizontalAlignment;
    }

    public String getHeadlineText() {
        return headlineText;
    }

    public void setHeadlineText(String headlineText) {
        this.headlineText = headlineText;
    }

    public Double getBannersRatio() {
        Double ratioList = 0D;
        Double imageRatio1 = 0D;
        Double imageRatio2 = 0D;

        // Takes height divided by width for the first one or two gallery images and keeps the
        // larger value. For example, an 800-wide, 200-high image (0.25) and a 600-wide, 300-high
        // image (0.5) give 0.5; an empty gallery returns 0.
        if (this.getHasGallery().size() > 0) {
            imageRatio1 = (double) this.getHasGallery().get(0).getHeight() / this.getHasGallery().get(0).getWidth();
            if (this.getHasGallery().size() > 1) {
                imageRatio2 = (double) this.getHasGallery().get(1).getHeight() / this.getHasGallery().get(1).getWidth();
            }

            ratioList = Math.max(imageRatio1, imageRatio2);
        }


        return ratioList;
    }

    /**
     * If the document cannot be started in basic/level 1 viewer but it CAN be started in advanced/level 2 viewer
     */
    public boolean getCanBeStartedAtAdvancedView() {
        return getDocsType().equals(DocsType.IMAGE) || getDocsType().equals(DocsType.GALLERY);
    }

    /**
     * True when the cache records this doc id as downloaded but isFileManuallyDownloaded finds no
     * local copy; URL documents always qualify in that case, since that check is false for them.
     */
    public boolean needsUpdate() {
        return !isFileManuallyDownloaded() && WikiQuizApplicationCache.getInstance().hasBeenDownloaded(getDocId());
    }

    public ArrayList<DocAsset> getAssets() {

        ArrayList<DocAsset> docAssets = new ArrayList<>();
        DocAsset icon = new DocAsset();
        icon.setUrl(getIcon());

        // The icon and the type icon are each listed only with a non-null, non-zero size;
        // otherwise the asset is logged and skipped, so the list has zero to two entries.
        if (getIconSize() != null && getIconSize() != 0) {
            icon.setSize(getIconSize());
            docAssets.add(icon);
        } else {
            LogUtils.d("size 0 : " + getIcon() + getName());
        }

        DocAsset iconType = new DocAsset();
        iconType.setUrl(getIconType());

        if (getIconTypeSize() != null && getIconTypeSize() != 0) {
            iconType.setSize(getIconTypeSize());
            docAssets.add(iconType);
        } else {
            LogUtils.d("size 0 type: " + getIconType() + getName());
        }

        return docAssets;
    }

    public boolean isCompletedByPercentage(){
        return getDocsType().equals(DocsType.GALLERY)
                || getDocsType().equals(DocsType.VIDEO)
                || getDocsType().equals(DocsType.AUDIO);

    }

    public int getReadPagesCount() {
        return readPagesCount;
    }

    public void setReadPagesCount(int readPagesCount) {
        // Values that are not above the current count are ignored, so the counter only grows.
        if(readPagesCount > getReadPagesCount())
            this.readPagesCount = readPagesCount;
    }

    public void setTimeReadingNormal(Long timeReadingNormal) {
        // Applies only to non-media documents and only raises timeReading; when no value is stored
        // yet, any input is accepted.
        if (!isMedia() &&
                (getTimeReading() == null || timeReadingNormal > getTimeReading())) {
            this.setTimeReading(timeReadingNormal);
        }
    }

    public void setTimeReadingMedia(int timeReadingMedia) {
        // Without a media duration there is nothing to scale against, and the early return also
        // avoids dividing by zero.
        if (getMediaDuration() == 0)
            return;
        // Scales the playback position to completedTime by the fraction played, e.g. a position of
        // 100000 out of 200000 with completedTime 60000 gives 30000.
        long timeReadingMediaByPercentage = (long) ((((double) timeReadingMedia / getMediaDuration()) * getCompletedTime()));
        if (isMedia() &&
                (getTimeReading() == null || timeReadingMediaByPercentage > getTimeReading())) {

            // Within 3000 of completedTime the value snaps to completedTime. For example, a
            // position of 195000 out of 200000 gives 58500, which is 1500 short, so 60000 is
            // stored.
            if (getCompletedTime() - timeReadingMediaByPercentage > 0
                    && getCompletedTime() - timeReadingMediaByPercentage <= 3000l) {

                this.setTimeReading(getCompletedTime());
            } else {
                this.setTimeReading(timeReadingMediaByPercentage);
            }

        }
    }

    @Override
    public boolean equals(Object o) {

        // Two documents are equal when their doc ids match, when both internal references are
        // non-null and match, or when either one's internal reference equals the other's doc id.
        // An argument that is not a Document is never equal.
        if (o instanceof Document) {
            Document d = (Document) o;
            if (d.getDocId().equals(this.getDocId()) ||
                    (this.getInternalReference() != null && d.getInternalReference() != null && this.getInternalReference().equals(d.getInternalReference()))
                    || (d.getInternalReference() != null && d.getInternalReference().equals(this.getDocId()))
                    || (this.getInternalReference() != null && d.getDocId().equals(this.getInternalReference()))) {
                return true;
            }
        }

        return false;
    }

    public void setLastPointRead(int progress) {
        // Only a larger progress value replaces the stored one.
        if (progress > lastPointRead)
            this.lastPointRead = progress;
    }

    public int getLastPointRead() {
        return this.lastPointRead;
    }

}
