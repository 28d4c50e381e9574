package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the app's server (not the real one): checks the sign the way unnamed.SignedRequest makes it,
 * dispatches on cmd, does the work on the in-memory State and answers {"code","msg","data"}.
 * Also serves uploaded and seed images at /img/NAME and the register, find-password and help pages.
 */
public class StubServer {

    /** The same key as AppConstants.SIGN_KEY. */
    static final String SIGN_KEY = "FreeLove@2015";

    interface Cmd {
        Object run(Req r) throws Exception;
    }

    /** Every command string of the app, in one place. */
    static final Map<String, Cmd> COMMANDS = new LinkedHashMap<String, Cmd>();

    static {
        // AreaApi
        COMMANDS.put("B.C.1", AreaCommands::categories);
        COMMANDS.put("B.A.1", AreaCommands::cities);
        COMMANDS.put("B.A.2", AreaCommands::hotCities);
        COMMANDS.put("B.A.3", AreaCommands::districts);
        COMMANDS.put("B.A.4", AreaCommands::regions);
        COMMANDS.put("B.M.1", AreaCommands::nearbyNames);
        COMMANDS.put("B.M.2", AreaCommands::location);
        // UserApi: user
        COMMANDS.put("U.A.1", UserCommands::login);
        COMMANDS.put("U.A.2", UserCommands::upperLimits);
        COMMANDS.put("U.A.3", UserCommands::updatePassword);
        COMMANDS.put("U.I.1", UserCommands::profile);
        COMMANDS.put("U.I.2", UserCommands::otherProfile);
        COMMANDS.put("U.I.3", UserCommands::wallet);
        COMMANDS.put("U.I.4", UserCommands::updateField);
        COMMANDS.put("U.I.5", UserCommands::headImage);
        COMMANDS.put("U.F.1", UserCommands::feedback);
        COMMANDS.put("U.R.1", UserCommands::ranking);
        COMMANDS.put("U.R.2", UserCommands::heartRecords);
        COMMANDS.put("B.V.1", UserCommands::version);
        // UserApi: addresses
        COMMANDS.put("U.D.1", AddressCommands::list);
        COMMANDS.put("U.D.2", AddressCommands::get);
        COMMANDS.put("U.D.3", AddressCommands::byDefault);
        COMMANDS.put("U.D.4", AddressCommands::add);
        COMMANDS.put("U.D.5", AddressCommands::update);
        COMMANDS.put("U.D.6", AddressCommands::setDefault);
        COMMANDS.put("U.D.7", AddressCommands::delete);
        // UserApi: messages
        COMMANDS.put("N.M.1", MessageCommands::list);
        COMMANDS.put("N.M.2", MessageCommands::markRead);
        COMMANDS.put("N.M.3", MessageCommands::delete);
        COMMANDS.put("N.M.4", MessageCommands::unreadCount);
        // GoodsApi
        COMMANDS.put("G.C.1", GoodsCommands::uploadImages);
        COMMANDS.put("G.C.2", GoodsCommands::publish);
        COMMANDS.put("G.C.4", GoodsCommands::offShelf);
        COMMANDS.put("G.C.6", GoodsCommands::update);
        COMMANDS.put("G.C.7", GoodsCommands::onShelf);
        COMMANDS.put("G.Q.1.v2", GoodsCommands::list);
        COMMANDS.put("G.Q.2", GoodsCommands::detail);
        COMMANDS.put("G.Q.4", GoodsCommands::nearby);
        COMMANDS.put("G.Q.8", GoodsCommands::userGoods);
        COMMANDS.put("G.D.1", GoodsCommands::comment);
        COMMANDS.put("G.D.2", GoodsCommands::comments);
        COMMANDS.put("G.D.5", GoodsCommands::favourites);
        COMMANDS.put("G.D.6", GoodsCommands::addFavourite);
        COMMANDS.put("G.D.7", GoodsCommands::cancelFavourite);
        // OrderApi and the payment of GoodsApi
        COMMANDS.put("O.B.1", OrderCommands::create);
        COMMANDS.put("O.B.3", OrderCommands::detail);
        COMMANDS.put("O.B.4", OrderCommands::byFlag);
        COMMANDS.put("O.B.5", OrderCommands::delete);
        COMMANDS.put("O.B.6", OrderCommands::userOrders);
        COMMANDS.put("O.T.1", OrderCommands::pay);
        COMMANDS.put("O.T.2", OrderCommands::ship);
        COMMANDS.put("O.T.3", OrderCommands::confirm);
        COMMANDS.put("O.T.4", OrderCommands::cancel);
        COMMANDS.put("O.P.1", OrderCommands::createPayment);
        COMMANDS.put("N.P.2", OrderCommands::notifyPayment);
    }

    /** One request: its JSON params, its files and the state. */
    static class Req {
        final State state;
        final JSONObject p;
        final Map<String, State.Upload> files;

        Req(State state, JSONObject p, Map<String, State.Upload> files) {
            this.state = state;
            this.p = p;
            this.files = files;
        }

        /** The user whose UserID and Token the request carries; fails when there is none. */
        JSONObject me() {
            JSONObject user = state.tokens.get(p.optString("Token"));
            if (user == null || user.optLong("UserID") != p.optLong("UserID")) {
                throw new State.Fail("1001", "请先登录");
            }
            return user;
        }
    }

    private HttpServer http;
    public State state;

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.state = State.load(server.base());
        server.http.createContext("/api", server::api);
        server.http.createContext("/img/", server::image);
        server.http.createContext("/register", ex -> server.page(ex, Pages::register));
        server.http.createContext("/reset", ex -> server.page(ex, Pages::reset));
        server.http.createContext("/help", ex -> server.page(ex, Pages::help));
        server.http.start();
        return server;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String url() {
        return base() + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in at " + server.url());
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, State.Upload> files = new LinkedHashMap<String, State.Upload>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        readBody(ex, params, files);
        JSONObject answer = new JSONObject();
        try {
            String cmd = params.get("cmd"), body = params.containsKey("p") ? params.get("p") : "";
            String sign = md5(params.get("c") + cmd + body + params.get("v") + SIGN_KEY);
            if (!sign.equals(params.get("sign"))) {
                throw new State.Fail("1002", "签名错误");
            }
            Cmd command = COMMANDS.get(cmd);
            if (command == null) {
                throw new State.Fail("1004", "未知命令 " + cmd);
            }
            Object data;
            synchronized (state) {
                data = command.run(new Req(state, body.isEmpty() ? new JSONObject() : new JSONObject(body), files));
            }
            answer.put("code", "0").put("msg", "成功").put("data", data == null ? JSONObject.NULL : data);
        } catch (State.Fail f) {
            put(answer, f.code, f.getMessage());
        } catch (Exception e) {
            put(answer, "1005", "参数错误: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void put(JSONObject answer, String code, String msg) {
        try {
            answer.put("code", code).put("msg", msg).put("data", JSONObject.NULL);
        } catch (Exception ignored) {
        }
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] data = state.images.get(name);
        if (data == null) {
            InputStream in = StubServer.class.getResourceAsStream("/img/" + name);
            data = in == null ? null : in.readAllBytes();
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    interface Page {
        String run(State state, Map<String, String> form) throws Exception;
    }

    private void page(HttpExchange ex, Page page) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        readBody(ex, form, new HashMap<String, State.Upload>());
        String html;
        try {
            synchronized (state) {
                html = page.run(state, form);
            }
        } catch (Exception e) {
            html = e.getMessage();
        }
        send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + html
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A url-encoded form or a multipart body: text parts go to params, file parts to files. */
    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, State.Upload> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, State.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, blank, start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), new State.Upload(filename.group(1), content));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Upper-case hex MD5 of the UTF-8 bytes, as the app signs and hashes passwords. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
