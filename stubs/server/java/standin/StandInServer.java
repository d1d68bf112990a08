/*
 * Stand-in for the app's REST server, which cannot be had here. It answers every path of the app's
 * ApiInterface from the data in stubs/server/data.json, computed for each request: bills summed
 * into days, weeks, months or one whole period, gross profit as sales less their cost, stock moved
 * through a period, outstanding bills aged into due-day ranges, sorted and paged as asked.
 * OAuth/Token is a plain sign-in stand-in that checks the data file's logins and issues tokens.
 * store/apps/details?id= is the app store's page of that app, showing its version from the data.
 * Start it on its own: mvn -q test-compile exec:java (see the README).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one parsed data file and the tokens issued from it; every answer is computed afresh from
 * that data and today's date, and only tokens and accepted messages are kept between requests.
 */
public class StandInServer {

    /** The port of the app's base_url setting. */
    public static final int PORT = 18080;
    /** Rows a page of a paged list holds. */
    public static final int PAGE = 6;
    /** Due-day ranges of the ageing, as [label, first day, last day]. */
    static final Object[][] RANGES = {{"0-30", 0, 30}, {"31-60", 31, 60}, {"61-90", 61, 90}, {"91-180", 91, 180}, {"180+", 181, Integer.MAX_VALUE}};

    /** The messages SendOutStandingMsg was asked to send, oldest first. */
    public static final List<JsonObject> SENT_MESSAGES = new CopyOnWriteArrayList<>();

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * A Daily DateName is its day at midnight in this form, with no zone or fraction of a second.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * The one server of this JVM; start keeps returning it, guarded by start's synchronization.
     */
    private static StandInServer started;

    /**
     * The whole data file, read once; requests only read it, so the same data answers every
     * request.
     */
    final JsonObject data;
    /**
     * Bearer tokens issued by login, kept in memory only, so they last until the process ends;
     * expires_in is only reported, not checked.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private HttpServer http;

    StandInServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        // An optional first argument sets the port; otherwise PORT is used.
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in server listening on http://localhost:" + PORT + "/");
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start(int port) throws IOException {
        // Later calls, whatever their port, return the server already started; the data file path
        // is relative to the working directory.
        if (started == null) {
            String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
            started = new StandInServer(new JsonParser().parse(json).getAsJsonObject());
            // Bound to localhost only; with no executor set, HttpServer runs every handler on its
            // own dispatcher thread.
            started.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            // Every path goes to handle, which routes on the path itself.
            started.http.createContext("/", started::handle);
            started.http.start();
        }
        return started;
    }

    public static StandInServer start() throws IOException {
        return start(PORT);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            // The body is read in full before routing because both the sign-in form and the JSON
            // requests arrive in it.
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            // Leading slashes are dropped, so /OAuth/Token and //OAuth/Token both route as
            // OAuth/Token.
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            // Sign-in and the store page are answered before the token check, so they need no
            // token.
            if (path.equals("OAuth/Token")) {
                login(ex, form(body));
                return;
            }
            if (path.equals("store/apps/details")) {
                storePage(ex, query.get("id"));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // A missing header becomes the empty string, which login never issues; the Bearer
            // prefix is matched in any case, so "bearer abc" gives abc.
            String token = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
            if (!tokens.contains(token)) {
                send(ex, 401, error("Authorization has been denied for this request."));
                return;
            }
            // An empty body stands for an empty request object; a body that is not a JSON object
            // throws and ends as a 500.
            JsonObject req = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            send(ex, 200, answer(path, query, req));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(String.valueOf(e)));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read reports the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json", new Gson().toJson(json));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // The exact byte length is declared up front, so the whole body must follow; closing the
        // stream ends the exchange.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The store's page of an app: its version beside the "Current Version" label. */
    private void storePage(HttpExchange ex, String id) throws IOException {
        // Versions are keyed by app id under store; a missing id looks up the key "null" and, like
        // an unknown id, gets a 404 page.
        JsonElement version = data.getAsJsonObject("store").get(String.valueOf(id));
        send(ex, version == null ? 404 : 200, "text/html", version == null ? "<html><body>Not found</body></html>"
                : "<html><body><div><span>Current Version</span><span>" + version.getAsString() + "</span></div></body></html>");
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        // The 401 and 500 answers share this shape, a single Message field.
        o.addProperty("Message", message);
        return o;
    }

    /** Query strings and form bodies; an empty first pair ("?&a=b") is passed over. */
    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        // Pairs are split on &; a later duplicate key replaces the earlier one.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Limit 2 keeps any further = inside the value, and a key with no = maps to the empty
            // string; URLDecoder also turns + into a space.
            String[] kv = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private void login(HttpExchange ex, Map<String, String> form) throws IOException {
        // The first login whose mobile equals username and whose password matches wins, and only
        // when grant_type is password.
        for (JsonElement e : data.getAsJsonArray("logins")) {
            JsonObject login = e.getAsJsonObject();
            if (login.get("mobile").getAsString().equals(form.get("username"))
                    && login.get("password").getAsString().equals(form.get("password"))
                    && "password".equals(form.get("grant_type"))) {
                // A random 32-hex-digit token, added to the set that handle checks on every other
                // path.
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("token_type", "bearer");
                o.addProperty("expires_in", 86399);
                o.addProperty("ClientID", login.get("ClientId").getAsString());
                o.addProperty("ProductName", login.get("ProductName").getAsString());
                o.addProperty("mobile_number", login.get("mobile").getAsString());
                send(ex, 200, o);
                return;
            }
        }
        // No matching login gets HTTP 400 with an OAuth-style invalid_grant body.
        JsonObject o = new JsonObject();
        o.addProperty("error", "invalid_grant");
        o.addProperty("error_description", "The user name or password is incorrect.");
        send(ex, 400, o);
    }

    // ---- Routing ----

    public JsonElement answer(String path, Map<String, String> query, JsonObject req) {
        // Companies is routed before the other Masters paths because it needs no company; its
        // query key is clientId while the others read clientid, and the map's keys are
        // case-sensitive.
        if (path.equals("Masters/Companies")) {
            return companies(query.get("clientId"), query.get("productId"), query.get("mobileNo"));
        }
        if (path.startsWith("Masters/")) {
            Company c = company(query.get("clientid"), query.get("CMPName"));
            switch (path) {
                case "Masters/Areas":
                    return c.masters("areas", "AreaId", "Name");
                case "Masters/Salemans":
                    return c.masters("salesmen", "SalemanId", "Name");
                case "Masters/ItemGroups":
                    return c.masters("itemGroups", "ItemGrpId", "Name");
                // Any other Masters path, not only Masters/Customers, answers the customer list.
                default:
                    return c.masters("customers", "CustomerId", "CustomerName");
            }
        }
        // Transactions paths name their company in the JSON body, not in the query.
        Company c = company(str(req, "ClientId"), str(req, "CMPName"));
        switch (path) {
            case "Transactions/GetClientLatestSyncDetails":
                JsonObject sync = new JsonObject();
                String time = c.o.get("syncTime").getAsString();
                // The sync time is treated as today's and joined to the ISO date; an empty
                // syncTime reports an empty LatestSyncOn.
                sync.addProperty("LatestSyncOn", time.isEmpty() ? "" : today() + " " + time);
                return sync;
            case "Transactions/SalesSummary":
                return c.trading("sales", req);
            case "Transactions/PurchasesSummary":
                return c.trading("purchases", req);
            case "Transactions/ReceiptsSummary":
                return c.vouchers("receipts", req);
            case "Transactions/PaymentsSummary":
                return c.vouchers("payments", req);
            case "Transactions/GrossProfit":
                return c.grossProfit(req);
            // The stock-and-sales and closing-stock paths share one computation, as do their two
            // summaries.
            case "Transactions/StockNSales":
            case "Transactions/ClosingStock":
                return c.stock(req);
            case "Transactions/StockNSalesSummary":
            case "Transactions/ClosingStockSummary":
                return c.stockSummary(req);
            case "Transactions/ReceivablesGraphData":
                return c.ageing("receivableBills", "customers", req);
            case "Transactions/PayablesGraphData":
                return c.ageing("payableBills", "suppliers", req);
            case "Transactions/ReceivablesSummary":
                return c.outstanding("receivableBills", "customers", req);
            case "Transactions/PayablesSummary":
                return c.outstanding("payableBills", "suppliers", req);
            case "Transactions/GetCustomerOutstandingDetails":
                return c.billWise(req);
            case "Transactions/SendOutStandingMsg":
                return sendMessage(req);
            default:
                throw new IllegalArgumentException("no such path: " + path);
        }
    }

    private JsonArray companies(String clientId, String productId, String mobile) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            boolean mobileAllowed = false;
            // A company is listed only for a mobile in its mobiles list, and only when clientId
            // and productId also match; a missing query value matches nothing.
            for (JsonElement m : c.getAsJsonArray("mobiles")) {
                mobileAllowed |= m.getAsString().equals(mobile);
            }
            if (c.get("ClientId").getAsString().equals(clientId) && c.get("ProductId").getAsString().equals(productId) && mobileAllowed) {
                JsonObject o = new JsonObject();
                // Only these four keys are copied, so the company's data arrays stay out of the
                // answer.
                for (String key : new String[]{"CMPName", "ClientCompanyId", "ClientId", "ProductId"}) {
                    o.add(key, c.get(key));
                }
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The company of a request: by CMPName, and by ClientId where the request has one. A company
     * the data does not hold (as before the app knows its company) has no data.
     */
    Company company(String clientId, String cmpName) {
        // The first company with this CMPName wins; a missing CMPName matches none.
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("CMPName").getAsString().equals(cmpName) && (clientId == null || c.get("ClientId").getAsString().equals(clientId))) {
                return new Company(c);
            }
        }
        // A company that is not found gets empty values and an empty array for every key the
        // computations read, so lists come back empty and summaries show zero amounts instead of
        // failing.
        JsonObject none = new JsonObject();
        for (String key : new String[]{"ClientId", "CMPName", "ClientCompanyId", "ProductId"}) {
            none.addProperty(key, "");
        }
        none.addProperty("syncTime", "");
        for (String key : new String[]{"areas", "salesmen", "customers", "suppliers", "itemGroups", "items", "sales", "purchases", "receipts", "payments", "receivableBills", "payableBills"}) {
            none.add(key, new JsonArray());
        }
        return new Company(none);
    }

    private JsonObject sendMessage(JsonObject req) {
        JsonObject o = new JsonObject();
        String phone = str(req, "PhoneNo");
        // Exactly ten digits and nothing else; only accepted requests are recorded in
        // SENT_MESSAGES, in the order they arrive.
        boolean ok = phone != null && phone.matches("\\d{10}");
        if (ok) {
            SENT_MESSAGES.add(req);
        }
        o.addProperty("IsSuccess", ok);
        o.addProperty("Message", ok ? "Message sent to " + phone : "No phone number for " + str(req, "PartyName"));
        return o;
    }

    // ---- Helpers ----

    static LocalDate today() {
        // Every relative date and age is counted from the system clock's date when the request is
        // answered, so answers move from day to day.
        return LocalDate.now();
    }

    /** "dN": N days before today; "mK-DD": day DD of the month K months before this one. */
    static LocalDate date(String relative) {
        // Example: "d3" is three days before today.
        if (relative.startsWith("d")) {
            return today().minusDays(Integer.parseInt(relative.substring(1)));
        }
        String[] parts = relative.substring(1).split("-");
        // Example: "m1-31" starts from the first of last month, then day 31 is clipped to that
        // month's length, so a 30-day month gives its 30th.
        LocalDate month = today().withDayOfMonth(1).minusMonths(Integer.parseInt(parts[0]));
        return month.withDayOfMonth(Math.min(Integer.parseInt(parts[1]), month.lengthOfMonth()));
    }

    /** Request dates: yyyy-MM-dd, also yyyyMMdd, dd/MM/yyyy, dd-MM-yyyy and yyyy-MM-ddTHH:mm:ss. */
    static LocalDate parse(String text) {
        String t = text.trim();
        // A timestamp keeps only its yyyy-MM-dd part, so its time of day is ignored.
        if (t.length() > 10 && t.charAt(10) == 'T') {
            t = t.substring(0, 10);
        }
        // Patterns are tried in order and the first that parses wins; text that none accepts ends
        // in the exception below.
        for (String p : new String[]{"yyyy-MM-dd", "yyyyMMdd", "dd/MM/yyyy", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(p));
            } catch (RuntimeException e) {
                // the next pattern
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A JSON null and a missing key both give null, so callers test only one case.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An id filter: absent, "" and "-1" let everything through. */
    static boolean matches(String filter, String value) {
        // Example: filter "-1" passes any id, while filter "7" passes only "7".
        return filter == null || filter.isEmpty() || filter.equals("-1") || filter.equals(value);
    }

    static String money(double value) {
        // Locale.US keeps the decimal point a dot whatever the machine's locale; %.2f rounds half
        // up, so 0.125 gives 0.13.
        return String.format(Locale.US, "%.2f", value);
    }

    static String qty(double value) {
        // Quantities are shown as whole numbers rounded half up, so 2.5 gives 3.
        return String.format(Locale.US, "%.0f", value);
    }

    /** One period of a summary: its first and last day, its DateName and its Date text. */
    static class Bucket {
        final LocalDate from;
        final LocalDate to;
        final String dateName;
        final String date;

        Bucket(LocalDate from, LocalDate to, String dateName, String date) {
            this.from = from;
            this.to = to;
            this.dateName = dateName;
            this.date = date;
        }

        /**
         * Both ends are inclusive, so a one-day bucket holds exactly its own day.
         */
        boolean holds(LocalDate day) {
            return !day.isBefore(from) && !day.isAfter(to);
        }
    }

    /**
     * The periods of [FromDate, ToDate] for a DType, in date order: days, Monday-to-Sunday weeks
     * and calendar months clipped to the range, or the whole range as one (Quarterly, Yearly).
     * An empty ToDate is FromDate.
     */
    static List<Bucket> buckets(JsonObject req) {
        // A missing FromDate throws, since parse trims its text.
        LocalDate from = parse(str(req, "FromDate"));
        String toText = str(req, "ToDate");
        LocalDate to = toText == null || toText.isEmpty() ? from : parse(toText);
        String dType = str(req, "DType");
        List<Bucket> out = new ArrayList<>();
        // Each bucket starts the day after the last one ended, so the buckets cover the range
        // without gaps or overlap; a FromDate after ToDate gives none.
        for (LocalDate start = from; !start.isAfter(to); ) {
            LocalDate end;
            String dateName;
            String date;
            // A missing DType throws here, as a switch on a null string fails.
            switch (dType) {
                case "Daily":
                    end = start;
                    dateName = start.atTime(LocalTime.MIDNIGHT).format(ISO);
                    date = start.format(DMY);
                    break;
                case "Weekly":
                    // Example: from a Wednesday to the Tuesday thirteen days later gives Wednesday
                    // to Sunday, a full Monday-to-Sunday week, then Monday to Tuesday.
                    end = min(start.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)), to);
                    // The week number is the ISO week of the bucket's first day.
                    dateName = "Week " + start.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + ":" + start.format(DMY) + "-" + end.format(DMY);
                    date = start.format(DMY) + " - " + end.format(DMY);
                    break;
                case "Monthly":
                    // Example: from the 20th of one month to the 10th two months later gives the
                    // 20th to month end, the whole next month, then the 1st to the 10th.
                    end = min(start.with(TemporalAdjusters.lastDayOfMonth()), to);
                    date = start.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US));
                    dateName = date + ":" + start.format(DMY) + "-" + end.format(DMY);
                    break;
                // Any other DType, such as Quarterly or Yearly, gives one bucket for the whole
                // range, labelled with the DType itself.
                default:
                    end = to;
                    date = start.format(DMY) + " - " + end.format(DMY);
                    dateName = dType + " total:" + start.format(DMY) + "-" + end.format(DMY);
                    break;
            }
            out.add(new Bucket(start, end, dateName, date));
            start = end.plusDays(1);
        }
        return out;
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    /** The days of a stock period: CM this month to today, LM last month, YTD April 1 to today. */
    static LocalDate[] stockPeriod(String dType) {
        LocalDate today = today();
        // A missing DType, and any value other than LM and YTD, means the current month so far.
        switch (dType == null ? "CM" : dType) {
            case "LM":
                LocalDate first = today.withDayOfMonth(1).minusMonths(1);
                return new LocalDate[]{first, first.with(TemporalAdjusters.lastDayOfMonth())};
            case "YTD":
                // The year starts in April: from January to March it began in the previous
                // calendar year, otherwise in this one.
                int year = today.getMonthValue() < 4 ? today.getYear() - 1 : today.getYear();
                return new LocalDate[]{LocalDate.of(year, 4, 1), today};
            default:
                return new LocalDate[]{today.withDayOfMonth(1), today};
        }
    }

    /** The rows of one page: Offset "0" the first, n+1 the rows from the (n+1)th, "-1" all. */
    static JsonArray page(List<JsonObject> rows, JsonObject req) {
        // Offset is parsed as a number, so "7.0" reads as 7; a missing Offset means the first
        // page.
        int offset = (int) Double.parseDouble(str(req, "Offset") == null ? "0" : str(req, "Offset"));
        JsonArray out = new JsonArray();
        // Offsets 0 and 1 both start at the first row, offset n starts at index n-1, and any
        // negative offset returns every row; the slice is clamped, so an offset past the end gives
        // an empty page. Example: 20 rows and Offset 7 give the 7th to 12th rows.
        List<JsonObject> part = offset < 0 ? rows : rows.subList(Math.min(Math.max(offset - 1, 0), rows.size()), Math.min(Math.max(offset - 1, 0) + PAGE, rows.size()));
        part.forEach(out::add);
        return out;
    }

    /** The data of one company, with the computations on it. */
    class Company {
        /**
         * This company's object from the data file, or the empty one built by company, read by
         * every computation below.
         */
        final JsonObject o;

        Company(JsonObject o) {
            this.o = o;
        }

        JsonArray rows(String key) {
            return o.getAsJsonArray(key);
        }

        /** The row of a master list whose first column is id. */
        JsonArray row(String key, String id) {
            // Master rows are arrays whose column 0 is the id; the first match is returned, and an
            // unknown id throws, which handle answers with a 500.
            for (JsonElement e : rows(key)) {
                if (e.getAsJsonArray().get(0).getAsString().equals(id)) {
                    return e.getAsJsonArray();
                }
            }
            throw new IllegalArgumentException("no " + key + " " + id);
        }

        JsonArray masters(String key, String idKey, String nameKey) {
            JsonArray out = new JsonArray();
            for (JsonElement e : rows(key)) {
                JsonObject m = new JsonObject();
                // Column 0 gives the id and column 1 the name, under whatever keys the caller's
                // path uses.
                m.addProperty(idKey, e.getAsJsonArray().get(0).getAsString());
                m.addProperty(nameKey, e.getAsJsonArray().get(1).getAsString());
                m.addProperty("CompanyId", o.get("ClientCompanyId").getAsString());
                m.addProperty("ProductId", o.get("ProductId").getAsString());
                out.add(m);
            }
            return out;
        }

        /** A bill's value: its lines at the item's price (sales) or cost (purchases). */
        double value(JsonArray bill, boolean atPrice) {
            double sum = 0;
            // Bill column 4 holds lines of [item id, quantity]; item column 5 is the price and
            // column 4 the cost. Example: 3 of an item priced 40 add 120.
            for (JsonElement line : bill.get(4).getAsJsonArray()) {
                JsonArray item = row("items", line.getAsJsonArray().get(0).getAsString());
                sum += line.getAsJsonArray().get(1).getAsDouble() * item.get(atPrice ? 5 : 4).getAsDouble();
            }
            return sum;
        }

        JsonArray trading(String kind, JsonObject req) {
            // Sales bills are valued at item price and purchase bills at item cost, through
            // value's second argument.
            boolean sales = kind.equals("sales");
            JsonArray out = new JsonArray();
            // One row per bucket, even where no bill falls in it, so a period without trade still
            // appears with zero amounts.
            for (Bucket b : buckets(req)) {
                double[] byMode = new double[3];
                int count = 0;
                for (JsonElement e : rows(kind)) {
                    JsonArray bill = e.getAsJsonArray();
                    // Bill column 0 is a date relative to today, read by date, so the data moves
                    // with the calendar.
                    if (b.holds(date(bill.get(0).getAsString()))) {
                        count++;
                        // Column 3 is the payment mode; an unknown mode has index -1 and is
                        // counted with Cash.
                        byMode[Math.max(0, java.util.Arrays.asList("Cash", "Credit", "Sub").indexOf(bill.get(3).getAsString()))] += value(bill, sales);
                    }
                }
                JsonObject r = new JsonObject();
                // Ids are 1-based positions in the answer.
                r.addProperty("Id", String.valueOf(out.size() + 1));
                r.addProperty("Date", b.date);
                r.addProperty("DateName", b.dateName);
                r.addProperty("BillsCount", String.valueOf(count));
                r.addProperty("CashAmount", money(byMode[0]));
                r.addProperty("CreditAmount", money(byMode[1]));
                r.addProperty("SubAmount", money(byMode[2]));
                r.addProperty("Amount", money(byMode[0] + byMode[1] + byMode[2]));
                r.addProperty("TradingType", sales ? "Sales" : "Purchase");
                r.addProperty("CompanyId", o.get("ClientCompanyId").getAsString());
                r.addProperty("ProductId", o.get("ProductId").getAsString());
                out.add(r);
            }
            return out;
        }

        /** Receipts or payments: BillType Cash, Bank, or All for the two together. */
        JsonArray vouchers(String kind, JsonObject req) {
            String type = str(req, "BillType");
            JsonArray out = new JsonArray();
            for (Bucket b : buckets(req)) {
                double amount = 0;
                int count = 0;
                for (JsonElement e : rows(kind)) {
                    JsonArray v = e.getAsJsonArray();
                    // Voucher column 0 is its relative date, column 2 its mode and column 3 its
                    // amount; a missing BillType matches no voucher, since no mode equals null.
                    String mode = v.get(2).getAsString();
                    if (b.holds(date(v.get(0).getAsString())) && (mode.equals(type) || "All".equals(type))) {
                        count++;
                        amount += v.get(3).getAsDouble();
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("BillSummaryId", String.valueOf(out.size() + 1));
                r.addProperty("BillType", type);
                r.addProperty("Date", b.date);
                r.addProperty("DateName", b.dateName);
                r.addProperty("BillsCount", String.valueOf(count));
                r.addProperty("Amount", money(amount));
                r.addProperty("CompanyId", o.get("ClientCompanyId").getAsString());
                r.addProperty("ProductId", o.get("ProductId").getAsString());
                out.add(r);
            }
            return out;
        }

        /** Sales of each period less their cost, and that profit as a share of the sales. */
        JsonArray grossProfit(JsonObject req) {
            JsonArray out = new JsonArray();
            for (Bucket b : buckets(req)) {
                double sales = 0;
                double cost = 0;
                for (JsonElement e : rows("sales")) {
                    JsonArray bill = e.getAsJsonArray();
                    if (b.holds(date(bill.get(0).getAsString()))) {
                        sales += value(bill, true);
                        // Cost is the same sale lines at item cost, so profit needs no purchase
                        // bills.
                        cost += value(bill, false);
                    }
                }
                JsonObject r = new JsonObject();
                // Daily rows name the day as dd MMM yyyy; other types reuse the bucket's Date
                // text.
                r.addProperty("Date", "Daily".equals(str(req, "DType")) ? b.from.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)) : b.date);
                r.addProperty("SaleValue", money(sales));
                r.addProperty("PurchaseValue", money(cost));
                r.addProperty("ProfitAmt", money(sales - cost));
                // Example: sales 200 and cost 150 give a profit of 50 and 25.00 percent; with no
                // sales the percentage is 0 rather than a division by zero.
                r.addProperty("SalePercentage", money(sales == 0 ? 0 : (sales - cost) * 100 / sales));
                out.add(r);
            }
            return out;
        }

        /**
         * Quantities of an item: [opening, purchased, sold] over the period, the opening being the
         * data's opening stock moved by every bill before the period.
         */
        double[] movement(String itemId, LocalDate[] period) {
            // Item column 3 is the opening stock the data starts from, before any bill.
            double[] q = {row("items", itemId).get(3).getAsDouble(), 0, 0};
            for (String kind : new String[]{"purchases", "sales"}) {
                int sign = kind.equals("sales") ? -1 : 1;
                for (JsonElement e : rows(kind)) {
                    JsonArray bill = e.getAsJsonArray();
                    LocalDate day = date(bill.get(0).getAsString());
                    for (JsonElement line : bill.get(4).getAsJsonArray()) {
                        // Bills after the period's end are passed over, as are lines for other
                        // items.
                        if (!line.getAsJsonArray().get(0).getAsString().equals(itemId) || day.isAfter(period[1])) {
                            continue;
                        }
                        double n = line.getAsJsonArray().get(1).getAsDouble();
                        // Before the period a bill moves the opening (purchases add, sales
                        // subtract); within it, it counts as purchased or sold. Example: opening
                        // 10 with 5 bought and 3 sold earlier gives 12.
                        if (day.isBefore(period[0])) {
                            q[0] += sign * n;
                        } else {
                            q[sign > 0 ? 1 : 2] += n;
                        }
                    }
                }
            }
            return q;
        }

        /**
         * Stock rows for the period: with ItemGrpId "-1" one row per item group, with a group's
         * id one row per item of that group; each row carries its group's ItemGrpId.
         */
        List<JsonObject> stockRows(JsonObject req) {
            // The period comes from DType (current month, last month or year to date), not from
            // FromDate or ToDate.
            LocalDate[] period = stockPeriod(str(req, "DType"));
            String group = str(req, "ItemGrpId");
            boolean byGroup = group == null || group.equals("-1") || group.isEmpty();
            // Linked, so rows keep the order in which their key first appears in the item list.
            Map<String, double[]> sums = new LinkedHashMap<>();
            Map<String, String[]> names = new HashMap<>();
            for (JsonElement e : rows("items")) {
                JsonArray item = e.getAsJsonArray();
                String groupId = item.get(2).getAsString();
                if (!byGroup && !groupId.equals(group)) {
                    continue;
                }
                String key = byGroup ? groupId : item.get(0).getAsString();
                // Group rows take their name from the itemGroups master, item rows from the item
                // itself; either way the group id rides along.
                names.put(key, new String[]{byGroup ? row("itemGroups", groupId).get(1).getAsString() : item.get(1).getAsString(), groupId});
                double[] q = movement(item.get(0).getAsString(), period);
                double costRate = item.get(4).getAsDouble();
                // Closing is opening plus purchased minus sold.
                double closing = q[0] + q[1] - q[2];
                double[] s = sums.computeIfAbsent(key, k -> new double[8]);
                // Columns come in quantity and value pairs; every value is at cost except the sale
                // value, which uses the item's price.
                double[] add = {q[0], q[0] * costRate, q[1], q[1] * costRate, q[2], q[2] * item.get(5).getAsDouble(), closing, closing * costRate};
                for (int i = 0; i < 8; i++) {
                    s[i] += add[i];
                }
            }
            String[] columns = {"OpeningQty", "OpenValue", "PurchaseQty", "PurchaseValue", "SaleQty", "SaleValue", "ClosingQty", "ClosingValue"};
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, double[]> s : sums.entrySet()) {
                JsonObject r = new JsonObject();
                r.addProperty("Name", names.get(s.getKey())[0]);
                r.addProperty("ItemGrpId", names.get(s.getKey())[1]);
                for (int i = 0; i < 8; i++) {
                    // Even columns are quantities and odd ones money, matching the pairs above.
                    r.addProperty(columns[i], i % 2 == 0 ? qty(s.getValue()[i]) : money(s.getValue()[i]));
                }
                out.add(r);
            }
            return out;
        }

        /** Sorted by SortColName (numbers by value, Name ignoring case) and SortColOrder, paged. */
        JsonArray stock(JsonObject req) {
            List<JsonObject> rows = stockRows(req);
            String column = str(req, "SortColName");
            // Falls back to Name when no column is given, when ItemGrpId is asked for, or when the
            // rows lack the column; with no rows any named column is kept, and there is nothing to
            // sort.
            final String col = column == null || !rows.isEmpty() && !rows.get(0).has(column) || column.equals("ItemGrpId") ? "Name" : column;
            Comparator<JsonObject> order = col.equals("Name")
                    ? Comparator.comparing(r -> r.get("Name").getAsString().toLowerCase(Locale.US))
                    : Comparator.comparingDouble(r -> r.get(col).getAsDouble());
            // Only desc, in any case, reverses the order; anything else sorts ascending. Sorting
            // comes before paging, so pages follow the sorted order.
            rows.sort("desc".equalsIgnoreCase(str(req, "SortColOrder")) ? order.reversed() : order);
            return page(rows, req);
        }

        JsonArray stockSummary(JsonObject req) {
            double[] total = new double[4];
            String[] keys = {"OpenValue", "PurchaseValue", "SaleValue", "ClosingValue"};
            // Adds the already rounded texts of each row, so the total is the sum of the shown
            // two-decimal values.
            for (JsonObject r : stockRows(req)) {
                for (int i = 0; i < 4; i++) {
                    total[i] += r.get(keys[i]).getAsDouble();
                }
            }
            JsonObject r = new JsonObject();
            // Always exactly one row labelled Total, even for an empty company.
            r.addProperty("Level", "Total");
            for (int i = 0; i < 4; i++) {
                r.addProperty(keys[i], money(total[i]));
            }
            JsonArray out = new JsonArray();
            out.add(r);
            return out;
        }

        /** Days since a bill's date. */
        long age(JsonArray bill) {
            // Bill column 2 is its relative date; a bill dated after today has a negative age.
            return ChronoUnit.DAYS.between(date(bill.get(2).getAsString()), today());
        }

        /** Column of a party's area: customers have a phone column before it, suppliers none. */
        static final int AREA = 4;

        /** The open bills of the parties that pass the request's area, salesman and customer ids. */
        List<JsonArray> openBills(String bills, String parties, JsonObject req) {
            List<JsonArray> out = new ArrayList<>();
            for (JsonElement e : rows(bills)) {
                JsonArray bill = e.getAsJsonArray();
                // Bill column 0 is the party id, which must be in the party list or row throws.
                JsonArray party = row(parties, bill.get(0).getAsString());
                // Customer rows are [id, name, town, phone, area, salesman] and supplier rows lack
                // the phone, so both columns sit one lower for suppliers.
                int area = parties.equals("customers") ? AREA : AREA - 1;
                // Only bills with a positive balance in column 4 count; a missing AreaId,
                // SalemanId or CustomerId filter passes everyone.
                if (bill.get(4).getAsDouble() > 0 && matches(str(req, "AreaId"), party.get(area).getAsString())
                        && matches(str(req, "SalemanId"), party.get(area + 1).getAsString())
                        && matches(str(req, "CustomerId"), party.get(0).getAsString())) {
                    out.add(bill);
                }
            }
            return out;
        }

        /** The due-day range a bill's age falls in. */
        String range(JsonArray bill) {
            long age = age(bill);
            // Ranges are tried in order from 0-30 up to 180+, which starts at 181; an age below
            // zero fits none and gives the empty string.
            for (Object[] r : RANGES) {
                if (age >= (int) r[1] && age <= (int) r[2]) {
                    return (String) r[0];
                }
            }
            return "";
        }

        JsonArray ageing(String bills, String parties, JsonObject req) {
            Map<String, Double> sums = new LinkedHashMap<>();
            // Every range is seeded with zero first, so all five appear in order even when empty.
            for (Object[] r : RANGES) {
                sums.put((String) r[0], 0.0);
            }
            for (JsonArray bill : openBills(bills, parties, req)) {
                // A bill outside every range is summed under an empty Range added after 180+.
                sums.merge(range(bill), bill.get(4).getAsDouble(), Double::sum);
            }
            JsonArray out = new JsonArray();
            sums.forEach((range, amount) -> {
                JsonObject r = new JsonObject();
                r.addProperty("Range", range);
                r.addProperty("Amount", money(amount));
                out.add(r);
            });
            return out;
        }

        /**
         * One row per party with open bills (within the DueDays range, if one is given), its
         * oldest bill's date and age, the balance due, sorted by name and paged.
         */
        JsonArray outstanding(String bills, String parties, JsonObject req) {
            String dueDays = str(req, "DueDays");
            Map<String, List<JsonArray>> byParty = new LinkedHashMap<>();
            for (JsonArray bill : openBills(bills, parties, req)) {
                // DueDays is a range label such as 31-60; an absent or empty one keeps every open
                // bill.
                if (dueDays == null || dueDays.isEmpty() || range(bill).equals(dueDays)) {
                    byParty.computeIfAbsent(bill.get(0).getAsString(), k -> new ArrayList<>()).add(bill);
                }
            }
            boolean customers = parties.equals("customers");
            List<JsonObject> rows = new ArrayList<>();
            byParty.forEach((id, open) -> {
                JsonArray party = row(parties, id);
                // The oldest bill is the one of greatest age; its date and age are what the row
                // shows.
                JsonArray oldest = Collections.max(open, Comparator.comparingLong(this::age));
                double due = 0;
                for (JsonArray bill : open) {
                    due += bill.get(4).getAsDouble();
                }
                int area = customers ? AREA : AREA - 1;
                JsonObject r = new JsonObject();
                r.addProperty("Id", id);
                r.addProperty("AccountId", "AC" + id);
                r.addProperty("PartyName", party.get(1).getAsString());
                r.addProperty("Town", party.get(2).getAsString());
                // Suppliers have no phone column, so their PhoneNo is empty.
                r.addProperty("PhoneNo", customers ? party.get(3).getAsString() : "");
                // Area and salesman ids are turned into names through their masters; an id not
                // found there throws.
                r.addProperty("Area", row("areas", party.get(area).getAsString()).get(1).getAsString());
                r.addProperty("Saleman", row("salesmen", party.get(area + 1).getAsString()).get(1).getAsString());
                r.addProperty("Date", date(oldest.get(2).getAsString()).format(DMY));
                r.addProperty("DueDays", String.valueOf(age(oldest)));
                r.addProperty("Amount", money(due));
                r.addProperty("ClientId", o.get("ClientId").getAsString());
                r.addProperty("ProductId", o.get("ProductId").getAsString());
                rows.add(r);
            });
            // Sorted by name ignoring case, with Id settling ties, then paged.
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("PartyName").getAsString().toLowerCase(Locale.US))
                    .thenComparing(r -> r.get("Id").getAsString()));
            return page(rows, req);
        }

        /** The open bills of one customer account ("AC" + its id), oldest first. */
        JsonArray billWise(JsonObject req) {
            // The AC prefix is stripped to get the customer id; a missing Accountid throws and
            // becomes a 500.
            String id = str(req, "Accountid").replaceFirst("^AC", "");
            List<JsonArray> open = new ArrayList<>();
            for (JsonElement e : rows("receivableBills")) {
                JsonArray bill = e.getAsJsonArray();
                // Only receivable bills with a positive balance are read, so this serves customers
                // only.
                if (bill.get(0).getAsString().equals(id) && bill.get(4).getAsDouble() > 0) {
                    open.add(bill);
                }
            }
            // Greatest age first, so the oldest bill leads.
            open.sort(Comparator.comparingLong(this::age).reversed());
            JsonArray out = new JsonArray();
            for (JsonArray bill : open) {
                JsonObject r = new JsonObject();
                // The account text is echoed as sent, AC prefix included.
                r.addProperty("Accountid", str(req, "Accountid"));
                r.addProperty("Accountname", row("customers", id).get(1).getAsString());
                r.addProperty("BillDate", date(bill.get(2).getAsString()).format(DMY));
                r.addProperty("BillNo", bill.get(1).getAsString());
                // Column 3 is the bill's original amount and column 4 what is still due.
                r.addProperty("BillAmount", money(bill.get(3).getAsDouble()));
                r.addProperty("Balance", money(bill.get(4).getAsDouble()));
                r.addProperty("Age", String.valueOf(age(bill)));
                out.add(r);
            }
            return out;
        }
    }
}
