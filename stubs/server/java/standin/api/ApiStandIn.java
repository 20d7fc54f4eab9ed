// Stand-in for the app's API server (MeltaNorApi / TxHistoryApi): HTTP on 127.0.0.1, routes, JSON answers.
package standin.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's API server: every endpoint of app/network/api/MeltaNorApi.kt and
 * TxHistoryApi.kt, on 127.0.0.1, each answer wrapped as MeltaNorResponse {success, data, error}.
 * State is in memory ({@link Ledger}), seeded from stubs/server/seed.json. It also serves the pages,
 * images and upgrade package that the seed's URLs point at.
 *
 * <pre>
 *   ApiStandIn server = ApiStandIn.start(0);   // 0: a free port
 *   server.baseUrl();                          // "http://127.0.0.1:PORT/v2/1/"
 *   server.credit(address, tokenId, raw);      // an L2 deposit
 *   server.stop();
 * </pre>
 * Start command: {@code java -cp <test classpath> standin.api.ApiStandIn [port] [seed.json]}.
 */
public final class ApiStandIn {

    /** The app's base URL is https://mobile.example/v2/1/; its Retrofit paths are relative to it. */
    public static final String API_PREFIX = "/v2/1/";
    static final String SEED_PROPERTY = "standin.seed";

    private final ObjectMapper json = new ObjectMapper();
    private final JsonNode seed;
    private final Ledger ledger;
    private final HttpServer server;
    private final ExecutorService threads;
    private final byte[] upgradePackage;

    private ApiStandIn(int port, JsonNode seed) throws IOException {
        this.seed = seed;
        // The ledger lives only in memory and is rebuilt from the seed each time a server starts,
        // so balances, nonces and records from an earlier run are not kept.
        this.ledger = new Ledger(seed, json);
        this.upgradePackage = upgradePackage(seed.path("upgrade"));
        // Plain HTTP, not HTTPS, bound to the loopback address only, so unlike the app's HTTPS
        // base URL this server answers only clients on the same machine; port 0 lets the system
        // pick a free port, which port() then reports.
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at this port (0: a free one) with the default seed file. */
    public static ApiStandIn start(int port) {
        return start(port, defaultSeedFile());
    }

    public static ApiStandIn start(int port, Path seedFile) {
        try {
            return new ApiStandIn(port, new ObjectMapper().readTree(seedFile.toFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed: -Dstandin.seed=..., else stubs/server/seed.json in this directory or above. */
    static Path defaultSeedFile() {
        String configured = System.getProperty(SEED_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -D" + SEED_PROPERTY);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", where the served pages and files are. */
    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    /** "http://127.0.0.1:PORT/v2/1/", the base URL for the app's Retrofit clients. */
    public String baseUrl() {
        return origin() + API_PREFIX;
    }

    /** The headers of the last request to an endpoint ("upgrade", "account/0x.../info"), or null. */
    public com.sun.net.httpserver.Headers requestHeaders(String route) {
        return requestHeaders.get(route);
    }

    private final Map<String, com.sun.net.httpserver.Headers> requestHeaders = new java.util.concurrent.ConcurrentHashMap<>();

    /** The tx of the last POST tx ({"type": "RemoveLiquidity", "amountAMin": raw, ...}), or null. */
    public JsonNode lastTx() {
        return lastTx;
    }

    private volatile JsonNode lastTx;

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    /** Credits an L2 balance (an L1 deposit arriving) and records it; returns the record's hash. */
    public String credit(String address, long tokenId, BigInteger rawAmount) {
        return credit(address, tokenId, rawAmount, null);
    }

    /** As above, with the L1 transaction's hash as the Deposit record's hash. */
    public String credit(String address, long tokenId, BigInteger rawAmount, String l1TxHash) {
        return ledger.credit(address, tokenId, rawAmount, l1TxHash);
    }

    /** The raw L2 balance of a token or LP token at an address. */
    public BigInteger balance(String address, long tokenId) {
        return ledger.balance(address, tokenId);
    }

    /**
     * Credits L2 balances for the Deposit events of the main contract on the node at rpcUrl (see
     * {@link L1Deposits}: sync() once, or poll(ms)).
     */
    public L1Deposits l1Deposits(String rpcUrl, String mainContract) {
        return new L1Deposits(ledger, rpcUrl, mainContract);
    }

    /** Moves a seeded token to another L1 address, e.g. the ERC20 deployed on a local node (GET tokens tells it). */
    public void setTokenAddress(long tokenId, String l1Address) {
        synchronized (ledger) {
            ledger.token(tokenId).address = l1Address.toLowerCase(Locale.ROOT);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiStandIn server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        System.out.println(server.baseUrl());
        System.out.flush();
        stopped.await();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith(API_PREFIX)) {
                requestHeaders.put(path.substring(API_PREFIX.length()), exchange.getRequestHeaders());
                Object data;
                try {
                    data = route(exchange, path.substring(API_PREFIX.length()));
                } catch (Ledger.Reject reject) {
                    send(exchange, 200, "application/json; charset=utf-8", failure(reject.code, reject.getMessage()));
                    return;
                }
                if (data == null) {
                    send(exchange, 404, "application/json; charset=utf-8", failure(404, "no such endpoint: "
                            + exchange.getRequestMethod() + " " + path));
                    return;
                }
                ObjectNode answer = json.createObjectNode();
                answer.put("success", true);
                answer.set("data", json.valueToTree(data));
                send(exchange, 200, "application/json; charset=utf-8", json.writeValueAsBytes(answer));
            } else {
                serveFile(exchange, path);
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json; charset=utf-8", failure(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The data of an endpoint's answer, or null when there is no such endpoint. */
    private Object route(HttpExchange exchange, String route) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = route.split("/");
        if ("POST".equals(method)) {
            if (route.equals("tx")) {
                JsonNode body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = json.readTree(in);
                } catch (IOException e) {
                    throw new Ledger.Reject(Ledger.BAD_REQUEST, "body is not JSON");
                }
                if (body == null || !body.isObject()) {
                    throw new Ledger.Reject(Ledger.BAD_REQUEST, "body is not a JSON object");
                }
                lastTx = body.path("tx");
                return ledger.apply(body);
            }
            return null;
        }
        if (!"GET".equals(method)) {
            return null;
        }
        if (parts.length == 3 && parts[0].equals("account")) {
            String address = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            switch (parts[2]) {
                case "balances":
                    return balances(address);
                case "info":
                    return accountInfo(address);
                case "fee":
                    ledger.existing(address); // checks the address
                    return seed.path("fees_usd");
                default:
                    return null;
            }
        }
        switch (route) {
            case "tokens":
                return tokens();
            case "tokens/price":
                return tokenPrices();
            case "pairs":
                return pairs();
            case "pairs/price":
                return pairPrices();
            case "fee-tokens":
                return feeTokens();
            case "gastracker":
                return seed.path("gas_tracker");
            case "config":
                return config();
            case "discover":
                return discover();
            case "upgrade":
                return upgrade(exchange.getRequestHeaders().getFirst("version-code"));
            case "quotes":
                return quotes(query);
            case "favorite":
                return favorite(query.get("tokens"));
            case "txs":
                return txs(query);
            default:
                return null;
        }
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private ArrayNode tokens() {
        ArrayNode out = json.createArrayNode();
        for (Ledger.Token token : ledger.tokens.values()) {
            out.add(tokenJson(token));
        }
        return out;
    }

    private ObjectNode tokenJson(Ledger.Token token) {
        ObjectNode node = json.createObjectNode();
        node.put("id", token.id);
        node.put("address", token.address);
        node.put("decimals", token.decimals);
        node.put("symbol", token.symbol);
        node.put("icon", absolute(token.icon));
        node.put("approved", token.approved);
        return node;
    }

    private ArrayNode feeTokens() {
        ArrayNode out = json.createArrayNode();
        for (Ledger.Token token : ledger.tokens.values()) {
            if (token.feeToken) {
                out.add(tokenJson(token).put("price", Ledger.plain(ledger.tokenPrice(token.id))));
            }
        }
        return out;
    }

    private ArrayNode tokenPrices() {
        ArrayNode out = json.createArrayNode();
        for (Ledger.Token token : ledger.tokens.values()) {
            out.addObject().put("id", token.id).put("price", Ledger.plain(ledger.tokenPrice(token.id)));
        }
        return out;
    }

    private ArrayNode pairs() {
        ArrayNode out = json.createArrayNode();
        for (Ledger.Pair pair : ledger.pairs.values()) {
            out.addObject()
                    .put("id", pair.id)
                    .put("address", pair.address)
                    .put("decimals", pair.decimals)
                    .put("symbol", pair.symbol)
                    .put("id_a", pair.idA)
                    .put("id_b", pair.idB)
                    .put("anchored", pair.anchored);
        }
        return out;
    }

    private ArrayNode pairPrices() {
        ArrayNode out = json.createArrayNode();
        synchronized (ledger) {
            for (Ledger.Pair pair : ledger.pairs.values()) {
                out.addObject()
                        .put("id", pair.id)
                        .put("amount_a", Ledger.decString(pair.reserveA, ledger.token(pair.idA).decimals))
                        .put("amount_b", Ledger.decString(pair.reserveB, ledger.token(pair.idB).decimals))
                        .put("totalSupply", Ledger.decString(pair.totalSupply, pair.decimals))
                        .put("price", Ledger.plain(ledger.pairPrice(pair)));
            }
        }
        return out;
    }

    private ObjectNode balances(String address) {
        ObjectNode data = json.createObjectNode();
        ObjectNode balances = data.putObject("balances");
        ArrayNode tokens = balances.putArray("tokens");
        ArrayNode pairs = balances.putArray("pairs");
        BigDecimal tokensUsd = BigDecimal.ZERO;
        BigDecimal pairsUsd = BigDecimal.ZERO;
        synchronized (ledger) {
            Ledger.Account account = ledger.existing(address);
            if (account != null) {
                for (Map.Entry<Long, BigInteger> entry : account.balances.entrySet()) {
                    long id = entry.getKey();
                    if (entry.getValue().signum() == 0) {
                        continue;
                    }
                    boolean isPair = ledger.pairs.containsKey(id);
                    String amount = Ledger.decString(entry.getValue(), ledger.decimalsOf(id));
                    (isPair ? pairs : tokens).addObject().put("id", id).put("amount", amount);
                    BigDecimal value = ledger.valueOf(id, entry.getValue());
                    if (isPair) {
                        pairsUsd = pairsUsd.add(value);
                    } else {
                        tokensUsd = tokensUsd.add(value);
                    }
                }
            }
        }
        data.putObject("asset")
                .put("tokens", Ledger.usd(tokensUsd))
                .put("pairs", Ledger.usd(pairsUsd))
                .put("total", Ledger.usd(tokensUsd.add(pairsUsd)));
        return data;
    }

    private ObjectNode accountInfo(String address) {
        synchronized (ledger) {
            Ledger.Account account = ledger.account(address);
            ObjectNode node = json.createObjectNode();
            node.put("id", account.id);
            node.put("nonce", account.nonce);
            node.put("pub_key_hash", account.pubKeyHash);
            return node;
        }
    }

    private ObjectNode config() {
        ObjectNode node = seed.path("config").deepCopy();
        node.put("wechat_img", absolute(node.path("wechat_img").asText("")));
        node.put("agreement", absolute(node.path("agreement").asText("")));
        return node;
    }

    private ObjectNode discover() {
        ObjectNode node = seed.path("discover").deepCopy();
        for (JsonNode banner : node.path("banners")) {
            absoluteUrls((ObjectNode) banner);
        }
        for (JsonNode announcement : node.path("announcements")) {
            absoluteUrls((ObjectNode) announcement);
        }
        if (node.path("recommend").isObject()) {
            absoluteUrls((ObjectNode) node.get("recommend"));
        }
        return node;
    }

    private void absoluteUrls(ObjectNode node) {
        for (String field : new String[]{"image", "url"}) {
            if (node.hasNonNull(field)) {
                node.put(field, absolute(node.get(field).asText()));
            }
        }
    }

    /** need: the seeded version is newer than the version-code header (no header: offered). */
    private ObjectNode upgrade(String clientVersionCode) {
        ObjectNode upgrade = seed.path("upgrade").deepCopy();
        upgrade.put("download", absolute(upgrade.path("download").asText("")));
        int code = upgrade.path("code").asInt();
        boolean need;
        try {
            need = clientVersionCode == null || code > Integer.parseInt(clientVersionCode.trim());
        } catch (NumberFormatException e) {
            need = true;
        }
        ObjectNode node = json.createObjectNode();
        node.put("need", need);
        node.set("upgrade", upgrade);
        return node;
    }

    private ObjectNode quoteJson(Ledger.Pair pair) {
        Ledger.Token a = ledger.token(pair.idA);
        Ledger.Token b = ledger.token(pair.idB);
        BigDecimal rate = ledger.rate(pair);
        BigDecimal diff = pair.rate24h.signum() == 0 ? BigDecimal.ZERO
                : rate.divide(pair.rate24h, MathContext.DECIMAL64).subtract(BigDecimal.ONE);
        ObjectNode node = json.createObjectNode();
        node.put("id", pair.id);
        node.put("id_a", pair.idA);
        node.put("id_b", pair.idB);
        // the pair quoted as token B in token A (token A is the pair's fee token)
        node.put("symbol", b.symbol + "/" + a.symbol);
        node.put("rate", Ledger.plain(rate));
        node.put("value24", Ledger.usd(ledger.volume24h(pair)));
        node.put("price", Ledger.plain(rate.multiply(ledger.tokenPrice(a.id))));
        node.put("diff", Ledger.plain(diff.setScale(6, RoundingMode.HALF_UP)));
        return node;
    }

    private ObjectNode quotes(Map<String, String> query) {
        String sortBy = query.getOrDefault("sortBy", "id").trim().toLowerCase(Locale.ROOT);
        String order = query.getOrDefault("sort", "asc").trim().toLowerCase(Locale.ROOT);
        String search = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        String key;
        switch (sortBy) {
            case "id":
            case "price":
            case "diff":
            case "rate":
            case "value24":
                key = sortBy;
                break;
            default:
                throw new Ledger.Reject(Ledger.BAD_REQUEST, "sortBy must be id, price, diff, rate or value24");
        }
        if (!order.equals("asc") && !order.equals("desc")) {
            throw new Ledger.Reject(Ledger.BAD_REQUEST, "sort must be asc or desc");
        }
        List<ObjectNode> rows = new ArrayList<>();
        synchronized (ledger) {
            for (Ledger.Pair pair : ledger.pairs.values()) {
                ObjectNode row = quoteJson(pair);
                if (search.isEmpty() || row.get("symbol").asText().toLowerCase(Locale.ROOT).contains(search)) {
                    rows.add(row);
                }
            }
        }
        Comparator<ObjectNode> comparator = Comparator.comparing(row -> new BigDecimal(row.get(key).asText()));
        comparator = comparator.thenComparing(row -> row.get("id").asLong());
        rows.sort(order.equals("desc") ? comparator.reversed() : comparator);
        return page(rows, query);
    }

    private ArrayNode favorite(String ids) {
        ArrayNode out = json.createArrayNode();
        if (ids == null || ids.trim().isEmpty()) {
            return out;
        }
        synchronized (ledger) {
            for (String id : ids.split("[|,]")) {
                try {
                    Ledger.Pair pair = ledger.pairs.get(Long.parseLong(id.trim()));
                    if (pair != null) {
                        out.add(quoteJson(pair));
                    }
                } catch (NumberFormatException e) {
                    throw new Ledger.Reject(Ledger.BAD_REQUEST, "tokens must be ids separated by |");
                }
            }
        }
        return out;
    }

    private ObjectNode txs(Map<String, String> query) {
        Long token = null;
        if (query.containsKey("token") && !query.get("token").isEmpty()) {
            try {
                token = Long.parseLong(query.get("token").trim());
            } catch (NumberFormatException e) {
                throw new Ledger.Reject(Ledger.BAD_REQUEST, "token must be a token id");
            }
        }
        Set<String> types = null;
        if (query.containsKey("types") && !query.get("types").trim().isEmpty()) {
            types = new LinkedHashSet<>();
            for (String type : query.get("types").split("\\|")) {
                if (!type.trim().isEmpty()) {
                    types.add(type.trim());
                }
            }
        }
        String address = query.get("address");
        if (address != null && address.trim().isEmpty()) {
            address = null;
        }
        return page(ledger.records(token, types, address), query);
    }

    /** {pagination: {total, start, limit}, data: [...]}; start is an item offset, as the app pages. */
    private ObjectNode page(List<ObjectNode> rows, Map<String, String> query) {
        int start = Math.max(0, intParam(query, "start", 0));
        int limit = Math.max(0, intParam(query, "limit", 20));
        ObjectNode node = json.createObjectNode();
        node.putObject("pagination").put("total", rows.size()).put("start", start).put("limit", limit);
        ArrayNode data = node.putArray("data");
        for (int i = start; i < rows.size() && i < (long) start + limit; i++) {
            data.add(rows.get(i));
        }
        return node;
    }

    // ---- files --------------------------------------------------------------------------------

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonNode file = seed.path("files").path(path);
        if (file.isObject()) {
            byte[] bytes = file.has("base64")
                    ? Base64.getDecoder().decode(file.get("base64").asText())
                    : file.path("text").asText("").getBytes(StandardCharsets.UTF_8);
            String type = file.path("type").asText("application/octet-stream");
            send(exchange, 200, type.startsWith("text/") ? type + "; charset=utf-8" : type, bytes);
        } else if (path.equals(seed.path("upgrade").path("download").asText(null))) {
            send(exchange, 200, "application/vnd.android.package-archive", upgradePackage);
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The upgrade download: a small zip (an APK's container) naming the offered version. */
    private static byte[] upgradePackage(JsonNode upgrade) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // The package holds this single text entry and no AndroidManifest.xml or code, so
                // unlike a real APK the Android package installer cannot install it.
                zip.putNextEntry(new ZipEntry("META-INF/stand-in.txt"));
                zip.write(("MeltaNor stand-in upgrade package, version " + upgrade.path("version").asText()
                        + " (" + upgrade.path("code").asInt() + ")\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private String absolute(String url) {
        return url != null && url.startsWith("/") ? origin() + url : url;
    }

    private byte[] failure(int code, String message) {
        ObjectNode answer = json.createObjectNode();
        answer.put("success", false);
        answer.putNull("data");
        ObjectNode error = answer.putObject("error");
        error.put("code", code);
        error.put("message", message);
        error.putObject("data").put("code", code).put("message", message);
        try {
            return json.writeValueAsBytes(answer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(name, value);
        }
        return out;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Ledger.Reject(Ledger.BAD_REQUEST, name + " must be an integer");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
