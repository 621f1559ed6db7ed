/*
 * A stand-in for the recipes app's content server, which cannot be had here. It answers the
 * endpoints the app calls (plain HTTP GETs with query strings) from its own data files in
 * stubs/content-server/data/ (the system property "contentserver.data" names another folder).
 * Requests are routed by the file name of the path only (e.g. "newcategories5.php"), whatever
 * host and "~user/..." prefix stand before it, so the app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080) or directly. Writes (users' recipes, photos,
 * comments, favourite counts, synced favourites) live in memory for the life of the process.
 * HTTPS to www.googleapis.com (the YouTube Data API search) arrives as a proxy CONNECT and is tunnelled to this
 * stand-in itself over TLS (see tunnel()); a client trusts it only through clientTls().
 *
 * Run:   java stubs/content-server/contentserver/ContentServer.java [port]   (default 18080, or -Dcontentserver.port)
 * Tests: ContentServer.start(port), server.stop(), ContentServer.setDown(true) (every reply HTTP 500).
 *
 * It listens on 127.0.0.1 only and reads the request line itself (a plain ServerSocket), because
 * the app sends raw spaces and '|' in query strings (foodsearch3.php?q=chicken soup,
 * fridgeprocess2.php?obj=tomato|onion|), which com.sun.net.httpserver cuts off or rejects.
 */
package contentserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.*;

public final class ContentServer {
  public static final int DEFAULT_PORT = 18080;
  /** Items per page; a page past the end is an empty list (plus its trailer). */
  public static final int PAGE_SIZE = 10;
  /** The category grid (R.string.gridfile has no known value; see the end of route()). */
  public static final String GRID_FILE = "grid.php";

  private static final Map<Integer, ContentServer> RUNNING = new HashMap<>();
  private static volatile boolean down;

  private final ServerSocket socket;
  private final ExecutorService pool;
  private final Thread acceptor;
  private final Path dataDir;

  // The store, from the data files; requests are answered under this object's lock.
  private List<Map<String, Object>> recipes, userRecipes, videos, comments, photos;
  private Map<String, Object> site;
  private final List<byte[]> placeholders = new ArrayList<>();
  private final Map<String, String> syncedFavourites = new HashMap<>();    // "appname-email" -> "12,34"
  private final List<String> bugReports = new ArrayList<>();
  private int nextId = 9000;

  public static void main(String[] args) throws Exception {
    ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("contentserver.port", DEFAULT_PORT));
    System.out.println("content server stand-in on http://127.0.0.1:" + server.port() + "/ (data: " + server.dataDir + ")");
    server.acceptor.join();
  }

  /** Starts the server, or returns the one already running on that port in this JVM. */
  public static synchronized ContentServer start(int port) {
    ContentServer server = RUNNING.get(port);
    if (server != null) return server;
    try {
      server = new ContentServer(port);
    } catch (IOException e) {
      throw new IllegalStateException("content server cannot start on 127.0.0.1:" + port, e);
    }
    RUNNING.put(port, server);
    RUNNING.put(server.port(), server);
    return server;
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
      pool.shutdownNow();
      acceptor.join(2000);
    } catch (IOException | InterruptedException ignored) {
    }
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

  private void load() throws IOException {
    recipes = readJson("recipes.json");
    userRecipes = readJson("userrecipes.json");
    videos = readJson("videos.json");
    comments = readJson("community.json");
    photos = readJson("photos.json");
    site = readJson("site.json");
    placeholders.clear();
    try (Stream<Path> files = Files.list(dataDir)) {
      for (Path p : files.filter(p -> p.toString().endsWith(".png")).sorted().collect(Collectors.toList())) {
        placeholders.add(Files.readAllBytes(p));
      }
    }
    syncedFavourites.clear();
    bugReports.clear();
  }

  @SuppressWarnings("unchecked")
  private <T> T readJson(String name) throws IOException {
    return (T) new Json(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8)).value();
  }

  // ----- HTTP

  private void acceptLoop() {
    while (!socket.isClosed()) {
      Socket client = null;
      try {
        client = socket.accept();
        Socket accepted = client;
        pool.execute(() -> serve(accepted));
      } catch (IOException | RuntimeException e) { // closed by stop(): drop a connection accepted meanwhile
        try {
          if (client != null) client.close();
        } catch (IOException ignored) {
        }
        return;
      }
    }
  }

  /** One request per connection, answered with Connection: close. */
  private void serve(Socket client) {
    try (Socket s = client) {
      s.setSoTimeout(15000);
      InputStream in = new BufferedInputStream(s.getInputStream());
      String requestLine = readLine(in);
      if (requestLine == null || requestLine.isEmpty()) return;
      String host = "127.0.0.1:" + port();
      for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
        if (line.regionMatches(true, 0, "Host:", 0, 5)) host = line.substring(5).trim();
      }
      if (!down && requestLine.startsWith("CONNECT " + TLS_HOST + ":443 ")) {
        tunnel(s);
        return;
      }
      Reply reply;
      try {
        reply = down ? new Reply(500, "text/plain", new byte[0]) : answer(requestLine, host);
      } catch (RuntimeException e) {
        reply = Reply.text(500, "error: " + e);
      }
      String reason = reply.status() == 200 ? "OK" : reply.status() == 404 ? "Not Found" : reply.status() == 500 ? "Server Error" : "Bad Request";
      String head = "HTTP/1.1 " + reply.status() + " " + reason + "\r\nContent-Type: " + reply.type()
          + "\r\nContent-Length: " + reply.body().length + "\r\nConnection: close\r\n\r\n";
      OutputStream out = s.getOutputStream();
      out.write(head.getBytes(StandardCharsets.ISO_8859_1));
      out.write(reply.body());
      out.flush();
    } catch (IOException ignored) {
    }
  }

  // ----- HTTPS through the proxy (the YouTube Data API search): a CONNECT to TLS_HOST is tunnelled to this stand-in
  // itself over TLS, with a self-signed certificate for that host made by the JDK's keytool on first use. A client
  // trusts it only through clientTls() (the tests set it); any other CONNECT is refused. Nothing leaves this machine.

  public static final String TLS_HOST = "www.googleapis.com";
  private static final String TLS_PASS = "contentserver";
  private static KeyStore tlsKeys;

  private void tunnel(Socket s) throws IOException {
    s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
    s.getOutputStream().flush();
    try {
      KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keys.init(tlsKeys(), TLS_PASS.toCharArray());
      SSLContext tls = SSLContext.getInstance("TLS");
      tls.init(keys.getKeyManagers(), null, null);
      SSLSocket inner = (SSLSocket) tls.getSocketFactory().createSocket(s, TLS_HOST, 443, true);
      inner.setUseClientMode(false);
      serve(inner);
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  /** A TLS context that trusts the tunnel's certificate only. */
  public static SSLContext clientTls() throws IOException, GeneralSecurityException {
    KeyStore trust = KeyStore.getInstance("PKCS12");
    trust.load(null, null);
    trust.setCertificateEntry("tunnel", tlsKeys().getCertificate("tunnel"));
    TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trusted.init(trust);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(null, trusted.getTrustManagers(), null);
    return tls;
  }

  private static synchronized KeyStore tlsKeys() throws IOException, GeneralSecurityException {
    if (tlsKeys != null) return tlsKeys;
    Path dir = Files.createTempDirectory("contentserver-tls"), file = dir.resolve("tunnel.p12");
    try {
      Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
          "-genkeypair", "-alias", "tunnel", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + TLS_HOST,
          "-ext", "SAN=dns:" + TLS_HOST, "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", TLS_PASS,
          "-keypass", TLS_PASS).redirectErrorStream(true).start();
      keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
      if (keytool.waitFor() != 0) throw new IOException("keytool failed");
      KeyStore keys = KeyStore.getInstance("PKCS12");
      try (InputStream in = Files.newInputStream(file)) {
        keys.load(in, TLS_PASS.toCharArray());
      }
      return tlsKeys = keys;
    } catch (InterruptedException e) {
      throw new IOException(e);
    } finally {
      Files.deleteIfExists(file);
      Files.deleteIfExists(dir);
    }
  }

  /** A header line as ISO-8859-1 (UTF-8 bytes survive until decoding), without CR LF. */
  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int b;
    while ((b = in.read()) != -1 && b != '\n') {
      if (b != '\r' && line.size() < 65536) line.write(b);
    }
    return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
  }

  /** The target runs from the method to the last " HTTP/x" (it may hold raw spaces). */
  private Reply answer(String requestLine, String host) {
    int first = requestLine.indexOf(' '), last = requestLine.lastIndexOf(' ');
    if (first < 0) return Reply.text(400, "bad request");
    if (requestLine.startsWith("CONNECT ")) return Reply.text(400, "this stand-in tunnels HTTPS to " + TLS_HOST + " only");
    String target = last > first && requestLine.startsWith("HTTP/", last + 1)
        ? requestLine.substring(first + 1, last) : requestLine.substring(first + 1);
    if (target.startsWith("http://") || target.startsWith("https://")) { // proxy form: absolute URI
      int start = target.indexOf("//") + 2, slash = target.indexOf('/', start);
      host = slash < 0 ? target.substring(start) : target.substring(start, slash);
      target = slash < 0 ? "/" : target.substring(slash);
    }
    return route(new Request(target, host));
  }

  // ----- routing

  private synchronized Reply route(Request r) {
    String f = r.file;
    if (f.endsWith(".png") || f.endsWith(".jpg") || f.endsWith(".jpeg") || f.endsWith(".webp")) {
      return new Reply(200, "image/png", placeholders.isEmpty() ? new byte[0]
          : placeholders.get(Math.floorMod(r.path.hashCode(), placeholders.size())));
    }
    switch (f) {
      // recipe grids {"data":[card..., {}]}
      case GRID_FILE: return cards(categoryGrid(r), r, true);
      case "taggrid.php": return cards(sorted(filter(recipes, x -> has(x, "tags", r.get("category"))), r), r, true);
      case "seasonalgrid.php": return cards(sorted(filter(recipes, x -> has(x, "seasons", r.get("category"))), r), r, true);
      case "notification.php": return cards(byIds(recipes, strings(map(site, "banner"), "recipes")), r, true);
      case "recommendgrid2.php":
      case "recommendgrid3.php": return cards(popular(recipes), r, true);
      case "newarrivals2.php": return cards(newArrivals(r.get("catname")), r, false);
      case "fridgeprocess2.php": return cards(fridge(r.get("obj")), r, true);
      case "foodsearch.php":
      case "foodsearch2.php":
      case "foodsearch3.php": return cards(search(r.get("q")), r, true);
      case "videopagerecipegrid.php": return cards(videoRecipes(r.get("videotitle")), r, false);
      // home, tiles, finder
      case "newcategories.php": return list(tiles(r, normal(r.get("appname")).equals("sitemap") ? "categories" : "seasons"));
      case "newcategories4.php": return home(r, false);
      case "newcategories5.php": return home(r, true);
      case "storyviewdata.php": return storyView(r);
      case "searchprediction.php": return predictions(r.get("query"));
      case "recipefinder.php": return finder(r);
      // recipe details
      case "searchdetails2.php":
      case "favoritesbyid.php": return single(detail(r, findRecipe(r.get("id")), false));
      case "searchdetails4.php": return detail4(r);
      case "deeplink.php": return single(detail(r, deepLinkRecipe(r.get("id")), false));
      case "todayspecial.php": return single(detail(r, recipes.get(LocalDate.now().getDayOfYear() % recipes.size()), false));
      case "showimagesbyid.php": return list(page(photoList(r, "username", "imageurl"), r, true));
      // favourites
      case "favoriteadd.php": return favourite(r, +1);
      case "favoriteminus.php": return favourite(r, -1);
      case "favoritesync.php": syncedFavourites.put(r.get("email"), r.get("recipeids")); return ok();
      case "favoritedelete.php": syncedFavourites.remove(r.get("email")); return Reply.text(200, "deleted");
      case "favoriteload.php": return Reply.text(200, syncedFavourites.getOrDefault(r.get("email"), ""));
      // users' own recipes and photos
      case "myrecipes.php": return list(page(myRecipes(r), r, false));
      case "myrecipes2.php": return list(myRecipes(r));
      case "myrecipedetail.php": return single(userDetail(r, find(userRecipes, r.get("id")), false));
      case "myrecipedetail2.php": return userDetail2(r, true);
      case "myrecipefavoriteadd.php": return userFavourite(r, +1);
      case "myrecipefavoriteminus.php": return userFavourite(r, -1);
      case "addrecipe.php": return addRecipe(r);
      case "updaterecipe.php": return updateRecipe(r);
      case "deleterecipe.php": return deleteRecipe(r);
      case "userrecipeimage2.php": return addPhoto(r);
      case "recipeimages.php": return list(page(myPhotos(r), r, true));
      case "recipeimages2.php": return list(myPhotos(r));
      case "imagedelete.php": return deletePhoto(r);
      case "deletealluserdata.php": return deleteUser(r.get("email"));
      // community and reviews
      case "community.php": return list(commentList(r, r.get("recipeid"), "", true));
      case "community2.php": return list(commentList(r, r.get("recipeid"), r.get("email"), false));
      case "communitypost.php": return postComment(r);
      case "communitydelete2.php": return deleteComment(r);
      case "communityreport2.php": return reportComment(r);
      // videos
      case "videofeed.php":
      case "videosgrid.php": return list(page(stories(r, null), r, true));
      case "originals.php": return list(stories(r, "original"));
      case "search": return youtubeSearch(r); // www.googleapis.com/youtube/v3/search
      // the rest
      case "reportbug.php": return reportBug(r);
      case "ipcountry.php": return Reply.text(200, str(site, "region"));
      case "privacy.php": return html("Privacy policy", "This stand-in keeps no personal data beyond its running process.");
      case "terms.php": return html("Terms of use", "Recipes are provided as they are, for cooking at home.");
      default: break;
    }
    // R.string.gridfile is unknown: any other .php asked for a category is the category grid.
    if (f.endsWith(".php") && r.params.containsKey("category")) return cards(categoryGrid(r), r, true);
    return Reply.text(404, "not found: " + r.path);
  }

  // ----- recipe lists

  private Reply cards(List<Map<String, Object>> list, Request r, boolean paged) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> x : paged ? page(list, r, false) : list) {
      out.add(obj("id", str(x, "id"), "source", img(r, str(x, "image")), "qsource", str(x, "name"),
          "duration", str(x, "duration"), "calories", str(x, "calories"), "favcount", str(x, "favcount")));
    }
    return list(out);
  }

  /** page=N or pageno=N: grids count from 1 (no page = 1), photo and video feeds from 0 (as the app asks). */
  private static <T> List<T> page(List<T> list, Request r, boolean zeroBased) {
    int first = zeroBased ? 0 : 1;
    int from = Math.max(0, r.intParam("page", r.intParam("pageno", first)) - first) * PAGE_SIZE;
    return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
  }

  private List<Map<String, Object>> categoryGrid(Request r) {
    String c = r.get("category");
    List<Map<String, Object>> list = filter(recipes, x -> normal(str(x, "category")).equals(normal(c)));
    if (list.isEmpty()) list = filter(recipes, x -> has(x, "tags", c) || has(x, "seasons", c));
    return sorted(list, r);
  }

  /** sort=0 data order, 1 newest first (highest id), 2 most favourited first. */
  private static List<Map<String, Object>> sorted(List<Map<String, Object>> list, Request r) {
    String sort = r.get("sort");
    if (sort.equals("1")) return newestFirst(list);
    return sort.equals("2") ? popular(list) : list;
  }

  /** Recommended = most favourited first. */
  private static List<Map<String, Object>> popular(List<Map<String, Object>> list) {
    List<Map<String, Object>> out = new ArrayList<>(list);
    out.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "favcount")).reversed());
    return out;
  }

  /** Newest first, of the category or tag named by catname when there is one. */
  private List<Map<String, Object>> newArrivals(String catname) {
    List<Map<String, Object>> list = filter(recipes, x -> normal(str(x, "category")).equals(normal(catname)) || has(x, "tags", catname));
    list = newestFirst(list.isEmpty() ? recipes : list);
    return list.subList(0, Math.min(list.size(), 2 * PAGE_SIZE));
  }

  /** obj=tomato|onion|: most ingredients held first; preferences (vegan, quick) match tags. */
  private List<Map<String, Object>> fridge(String obj) {
    List<String> terms = new ArrayList<>();
    for (String t : obj.split("\\|")) {
      if (!normal(t).isEmpty()) terms.add(t.toLowerCase(Locale.ROOT).replace('\'', ' ').trim());
    }
    Map<Object, Integer> score = new HashMap<>();
    for (Map<String, Object> x : recipes) {
      String ingredients = String.join(" | ", strings(x, "ingredients")).toLowerCase(Locale.ROOT);
      score.put(x, (int) terms.stream().filter(t -> ingredients.contains(stem(t)) || has(x, "tags", t)).count());
    }
    List<Map<String, Object>> out = filter(recipes, x -> score.get(x) > 0);
    out.sort(Comparator.comparingInt((Map<String, Object> m) -> score.get(m)).reversed());
    return out;
  }

  /** Text (or each of its words) in name, ingredients, category or tags, any case. Empty = all. */
  private List<Map<String, Object>> search(String q) {
    String text = q.replace("''", "'").replace("/", "").trim().toLowerCase(Locale.ROOT);
    return filter(recipes, x -> {
      String hay = (str(x, "name") + " | " + String.join(" | ", strings(x, "ingredients")) + " | "
          + str(x, "category") + " | " + String.join(" ", strings(x, "tags"))).toLowerCase(Locale.ROOT);
      return hay.contains(text) || Arrays.stream(text.split("\\s+")).allMatch(hay::contains);
    });
  }

  /** The recipes of the video with that title, else those named like its words. */
  private List<Map<String, Object>> videoRecipes(String title) {
    for (Map<String, Object> v : videos) {
      if (str(v, "title").equalsIgnoreCase(title.trim())) return byIds(recipes, strings(v, "recipes"));
    }
    List<String> words = words(title);
    List<Map<String, Object>> list = filter(recipes, x -> words.stream().anyMatch(str(x, "name").toLowerCase(Locale.ROOT)::contains));
    return list.isEmpty() ? popular(recipes).subList(0, 6) : list;
  }

  // ----- home, tiles, finder

  /** Tiles: source = image, qsource = the key the grid is asked for, lang = title. */
  private List<Object> tiles(Request r, String kind) {
    List<Object> out = new ArrayList<>();
    for (Object o : (List<?>) site.get(kind)) {
      Map<String, Object> t = cast(o);
      out.add(obj("source", img(r, str(t, "image")), "qsource", str(t, "name"), "lang", str(t, "name")));
    }
    return out;
  }

  /** newcategories4 reads personaldata and videofeed to full length; newcategories5 personaldata has a trailer. */
  private Reply home(Request r, boolean newer) {
    Map<String, Object> b = map(site, "banner");
    List<Object> personal = new ArrayList<>();
    for (Map<String, Object> x : popular(recipes).subList(0, 8)) {
      personal.add(obj("source", img(r, str(x, "image")), "qsource", str(x, "id"), "lang", str(x, "name"), "duration", str(x, "duration")));
    }
    Map<String, Object> out = data(tiles(r, "categories"), true);
    out.put("banner", List.of(obj("img", img(r, str(b, "img")), "idstring", str(b, "idstring"), "title", str(b, "title"))));
    out.put("personaldata", newer ? withTrailer(personal) : personal);
    if (!newer) out.put("videofeed", stories(r, "video"));
    return json(out);
  }

  private Reply storyView(Request r) {
    List<Object> userPhotos = new ArrayList<>(), ofUsers = new ArrayList<>();
    for (Map<String, Object> p : photos) {
      if (!str(p, "status").equals("2")) {
        userPhotos.add(obj("recipeid", str(p, "recipeid"), "imageurl", img(r, str(p, "imageurl")),
            "username", str(p, "username"), "userphoto", img(r, str(p, "userphoto"))));
      }
    }
    for (Map<String, Object> u : newestFirst(userRecipes)) {
      ofUsers.add(obj("id", str(u, "id"), "name", str(u, "name"), "username", str(u, "username"),
          "photourl", img(r, str(u, "userphoto")), "imageurl", img(r, str(u, "image"))));
    }
    return json(obj("videofeed", withTrailer(stories(r, "video")), "kitchenstories", withTrailer(stories(r, "story")),
        "userphotos", withTrailer(userPhotos), "userrecipes", withTrailer(ofUsers)));
  }

  private Reply predictions(String query) {
    String q = query.trim().toLowerCase(Locale.ROOT);
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> x : recipes) {
      if (!q.isEmpty() && out.size() < 8 && str(x, "name").toLowerCase(Locale.ROOT).contains(q)) out.add(obj("qsource", str(x, "name")));
    }
    return list(out);
  }

  private Reply finder(Request r) {
    Map<String, Object> out = new LinkedHashMap<>(), sections = map(site, "finder");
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

  // ----- details

  /** Lists are "<br> "-joined behind the 5-character "<br> " prefix the app cuts off. */
  private Map<String, Object> detail(Request r, Map<String, Object> x, boolean withFav) {
    if (x == null) return null;
    Map<String, Object> d = obj("id", str(x, "id"));
    if (withFav) d.put("fav", str(x, "favcount"));
    d.putAll(obj("name", str(x, "name"), "imageurl", img(r, str(x, "image")),
        "description", "<br> " + String.join("<br> ", strings(x, "directions")),
        "ingradiants", "<br> " + String.join("<br> ", strings(x, "ingredients")) + "<br> ",
        "tduration", str(x, "duration"), "servings", str(x, "servings"), "calories", str(x, "calories"),
        "nutritionalfacts", String.join("<br>", strings(x, "nutrition")), "ln", "en",
        "categories", String.join(",", strings(x, "tags")), "auther", str(x, "author"), "favcount", str(x, "favcount")));
    return d;
  }

  /** Where the app concatenates all elements: exactly one (none for an unknown id). */
  private static Reply single(Map<String, Object> item) {
    return json(data(item == null ? List.of() : List.of(item), false));
  }

  private Reply detail4(Request r) {
    Map<String, Object> x = findRecipe(r.get("id"));
    Map<String, Object> out = data(x == null ? List.of() : List.of(detail(r, x, true)), true);
    out.put("photosdata", withTrailer(photoList(r, "imageurl", "username")));
    return json(out);
  }

  /** A recipe by id, else a user's recipe in the same form. */
  private Map<String, Object> findRecipe(String id) {
    Map<String, Object> x = find(recipes, id), u = find(userRecipes, id);
    if (x != null || u == null) return x;
    x = new LinkedHashMap<>(u);
    x.put("author", str(u, "username"));
    x.put("tags", List.of(str(u, "categories").split(",")));
    return x;
  }

  /** The recipe whose id stands in the link, else the one with most name words in it. */
  private Map<String, Object> deepLinkRecipe(String link) {
    for (String token : link.split("[^0-9]+")) {
      if (find(recipes, token) != null) return find(recipes, token);
    }
    String l = link.toLowerCase(Locale.ROOT);
    Map<String, Object> best = null;
    long bestScore = 0;
    for (Map<String, Object> x : recipes) {
      long score = words(str(x, "name")).stream().filter(l::contains).count();
      if (score > bestScore) {
        best = x;
        bestScore = score;
      }
    }
    return best;
  }

  /** A user's recipe: myrecipedetail ("<br> " lists; the app adds the leading and trailing "<br> ") or myrecipedetail2 (plain "<br>" lists). */
  private Map<String, Object> userDetail(Request r, Map<String, Object> u, boolean newer) {
    if (u == null) return null;
    String sep = newer ? "<br>" : "<br> ";
    return obj("id", str(u, "id"), "name", str(u, "name"), "imageurl", img(r, str(u, "image")),
        "description", String.join(sep, strings(u, "directions")),
        "ingradiants", String.join(sep, strings(u, "ingredients")),
        "tduration", str(u, "duration"), "servings", str(u, "servings"), "calories", str(u, "calories"),
        "nutritionalfacts", String.join("<br>", strings(u, "nutrition")), "favcount", str(u, "favcount"),
        "recipeviews", str(u, "views"), "categories", str(u, "categories"), "ln", str(u, "lang"), "username", str(u, "username"));
  }

  /** myrecipedetail2 by id (or recipeid); a read counts a view. */
  private Reply userDetail2(Request r, boolean countView) {
    Map<String, Object> u = find(userRecipes, r.get("id").isEmpty() ? r.get("recipeid") : r.get("id"));
    if (u != null && countView) u.put("views", String.valueOf(num(u, "views") + 1));
    return list(u == null ? List.of() : List.of(userDetail(r, u, true)));
  }

  // ----- writes

  private Reply favourite(Request r, int delta) {
    Map<String, Object> x = find(recipes, r.get("recipeid"));
    if (x == null) return Reply.text(200, "error: no such recipe");
    x.put("favcount", String.valueOf(Math.max(0, num(x, "favcount") + delta)));
    return list(List.of(obj("status", "success", "favcount", str(x, "favcount"))));
  }

  /** The app hands this reply to its detail loader: the refreshed myrecipedetail2 reply. */
  private Reply userFavourite(Request r, int delta) {
    Map<String, Object> u = find(userRecipes, r.get("recipeid"));
    if (u != null) u.put("favcount", String.valueOf(Math.max(0, num(u, "favcount") + delta)));
    return userDetail2(r, false);
  }

  private Reply addRecipe(Request r) {
    if (r.get("recipename").trim().isEmpty() || r.get("email").isEmpty()) return Reply.text(200, "error: recipename and email are needed");
    Map<String, Object> u = obj("id", String.valueOf(++nextId), "email", r.get("email"), "username", r.get("displayname"),
        "userphoto", r.get("photourl"), "lang", r.get("lang").isEmpty() ? "en" : r.get("lang"), "favcount", "0", "views", "0");
    fillUserRecipe(u, r);
    userRecipes.add(u);
    return Reply.text(200, "done");
  }

  private Reply updateRecipe(Request r) {
    Map<String, Object> u = find(userRecipes, r.get("id"));
    if (u == null || !str(u, "email").equalsIgnoreCase(r.get("email"))) return Reply.text(200, "error: no such recipe of this user");
    fillUserRecipe(u, r);
    return Reply.text(200, "done");
  }

  /** Copies the fields asked; ingredients, directions and nutrition facts come "<br>"-joined. */
  private static void fillUserRecipe(Map<String, Object> u, Request r) {
    String[] fields = {"recipename", "name", "imageurl", "image", "servings", "servings", "duration", "duration",
        "categories", "categories", "calories", "calories", "ingredients", "ingredients", "directions", "directions",
        "nutritionalfacts", "nutrition"};
    for (int i = 0; i < fields.length; i += 2) {
      if (!r.params.containsKey(fields[i]) && u.containsKey(fields[i + 1])) continue;
      String value = r.get(fields[i]);
      if (i < 12) {
        u.put(fields[i + 1], value);
      } else {
        u.put(fields[i + 1], Arrays.stream(value.split("<br>|\n")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList()));
      }
    }
  }

  private Reply deleteRecipe(Request r) {
    Map<String, Object> u = find(userRecipes, r.get("id"));
    if (u == null || !str(u, "email").equalsIgnoreCase(r.get("email"))) return Reply.text(200, "error: no such recipe of this user");
    userRecipes.remove(u);
    return Reply.text(200, "deleted");
  }

  /** A new photo waits for approval (imagestatus "0") but is listed at once; rejected ("2") ones are not. */
  private Reply addPhoto(Request r) {
    if (r.get("id").isEmpty() || r.get("imageurl").isEmpty()) return Reply.text(200, "error: id and imageurl are needed");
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

  /** Kept in memory; for a user's recipe id the reply is that recipe (the app hands it to its detail loader). */
  private Reply reportBug(Request r) {
    bugReports.add(r.get("id") + ": " + r.get("msg"));
    return find(userRecipes, r.get("id")) != null ? userDetail2(r, false) : ok();
  }

  private List<Object> myRecipes(Request r) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> u : newestFirst(userRecipes)) {
      if (str(u, "email").equalsIgnoreCase(r.get("email"))) out.add(obj("id", str(u, "id"), "source", img(r, str(u, "image")), "qsource", str(u, "name")));
    }
    return out;
  }

  /** Photos of recipe id=, not rejected ones, keys in the order given. */
  private List<Object> photoList(Request r, String key1, String key2) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> p : photos) {
      if (str(p, "recipeid").equals(r.get("id")) && !str(p, "status").equals("2")) {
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

  // ----- community

  /**
     * Community posts have recipeid "-", reviews the recipe's id. Rejected posts (approvestatus "2") are shown
     * to their author only. community.php lists newest first (the app reads it backwards), community2.php oldest first.
     */
  private List<Object> commentList(Request r, String recipeId, String email, boolean newestFirst) {
    String wanted = recipeId.isEmpty() ? "-" : recipeId;
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> c : comments) {
      if (str(c, "recipeid").equals(wanted) && (!str(c, "status").equals("2") || str(c, "email").equalsIgnoreCase(email))) {
        out.add(newestFirst ? 0 : out.size(), obj("id", str(c, "id"), "recipeid", str(c, "recipeid"), "msg", str(c, "msg"),
            "source", img(r, str(c, "photo")), "qsource", str(c, "name"), "email", str(c, "email"), "approvestatus", str(c, "status")));
      }
    }
    return out;
  }

  /**
     * A new post waits for approval but is listed at once; the reply is the refreshed list: community.php's order
     * for the older screens (their "~user" addresses), community2.php's for CommentsActivity.
     */
  private Reply postComment(Request r) {
    String msg = r.get("msg").trim(), recipeId = r.get("recipeid").isEmpty() ? "-" : r.get("recipeid");
    if (!msg.isEmpty()) {
      comments.add(obj("id", String.valueOf(++nextId), "recipeid", recipeId, "msg", msg, "name", r.get("name"),
          "photo", r.get("photourl").isEmpty() ? "images/profileicons/default.png" : r.get("photourl"), // the app splits on the photo too: never empty
          "email", r.get("email"), "status", "0"));
    }
    return list(commentList(r, recipeId, r.get("email"), r.path.contains("/~")));
  }

  /** Deletes one's own comment; the reply is the refreshed community2.php list. */
  private Reply deleteComment(Request r) {
    comments.removeIf(c -> str(c, "id").equals(r.get("id")) && str(c, "email").equalsIgnoreCase(r.get("email")));
    return list(commentList(r, r.get("recipeid"), r.get("email"), false));
  }

  /** A reported comment goes back to waiting for approval (approvestatus "0"). */
  private Reply reportComment(Request r) {
    for (Map<String, Object> c : comments) {
      if (str(c, "id").equals(r.get("id"))) c.put("status", "0");
    }
    return ok();
  }

  // ----- videos

  /** Videos as story objects; type null = every video. */
  private List<Object> stories(Request r, String type) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> v : videos) {
      if (type != null && !str(v, "type").equals(type)) continue;
      out.add(obj("storyurl", "https://www.youtube.com/watch?v=" + str(v, "id"), "storyimgurl", img(r, "images/videos/" + str(v, "id") + ".jpg"),
          "storytitle", str(v, "title"), "storydesc", str(v, "desc"), "auther", str(v, "channel"),
          "autherimg", img(r, str(v, "channelimg")), "storytype", str(v, "type")));
    }
    return out;
  }

  /** YouTube Data API v3 search reply (items read to full length), matched by the words of q. */
  private Reply youtubeSearch(Request r) {
    List<String> words = words(r.get("q"));
    List<Object> items = new ArrayList<>();
    for (Map<String, Object> v : videos) {
      String hay = (str(v, "title") + " " + str(v, "desc") + " " + str(v, "channel")).toLowerCase(Locale.ROOT), id = str(v, "id");
      if (!words.isEmpty() && words.stream().noneMatch(w -> hay.contains(stem(w)))) continue;
      items.add(obj("id", obj("kind", "youtube#video", "videoId", id),
          "snippet", obj("title", str(v, "title"), "description", str(v, "desc"), "channelTitle", str(v, "channel"),
              "thumbnails", obj("high", obj("url", "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg")))));
    }
    return json(obj("items", items));
  }

  // ----- small helpers

  private static final Set<String> FILLER = Set.of("recipe", "recipes", "easy", "how", "make", "the", "and", "with", "for", "best", "video");

  /** Lower-case words of 3+ letters but filler ("recipes" glued on is cut off). */
  private static List<String> words(String text) {
    List<String> out = new ArrayList<>();
    for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}0-9]+")) {
      if (w.endsWith("recipes") && w.length() > 7) w = w.substring(0, w.length() - 7);
      if (w.length() >= 3 && !FILLER.contains(w)) out.add(w);
    }
    return out;
  }

  /** Crude singular: tomatoes -> tomato, berries -> berr, strawberry -> strawberr, oats -> oat. */
  private static String stem(String w) {
    String s = w.trim();
    if (s.length() > 4 && s.endsWith("ies")) return s.substring(0, s.length() - 3);
    if (s.length() > 4 && s.endsWith("oes")) return s.substring(0, s.length() - 2);
    return s.length() > 3 && (s.endsWith("s") || s.endsWith("y")) ? s.substring(0, s.length() - 1) : s;
  }

  /** Keys compare by letters and digits: "Main Dishes", "main%20dishes", "#main-dishes" are one. */
  private static String normal(String s) {
    return s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}0-9]", "");
  }

  private static boolean has(Map<String, Object> x, String listKey, String value) {
    String v = normal(value);
    return !v.isEmpty() && strings(x, listKey).stream().anyMatch(s -> normal(s).equals(v));
  }

  private static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
    return list.stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
  }

  private static List<Map<String, Object>> byIds(List<Map<String, Object>> list, List<String> ids) {
    return ids.stream().map(id -> find(list, id)).filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
  }

  private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
    List<Map<String, Object>> out = new ArrayList<>(list);
    out.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "id")).reversed());
    return out;
  }

  private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
    return list.stream().filter(m -> str(m, "id").equals(id.trim())).findFirst().orElse(null);
  }

  /** An image address on the host asked, so images come back here too. */
  private static String img(Request r, String path) {
    return path.isEmpty() || path.startsWith("http") || path.startsWith("file:") ? path : "http://" + r.host + "/~recipeapp/" + path;
  }

  private static String str(Map<String, ?> m, String key) {
    Object v = m == null ? null : m.get(key);
    return v == null ? "" : v.toString();
  }

  private static int num(Map<String, ?> m, String key) {
    return toInt(str(m, key), 0);
  }

  static int toInt(String s, int fallback) {
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  @SuppressWarnings("unchecked")
  private static List<String> strings(Map<String, ?> m, String key) {
    return m.get(key) instanceof List ? (List<String>) m.get(key) : new ArrayList<>();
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
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
    return m;
  }

  /** {"data":[...]}, plus a dummy element where the app's loop stops at length()-1. */
  private static Map<String, Object> data(List<?> items, boolean trailer) {
    return obj("data", trailer ? withTrailer(items) : items);
  }

  private static Reply list(List<?> items) {
    return json(data(items, true));
  }

  private static List<Object> withTrailer(List<?> items) {
    List<Object> list = new ArrayList<>(items);
    list.add(obj());
    return list;
  }

  private static Reply ok() {
    return list(List.of(obj("status", "success")));
  }

  private static Reply html(String title, String text) {
    String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  private static Reply json(Object o) {
    StringBuilder b = new StringBuilder();
    writeJson(o, b);
    return new Reply(200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** Every value is written as a JSON string: the app casts each one with (String). */
  private static void writeJson(Object o, StringBuilder b) {
    if (o instanceof Map || o instanceof List) {
      boolean isMap = o instanceof Map;
      b.append(isMap ? '{' : '[');
      Iterator<?> it = isMap ? ((Map<?, ?>) o).entrySet().iterator() : ((List<?>) o).iterator();
      while (it.hasNext()) {
        Object item = it.next();
        if (isMap) {
          writeJson(((Map.Entry<?, ?>) item).getKey(), b);
          b.append(':');
          item = ((Map.Entry<?, ?>) item).getValue();
        }
        writeJson(item, b);
        if (it.hasNext()) b.append(',');
      }
      b.append(isMap ? '}' : ']');
      return;
    }
    b.append('"');
    for (char c : String.valueOf(o == null ? "" : o).toCharArray()) {
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    }
    b.append('"');
  }

  // ----- request, reply, JSON reader

  /** Path, file name (last path segment, lower case), host and decoded query parameters. */
  static final class Request {
    final String path, file, host;
    final Map<String, String> params = new HashMap<>();

    Request(String target, String host) {
      this.host = host;
      int q = target.indexOf('?');
      path = decode(q < 0 ? target : target.substring(0, q), false);
      String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
      file = p.substring(p.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
      for (String pair : q < 0 ? new String[0] : target.substring(q + 1).split("&")) {
        int eq = pair.indexOf('=');
        String key = decode(eq < 0 ? pair : pair.substring(0, eq), true);
        if (!key.isEmpty()) params.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
      }
    }

    String get(String key) {
      return params.getOrDefault(key, "");
    }

    int intParam(String key, int fallback) {
      return toInt(get(key), fallback);
    }

    /** %XX escapes and raw bytes (read as ISO-8859-1) become UTF-8 text; '+' is a space in a query. */
    static String decode(String s, boolean plusIsSpace) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
          bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
          i += 2;
        } else {
          bytes.write(c == '+' && plusIsSpace ? ' ' : c & 0xFF);
        }
      }
      return bytes.toString(StandardCharsets.UTF_8);
    }
  }

  record Reply(int status, String type, byte[] body) {
    static Reply text(int status, String text) {
      return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** A small JSON reader for the data files; numbers and literals stay text. */
  static final class Json {
    private final String s;
    private int i;

    Json(String s) {
      this.s = s;
    }

    Object value() {
      char c = next();
      if (c == '{' || c == '[') {
        i++;
        Map<String, Object> map = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        char close = c == '{' ? '}' : ']';
        while (next() != close) {
          if (c == '{') {
            String key = string();
            expect(':');
            map.put(key, value());
          } else {
            list.add(value());
          }
          if (next() == ',') i++;
          else if (next() != close) throw new IllegalArgumentException("JSON: ',' or '" + close + "' expected at " + i);
        }
        i++;
        return c == '{' ? map : list;
      }
      if (c == '"') return string();
      int start = i;
      while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
      String literal = s.substring(start, i);
      return literal.equals("null") ? null : literal;
    }

    private String string() {
      expect('"');
      StringBuilder b = new StringBuilder();
      for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
        if (c != '\\') {
          b.append(c);
          continue;
        }
        char e = s.charAt(i++);
        if (e == 'u') {
          b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
          i += 4;
        } else {
          b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
        }
      }
      return b.toString();
    }

    /** Skips white space and returns the next character without taking it. */
    private char next() {
      while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
      if (i >= s.length()) throw new IllegalArgumentException("JSON: unexpected end");
      return s.charAt(i);
    }

    private void expect(char c) {
      if (next() != c) throw new IllegalArgumentException("JSON: '" + c + "' expected at " + i);
      i++;
    }
  }
}
