// Stand-in for the app's own server (app.example /xband/app/...), its file storage
// (storage.example/...) and WeChat's oauth2 token endpoint, all on one port of 127.0.0.1, for the
// tests and the start command. State lives in memory, seeded from xband-server-data.json on the
// class path. Answers are HTTP 200 with a BaseJson body {statusCode, statusMsg, data, result};
// statusCode 200 = success, 401 = userUid/userSign are no live login, 400/404 = other failures.
// Nothing is ever paid here: orders are made and stay unpaid. SMS codes are only printed to the log.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class Server {

    private static final String STORAGE = "http://storage.example/";
    private static final int OK = 200;
    private static final int BAD_REQUEST = 400;
    private static final int SIGN_TIME_OUT = 401;
    private static final int NOT_FOUND = 404;
    private static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, JsonObject> midis = new LinkedHashMap<>();
    private final Map<String, JsonObject> songOfMidi = new HashMap<>();
    private final Map<String, Supplier<byte[]>> files = new HashMap<>();
    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> signs = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String[]> wishes = new ArrayList<>();
    private final List<String[]> feedbacks = new ArrayList<>();

    private static final class User {
        String uid, phone, pwd, nickName, personSign, headPortrait, invitationCode, registerTime, lastLoginTime;
        int number, userSex;
        final List<String> follows = new ArrayList<>();
        final List<String[]> collections = new ArrayList<>(); // {midiUid, createTime}, oldest first
    }

    private static final class Order {
        String orderNo, userUid, typeUid, midiUid, createTime;
        String paidTime; // stays null: nothing is paid here
        double fee;
    }

    /** A logical failure, answered as HTTP 200 with this statusCode and statusMsg. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Server(int port) throws IOException {
        try (InputStream in = Server.class.getResourceAsStream("/xband-server-data.json")) {
            if (in == null) {
                throw new IllegalStateException("xband-server-data.json is not on the class path");
            }
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "xband-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + url());
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    /** Start command: the port is the first argument (default 8080); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] run the app with -Dxband.server=" + server.url());
        Thread.currentThread().join();
    }

    private static void log(String message) {
        System.out.println("[server] " + message);
    }

    // ---- seed ----

    private void load() {
        for (JsonElement element : seed.getAsJsonArray("songs")) {
            JsonObject song = element.getAsJsonObject();
            String songUid = str(song, "songUid");
            String dir = str(song, "dir");
            songs.put(songUid, song);
            int bpm = song.get("bpm").getAsInt();
            files.put(dir + str(song, "cover"), () -> Media.png(dir + "cover"));
            files.put(dir + str(song, "avator"), () -> Media.png(dir + "avator"));
            if (!str(song, "lyric").isEmpty()) {
                files.put(dir + str(song, "lyric"), () -> lyricFile(song));
            }
            for (JsonElement accompany : song.getAsJsonArray("accompanyList")) {
                JsonObject bean = accompany.getAsJsonObject();
                bean.addProperty("songUid", songUid);
                bean.addProperty("dir", dir);
                bean.addProperty("createTime", str(song, "createTime"));
                bean.addProperty("shortCreateTime", str(song, "shortCreateTime"));
                double tone = bean.get("tone").getAsDouble();
                files.put(dir + str(bean, "path"), () -> Media.tone(tone, 2));
            }
            for (JsonElement midi : song.getAsJsonArray("midiList")) {
                JsonObject bean = midi.getAsJsonObject();
                bean.addProperty("songUid", songUid);
                bean.addProperty("dir", dir);
                bean.addProperty("createTime", str(song, "createTime"));
                bean.addProperty("shortCreateTime", str(song, "shortCreateTime"));
                midis.put(str(bean, "midiUid"), bean);
                songOfMidi.put(str(bean, "midiUid"), song);
                if (!str(bean, "fingering").isEmpty()) {
                    files.put(dir + str(bean, "fingering"), () -> midiFile(bean, bpm, true));
                }
            }
        }
        for (String list : new String[]{"announcements", "dynamics", "videos"}) {
            for (JsonElement element : seed.getAsJsonArray(list)) {
                JsonObject item = element.getAsJsonObject();
                String cover = str(item, "cover");
                if (cover.startsWith(STORAGE)) {
                    files.put(cover.substring(STORAGE.length()), () -> Media.png(cover));
                }
            }
        }
        JsonObject version = seed.getAsJsonObject("version");
        String downloadUrl = str(version, "downloadUrl");
        files.put(downloadUrl.substring(STORAGE.length()), () -> Media.placeholderPackage(str(version, "versionName")));
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject seedUser = element.getAsJsonObject();
            User user = newUser(str(seedUser, "userUid"), str(seedUser, "userPhone"), str(seedUser, "userPwd"));
            user.nickName = str(seedUser, "nickName");
            user.userSex = seedUser.get("userSex").getAsInt();
            user.personSign = str(seedUser, "personSign");
            user.invitationCode = str(seedUser, "invitationCode");
            user.headPortrait = str(seedUser, "headPortrait");
            if (!user.headPortrait.isEmpty()) {
                String path = user.headPortrait;
                files.put(path, () -> Media.png(path));
            }
            seedUser.getAsJsonArray("follows").forEach(uid -> user.follows.add(uid.getAsString()));
            seedUser.getAsJsonArray("collections").forEach(midiUid ->
                    user.collections.add(new String[]{midiUid.getAsString(), user.registerTime}));
        }
    }

    private User newUser(String uid, String phone, String pwd) {
        User user = new User();
        user.uid = uid;
        user.phone = phone;
        user.pwd = pwd;
        user.number = users.size() + 1;
        user.registerTime = now();
        user.invitationCode = token(3).toUpperCase();
        user.nickName = "用户" + phone.substring(phone.length() - 4);
        user.personSign = "";
        user.headPortrait = "";
        users.put(uid, user);
        return user;
    }

    private byte[] midiFile(JsonObject midi, int bpm, boolean fingering) {
        List<String> tracks = new ArrayList<>();
        midi.getAsJsonArray("notes").forEach(track -> tracks.add(track.getAsString()));
        return Media.midi(tracks, bpm, midi.get("instrumentType").getAsInt() == 3, fingering);
    }

    private byte[] lyricFile(JsonObject song) {
        StringBuilder lrc = new StringBuilder("[ti:" + str(song, "name") + "]\n[ar:" + str(song, "author") + "]\n");
        double secondsPerLine = 4 * 60.0 / song.get("bpm").getAsInt();
        JsonArray lines = song.getAsJsonArray("lyricLines");
        for (int i = 0; i < lines.size(); i++) {
            double at = i * secondsPerLine;
            lrc.append(String.format("[%02d:%05.2f]%s\n", (int) at / 60, at % 60, lines.get(i).getAsString()));
        }
        return lrc.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            log(exchange.getRequestMethod() + " " + path);
            if (path.equals("/sns/oauth2/access_token")) {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(weiXinToken(query)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/xband/app/systemManager/download.do")) {
                download(exchange, query);
            } else if (path.startsWith("/xband/app/")) {
                JsonObject answer;
                synchronized (this) {
                    try {
                        JsonObject in = path.endsWith("/updatePortrait.ajax") ? gson.toJsonTree(query).getAsJsonObject()
                                : body.length == 0 ? new JsonObject()
                                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                        answer = api(path.substring("/xband/app/".length()), in, exchange, body);
                    } catch (Fail fail) {
                        log("fail " + fail.code + ": " + fail.getMessage());
                        answer = baseJson(fail.code, fail.getMessage(), null, null);
                    }
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                storage(exchange, path.substring(1));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private void storage(HttpExchange exchange, String path) throws IOException {
        Supplier<byte[]> file;
        synchronized (this) {
            file = files.get(path);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".mid") ? "audio/midi"
                : path.endsWith(".lrc") ? "text/plain; charset=utf-8" : "application/octet-stream";
        send(exchange, 200, type, file.get());
    }

    /** download.do: type 1 the score's MIDI file, type 2 its fingering file; a VIP score needs access. */
    private void download(HttpExchange exchange, Map<String, String> query) throws IOException {
        byte[] bytes;
        synchronized (this) {
            JsonObject midi = midis.get(query.get("fkUid"));
            if (midi == null) {
                send(exchange, 404, "text/plain", "no such score".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (midi.get("isVip").getAsInt() == 1) {
                String uid = signs.get(query.get("userSign"));
                if (uid == null || !uid.equals(query.get("userUid")) || !hasAccess(users.get(uid), midi)) {
                    log("download refused: VIP score " + str(midi, "midiUid") + " not bought");
                    send(exchange, 403, "text/plain", "not bought".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            int bpm = songOfMidi.get(str(midi, "midiUid")).get("bpm").getAsInt();
            String type = query.get("downloadType");
            if ("1".equals(type)) {
                bytes = midiFile(midi, bpm, false);
            } else if ("2".equals(type) && !str(midi, "fingering").isEmpty()) {
                bytes = midiFile(midi, bpm, true);
            } else {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + query.get("fkUid") + ".mid");
        send(exchange, 200, "audio/midi", bytes);
    }

    /** WeChat's token endpoint: it can't grant a token WeChat never issued, so it answers an error. */
    private static JsonObject weiXinToken(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        int errcode = query.get("appid") == null ? 41002 : query.get("secret") == null ? 41004
                : query.get("code") == null ? 41008 : !"authorization_code".equals(query.get("grant_type")) ? 40002 : 40029;
        answer.addProperty("errcode", errcode);
        answer.addProperty("errmsg", errcode == 41002 ? "appid missing" : errcode == 41004 ? "appsecret missing"
                : errcode == 41008 ? "missing code" : errcode == 40002 ? "invalid grant_type" : "invalid code");
        return answer;
    }

    // ---- the app's API ----

    private JsonObject api(String path, JsonObject in, HttpExchange exchange, byte[] body) {
        switch (path) {
            case "appManager/saveApp.ajax": {
                String appUid = required(in, "appUid");
                apps.put(appUid, str(in, "versionName"));
                log("app registered: " + appUid + " version " + str(in, "versionName"));
                return ok(new JsonPrimitive(appUid), null);
            }
            case "appManager/getAppLatestVersion.ajax":
                return ok(seed.get("version"), null);
            case "dynamicManager/getHomePageDynamics.ajax":
                return ok(dynamics(in), null);
            case "systemManager/getAllHomePageCarouselImage.ajax": {
                List<JsonElement> list = new ArrayList<>();
                seed.getAsJsonArray("announcements").forEach(list::add);
                int max = in.has("maxSize") ? in.get("maxSize").getAsInt() : list.size();
                return ok(gson.toJsonTree(list.subList(0, Math.min(max, list.size()))), null);
            }
            case "vipManager/selectAllVipType.ajax": {
                Map<Integer, JsonArray> groups = new LinkedHashMap<>();
                for (JsonElement type : seed.getAsJsonArray("vipTypes")) {
                    groups.computeIfAbsent(type.getAsJsonObject().get("instrumentType").getAsInt(), k -> new JsonArray()).add(type);
                }
                return ok(gson.toJsonTree(groups.values()), null);
            }
            case "vipManager/selectSingleMidiPrice.ajax":
                return ok(seed.get("singleMidiPrice"), null);
            case "songManager/getAllSongs.ajax":
                return ok(songPage(in, false), null);
            case "songManager/getAllSongBySolo.ajax":
                return ok(songPage(in, true), null);
            case "songManager/getSong.ajax": {
                JsonObject song = songs.get(str(in, "songUid"));
                if (song == null) {
                    throw new Fail(NOT_FOUND, "歌曲不存在");
                }
                song.addProperty("browseSum", song.get("browseSum").getAsInt() + 1);
                return ok(publicSong(song), null);
            }
            case "midiManager/getMidiVideos.ajax": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement video : seed.getAsJsonArray("videos")) {
                    JsonObject item = video.getAsJsonObject();
                    if (str(item, "midiUid").equals(str(in, "midiUid"))
                            && (!in.has("isOfficial") || in.get("isOfficial").getAsBoolean() == (item.get("isOfficial").getAsInt() == 1))) {
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("midiVideoBeanList", gson.toJsonTree(page(list, in)));
                // a score without videos answers no data, which the app shows as its empty view
                return ok(list.isEmpty() ? null : data, null);
            }
            case "userManager/sendVerifyCode.ajax":
                return sendVerifyCode(in);
            case "userManager/register.ajax": {
                String phone = phone(in);
                String pwd = password(in, "userPwd");
                if (userByPhone(phone) != null) {
                    throw new Fail(BAD_REQUEST, "该手机号已注册");
                }
                String invitation = str(in, "invitationCode");
                if (!invitation.isEmpty() && users.values().stream().noneMatch(u -> invitation.equalsIgnoreCase(u.invitationCode))) {
                    throw new Fail(BAD_REQUEST, "邀请码无效");
                }
                useCode(phone, 1, str(in, "verifyCode"));
                User user = newUser("u" + token(8), phone, pwd);
                log("user registered: " + user.uid + " phone " + phone);
                return ok(null, null);
            }
            case "userManager/login.ajax": {
                User user = userByPhone(str(in, "userPhone"));
                if (user == null || !user.pwd.equals(str(in, "userPwd"))) {
                    throw new Fail(BAD_REQUEST, "手机号或密码错误");
                }
                String sign = token(16);
                signs.put(sign, user.uid);
                user.lastLoginTime = now();
                JsonObject result = new JsonObject();
                result.addProperty("userUid", user.uid);
                result.addProperty("userSign", sign);
                log("login: " + user.uid);
                return ok(null, result);
            }
            case "userManager/findBackUserPwd.ajax": {
                String phone = phone(in);
                User user = userByPhone(phone);
                if (user == null) {
                    throw new Fail(BAD_REQUEST, "该手机号未注册");
                }
                String pwd = password(in, "userPwd");
                useCode(phone, 4, str(in, "verifyCode"));
                setPassword(user, pwd);
                return ok(null, null);
            }
            case "userManager/toFeedback.ajax": {
                feedbacks.add(new String[]{str(in, "userUid"), required(in, "content"), now()});
                log("feedback #" + feedbacks.size() + ": " + str(in, "content"));
                return ok(null, null);
            }
            case "weiBoManager/wbLogin.ajax":
            case "weiXinManager/wxLogin.ajax":
                required(in, "refreshToken");
                throw new Fail(BAD_REQUEST, "第三方授权无效");
            default:
                return path.contains("/admin/") ? admin(path, in, user(in), exchange, body) : null;
        }
    }

    /** Endpoints under admin/: userUid and userSign must name a live login. */
    private JsonObject admin(String path, JsonObject in, User user, HttpExchange exchange, byte[] body) {
        switch (path) {
            case "userManager/admin/getUser.ajax":
                return ok(userJson(user), null);
            case "userManager/admin/selectUserDCFF.ajax": {
                JsonObject data = new JsonObject();
                data.addProperty("collection", user.collections.size());
                int dynamics = 0;
                for (JsonElement dynamic : seed.getAsJsonArray("dynamics")) {
                    dynamics += user.uid.equals(str(dynamic.getAsJsonObject(), "authorUid")) ? 1 : 0;
                }
                data.addProperty("dynamic", dynamics);
                return ok(data, null);
            }
            case "userManager/admin/authList.ajax": {
                JsonArray list = new JsonArray();
                if (user.phone != null) {
                    JsonObject phone = new JsonObject();
                    phone.addProperty("platformType", 0);
                    phone.addProperty("nickName", user.phone);
                    phone.addProperty("grantTime", user.registerTime);
                    list.add(phone);
                }
                return ok(list, null);
            }
            case "userManager/admin/updateUserInfo.ajax": {
                if (in.has("nickName")) {
                    user.nickName = required(in, "nickName");
                }
                if (in.has("personSign")) {
                    user.personSign = str(in, "personSign");
                }
                if (in.has("userSex")) {
                    user.userSex = in.get("userSex").getAsInt();
                }
                return baseJson(OK, "更新成功", userJson(user), null);
            }
            case "userManager/admin/updatePortrait.ajax": {
                byte[] image = multipartFile(exchange, body, "multpartFile");
                String avatarPath = "avatar/" + user.uid + "/" + System.currentTimeMillis() + ".jpg";
                files.put(avatarPath, () -> image);
                user.headPortrait = avatarPath;
                log("avatar of " + user.uid + " stored at " + avatarPath + " (" + image.length + " bytes)");
                return baseJson(OK, "上传头像成功", new JsonPrimitive(avatarPath), null);
            }
            case "userManager/admin/updateUserPwd.ajax": {
                if (!user.pwd.equals(str(in, "oldUserPwd"))) {
                    throw new Fail(BAD_REQUEST, "旧密码错误");
                }
                setPassword(user, password(in, "userPwd"));
                return ok(null, null);
            }
            case "userManager/admin/bindUserPhone.ajax": {
                String phone = phone(in);
                User owner = userByPhone(phone);
                if (owner != null && owner != user) {
                    throw new Fail(BAD_REQUEST, "该手机号已被绑定");
                }
                useCode(phone, 2, str(in, "verifyCode"));
                user.phone = phone;
                return ok(null, null);
            }
            case "userManager/admin/selectAllFans.ajax": {
                List<JsonObject> fans = new ArrayList<>();
                for (User other : users.values()) {
                    if (other.follows.contains(user.uid)) {
                        fans.add(userBrief(other));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("allFansBeanList", gson.toJsonTree(page(fans, in)));
                return ok(data, null);
            }
            case "userManager/admin/selectAllFollows.ajax": {
                List<JsonObject> follows = new ArrayList<>();
                for (String uid : user.follows) {
                    follows.add(userBrief(users.get(uid)));
                }
                JsonObject data = new JsonObject();
                data.add("followsBeanList", gson.toJsonTree(page(follows, in)));
                return ok(data, null);
            }
            case "userManager/admin/toDesireList.ajax": {
                wishes.add(new String[]{user.uid, required(in, "name"), str(in, "author"), str(in, "instrumentType"), now()});
                log("wish #" + wishes.size() + " of " + user.uid + ": " + str(in, "name") + " / " + str(in, "author"));
                return ok(null, null);
            }
            case "collectionManager/admin/saveCollection.ajax": {
                String midiUid = str(in, "fkUid");
                if (in.has("type") && in.get("type").getAsInt() != 0) {
                    throw new Fail(BAD_REQUEST, "不支持的收藏类型");
                }
                midi(midiUid);
                if (collection(user, midiUid) != null) {
                    throw new Fail(BAD_REQUEST, "已收藏该曲谱");
                }
                user.collections.add(new String[]{midiUid, now()});
                return ok(null, null);
            }
            case "collectionManager/admin/cancelCollection.ajax": {
                String[] record = collection(user, str(in, "fkUid"));
                if (record == null) {
                    throw new Fail(BAD_REQUEST, "未收藏该曲谱");
                }
                user.collections.remove(record);
                return ok(null, null);
            }
            case "collectionManager/admin/getCollectionMidi.ajax": {
                String[] record = collection(user, str(in, "midiUid"));
                return ok(record == null ? null : collectionJson(record, false), null);
            }
            case "collectionManager/admin/selectCollectionsMidi.ajax": {
                int instrument = in.get("instrumentType").getAsInt();
                List<JsonObject> list = new ArrayList<>();
                for (int i = user.collections.size() - 1; i >= 0; i--) {
                    String[] record = user.collections.get(i);
                    JsonObject midi = midis.get(record[0]);
                    if (midi != null && midi.get("instrumentType").getAsInt() == instrument) {
                        list.add(collectionJson(record, true));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalRecords", list.size());
                data.add("data", gson.toJsonTree(page(list, in)));
                return ok(data, null);
            }
            case "songManager/admin/selectWhetherOrNotToBuyByMidiUid.ajax": {
                JsonObject midi = midi(str(in, "midiUid"));
                return ok(new JsonPrimitive(bought(user, str(midi, "midiUid"))), null);
            }
            case "vipManager/admin/selectVipHistory.ajax":
                return ok(vipHistory(user, in.has("status") && in.get("status").getAsBoolean()), null);
            case "weiXinManager/admin/wxPrePayBySingle.ajax":
                return ok(null, weiXinPrepay(singleOrder(user, str(in, "midiUid"))));
            case "aliPayManager/admin/aliPayBySingle.ajax":
                return ok(new JsonPrimitive(aliPayOrder(singleOrder(user, str(in, "midiUid")))), null);
            case "weiXinManager/admin/wxPrePay.ajax":
                return ok(null, weiXinPrepay(vipOrder(user, str(in, "typeUid"))));
            case "aliPayManager/admin/aliPay.ajax":
                return ok(new JsonPrimitive(aliPayOrder(vipOrder(user, str(in, "typeUid")))), null);
            case "weiBoManager/admin/wbBind.ajax":
            case "weiXinManager/admin/wxBind.ajax":
                required(in, "refreshToken");
                throw new Fail(BAD_REQUEST, "第三方授权无效");
            default:
                return null;
        }
    }

    // ---- accounts ----

    private JsonObject sendVerifyCode(JsonObject in) {
        String phone = phone(in);
        int type = in.has("type") ? in.get("type").getAsInt() : 0;
        if (type < 1 || type > 4) {
            throw new Fail(BAD_REQUEST, "验证码类型错误");
        }
        if (type == 1 && userByPhone(phone) != null) {
            throw new Fail(BAD_REQUEST, "该手机号已注册");
        }
        if (type == 4 && userByPhone(phone) == null) {
            throw new Fail(BAD_REQUEST, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MILLIS)});
        log("SMS code for " + phone + " type " + type + ": " + code);
        return ok(null, null);
    }

    private void useCode(String phone, int type, String code) {
        String[] sent = codes.get(phone + "#" + type);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Fail(BAD_REQUEST, "验证码错误或已过期");
        }
        codes.remove(phone + "#" + type);
    }

    private void setPassword(User user, String pwd) {
        user.pwd = pwd;
        signs.values().removeIf(user.uid::equals);
        log("password of " + user.uid + " changed; its signs are void");
    }

    private User user(JsonObject in) {
        String uid = str(in, "userUid");
        if (uid.isEmpty() || str(in, "userSign").isEmpty()) {
            throw new Fail(SIGN_TIME_OUT, "用户未登录");
        }
        if (!uid.equals(signs.get(str(in, "userSign"))) || !users.containsKey(uid)) {
            throw new Fail(SIGN_TIME_OUT, "登录已过期,请重新登录");
        }
        return users.get(uid);
    }

    private User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private static String phone(JsonObject in) {
        String phone = str(in, "userPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(BAD_REQUEST, "手机号格式有误");
        }
        return phone;
    }

    private static String password(JsonObject in, String key) {
        String pwd = str(in, key);
        if (pwd.length() < 6) {
            throw new Fail(BAD_REQUEST, "密码至少 6 位");
        }
        return pwd;
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("nickName", user.nickName);
        json.addProperty("personSign", user.personSign);
        json.addProperty("headPortrait", user.headPortrait);
        json.addProperty("userName", user.phone);
        json.addProperty("userPhone", user.phone);
        json.addProperty("userSex", user.userSex);
        json.addProperty("number", user.number);
        json.addProperty("invitationCode", user.invitationCode);
        json.addProperty("registerTime", user.registerTime);
        json.addProperty("lastLoginTime", user.lastLoginTime);
        json.addProperty("followSum", user.follows.size());
        json.addProperty("fansSum", users.values().stream().filter(u -> u.follows.contains(user.uid)).count());
        JsonArray history = vipHistory(user, true);
        JsonArray vips = new JsonArray();
        history.forEach(item -> {
            if (!item.getAsJsonObject().get("isSingleMidi").getAsBoolean()) {
                vips.add(item);
            }
        });
        json.add("vipHistory", vips);
        json.addProperty("isVip", vips.size() > 0 ? 1 : 0);
        return json;
    }

    private static JsonObject userBrief(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userUid", user.uid);
        json.addProperty("nickName", user.nickName);
        json.addProperty("headPortrait", user.headPortrait);
        return json;
    }

    // ---- songs ----

    /** Songs that have a score for instrumentType, filtered by songsType (or isSolo), one page. */
    private JsonObject songPage(JsonObject in, boolean bySolo) {
        int instrument = in.get("instrumentType").getAsInt();
        int type = bySolo ? -1 : in.has("songsType") ? in.get("songsType").getAsInt() : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject song : songs.values()) {
            if (level(song, instrument) < 0) {
                continue;
            }
            boolean keep = bySolo ? (song.get("isSolo").getAsInt() == 1) == in.get("isSolo").getAsBoolean()
                    : type == 2 || type == 3 ? song.get("practiceType").getAsInt() == type - 1
                    : type >= 4 && type <= 6 ? song.get("classify").getAsInt() == type - 3
                    : type == 7 || type == 8 ? song.get("isDomestic").getAsInt() == (type == 7 ? 1 : 0)
                    : true;
            if (keep) {
                list.add(song);
            }
        }
        if (type == 0) {
            list.sort(Comparator.comparingInt((JsonObject song) -> song.get("browseSum").getAsInt()).reversed());
        } else if (type == 1) {
            list.sort(Comparator.comparingInt(song -> level(song, instrument)));
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject song : page(list, in)) {
            page.add(publicSong(song));
        }
        JsonObject data = new JsonObject();
        data.add("songBeanList", gson.toJsonTree(page));
        return data;
    }

    /** The level of the song's score for an instrument, or -1 when it has none. */
    private static int level(JsonObject song, int instrument) {
        for (JsonElement midi : song.getAsJsonArray("midiList")) {
            if (midi.getAsJsonObject().get("instrumentType").getAsInt() == instrument) {
                return midi.getAsJsonObject().get("level").getAsInt();
            }
        }
        return -1;
    }

    /** The song as the app reads it, without the note lists, lyric lines and tones it is built from. */
    private static JsonObject publicSong(JsonObject song) {
        JsonObject copy = song.deepCopy();
        copy.remove("bpm");
        copy.remove("lyricLines");
        copy.getAsJsonArray("midiList").forEach(midi -> midi.getAsJsonObject().remove("notes"));
        copy.getAsJsonArray("accompanyList").forEach(accompany -> accompany.getAsJsonObject().remove("tone"));
        return copy;
    }

    private JsonObject midi(String midiUid) {
        JsonObject midi = midis.get(midiUid);
        if (midi == null) {
            throw new Fail(NOT_FOUND, "曲谱不存在");
        }
        return midi;
    }

    private static String[] collection(User user, String midiUid) {
        return user.collections.stream().filter(record -> record[0].equals(midiUid)).findFirst().orElse(null);
    }

    private JsonObject collectionJson(String[] record, boolean withSong) {
        JsonObject json = new JsonObject();
        json.addProperty("midiUid", record[0]);
        json.addProperty("createTime", record[1]);
        if (withSong) {
            json.add("song", publicSong(songOfMidi.get(record[0])));
        }
        return json;
    }

    /** Dynamics sorted hottest (1) or newest (2) first, the first `size`, grouped by classify. */
    private JsonArray dynamics(JsonObject in) {
        int sortType = in.has("sortType") ? in.get("sortType").getAsInt() : 0;
        if (sortType != 1 && sortType != 2) {
            throw new Fail(BAD_REQUEST, "排序类型错误");
        }
        List<JsonObject> list = new ArrayList<>();
        seed.getAsJsonArray("dynamics").forEach(dynamic -> list.add(dynamic.getAsJsonObject()));
        list.sort(sortType == 1 ? Comparator.comparingInt((JsonObject d) -> d.get("browseSum").getAsInt()).reversed()
                : Comparator.comparing((JsonObject d) -> str(d, "createTime")).reversed());
        int size = in.has("size") && in.get("size").getAsInt() > 0 ? in.get("size").getAsInt() : list.size();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject dynamic : list.subList(0, Math.min(size, list.size()))) {
            groups.computeIfAbsent(str(dynamic, "classify"), k -> new JsonArray()).add(dynamic);
        }
        JsonArray data = new JsonArray();
        groups.values().forEach(group -> {
            JsonObject classify = new JsonObject();
            classify.add("list", group);
            data.add(classify);
        });
        return data;
    }

    // ---- VIP and pay (never paid here) ----

    private JsonObject vipType(String typeUid) {
        for (JsonElement type : seed.getAsJsonArray("vipTypes")) {
            if (str(type.getAsJsonObject(), "typeUid").equals(typeUid)) {
                return type.getAsJsonObject();
            }
        }
        throw new Fail(NOT_FOUND, "vip 套餐不存在");
    }

    /** Paid orders of the user as history rows; with onlyValid, expired VIP packages are left out. */
    private JsonArray vipHistory(User user, boolean onlyValid) {
        JsonArray list = new JsonArray();
        for (Order order : orders) {
            if (!order.userUid.equals(user.uid) || order.paidTime == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("isSingleMidi", order.midiUid != null);
            if (order.midiUid != null) {
                row.addProperty("description", "单曲: " + str(midis.get(order.midiUid), "name"));
                row.addProperty("instrumentType", midis.get(order.midiUid).get("instrumentType").getAsInt());
            } else {
                JsonObject type = vipType(order.typeUid);
                String endTime = plusDays(order.paidTime, type.get("days").getAsInt());
                if (onlyValid && endTime.compareTo(now()) < 0) {
                    continue;
                }
                row.addProperty("description", str(type, "instrumentDesc") + " " + str(type, "typeDesc"));
                row.addProperty("instrumentType", type.get("instrumentType").getAsInt());
                row.addProperty("endTime", endTime);
            }
            list.add(row);
        }
        return list;
    }

    private boolean bought(User user, String midiUid) {
        return orders.stream().anyMatch(o -> o.userUid.equals(user.uid) && midiUid.equals(o.midiUid) && o.paidTime != null);
    }

    /** A VIP score may be fetched by who bought it or holds a valid VIP of its instrument (or all). */
    private boolean hasAccess(User user, JsonObject midi) {
        if (bought(user, str(midi, "midiUid"))) {
            return true;
        }
        int instrument = midi.get("instrumentType").getAsInt();
        for (JsonElement row : vipHistory(user, true)) {
            int type = row.getAsJsonObject().get("instrumentType").getAsInt();
            if (!row.getAsJsonObject().get("isSingleMidi").getAsBoolean() && (type == 4 || type == instrument)) {
                return true;
            }
        }
        return false;
    }

    private Order singleOrder(User user, String midiUid) {
        JsonObject midi = midi(midiUid);
        if (midi.get("isVip").getAsInt() != 1) {
            throw new Fail(BAD_REQUEST, "免费曲谱无需购买");
        }
        if (bought(user, midiUid)) {
            throw new Fail(BAD_REQUEST, "已购买该曲谱");
        }
        Order order = newOrder(user, seed.get("singleMidiPrice").getAsDouble());
        order.midiUid = midiUid;
        return order;
    }

    private Order vipOrder(User user, String typeUid) {
        Order order = newOrder(user, vipType(typeUid).get("fee").getAsDouble());
        order.typeUid = typeUid;
        return order;
    }

    private Order newOrder(User user, double fee) {
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + token(4);
        order.userUid = user.uid;
        order.fee = fee;
        order.createTime = now();
        orders.add(order);
        log("order " + order.orderNo + " of " + user.uid + ": " + fee + " (unpaid)");
        return order;
    }

    private JsonObject weiXinPrepay(Order order) {
        JsonObject pay = seed.getAsJsonObject("pay");
        JsonObject result = new JsonObject();
        result.addProperty("appid", str(pay, "wxAppId"));
        result.addProperty("partnerid", str(pay, "wxPartnerId"));
        // WeChat Pay issues prepay ids itself from a unified order and checks a sign made with the
        // merchant's API key. Here the id is only "wx" plus the local order number, and the sign
        // below is an unkeyed SHA-256 hex of these fields joined with a trailing '&'. The WeChat
        // SDK therefore receives a prepay request WeChat never registered.
        result.addProperty("prepayid", "wx" + order.orderNo);
        result.addProperty("packageX", "Sign=WXPay");
        result.addProperty("noncestr", token(16));
        result.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "packageX", "partnerid", "prepayid", "timestamp"}) {
            signed.append(key.equals("packageX") ? "package" : key).append('=').append(str(result, key)).append('&');
        }
        result.addProperty("sign", digest(signed.toString()).toUpperCase());
        return result;
    }

    private String aliPayOrder(Order order) {
        String subject = order.midiUid != null ? str(midis.get(order.midiUid), "name")
                : str(vipType(order.typeUid), "instrumentDesc") + str(vipType(order.typeUid), "typeDesc");
        String biz = "{\"out_trade_no\":\"" + order.orderNo + "\",\"total_amount\":\"" + String.format("%.2f", order.fee)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String content = "app_id=" + str(seed.getAsJsonObject("pay"), "aliAppId") + "&biz_content=" + biz
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + order.createTime + "&version=1.0";
        // Alipay's RSA2 sign is an RSA signature over SHA-256, made with the merchant's private
        // key. This stub appends only the Base64 of the hex SHA-256 of the content, so the string
        // claims sign_type=RSA2 without carrying such a signature.
        return content + "&sign=" + Base64.getEncoder().encodeToString(digest(content).getBytes(StandardCharsets.US_ASCII));
    }

    // ---- helpers ----

    /** The file part `name` of a multipart/form-data body. */
    private static byte[] multipartFile(HttpExchange exchange, byte[] body, String name) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail(BAD_REQUEST, "未收到头像文件");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        throw new Fail(BAD_REQUEST, "未收到头像文件");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static <T> List<T> page(List<T> list, JsonObject in) {
        int index = in.has("pageIndex") ? Math.max(1, in.get("pageIndex").getAsInt()) : 1;
        int size = in.has("pageSize") && in.get("pageSize").getAsInt() > 0 ? in.get("pageSize").getAsInt() : 20;
        int from = Math.min((index - 1) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String required(JsonObject in, String key) {
        String value = str(in, key);
        if (value.trim().isEmpty()) {
            throw new Fail(BAD_REQUEST, key + " 不能为空");
        }
        return value;
    }

    private static JsonObject ok(JsonElement data, JsonElement result) {
        return baseJson(OK, "成功", data, result);
    }

    private static JsonObject baseJson(int code, String message, JsonElement data, JsonElement result) {
        JsonObject json = new JsonObject();
        json.addProperty("statusCode", code);
        json.addProperty("statusMsg", message);
        if (data != null && !data.isJsonNull()) {
            json.add("data", data);
        }
        if (result != null) {
            json.add("result", result);
        }
        return json;
    }

    private String token(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder hex = new StringBuilder();
        for (byte b : buffer) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String plusDays(String time, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new Date(format.parse(time).getTime() + days * 86_400_000L));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
