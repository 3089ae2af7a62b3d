/*
 * Backend stand-in (test code, not the product's server): documentation area. Each world holds a
 * folder tree (seeded from stubs/server/standin-data-docs.json) whose documents name small files
 * the stand-in serves at {BASE}/docfiles/<name> (an html document's pages are read from its zip);
 * the tree it sends (P3/world/documentation/<token>) carries the urls and the real sizes of those
 * files, so the app's offline download can fetch and check them. Comments are listed per document
 * (P2/world/documentation/comments; addComment is for the socket side, which receives them).
 * Share links (P2/world/documentation/share/create_link, list_link, delete_link) are kept per
 * member and document; "days" is the id of one of the world's share_times. A file upload
 * (multipart, P3/world/user/documentation/web/upload) keeps the file and answers its url; the
 * document upload (P3/world/user/documentation/upload) adds the document to the folder sent,
 * raises the tree's global_version and awards the points of the chosen documentation difficulty.
 * Keys are those of FoldersParser (model/Folder, Document, GalleryImage, FolderVisualMode),
 * CommentsParser (model/Comment), the docsharedlinks parsers (model/SharedDocLink) and the
 * upload_documents parsers. Each document of the tree carries, for the signed-in member, what the
 * socket's document events changed (SocketServer.state: favourite, user_rating, time_reading,
 * completed, read, new), its ratings and completion points, and its quiz keys
 * (PlayHandler.documentQuizJson).
 */
package com.zenmeren.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class DocsHandler implements Area {

    private static Map<String, Object> seed;
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();

    @Override
    public void register(Router r) {
        r.post("/api/v3/world/documentation/{token}", this::folders);
        r.post("/api/v2/world/documentation/comments", this::comments);
        r.post("/api/v2/world/documentation/share/create_link/{doc}/{token}", this::createLink);
        r.post("/api/v2/world/documentation/share/create_link/{doc}/{token}/{link}", this::createLink);
        r.get("/api/v2/world/documentation/share/list_link/{token}/{doc}/{page}/{size}", this::listLinks);
        r.post("/api/v2/world/documentation/share/delete_link/{link}", this::deleteLink);
        r.post("/api/v3/world/user/documentation/web/upload", this::uploadFile);
        r.post("/api/v3/world/user/documentation/upload", this::uploadDocument);
        r.get("/docfiles/{name}", this::file);
        r.get("/docfiles/{dir}/{name}", this::zippedFile);
    }

    // ------------------------------------------------------------------ requests

    /** FoldersRequest: the world's tree, documents with the member's state, comment counts and quiz. */
    private Reply folders(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        Map<String, Object> state = state(m.world);
        return Reply.ok(folderJson(call.store, m, tree(state), Json.num(state, "global_version", 1)));
    }

    /** CommentsRequest: the document's comments, newest first, from offset (limit when sent). */
    private Reply comments(Call call) {
        Store.Member m = call.member();
        Map<String, Object> doc = document(m.world, call.num("document_id", -1));
        List<Object> all = new ArrayList<>(comments(doc));
        java.util.Collections.reverse(all);
        int offset = (int) Math.max(0, call.num("offset", 0));
        int limit = (int) call.num("limit", all.size());
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(Json.obj("comments", page));
    }

    /** ObtainDocumentLinkRequest: a new link, or the link {link} renamed and given a new time. */
    private Reply createLink(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        Map<String, Object> doc = document(m.world, call.paramLong("doc"));
        String name = call.str("name");
        if (name == null || name.trim().isEmpty()) {
            throw Failure.fail("The link needs a name");
        }
        long timeId = call.num("days", -1);
        Map<String, Object> shareTime = null;
        for (Object o : listOrEmpty(m.world.worldData(), "share_times")) {
            if (Json.num(Json.map(o), "id", -2) == timeId) {
                shareTime = Json.map(o);
            }
        }
        if (shareTime == null) {
            throw Failure.fail("Unknown share time " + timeId);
        }
        Map<String, Object> link;
        if (call.param("link") != null) {
            link = link(m, call.paramLong("link"));
        } else {
            link = Json.obj("id", call.store.nextId(), "member", m.id, "document", Json.num(doc, "id", 0),
                    "url", call.store.baseUrl() + "/share/" + Store.newToken(), "views", 0, "active", true);
            links(m.world).add(link);
        }
        link.put("name", name.trim());
        link.put("time", timeId);
        link.put("expires", System.currentTimeMillis() + Json.num(shareTime, "days", 0) * 86400000L);
        doc.put("is_shared", true);
        return Reply.ok(Json.obj("share_url", link.get("url")));
    }

    /** GetSharedDocLinksRequest: the member's active links of the document, page by page. */
    private Reply listLinks(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        long docId = call.paramLong("doc");
        document(m.world, docId);
        int page = (int) call.paramLong("page");
        int size = (int) Math.max(1, call.paramLong("size"));
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> link : links(m.world)) {
            if (Json.num(link, "member", 0) == m.id && Json.num(link, "document", 0) == docId && Json.bool(link, "active", false)) {
                mine.add(Json.obj("share_link_id", link.get("id"), "share_url", link.get("url"),
                        "share_link_name", link.get("name"), "share_link_views", link.get("views"),
                        "share_link_time", link.get("time"),
                        "share_link_expiration_date", day.format(new Date(Json.num(link, "expires", 0)))));
            }
        }
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < mine.size() && out.size() < size; i++) {
            out.add(mine.get(i));
        }
        return Reply.ok(out);
    }

    /** DisableDocumentLinkRequest: the link stops being listed (and shared). */
    private Reply deleteLink(Call call) {
        Store.Member m = call.member();
        Map<String, Object> link = link(m, call.paramLong("link"));
        link.put("active", false);
        boolean stillShared = false;
        for (Map<String, Object> l : links(m.world)) {
            stillShared |= Json.num(l, "document", 0) == Json.num(link, "document", -1) && Json.bool(l, "active", false);
        }
        document(m.world, Json.num(link, "document", -1)).put("is_shared", stillShared);
        return Reply.ok();
    }

    /** MultipartUtility: the "file" part is kept and its url answered. */
    private Reply uploadFile(Call call) {
        call.member();
        Map<String, Object> file = call.obj("file");
        if (file == null) {
            throw Failure.fail("No file sent");
        }
        byte[] bytes = Base64.getDecoder().decode(Json.str(file, "base64", ""));
        return Reply.ok(Json.obj("url", call.store.putUpload(Json.str(file, "filename", "file"), bytes)));
    }

    /** UploadDocumentRequest: the document joins its folder; the chosen difficulty's points are awarded. */
    private Reply uploadDocument(Call call) {
        Store.Member m = call.member();
        Map<String, Object> state = state(m.world);
        String name = call.str("name");
        String url = call.str("document");
        if (name == null || name.trim().isEmpty()) {
            throw Failure.fail("The document needs a name");
        }
        if (url == null || url.trim().isEmpty()) {
            throw Failure.fail("The document has no file");
        }
        long folderId = call.num("folder_id", -1);
        Map<String, Object> folder = folderId <= 0 ? tree(state) : findFolder(tree(state), folderId);
        if (folder == null) {
            throw Failure.fail("Unknown folder " + folderId);
        }
        long points = 0;
        long timeMs = 0;
        for (Object o : listOrEmpty(m.world.worldData(), "documentation_difficulties")) {
            Map<String, Object> d = Json.map(o);
            if (Json.num(d, "id", -1) == call.num("difficulty_points_id", -2)) {
                points = Json.num(d, "points", 0);
            }
            if (Json.num(d, "id", -1) == call.num("difficulty_time_id", -2)) {
                timeMs = Json.num(d, "completion_time", 0);
            }
        }
        Map<String, Object> doc = Json.obj("id", call.store.nextId(), "name", name.trim(),
                "type", typeOf(call.str("extension")), "url", url.trim(), "comment", call.str("comment"),
                "uploaded_by", m.id, "completed_time", timeMs, "created_at", System.currentTimeMillis() / 1000);
        String icon = call.str("icon");
        if (icon != null && !icon.isEmpty()) {
            doc.put("icon_url", call.store.putUpload("icon.png", Base64.getMimeDecoder().decode(icon)));
        }
        List<Object> documents = Json.list(folder, "documents");
        if (documents == null) {
            documents = new ArrayList<>();
            folder.put("documents", documents);
        }
        documents.add(doc);
        state.put("global_version", Json.num(state, "global_version", 1) + 1);
        m.points += points;
        return Reply.ok(Json.obj("awarded_points", points));
    }

    private Reply file(Call call) {
        byte[] bytes = files().get(call.param("name"));
        return bytes == null ? Reply.notFound(call.path) : Reply.raw(200, contentType(call.param("name")), bytes);
    }

    /** An html document's page, read from <dir>.zip. */
    private Reply zippedFile(Call call) throws Exception {
        byte[] zip = files().get(call.param("dir") + ".zip");
        if (zip != null) {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().equals(call.param("name"))) {
                        return Reply.raw(200, contentType(e.getName()), in.readAllBytes());
                    }
                }
            }
        }
        return Reply.notFound(call.path);
    }

    // ------------------------------------------------------------------ for the socket side

    /** A comment on a document of the member's world, as CommentsRequest lists it afterwards. */
    public static Map<String, Object> addComment(Store store, Store.Member m, long documentId, String text) {
        Map<String, Object> comment = Json.obj("id", store.nextId(), "document_id", documentId, "comment", text,
                "user_world_id", m.id, "username", m.account.username, "icon", m.account.icon,
                "date", System.currentTimeMillis() / 1000);
        comments(document(m.world, documentId)).add(comment);
        return comment;
    }

    // ------------------------------------------------------------------ state

    private static Map<String, Object> state(Store.World w) {
        Map<String, Object> s = Json.map(w.data, "docs");
        if (s == null) {
            Map<String, Object> seeded = Json.map(Json.map(seed(), "worlds"), w.token);
            s = new LinkedHashMap<>();
            s.put("tree", seeded != null ? Json.copy(seeded) : Json.obj("id", 1, "name", "Documentation", "order", 1, "icon", "", "color", "1e88e5"));
            s.put("global_version", 1);
            s.put("links", new ArrayList<>());
            w.data.put("docs", s);
        }
        return s;
    }

    private static Map<String, Object> tree(Map<String, Object> state) {
        return Json.map(state, "tree");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> links(Store.World w) {
        return (List<Map<String, Object>>) (List<?>) Json.list(state(w), "links");
    }

    private static Map<String, Object> link(Store.Member m, long id) {
        for (Map<String, Object> l : links(m.world)) {
            if (Json.num(l, "id", -1) == id && Json.num(l, "member", -1) == m.id) {
                return l;
            }
        }
        throw Failure.fail("Unknown link " + id);
    }

    /** The stored document (seed keys: "file", "name", ...); tests may change it to stage a new version. */
    public static Map<String, Object> document(Store.World w, long id) {
        Map<String, Object> d = findDocument(tree(state(w)), id);
        if (d == null) {
            throw Failure.fail("Unknown document " + id);
        }
        return d;
    }

    private static List<Object> comments(Map<String, Object> doc) {
        List<Object> c = Json.list(doc, "comments");
        if (c == null) {
            c = new ArrayList<>();
            doc.put("comments", c);
        }
        return c;
    }

    private static Map<String, Object> findFolder(Map<String, Object> folder, long id) {
        if (Json.num(folder, "id", -1) == id) {
            return folder;
        }
        for (Object o : listOrEmpty(folder, "folders")) {
            Map<String, Object> f = findFolder(Json.map(o), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> findDocument(Map<String, Object> folder, long id) {
        for (Object o : listOrEmpty(folder, "documents")) {
            if (Json.num(Json.map(o), "id", -1) == id) {
                return Json.map(o);
            }
        }
        for (Object o : listOrEmpty(folder, "folders")) {
            Map<String, Object> d = findDocument(Json.map(o), id);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    private static List<Object> listOrEmpty(Map<String, Object> m, String key) {
        List<Object> l = Json.list(m, key);
        return l == null ? new ArrayList<>() : l;
    }

    // ------------------------------------------------------------------ JSON the app reads

    private static Map<String, Object> folderJson(Store store, Store.Member m, Map<String, Object> f, long version) {
        Map<String, Object> out = Json.obj("id", Json.num(f, "id", 0), "name", Json.str(f, "name", ""),
                "description", Json.str(f, "description", ""), "order", Json.num(f, "order", 0),
                "icon", fileUrl(store, Json.str(f, "icon", "")), "icon_size", size(Json.str(f, "icon", "")),
                "color", Json.str(f, "color", "1e88e5"), "image", fileUrl(store, Json.str(f, "icon", "")),
                "image_size", size(Json.str(f, "icon", "")), "global_version", version,
                "visual_mode", Json.obj("icon_type", 1, "show_more_info", true, "tile_background_opacity", 1.0,
                        "show_lines", true, "show_background_image", false, "canvas_color", "ffffff"));
        List<Object> documents = new ArrayList<>();
        for (Object o : listOrEmpty(f, "documents")) {
            documents.add(documentJson(store, m, Json.map(o)));
        }
        List<Object> folders = new ArrayList<>();
        for (Object o : listOrEmpty(f, "folders")) {
            folders.add(folderJson(store, m, Json.map(o), version));
        }
        out.put("documents", documents);
        out.put("folders", folders);
        return out;
    }

    private static Map<String, Object> documentJson(Store store, Store.Member m, Map<String, Object> d) {
        String type = Json.str(d, "type", "DOC");
        String file = Json.str(d, "file");
        String icon = Json.str(d, "icon", "");
        String url = file != null ? fileUrl(store, file) : Json.str(d, "url", "");
        String iconUrl = Json.str(d, "icon_url", fileUrl(store, icon));
        long size = file == null ? 0 : size(Json.str(d, "html_zip", file));
        List<Object> images = new ArrayList<>();
        int order = 0;
        for (Object o : listOrEmpty(d, "images")) {
            String image = String.valueOf(o);
            images.add(Json.obj("id", Json.num(d, "id", 0) * 100 + order, "order", ++order, "file", fileUrl(store, image),
                    "size", size(image), "dimensions", Json.obj("width", 32, "height", 32)));
        }
        Map<String, Object> out = Json.obj("id", Json.num(d, "id", 0), "name", Json.str(d, "name", ""),
                "icon", iconUrl, "icon_size", icon.isEmpty() ? 0 : size(icon), "icon_type", iconUrl,
                "icon_type_size", icon.isEmpty() ? 0 : size(icon), "url", url, "type", type, "type_i18n", type,
                "html_zip", d.containsKey("html_zip") ? fileUrl(store, Json.str(d, "html_zip")) : "",
                "external", false, "version", 1, "size", size, "created_at", Json.num(d, "created_at", 1700000000),
                "tags", Json.str(d, "tags", ""), "bg_color", "", "new", false,
                "completed_time", Json.num(d, "completed_time", 0), "completed_points", Json.num(d, "completed_points", 0),
                "rating_amount", Json.num(d, "rating_amount", 0), "rating_average", d.getOrDefault("rating_average", 0.0),
                "media_duration", Json.num(d, "media_duration", 0),
                "total_comments", comments(d).size(), "is_shared", Json.bool(d, "is_shared", false), "enabledLinks", true,
                "dimensions", Json.obj("width", Json.num(d, "width", 0), "height", Json.num(d, "height", 0)),
                "images", images);
        if (d.containsKey("uploaded_by")) {
            out.put("html_description", Json.str(d, "comment", ""));
        }
        out.putAll(SocketServer.state(m, Json.num(d, "id", 0)));
        out.putAll(PlayHandler.documentQuizJson(m, Json.num(d, "id", 0)));
        return out;
    }

    private static String fileUrl(Store store, String name) {
        return name == null || name.isEmpty() ? "" : store.baseUrl() + "/docfiles/" + name;
    }

    private static long size(String name) {
        byte[] b = files().get(name);
        return b == null ? 0 : b.length;
    }

    private static String typeOf(String extension) {
        String e = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        switch (e) {
            case "":
                return "URL";
            case "jpg": case "jpeg": case "png": case "gif":
                return "IMAGE";
            case "mp4": case "3gp": case "mkv": case "webm": case "mov":
                return "VIDEO";
            case "mp3": case "m4a": case "wav": case "ogg":
                return "AUDIO";
            case "pdf":
                return "PDF";
            default:
                return "DOC";
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".html") ? "text/html; charset=UTF-8"
                : n.endsWith(".css") ? "text/css" : n.endsWith(".pdf") ? "application/pdf"
                : n.endsWith(".zip") ? "application/zip" : "application/octet-stream";
    }

    // ------------------------------------------------------------------ seed

    private static synchronized Map<String, Object> seed() {
        if (seed == null) {
            try {
                seed = Json.parseObject(new String(Files.readAllBytes(
                        BackendServer.locate("standin.data.docs", "standin-data-docs.json")), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }

    /** The files the seed describes, built once: texts, one-colour PNGs, zips of texts. */
    static synchronized Map<String, byte[]> files() {
        if (FILES.isEmpty()) {
            Map<String, Object> files = Json.map(seed(), "files");
            for (String name : files.keySet()) {
                Map<String, Object> f = Json.map(files, name);
                try {
                    if (f.containsKey("png")) {
                        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                        int rgb = Color.decode(Json.str(f, "png")).getRGB();
                        for (int y = 0; y < 32; y++) {
                            for (int x = 0; x < 32; x++) {
                                img.setRGB(x, y, rgb);
                            }
                        }
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        ImageIO.write(img, "png", out);
                        FILES.put(name, out.toByteArray());
                    } else if (f.containsKey("zip")) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try (ZipOutputStream zip = new ZipOutputStream(out)) {
                            Map<String, Object> entries = Json.map(f, "zip");
                            for (String entry : entries.keySet()) {
                                zip.putNextEntry(new ZipEntry(entry));
                                zip.write(Json.str(entries, entry).getBytes(StandardCharsets.UTF_8));
                                zip.closeEntry();
                            }
                        }
                        FILES.put(name, out.toByteArray());
                    } else {
                        FILES.put(name, Json.str(f, "text", "").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return FILES;
    }
}
