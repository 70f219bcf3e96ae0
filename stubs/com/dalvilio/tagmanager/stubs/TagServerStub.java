/*
 * Stand-in for the tag server the app signs in to (www.tagserver.example), for its vCard upload service
 * (wservices/wst91r.php) and for the static map renderer. JDK only; it keeps accounts, sessions, tags and
 * uploaded vCards in memory. Start it with a port and the ids of unowned tags (blank tags, free to claim):
 *   java stubs/com/dalvilio/tagmanager/stubs/TagServerStub.java 8080 [unowned tag ids...]
 * and run the app with -Dtagmanager.server=http://127.0.0.1:8080. Tests start it in-process (start(0)).
 *
 * The /api calls take a JSON object by POST and answer JSON; a refusal answers 4xx with {"error": "..."}.
 * Every call carries "device"; the tag calls carry the "session" that login or accounts gave.
 *   /api/login        {email, password}                          -> {session, customer, expiry}
 *   /api/accounts     {first_name, last_name, email, password}   -> {session, customer, expiry} (409: email taken)
 *   /api/tags/list    {}                                         -> {tags: [tag, ...]} (the account's tags)
 *   /api/tags/create  {name, type, address, latitude, longitude} -> tag, with a new id and content http://www.ntag.co/<id>
 *   /api/tags/update  {id, name, address, latitude, longitude}   -> tag
 *   /api/tags/data    {id, type, values: {"<type>.<key>": value}} -> tag (its values replaced)
 *   /api/tags/delete  {id}                                       -> {}
 *   /api/tags/claim   {id}                                       -> tag (409 when it has an owner)
 * A tag is {id, name, type, content, address, latitude, longitude, date, values}; a tag of another account
 * is refused (403), an unknown session too (401).
 *   POST /wservices/wst91r.php  multipart/form-data (boundary from Content-Type), part "uploadedfile" with a
 *        filename: keeps the file, answers "OK <filename>".
 *   GET /staticmap?center=<lat>,<lng>&zoom=<z>&size=<w>x<h>&maptype=roadmap|satellite: a plain PNG, w x h.
 */
package com.dalvilio.tagmanager.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class TagServerStub {
    private static final Object END = new Object();

    private final HttpServer server;
    // email -> password, customer, first_name, last_name
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    // session -> email
    private final Map<String, String> sessions = new HashMap<>();
    // id -> id, owner, name, type, content, address, latitude, longitude, date and "<type>.<key>" values
    private final Map<String, Map<String, String>> tags = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int next;

    /** A call the server refuses, with its HTTP status. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private TagServerStub(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at port (0: a free one). */
    public static TagServerStub start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TagServerStub stub = new TagServerStub(http);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        TagServerStub stub = start(Integer.parseInt(args[0]));
        for (String id : Arrays.asList(args).subList(1, args.length)) {
            stub.addUnownedTag(id);
        }
        System.out.println("Tag server stand-in at " + stub.baseUrl() + " (run the app with -Dtagmanager.server="
                + stub.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void reset() {
        accounts.clear();
        sessions.clear();
        tags.clear();
        uploads.clear();
        next = 0;
    }

    public synchronized void addAccount(String email, String password) {
        account(email.toLowerCase(Locale.ROOT), password, "", "");
    }

    public synchronized void addUnownedTag(String id) {
        newTag(id, "", "", "0");
    }

    /** A tag of that account, with values given as key, value, key, value...; returns its id. */
    public synchronized String addTag(String ownerEmail, String name, int type, String... keyValues) {
        Map<String, String> tag = newTag(nextId(), ownerEmail.toLowerCase(Locale.ROOT), name, String.valueOf(type));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            tag.put(type + "." + keyValues[i], keyValues[i + 1]);
        }
        return tag.get("id");
    }

    public synchronized Map<String, String> tag(String id) {
        Map<String, String> tag = tags.get(id);
        return tag == null ? null : new LinkedHashMap<>(tag);
    }

    public synchronized byte[] upload(String fileName) {
        return uploads.get(fileName);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json";
        int code = 200;
        byte[] out;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                if (path.equals("/staticmap")) {
                    type = "image/png";
                    out = map(exchange.getRequestURI().getRawQuery());
                } else if (path.equals("/wservices/wst91r.php")) {
                    type = "text/plain";
                    out = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> in = (Map<String, Object>) read(new String(body, StandardCharsets.UTF_8), new int[1]);
                    out = write(api(path, in)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            type = "application/json";
            code = e instanceof Refusal ? ((Refusal) e).code : 400;
            out = write(Collections.singletonMap("error", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    @SuppressWarnings("unchecked")
    private Object api(String path, Map<String, Object> in) {
        if (path.equals("/api/login")) {
            String email = str(in, "email").toLowerCase(Locale.ROOT);
            Map<String, String> account = accounts.get(email);
            if (account == null || !account.get("password").equals(str(in, "password"))) {
                throw new Refusal(403, "Account not found");
            }
            return session(email);
        }
        if (path.equals("/api/accounts")) {
            String email = str(in, "email").toLowerCase(Locale.ROOT);
            if (email.isEmpty() || str(in, "password").isEmpty()) {
                throw new Refusal(400, "An email and a password are needed");
            }
            if (accounts.containsKey(email)) {
                throw new Refusal(409, "This email is already taken");
            }
            account(email, str(in, "password"), str(in, "first_name"), str(in, "last_name"));
            return session(email);
        }
        String owner = sessions.get(str(in, "session"));
        if (owner == null) {
            throw new Refusal(401, "Unknown session");
        }
        if (path.equals("/api/tags/list")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> tag : tags.values()) {
                if (tag.get("owner").equals(owner)) {
                    list.add(json(tag));
                }
            }
            return Collections.singletonMap("tags", list);
        }
        if (path.equals("/api/tags/create")) {
            Map<String, String> tag = newTag(nextId(), owner, "", String.valueOf(Integer.parseInt(str(in, "type"))));
            place(tag, in);
            return json(tag);
        }
        Map<String, String> tag = tags.get(str(in, "id"));
        if (tag == null) {
            throw new Refusal(404, "Unknown tag");
        }
        if (path.equals("/api/tags/claim")) {
            if (!tag.get("owner").isEmpty()) {
                throw new Refusal(409, "This tag already has an owner");
            }
            tag.put("owner", owner);
            return json(tag);
        }
        if (!tag.get("owner").equals(owner)) {
            throw new Refusal(403, "This tag belongs to another account");
        }
        if (path.equals("/api/tags/update")) {
            place(tag, in);
        } else if (path.equals("/api/tags/data")) {
            String type = String.valueOf(Integer.parseInt(str(in, "type")));
            Map<String, Object> values = (Map<String, Object>) in.get("values");
            tag.keySet().removeIf(key -> key.contains("."));
            tag.put("type", type);
            for (Map.Entry<String, Object> value : values.entrySet()) {
                if (!value.getKey().matches("\\d+\\..+")) {
                    throw new Refusal(400, "A value's key is <type>.<key>");
                }
                tag.put(value.getKey(), String.valueOf(value.getValue()));
            }
        } else if (path.equals("/api/tags/delete")) {
            tags.remove(tag.get("id"));
            return Collections.emptyMap();
        } else {
            throw new Refusal(404, "No such call");
        }
        return json(tag);
    }

    private void account(String email, String password, String firstName, String lastName) {
        Map<String, String> account = new HashMap<>();
        account.put("password", password);
        account.put("customer", "c" + (accounts.size() + 1));
        account.put("first_name", firstName);
        account.put("last_name", lastName);
        accounts.put(email, account);
    }

    private Map<String, Object> session(String email) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, email);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("session", id);
        out.put("customer", accounts.get(email).get("customer"));
        out.put("expiry", System.currentTimeMillis() + 24 * 3600 * 1000L);
        return out;
    }

    private String nextId() {
        String id;
        do {
            id = "t" + (++next);
        } while (tags.containsKey(id));
        return id;
    }

    private Map<String, String> newTag(String id, String owner, String name, String type) {
        Map<String, String> tag = new LinkedHashMap<>();
        tag.put("id", id);
        tag.put("owner", owner);
        tag.put("name", name);
        tag.put("type", type);
        tag.put("content", "http://www.ntag.co/" + id);
        tag.put("address", "");
        tag.put("latitude", "0.0");
        tag.put("longitude", "0.0");
        tag.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        tags.put(id, tag);
        return tag;
    }

    // Name and place of a tag, as sent.
    private static void place(Map<String, String> tag, Map<String, Object> in) {
        tag.put("name", str(in, "name"));
        tag.put("address", str(in, "address"));
        tag.put("latitude", String.valueOf(Double.parseDouble(str(in, "latitude"))));
        tag.put("longitude", String.valueOf(Double.parseDouble(str(in, "longitude"))));
    }

    private static Map<String, Object> json(Map<String, String> tag) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : tag.entrySet()) {
            if (e.getKey().contains(".")) {
                values.put(e.getKey(), e.getValue());
            } else if (e.getKey().equals("type")) {
                out.put("type", Integer.valueOf(e.getValue()));
            } else if (e.getKey().equals("latitude") || e.getKey().equals("longitude")) {
                out.put(e.getKey(), Double.valueOf(e.getValue()));
            } else if (!e.getKey().equals("owner")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        out.put("values", values);
        return out;
    }

    private byte[] upload(String contentType, byte[] body) {
        String boundary = "--" + String.valueOf(contentType).replaceAll(".*boundary=\"?([^\";]*).*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = text.indexOf(boundary + "\r\n");
        int start = head < 0 ? -1 : text.indexOf("\r\n\r\n", head);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary + "--", start);
        Matcher name = Pattern.compile("name=\"uploadedfile\";\\s*filename=\"([^\"]+)\"")
                .matcher(end < 0 ? "" : text.substring(head, start));
        if (!name.find()) {
            throw new Refusal(400, "No uploadedfile part");
        }
        uploads.put(name.group(1), Arrays.copyOfRange(body, start + 4, end));
        return ("OK " + name.group(1) + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] map(String query) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] center = q.getOrDefault("center", "").split(",");
        // The center is parsed only to refuse bad coordinates; it and zoom never change the
        // picture.
        Double.parseDouble(center[0]);
        Double.parseDouble(center[1]);
        String[] size = q.getOrDefault("size", "").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        if (width < 1 || height < 1 || width > 2048 || height > 2048) {
            throw new Refusal(400, "A size is <width>x<height>, 1 to 2048 each");
        }
        // One plain colour a map type.
        int rgb = "satellite".equals(q.get("maptype")) ? 0x2f5f3f : 0xe8e4d8;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String str(Map<String, Object> in, String key) {
        Object value = in.get(key);
        return value == null ? "" : value.toString();
    }

    // A small JSON reader: objects become maps, arrays lists, strings, numbers, true and false their text.
    private static Object read(String s, int[] at) {
        while (" \t\r\n,:".indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
        char c = s.charAt(at[0]++);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            for (Object item; (item = read(s, at)) != END; ) {
                if (c == '{') {
                    map.put((String) item, read(s, at));
                } else {
                    list.add(item);
                }
            }
            return c == '{' ? map : list;
        }
        if (c == '}' || c == ']') {
            return END;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (char d; (d = s.charAt(at[0]++)) != '"'; ) {
                if (d == '\\') {
                    d = s.charAt(at[0]++);
                    if (d == 'u') {
                        d = (char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16);
                        at[0] += 4;
                    } else if ("bfnrt".indexOf(d) >= 0) {
                        d = "\b\f\n\r\t".charAt("bfnrt".indexOf(d));
                    }
                }
                b.append(d);
            }
            return b.toString();
        }
        int start = at[0] - 1;
        while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        return word.equals("null") ? null : word;
    }

    // A small JSON writer for maps, lists, numbers and strings.
    private static String write(Object value) {
        if (value instanceof Map || value instanceof List) {
            boolean isMap = value instanceof Map;
            StringBuilder b = new StringBuilder(isMap ? "{" : "[");
            for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
                b.append(b.length() > 1 ? "," : "");
                if (isMap) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) item;
                    b.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                } else {
                    b.append(write(item));
                }
            }
            return b.append(isMap ? '}' : ']').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }
}
