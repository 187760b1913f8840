/*
 * A stand-in for the account server (a sign-in service), used by the tests and
 * by the local start command. Accounts live in memory, per server instance;
 * SMS codes are process-wide static state so a test can read them back with
 * lastCode(phone). Every answer is computed from the request.
 *
 * Protocol: POST (or GET) with an application/x-www-form-urlencoded UTF-8
 * body and/or query parameters. Answers are JSON
 *   {"code":0,"msg":"...","data":{...}}   code 0 = success, 1 = failure.
 * /sdkImg/index answers with a PNG; unknown paths answer HTTP 404.
 * Plain JDK only: com.sun.net.httpserver for HTTP, javax.imageio for PNG.
 */
package com.zz.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AccountServer {

    static final String EXPIRED = "Login expired, please log in again";
    static final String NAME_TAKEN = "This account name is taken";
    static final String NO_ACCOUNT = "No such account";
    static final String BAD_CODE = "Wrong or expired code";

    /** phone -> current SMS code; shared by every instance in the process. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Account {
        String uid, loginName, password, phone = "", platform, openid;
        int userType, needAlias;
        String token; // the latest token; older ones stay in the token map
    }

    /** Failure of a call; its message is shown to the user. */
    @SuppressWarnings("serial")
    private static final class Fail extends Exception {
        Fail(String msg) { super(msg, null, false, false); }
    }

    // All of the following are guarded by "this".
    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private int nextUid = 10001;

    private HttpServer http;
    private ExecutorService pool;

    public static AccountServer start(int port) throws IOException {
        AccountServer s = new AccountServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for that phone, or null if none is current. */
    public static String lastCode(String phone) {
        return phone == null ? null : CODES.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("AccountServer listening on http://127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (Fail f) {
            sendJson(ex, 1, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex) throws IOException, Fail {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        if (path.equals("/sdkImg/index")) {
            byte[] png = image(p.get("uid"));
            if (png == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, png);
            }
            return;
        }
        Reply reply = call(path, p);
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            sendJson(ex, 0, reply.msg(), reply.data());
        }
    }

    /** Query parameters merged with the form body (the body wins). */
    private static Map<String, String> params(HttpExchange ex) throws IOException, Fail {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) throws Fail {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Fail("Malformed request");
            }
        }
    }

    private static void sendJson(HttpExchange ex, int code, String msg, String data) throws IOException {
        String body = "{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":" + (data == null ? "{}" : data) + "}";
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON string literal. */
    static String quote(String s) {
        if (s == null) s = "";
        StringBuilder b = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                default:
                    // control characters and U+2028/2029 as unicode escapes
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    // ------------------------------------------------------------ endpoints

    /** A successful answer: its message and its data object as JSON (null for {}). */
    private record Reply(String msg, String data) { }

    /** The answer to a call, or null for an unknown path; throws Fail on failure. */
    private synchronized Reply call(String path, Map<String, String> p) throws Fail {
        String phone = arg(p, "phone");
        switch (path) {
            case "/sms/login_code":
                return issue(phone);
            case "/sms/send":
                // mode 4 resends a bind code: only for the caller's own account, as /sms/bind_code
                if (arg(p, "mode").equals("4")) byToken(arg(p, "token"));
                return issue(phone);
            case "/sms/register_code":
                if (withPhone(phone) != null) throw new Fail("This phone is already registered");
                return issue(phone);
            case "/sms/bind_code": {
                Account a = byToken(arg(p, "access_token"));
                Account other = withPhone(phone);
                if (other != null && other != a) throw new Fail("This phone is already bound");
                return issue(phone);
            }
            case "/user/register": {
                String code = arg(p, "code");
                checkCode(phone, code);
                if (withPhone(phone) != null) throw new Fail("This phone is already registered");
                String name = arg(p, "loginName").isEmpty() ? phone : arg(p, "loginName");
                if (withName(name) != null) throw new Fail(NAME_TAKEN);
                if (arg(p, "password").isEmpty()) throw new Fail("Please enter a password");
                Account a = create(name, arg(p, "password"), 0, 0);
                a.phone = phone;
                CODES.remove(phone, code);
                return ok("Registered", a, false);
            }
            case "/user/login": {
                Account a = withName(arg(p, "loginName"));
                if (a == null) throw new Fail(NO_ACCOUNT);
                if (a.password == null || !a.password.equals(arg(p, "password"))) throw new Fail("Wrong password");
                newToken(a);
                return ok("Logged in", a, false);
            }
            case "/user/login_phone": {
                String code = arg(p, "code");
                checkCode(phone, code);
                Account a = withPhone(phone);
                if (a == null) {
                    a = create(phone, null, 0, 0);
                    a.phone = phone;
                } else {
                    newToken(a);
                }
                CODES.remove(phone, code);
                return ok("Logged in", a, false);
            }
            case "/user/login_third": {
                String platform = arg(p, "platform"), openid = arg(p, "openid");
                if (platform.isEmpty() || openid.isEmpty()) throw new Fail("Third-party login failed: missing platform or openid");
                Account a = byUid.values().stream().filter(x -> platform.equals(x.platform) && openid.equals(x.openid))
                        .findFirst().orElse(null);
                if (a == null) {
                    a = create(null, null, 3, 0);
                    a.loginName = platform + "_" + a.uid;
                    a.platform = platform;
                    a.openid = openid;
                } else {
                    newToken(a);
                }
                return ok("Logged in", a, false);
            }
            case "/user/profile":
                return ok("OK", byToken(arg(p, "access_token")), false);
            case "/user/guest": {
                StringBuilder pw = new StringBuilder();
                String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
                for (int i = 0; i < 8; i++) pw.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
                Account a = create(null, pw.toString(), 1, 1);
                a.loginName = "guest" + a.uid;
                return ok("Guest account created", a, true);
            }
            case "/user/modify": {
                Account a = byUid.get(arg(p, "uid"));
                if (a == null) throw new Fail(NO_ACCOUNT);
                String name = arg(p, "loginName"), password = arg(p, "password");
                if (name.isEmpty()) throw new Fail("Please enter an account name");
                if (password.isEmpty()) throw new Fail("Please enter a password");
                Account other = withName(name);
                if (other != null && other != a) throw new Fail(NAME_TAKEN);
                a.loginName = name;
                a.password = password;
                a.needAlias = 0;
                return ok("Account updated", a, false);
            }
            case "/user/bind":
            case "/user/submit":
                return bind(p, path.equals("/user/bind") ? phone : "");
            default:
                return null;
        }
    }

    /** /user/bind and /user/submit: empty loginName or password keep the current value. */
    private Reply bind(Map<String, String> p, String phone) throws Fail {
        Account a = byToken(arg(p, "access_token"));
        String name = arg(p, "loginName"), password = arg(p, "password"), code = arg(p, "code");
        Account other = withName(name);
        if (other != null && other != a) throw new Fail(NAME_TAKEN);
        if (!phone.isEmpty()) {
            checkCode(phone, code);
            other = withPhone(phone);
            if (other != null && other != a) throw new Fail("This phone is already bound");
            a.phone = phone;
            if (a.userType == 1) a.userType = 0; // a guest with a bound phone is a guest no more
            CODES.remove(phone, code);
        }
        if (!name.isEmpty()) a.loginName = name;
        if (!password.isEmpty()) a.password = password;
        a.needAlias = 0;
        return ok("Account bound", a, false);
    }

    /** A parameter, "" when absent; trimmed, except passwords which are taken as typed. */
    private static String arg(Map<String, String> p, String key) {
        String v = p.getOrDefault(key, "");
        return key.equals("password") ? v : v.trim();
    }

    private static Reply issue(String phone) throws Fail {
        if (phone.isEmpty()) throw new Fail("Please enter a phone number");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return new Reply("Code sent", null);
    }

    private static void checkCode(String phone, String code) throws Fail {
        if (phone.isEmpty()) throw new Fail("Please enter a phone number");
        if (code.isEmpty() || !code.equals(CODES.get(phone))) throw new Fail(BAD_CODE);
    }

    private Account create(String name, String password, int userType, int needAlias) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.loginName = name;
        a.password = password;
        a.userType = userType;
        a.needAlias = needAlias;
        byUid.put(a.uid, a);
        newToken(a);
        return a;
    }

    private void newToken(Account a) {
        byToken.put(a.token = UUID.randomUUID().toString(), a);
    }

    private Account byToken(String token) throws Fail {
        Account a = byToken.get(token);
        if (a == null) throw new Fail(EXPIRED);
        return a;
    }

    private Account withName(String name) {
        return byUid.values().stream().filter(a -> !name.isEmpty() && name.equals(a.loginName)).findFirst().orElse(null);
    }

    private Account withPhone(String phone) {
        return byUid.values().stream().filter(a -> !phone.isEmpty() && phone.equals(a.phone)).findFirst().orElse(null);
    }

    private static Reply ok(String msg, Account a, boolean withPassword) {
        String data = "{\"uid\":" + quote(a.uid) + ",\"loginName\":" + quote(a.loginName)
                + ",\"token\":" + quote(a.token) + ",\"userType\":" + a.userType
                + ",\"phone\":" + quote(a.phone) + ",\"needAlias\":" + a.needAlias
                + (withPassword ? ",\"password\":" + quote(a.password) : "") + "}";
        return new Reply(msg, data);
    }

    // ---------------------------------------------------------------- image

    /**
     * A 240x120 identicon-like PNG for the account, drawn without fonts: the
     * background colour comes from the uid's hash, a mirrored 12x6 grid of
     * cells and its colour from a SHA-256 of name+uid. Null for an unknown uid.
     */
    private byte[] image(String uid) throws IOException {
        String name;
        synchronized (this) {
            Account a = uid == null ? null : byUid.get(uid.trim());
            if (a == null) return null;
            uid = a.uid;
            name = a.loginName;
        }
        System.setProperty("java.awt.headless", "true");
        byte[] h = sha256((name + uid).getBytes(StandardCharsets.UTF_8));
        int bg = 0xC0C0C0 | (uid.hashCode() & 0x3F3F3F);        // light background
        int fg = ((h[0] & 0x7F) << 16) | ((h[1] & 0x7F) << 8) | (h[2] & 0x7F); // darker cells
        int w = 240, ht = 120, cell = 16, cols = 12, rows = 6;
        int ox = (w - cols * cell) / 2, oy = (ht - rows * cell) / 2;
        BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < ht; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = bg;
                int cx = (x - ox) / cell, cy = (y - oy) / cell;
                if (x >= ox && y >= oy && cx < cols && cy < rows) {
                    int half = cx < cols / 2 ? cx : cols - 1 - cx; // mirror left/right
                    int bit = cy * (cols / 2) + half;             // 36 bits, from byte 3 on
                    if ((h[3 + bit / 8] >> (bit % 8) & 1) == 1) rgb = fg;
                }
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
