/*
 * A stand-in for the recipes app's content server, which cannot be had here. It answers the
 * endpoints the app calls (plain HTTP GETs with query strings) from its own data files in
 * stubs/content-server/data/ (the system property "contentserver.data" names another folder).
 * Requests are routed by the file name of the path only (e.g. "newcategories5.php"), whatever
 * host and "~user/..." prefix stand before it, so the app can reach it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080) or directly. Writes (recipes, photos,
 * comments, favourite counts, synced favourites) live in memory for the life of the process.
 *
 * Run:   java stubs/content-server/contentserver/ContentServer.java [port]   (default 18080)
 * Tests: ContentServer.start(port), server.stop(), ContentServer.setDown(true) (HTTP 500 always).
 *
 * It listens on 127.0.0.1 only. It reads the request line itself (a plain ServerSocket) because
 * the app sends raw spaces and '|' in its query strings (foodsearch3.php?q=chicken soup,
 * fridgeprocess2.php?obj=tomato|onion|), which com.sun.net.httpserver rejects or cuts off.
 */
package contentserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ContentServer {
    public static final int DEFAULT_PORT = 18080;
    /** Items per page on the paged lists; a page past the end is an empty list. */
    public static final int PAGE_SIZE = 10;
    /** The category grid's file name (R.string.gridfile has no known value; see route()). */
    public static final String GRID_FILE = "grid.php";

    private static final Map<Integer, ContentServer> RUNNING = new HashMap<>();
    private static volatile boolean down;

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final Thread acceptor;
    private final Path dataDir;

    // The store, loaded from the data files; every request is answered under the lock of this object.
    private List<Map<String, Object>> recipes, userRecipes, videos, comments, photos;
    private Map<String, Object> site;
    private final List<byte[]> placeholders = new ArrayList<>();
    private final Map<String, Set<String>> userFavourites = new HashMap<>();   // device id -> recipe ids
    private final Map<String, String> syncedFavourites = new HashMap<>();      // "appname-email" -> "12,34"
    private final List<String> bugReports = new ArrayList<>();
    private int nextId = 9000;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ContentServer server = start(port);
        System.out.println("content server stand-in on http://127.0.0.1:" + server.port() + "/ (data: " + server.dataDir + ")");
        server.acceptor.join();
    }

    /** Starts the server on the port, or returns the one already running there in this JVM. */
    public static synchronized ContentServer start(int port) {
        ContentServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        try {
            ContentServer server = new ContentServer(port);
            RUNNING.put(port, server);
            RUNNING.put(server.port(), server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("content server cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** While down, every request answers HTTP 500 with an empty body. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    public void stop() {
        synchronized (ContentServer.class) {
            RUNNING.values().removeIf(s -> s == this);
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Forgets every write and reads the data files again. */
    public synchronized void reset() throws IOException {
        load();
    }

    private ContentServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("contentserver.data", "stubs/content-server/data"));
        load();
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        acceptor = new Thread(this::acceptLoop, "content-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        recipes = (List<Map<String, Object>>) readJson("recipes.json");
        userRecipes = (List<Map<String, Object>>) readJson("userrecipes.json");
        videos = (List<Map<String, Object>>) readJson("videos.json");
        comments = (List<Map<String, Object>>) readJson("community.json");
        photos = (List<Map<String, Object>>) readJson("photos.json");
        site = (Map<String, Object>) readJson("site.json");
        placeholders.clear();
        try (Stream<Path> files = Files.list(dataDir)) {
            for (Path p : files.filter(p -> p.toString().endsWith(".png")).sorted().collect(Collectors.toList())) {
                placeholders.add(Files.readAllBytes(p));
            }
        }
        userFavourites.clear();
        syncedFavourites.clear();
        bugReports.clear();
    }

    private Object readJson(String name) throws IOException {
        return new Json(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8)).value();
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                // the pool was shut down by stop()
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            Reply reply;
            if (down) {
                reply = new Reply(500, "text/plain", new byte[0]);
            } else {
                try {
                    reply = answer(requestLine, headers);
                } catch (RuntimeException e) {
                    reply = Reply.text(500, "error: " + e);
                }
            }
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!requestLine.startsWith("HEAD ")) {
                out.write(reply.body);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Internal Server Error";
        }
    }

    /** Reads one header line as ISO-8859-1 (so UTF-8 bytes survive) without its CR LF. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r' && line.size() < 65536) {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request target is everything between the method and the last " HTTP/x" (it may hold spaces). */
    private Reply answer(String requestLine, Map<String, String> headers) {
        int first = requestLine.indexOf(' ');
        int last = requestLine.lastIndexOf(' ');
        if (first < 0) {
            return Reply.text(400, "bad request");
        }
        String method = requestLine.substring(0, first);
        String target = last > first && requestLine.startsWith("HTTP/", last + 1)
                ? requestLine.substring(first + 1, last) : requestLine.substring(first + 1);
        if (method.equals("CONNECT")) {
            return Reply.text(405, "this stand-in serves plain HTTP only");
        }
        String host = headers.getOrDefault("host", "127.0.0.1:" + port());
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int start = target.indexOf("//") + 2;
            int slash = target.indexOf('/', start);
            host = slash < 0 ? target.substring(start) : target.substring(start, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        return route(new Request(target, host));
    }

    // ---------------------------------------------------------------- routing

    private synchronized Reply route(Request r) {
        String f = r.file;
        if (f.endsWith(".png") || f.endsWith(".jpg") || f.endsWith(".jpeg") || f.endsWith(".webp")) {
            byte[] png = placeholders.isEmpty() ? new byte[0] : placeholders.get(Math.floorMod(r.path.hashCode(), placeholders.size()));
            return new Reply(200, "image/png", png);
        }
        switch (f) {
            // recipe grids: {"data":[card..., {}]}
            case GRID_FILE: return cards(categoryGrid(r), r, true);
            case "taggrid.php": return cards(sorted(filter(recipes, rec -> has(rec, "tags", r.get("category"))), r), r, true);
            case "seasonalgrid.php": return cards(sorted(filter(recipes, rec -> has(rec, "seasons", r.get("category"))), r), r, true);
            case "notification.php": return cards(byIds(recipes, strings(map(site, "banner"), "recipes")), r, true);
            case "recommendgrid2.php":
            case "recommendgrid3.php": return cards(recommended(r.get("userid")), r, true);
            case "newarrivals2.php": return cards(newArrivals(r.get("catname")), r, false);
            case "fridgeprocess2.php": return cards(fridge(r.get("obj")), r, true);
            case "foodsearch.php":
            case "foodsearch2.php":
            case "foodsearch3.php": return cards(search(r.get("q")), r, true);
            case "videopagerecipegrid.php": return cards(videoRecipes(r.get("videotitle")), r, false);
            // home and category tiles
            case "newcategories.php": return json(data(tiles(r, normal(r.get("appname")).equals("sitemap") ? "categories" : "seasons"), true));
            case "newcategories4.php": return home(r, false);
            case "newcategories5.php": return home(r, true);
            case "storyviewdata.php": return storyView(r);
            case "searchprediction.php": return predictions(r.get("query"));
            case "recipefinder.php": return finder(r);
            // recipe details
            case "searchdetails2.php": return single(detail(r, findRecipe(r.get("id")), false));
            case "searchdetails4.php": return detail4(r);
            case "deeplink.php": return single(detail(r, deepLinkRecipe(r.get("id")), false));
            case "todayspecial.php": return single(detail(r, recipes.get(LocalDate.now().getDayOfYear() % recipes.size()), false));
            case "favoritesbyid.php": return single(detail(r, findRecipe(r.get("id")), false));
            case "showimagesbyid.php": return json(data(page(photoList(r, r.get("id"), "username", "imageurl"), r, true), true));
            // favourites
            case "favoriteadd.php": return favourite(r, +1);
            case "favoriteminus.php": return favourite(r, -1);
            case "favoritesync.php": syncedFavourites.put(r.get("email"), r.get("recipeids")); return ok();
            case "favoritedelete.php": syncedFavourites.remove(r.get("email")); return Reply.text(200, "deleted");
            case "favoriteload.php": return Reply.text(200, syncedFavourites.getOrDefault(r.get("email"), ""));
            // users' own recipes and photos
            case "myrecipes.php": return json(data(page(myRecipes(r.get("email"), r), r, false), true));
            case "myrecipes2.php": return json(data(myRecipes(r.get("email"), r), true));
            case "myrecipedetail.php": return single(userDetail(r, find(userRecipes, r.get("id")), false));
            case "myrecipedetail2.php": return userDetail2(r, true);
            case "myrecipefavoriteadd.php": return userFavourite(r, +1);
            case "myrecipefavoriteminus.php": return userFavourite(r, -1);
            case "addrecipe.php": return addRecipe(r);
            case "updaterecipe.php": return updateRecipe(r);
            case "deleterecipe.php": return deleteRecipe(r);
            case "userrecipeimage2.php": return addPhoto(r);
            case "recipeimages.php": return json(data(page(myPhotos(r), r, true), true));
            case "recipeimages2.php": return json(data(myPhotos(r), true));
            case "imagedelete.php": return deletePhoto(r);
            case "deletealluserdata.php": return deleteUser(r.get("email"));
            // community and reviews
            case "community.php": return json(data(commentList(r, r.get("recipeid"), "", true), true));
            case "community2.php": return json(data(commentList(r, r.get("recipeid"), r.get("email"), false), true));
            case "communitypost.php": return postComment(r);
            case "communitydelete2.php": return deleteComment(r);
            case "communityreport2.php": return reportComment(r);
            // videos
            case "videofeed.php":
            case "videosgrid.php": return json(data(page(stories(null, r), r, true), true));
            case "originals.php": return json(data(stories("original", r), true));
            case "search": return youtubeSearch(r);
            // misc
            case "reportbug.php": return reportBug(r);
            case "ipcountry.php": return Reply.text(200, str(site, "region"));
            case "privacy.php": return html("Privacy policy", "This stand-in keeps no personal data beyond its running process.");
            case "terms.php": return html("Terms of use", "Recipes are provided as they are, for cooking at home.");
            default: break;
        }
        // R.string.gridfile has no known value: any other .php asked for a category is the category grid.
        if (f.endsWith(".php") && r.params.containsKey("category")) {
            return cards(categoryGrid(r), r, true);
        }
        return Reply.text(404, "not found: " + r.path);
    }

    // ---------------------------------------------------------------- recipe lists

    private Reply cards(List<Map<String, Object>> list, Request r, boolean paged) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rec : paged ? page(list, r, false) : list) {
            out.add(obj("id", str(rec, "id"), "source", img(r, str(rec, "image")), "qsource", str(rec, "name"),
                    "duration", str(rec, "duration"), "calories", str(rec, "calories"), "favcount", str(rec, "favcount")));
        }
        return json(data(out, true));
    }

    /** page=N or pageno=N; most lists count from 1 (no page = 1), the photo and video feeds from 0 (no page = 0). */
    private static <T> List<T> page(List<T> list, Request r, boolean zeroBased) {
        int first = zeroBased ? 0 : 1;
        int n = r.intParam("page", r.intParam("pageno", first)) - first;
        int from = Math.max(0, n) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private List<Map<String, Object>> categoryGrid(Request r) {
        String c = r.get("category");
        List<Map<String, Object>> list = filter(recipes, rec -> normal(str(rec, "category")).equals(normal(c)));
        if (list.isEmpty()) {
            list = filter(recipes, rec -> has(rec, "tags", c) || has(rec, "seasons", c));
        }
        return sorted(list, r);
    }

    /** sort=0 data order, 1 newest first (highest id), 2 most favourited first. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> list, Request r) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        String sort = r.get("sort");
        if (sort.equals("1")) {
            out.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "id")).reversed());
        } else if (sort.equals("2")) {
            out.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "favcount")).reversed());
        }
        return out;
    }

    /** Most favourited first; recipes in the categories this device favourited come before the rest. */
    private List<Map<String, Object>> recommended(String userId) {
        Set<String> liked = new LinkedHashSet<>();
        for (String id : userFavourites.getOrDefault(userId, Set.of())) {
            Map<String, Object> rec = find(recipes, id);
            if (rec != null) {
                liked.add(str(rec, "category"));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>(recipes);
        out.sort(Comparator.comparingInt((Map<String, Object> m) -> (liked.contains(str(m, "category")) ? 100000 : 0) + num(m, "favcount")).reversed());
        return out;
    }

    private List<Map<String, Object>> newArrivals(String catname) {
        List<Map<String, Object>> list = filter(recipes, rec -> normal(str(rec, "category")).equals(normal(catname)) || has(rec, "tags", catname));
        if (list.isEmpty()) {
            list = new ArrayList<>(recipes);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "id")).reversed());
        return list.subList(0, Math.min(list.size(), 2 * PAGE_SIZE));
    }

    /** obj=tomato|onion|: recipes holding most of the ingredients first (preferences match tags). */
    private List<Map<String, Object>> fridge(String obj) {
        List<String> terms = new ArrayList<>();
        for (String t : obj.split("\\|")) {
            if (!normal(t).isEmpty()) {
                terms.add(t.toLowerCase(Locale.ROOT).replace('\'', ' ').trim());
            }
        }
        Map<Map<String, Object>, Integer> score = new HashMap<>();
        for (Map<String, Object> rec : recipes) {
            String ingredients = String.join(" | ", strings(rec, "ingredients")).toLowerCase(Locale.ROOT);
            int n = 0;
            for (String t : terms) {
                if (ingredients.contains(stem(t)) || has(rec, "tags", t) || normal(str(rec, "category")).equals(normal(t))) {
                    n++;
                }
            }
            score.put(rec, n);
        }
        List<Map<String, Object>> out = filter(recipes, rec -> score.get(rec) > 0);
        out.sort(Comparator.comparingInt((Map<String, Object> m) -> score.get(m)).reversed());
        return out;
    }

    /** Case-insensitive text in the name, ingredients, category or tags; every word must be found. Empty = all. */
    private List<Map<String, Object>> search(String q) {
        String text = q.replace("''", "'").replace("/", "").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return new ArrayList<>(recipes);
        }
        return filter(recipes, rec -> {
            String hay = (str(rec, "name") + " | " + String.join(" | ", strings(rec, "ingredients")) + " | "
                    + str(rec, "category") + " | " + String.join(" ", strings(rec, "tags"))).toLowerCase(Locale.ROOT);
            if (hay.contains(text)) {
                return true;
            }
            for (String word : text.split("\\s+")) {
                if (!hay.contains(word)) {
                    return false;
                }
            }
            return true;
        });
    }

    private List<Map<String, Object>> videoRecipes(String title) {
        for (Map<String, Object> v : videos) {
            if (str(v, "title").equalsIgnoreCase(title.trim())) {
                return byIds(recipes, strings(v, "recipes"));
            }
        }
        List<String> words = words(title);
        List<Map<String, Object>> list = filter(recipes, rec -> words.stream().anyMatch(w -> str(rec, "name").toLowerCase(Locale.ROOT).contains(w)));
        return list.isEmpty() ? recommended("").subList(0, 6) : list;
    }

    // ---------------------------------------------------------------- home, tiles, finder

    private List<Object> tiles(Request r, String kind) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) site.get(kind)) {
            Map<String, Object> t = cast(o);
            out.add(obj("source", img(r, str(t, "image")), "qsource", str(t, "name"), "lang", str(t, "name")));
        }
        return out;
    }

    /** newcategories4 (legacy): personaldata and videofeed read to full length; newcategories5: personaldata has a trailer. */
    private Reply home(Request r, boolean newer) {
        Map<String, Object> b = map(site, "banner");
        List<Object> personal = new ArrayList<>();
        for (Map<String, Object> rec : recommended(r.get("userid")).subList(0, 8)) {
            personal.add(obj("source", img(r, str(rec, "image")), "qsource", str(rec, "id"), "lang", str(rec, "name"), "duration", str(rec, "duration")));
        }
        Map<String, Object> out = data(tiles(r, "categories"), true);
        out.put("banner", List.of(obj("img", img(r, str(b, "img")), "idstring", str(b, "idstring"), "title", str(b, "title"))));
        if (newer) {
            personal.add(obj());
            out.put("personaldata", personal);
        } else {
            out.put("personaldata", personal);
            out.put("videofeed", stories("video", r));
        }
        return json(out);
    }

    private Reply storyView(Request r) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("videofeed", withTrailer(stories("video", r)));
        out.put("kitchenstories", withTrailer(stories("story", r)));
        List<Object> userPhotos = new ArrayList<>();
        for (Map<String, Object> p : photos) {
            if (!str(p, "status").equals("2")) {
                userPhotos.add(obj("recipeid", str(p, "recipeid"), "imageurl", img(r, str(p, "imageurl")),
                        "username", str(p, "username"), "userphoto", img(r, str(p, "userphoto"))));
            }
        }
        out.put("userphotos", withTrailer(userPhotos));
        List<Object> recipesOfUsers = new ArrayList<>();
        for (Map<String, Object> u : newestFirst(userRecipes)) {
            recipesOfUsers.add(obj("id", str(u, "id"), "name", str(u, "name"), "username", str(u, "username"),
                    "photourl", img(r, str(u, "userphoto")), "imageurl", img(r, str(u, "image"))));
        }
        out.put("userrecipes", withTrailer(recipesOfUsers));
        return json(out);
    }

    private Reply predictions(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rec : recipes) {
            if (!q.isEmpty() && str(rec, "name").toLowerCase(Locale.ROOT).contains(q) && out.size() < 8) {
                out.add(obj("qsource", str(rec, "name")));
            }
        }
        return json(data(out, true));
    }

    private Reply finder(Request r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> sections = map(site, "finder");
        for (String section : sections.keySet()) {
            List<Object> items = new ArrayList<>();
            for (Object o : (List<?>) sections.get(section)) {
                Map<String, Object> i = cast(o);
                items.add(obj("ing", str(i, "ing"), "langing", str(i, "langing"), "imgurl", img(r, "images/ingredients/" + str(i, "ing") + ".png")));
            }
            out.put(section, withTrailer(items));
        }
        return json(out);
    }

    // ---------------------------------------------------------------- details

    /** Legacy detail keys; text lists are "<br> "-joined with the 5-character "<br> " prefix the app cuts off. */
    private Map<String, Object> detail(Request r, Map<String, Object> rec, boolean withFav) {
        if (rec == null) {
            return null;
        }
        Map<String, Object> d = obj("id", str(rec, "id"));
        if (withFav) {
            d.put("fav", str(rec, "favcount"));
        }
        d.putAll(obj("name", str(rec, "name"), "imageurl", img(r, str(rec, "image")),
                "description", "<br> " + String.join("<br> ", strings(rec, "directions")),
                "ingradiants", "<br> " + String.join("<br> ", strings(rec, "ingredients")) + "<br> ",
                "tduration", str(rec, "duration"), "servings", str(rec, "servings"), "calories", str(rec, "calories"),
                "nutritionalfacts", String.join("<br>", strings(rec, "nutrition")), "ln", "en",
                "categories", String.join(",", strings(rec, "tags")), "auther", str(rec, "author"), "favcount", str(rec, "favcount")));
        return d;
    }

    private Reply single(Map<String, Object> item) {
        return json(data(item == null ? List.of() : List.of(item), false));
    }

    private Reply detail4(Request r) {
        Map<String, Object> rec = findRecipe(r.get("id"));
        Map<String, Object> out = data(rec == null ? List.of() : List.of(detail(r, rec, true)), true);
        out.put("photosdata", withTrailer(photoList(r, r.get("id"), "imageurl", "username")));
        return json(out);
    }

    /** A recipe by id; a user's own recipe is shown in the same form when no catalogue recipe has the id. */
    private Map<String, Object> findRecipe(String id) {
        Map<String, Object> rec = find(recipes, id);
        if (rec == null && find(userRecipes, id) != null) {
            Map<String, Object> u = find(userRecipes, id);
            rec = new LinkedHashMap<>(u);
            rec.put("author", str(u, "username"));
            rec.put("tags", List.of(str(u, "categories").split(",")));
        }
        return rec;
    }

    /** The recipe whose id stands as a number in the link, else the one whose name words the link holds most. */
    private Map<String, Object> deepLinkRecipe(String link) {
        for (String token : link.split("[^0-9]+")) {
            if (find(recipes, token) != null) {
                return find(recipes, token);
            }
        }
        String l = link.toLowerCase(Locale.ROOT);
        Map<String, Object> best = null;
        long bestScore = 0;
        for (Map<String, Object> rec : recipes) {
            long score = words(str(rec, "name")).stream().filter(l::contains).count();
            if (score > bestScore) {
                best = rec;
                bestScore = score;
            }
        }
        return best;
    }

    /** A user's recipe: myrecipedetail (legacy, one element, "<br> " prefixed) or myrecipedetail2 (plain "<br>" lists). */
    private Map<String, Object> userDetail(Request r, Map<String, Object> u, boolean newer) {
        if (u == null) {
            return null;
        }
        String sep = newer ? "<br>" : "<br> ";
        String prefix = newer ? "" : "<br> ";
        return obj("id", str(u, "id"), "name", str(u, "name"), "imageurl", img(r, str(u, "image")),
                "description", prefix + String.join(sep, strings(u, "directions")),
                "ingradiants", prefix + String.join(sep, strings(u, "ingredients")) + (newer ? "" : "<br> "),
                "tduration", str(u, "duration"), "servings", str(u, "servings"), "calories", str(u, "calories"),
                "nutritionalfacts", String.join("<br>", strings(u, "nutrition")), "favcount", str(u, "favcount"),
                "recipeviews", str(u, "views"), "categories", str(u, "categories"), "ln", str(u, "lang"),
                "username", str(u, "username"));
    }

    private Reply userDetail2(Request r, boolean countView) {
        Map<String, Object> u = find(userRecipes, r.get("id").isEmpty() ? r.get("recipeid") : r.get("id"));
        if (u != null && countView) {
            u.put("views", String.valueOf(num(u, "views") + 1));
        }
        return json(data(u == null ? List.of() : List.of(userDetail(r, u, true)), true));
    }

    // ---------------------------------------------------------------- writes

    private Reply favourite(Request r, int delta) {
        Map<String, Object> rec = find(recipes, r.get("recipeid"));
        if (rec == null) {
            return Reply.text(200, "error");
        }
        rec.put("favcount", String.valueOf(Math.max(0, num(rec, "favcount") + delta)));
        if (delta > 0 && !r.get("userid").isEmpty()) {
            userFavourites.computeIfAbsent(r.get("userid"), k -> new LinkedHashSet<>()).add(str(rec, "id"));
        }
        return json(data(List.of(obj("status", "success", "favcount", str(rec, "favcount"))), true));
    }

    /** The app hands this reply to its detail loader, so it is the refreshed myrecipedetail2 reply. */
    private Reply userFavourite(Request r, int delta) {
        Map<String, Object> u = find(userRecipes, r.get("recipeid"));
        if (u != null) {
            u.put("favcount", String.valueOf(Math.max(0, num(u, "favcount") + delta)));
        }
        return userDetail2(r, false);
    }

    private Reply addRecipe(Request r) {
        if (r.get("recipename").trim().isEmpty() || r.get("email").isEmpty()) {
            return Reply.text(200, "error: recipename and email are needed");
        }
        Map<String, Object> u = obj("id", String.valueOf(++nextId), "email", r.get("email"), "username", r.get("displayname"),
                "userphoto", r.get("photourl"), "lang", r.get("lang").isEmpty() ? "en" : r.get("lang"), "favcount", "0", "views", "0");
        fillUserRecipe(u, r);
        userRecipes.add(u);
        return Reply.text(200, "done");
    }

    private Reply updateRecipe(Request r) {
        Map<String, Object> u = find(userRecipes, r.get("id"));
        if (u == null || !str(u, "email").equalsIgnoreCase(r.get("email"))) {
            return Reply.text(200, "error: no such recipe of this user");
        }
        fillUserRecipe(u, r);
        return Reply.text(200, "done");
    }

    private static void fillUserRecipe(Map<String, Object> u, Request r) {
        String[][] fields = {{"recipename", "name"}, {"imageurl", "image"}, {"servings", "servings"}, {"duration", "duration"},
                {"categories", "categories"}, {"calories", "calories"}};
        for (String[] f : fields) {
            if (r.params.containsKey(f[0]) || !u.containsKey(f[1])) {
                u.put(f[1], r.get(f[0]));
            }
        }
        String[][] lists = {{"ingredients", "ingredients"}, {"directions", "directions"}, {"nutritionalfacts", "nutrition"}};
        for (String[] f : lists) {
            if (r.params.containsKey(f[0]) || !u.containsKey(f[1])) {
                List<String> items = new ArrayList<>();
                for (String s : r.get(f[0]).split("<br>|\n")) {
                    if (!s.trim().isEmpty()) {
                        items.add(s.trim());
                    }
                }
                u.put(f[1], items);
            }
        }
    }

    private Reply deleteRecipe(Request r) {
        Map<String, Object> u = find(userRecipes, r.get("id"));
        if (u == null || !str(u, "email").equalsIgnoreCase(r.get("email"))) {
            return Reply.text(200, "error: no such recipe of this user");
        }
        userRecipes.remove(u);
        return Reply.text(200, "deleted");
    }

    /** A new photo waits for approval (imagestatus "0") but is listed at once. */
    private Reply addPhoto(Request r) {
        if (r.get("id").isEmpty() || r.get("imageurl").isEmpty()) {
            return Reply.text(200, "error: id and imageurl are needed");
        }
        photos.add(obj("id", String.valueOf(++nextId), "recipeid", r.get("id"), "imageurl", r.get("imageurl"), "username", r.get("username"),
                "usermail", r.get("usermail"), "userphoto", r.get("userphoto"), "status", "0"));
        return Reply.text(200, "success");
    }

    private Reply deletePhoto(Request r) {
        boolean removed = photos.removeIf(p -> str(p, "id").equals(r.get("id")) && str(p, "usermail").equalsIgnoreCase(r.get("usermail")));
        return Reply.text(200, removed ? "success" : "error: no such photo of this user");
    }

    private Reply deleteUser(String email) {
        userRecipes.removeIf(u -> str(u, "email").equalsIgnoreCase(email));
        photos.removeIf(p -> str(p, "usermail").equalsIgnoreCase(email));
        comments.removeIf(c -> str(c, "email").equalsIgnoreCase(email));
        syncedFavourites.keySet().removeIf(k -> k.toLowerCase(Locale.ROOT).endsWith("-" + email.toLowerCase(Locale.ROOT)));
        return Reply.text(200, "deleted");
    }

    /** MyRecipeDetailActivity passes this reply to its detail loader, so a user's recipe id answers that recipe. */
    private Reply reportBug(Request r) {
        bugReports.add(r.get("id") + ": " + r.get("msg"));
        return find(userRecipes, r.get("id")) != null ? userDetail2(r, false) : ok();
    }

    // ---------------------------------------------------------------- users' recipes and photos

    private List<Object> myRecipes(String email, Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : newestFirst(userRecipes)) {
            if (str(u, "email").equalsIgnoreCase(email)) {
                out.add(obj("id", str(u, "id"), "source", img(r, str(u, "image")), "qsource", str(u, "name")));
            }
        }
        return out;
    }

    /** Photos of a recipe, not the rejected ones (imagestatus "2"); keys in the order the caller names. */
    private List<Object> photoList(Request r, String recipeId, String key1, String key2) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : photos) {
            if (str(p, "recipeid").equals(recipeId) && !str(p, "status").equals("2")) {
                Map<String, Object> photo = obj("username", str(p, "username"), "imageurl", img(r, str(p, "imageurl")));
                out.add(obj(key1, photo.get(key1), key2, photo.get(key2)));
            }
        }
        return out;
    }

    private List<Object> myPhotos(Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : photos) {
            if (str(p, "usermail").equalsIgnoreCase(r.get("usermail"))) {
                out.add(obj("id", str(p, "id"), "recipeid", str(p, "recipeid"), "imageurl", img(r, str(p, "imageurl")), "imagestatus", str(p, "status")));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- community

    /**
     * Community posts have recipeid "-", reviews the recipe's id. Rejected posts (approvestatus "2") are
     * shown to their author only. community.php lists newest first (the app reads it backwards),
     * community2.php oldest first.
     */
    private List<Object> commentList(Request r, String recipeId, String email, boolean newestFirst) {
        String wanted = recipeId.isEmpty() ? "-" : recipeId;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            boolean visible = !str(c, "status").equals("2") || str(c, "email").equalsIgnoreCase(email);
            if (str(c, "recipeid").equals(wanted) && visible) {
                out.add(obj("id", str(c, "id"), "recipeid", str(c, "recipeid"), "msg", str(c, "msg"), "source", img(r, str(c, "photo")),
                        "qsource", str(c, "name"), "email", str(c, "email"), "approvestatus", str(c, "status")));
            }
        }
        if (newestFirst) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    /** The app reads the reply as the refreshed community.php list. */
    private Reply postComment(Request r) {
        String msg = r.get("msg").trim();
        String recipeId = r.get("recipeid").isEmpty() ? "-" : r.get("recipeid");
        if (!msg.isEmpty()) {
            comments.add(obj("id", String.valueOf(++nextId), "recipeid", recipeId, "msg", msg, "name", r.get("name"),
                    "photo", r.get("photourl"), "email", r.get("email"), "status", "0"));
        }
        return json(data(commentList(r, recipeId, r.get("email"), true), true));
    }

    /** The app reads the reply as the refreshed community2.php list. */
    private Reply deleteComment(Request r) {
        comments.removeIf(c -> str(c, "id").equals(r.get("id")) && str(c, "email").equalsIgnoreCase(r.get("email")));
        String recipeId = r.get("recipeid").equals("-") ? "" : r.get("recipeid");
        return json(data(commentList(r, recipeId, r.get("email"), false), true));
    }

    /** A reported comment goes back to waiting for approval (approvestatus "0"). */
    private Reply reportComment(Request r) {
        for (Map<String, Object> c : comments) {
            if (str(c, "id").equals(r.get("id"))) {
                c.put("status", "0");
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- videos

    /** Videos as story objects; type null = every video. */
    private List<Object> stories(String type, Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            if (type == null || str(v, "type").equals(type)) {
                out.add(obj("storyurl", "https://www.youtube.com/watch?v=" + str(v, "id"), "storyimgurl", img(r, "images/videos/" + str(v, "id") + ".jpg"),
                        "storytitle", str(v, "title"), "storydesc", str(v, "desc"), "auther", str(v, "channel"),
                        "autherimg", img(r, str(v, "channelimg")), "storytype", str(v, "type")));
            }
        }
        return out;
    }

    /** YouTube Data API v3 search reply ({"items":[...]}, read to full length), matched by the words of q. */
    private Reply youtubeSearch(Request r) {
        List<String> words = words(r.get("q"));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            String hay = (str(v, "title") + " " + str(v, "desc") + " " + str(v, "channel")).toLowerCase(Locale.ROOT);
            if (words.isEmpty() || words.stream().anyMatch(w -> hay.contains(stem(w)))) {
                String id = str(v, "id");
                items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#video", "videoId", id),
                        "snippet", obj("title", str(v, "title"), "description", str(v, "desc"), "channelTitle", str(v, "channel"),
                                "thumbnails", obj("high", obj("url", "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg")))));
            }
        }
        return json(obj("kind", "youtube#searchListResponse", "items", items));
    }

    // ---------------------------------------------------------------- small helpers

    private static final Set<String> STOP_WORDS = Set.of("recipe", "recipes", "easy", "how", "make", "the", "and", "with", "for", "best", "video");

    /** Lower-case words of 3+ letters that are not filler ("recipes" glued to a word is cut off). */
    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}0-9]+")) {
            if (w.endsWith("recipes") && w.length() > 7) {
                w = w.substring(0, w.length() - 7);
            }
            if (w.length() >= 3 && !STOP_WORDS.contains(w)) {
                out.add(w);
            }
        }
        return out;
    }

    /** Crude singular: tomatoes -> tomato, berries -> berr, strawberry -> strawberr, oats -> oat. */
    private static String stem(String w) {
        String s = w.trim();
        if (s.endsWith("ies") && s.length() > 4) {
            return s.substring(0, s.length() - 3);
        }
        if (s.endsWith("oes") && s.length() > 4) {
            return s.substring(0, s.length() - 2);
        }
        if ((s.endsWith("s") || s.endsWith("y")) && s.length() > 3) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Keys compared by letters and digits only: "Main Dishes", "main%20dishes", "#main-dishes" are one. */
    private static String normal(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}0-9]", "");
    }

    private static boolean has(Map<String, Object> rec, String listKey, String value) {
        String v = normal(value);
        return !v.isEmpty() && strings(rec, listKey).stream().anyMatch(s -> normal(s).equals(v));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        return list.stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
    }

    private static List<Map<String, Object>> byIds(List<Map<String, Object>> list, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> rec = find(list, id);
            if (rec != null) {
                out.add(rec);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "id")).reversed());
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (str(m, "id").equals(id == null ? "" : id.trim())) {
                return m;
            }
        }
        return null;
    }

    /** An absolute image address on the host the request came to, so images come back here too. */
    private static String img(Request r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : "http://" + r.host + "/~recipeapp/" + path;
    }

    private static String str(Map<String, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    private static int num(Map<String, ?> m, String key) {
        try {
            return Integer.parseInt(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Map<String, ?> m, String key) {
        Object v = m.get(key);
        return v instanceof List ? (List<String>) v : new ArrayList<>();
    }

    private static Map<String, Object> map(Map<String, ?> m, String key) {
        return cast(m.get(key));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** {"data":[...]} with, when the app's loop stops at length()-1, one trailing dummy element. */
    private static Map<String, Object> data(List<?> items, boolean trailer) {
        List<Object> list = new ArrayList<>(items);
        if (trailer) {
            list.add(obj());
        }
        return obj("data", list);
    }

    private static List<Object> withTrailer(List<Object> items) {
        List<Object> list = new ArrayList<>(items);
        list.add(obj());
        return list;
    }

    private static Reply ok() {
        return json(data(List.of(obj("status", "success")), true));
    }

    private static Reply json(Object o) {
        StringBuilder b = new StringBuilder();
        writeJson(o, b);
        return new Reply(200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void writeJson(Object o, StringBuilder b) {
        if (o instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) {
                    b.append(',');
                }
                first = false;
                writeJson(String.valueOf(e.getKey()), b);
                b.append(':');
                writeJson(e.getValue(), b);
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (int i = 0; i < ((List<?>) o).size(); i++) {
                if (i > 0) {
                    b.append(',');
                }
                writeJson(((List<?>) o).get(i), b);
            }
            b.append(']');
        } else {
            // every value is a JSON string: the app casts each one with (String)
            String s = o == null ? "" : o.toString();
            b.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }

    // ---------------------------------------------------------------- request, reply, JSON reader

    /** A request: its path, the file name (last path segment, lower case), decoded query parameters. */
    static final class Request {
        final String path;
        final String file;
        final String host;
        final Map<String, String> params = new HashMap<>();

        Request(String target, String host) {
            this.host = host;
            int q = target.indexOf('?');
            path = decode(q < 0 ? target : target.substring(0, q), false);
            String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            file = p.substring(p.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq), true);
                    if (!key.isEmpty()) {
                        params.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
                    }
                }
            }
        }

        String get(String key) {
            return params.getOrDefault(key, "");
        }

        int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** %XX escapes and raw bytes (read as ISO-8859-1) become UTF-8 text; '+' is a space in queries. */
        static String decode(String s, boolean plusIsSpace) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                    bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                } else if (c == '+' && plusIsSpace) {
                    bytes.write(' ');
                } else {
                    bytes.write(c & 0xFF);
                }
            }
            return bytes.toString(StandardCharsets.UTF_8);
        }

        private static boolean isHex(char c) {
            return Character.digit(c, 16) >= 0;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small JSON reader for the data files: objects, arrays, strings; numbers and literals are kept as text. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skipSpace();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                skipSpace();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    m.put(key, value());
                    skipSpace();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                skipSpace();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    skipSpace();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String literal = s.substring(start, i);
            return literal.equals("null") ? null : literal;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("JSON: '" + c + "' expected at " + i);
            }
            i++;
        }
    }
}
