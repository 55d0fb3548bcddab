/*
 * Stand-in for the community HTTP API and the discovery, game-centre, gold, author, time-line and
 * collection services the module calls: a com.sun.net.httpserver server on 127.0.0.1 answering from
 * ApiStore. The acting user is the loginName/loginToken pair every request carries. Community
 * actions are served with or without the /tysq-web root; the other services keep their own paths.
 */
package com.mivaro.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivaro.server.ApiStore.Act;
import com.mivaro.server.ApiStore.Ban;
import com.mivaro.server.ApiStore.Cert;
import com.mivaro.server.ApiStore.Circle;
import com.mivaro.server.ApiStore.Post;
import com.mivaro.server.ApiStore.Remark;
import com.mivaro.server.ApiStore.Subject;
import com.mivaro.server.ApiStore.Type;
import com.mivaro.server.ApiStore.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private final ApiStore store = ApiStore.seed();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final HttpServer http;
    /** The paths asked for, in order (without the /tysq-web root). */
    public final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A web page, served as text/html. */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    class Req {
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        User actor;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(p.get(key).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        User me() {
            need(actor != null, "1001", "Please sign in");
            return actor;
        }

        /** The user named by key (e.g. ta), else the acting one. */
        User who(String key) {
            return s(key).isEmpty() ? me() : found(store.user(s(key)), "user");
        }

        Post post(String key) {
            return found(store.post(s(key)), "post");
        }

        Circle circle(String key) {
            return found(store.circle(s(key)), "circle");
        }
    }

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    private ApiServer() throws IOException {
        routeCircles();
        routePosts();
        routeRemarks();
        routeMember();
        routeContent();
        routeGames();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public ApiStore store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- plumbing

    private void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/tysq-web/")) path = path.substring("/tysq-web".length());
        asked.add(path);
        byte[] out;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        try {
            if (path.startsWith("/files/")) {
                out = store.files.get(Integer.parseInt(path.substring(7)));
                type = "application/octet-stream";
            } else {
                Function<Req, Object> handler = routes.get(path);
                if (handler == null) {
                    status = 404;
                    out = json(m("retCode", "404", "retMsg", "no such action " + path));
                } else {
                    Req req = read(ex);
                    Object answer;
                    try {
                        synchronized (store) {
                            answer = handler.apply(req);
                        }
                    } catch (Fail f) {
                        answer = m("retCode", f.code, "retMsg", f.getMessage());
                    }
                    if (answer instanceof Html) type = "text/html; charset=UTF-8";
                    out = answer instanceof Html ? ((Html) answer).text.getBytes(StandardCharsets.UTF_8) : json(answer);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = json(m("retCode", "500", "retMsg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            form(new String(body, StandardCharsets.UTF_8), req.p);
        }
        User u = store.user(req.s("loginName"));
        if (u != null && u.token.equals(req.s("loginToken"))) req.actor = u;
        return req;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            if (head.contains("filename=\"")) req.files.add(value);
            else req.p.put(head.substring(n + 6, head.indexOf('"', n + 6)), new String(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("retCode", "0", "retMsg", "", "data", data);
    }

    static void need(boolean condition, String code, String message) {
        if (!condition) throw new Fail(code, message);
    }

    static <T> T found(T thing, String what) {
        need(thing != null, "1002", "No such " + what);
        return thing;
    }

    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.max(0, (Math.max(1, pageNo) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        return out;
    }

    static <T, R> List<R> map(List<T> all, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : all) out.add(f.apply(t));
        return out;
    }

    static String yn(boolean b) {
        return b ? "1" : "0";
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String later(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(System.currentTimeMillis() + days * 86400000L);
    }

    /** Newest first; among equal times the later written first. */
    static <T> List<T> newest(List<T> all, Function<T, String> time) {
        List<T> out = new ArrayList<>(all);
        Collections.reverse(out);
        out.sort(Comparator.comparing(time).reversed());
        return out;
    }

    private String fileUrl(byte[] bytes) {
        store.files.add(bytes);
        return url() + "/files/" + (store.files.size() - 1);
    }

    /** A post's link: its share link, and where a praise of it leads. */
    private String topicUrl(Post p) {
        return url() + "/topic/" + p.id;
    }

    private boolean admin(User u, String club) {
        Circle c = store.circle(club);
        return u != null && c != null && c.admins.contains(u.name);
    }

    private Cert cert(User u, Circle c) {
        if (u != null) for (Cert x : c.certs) if (x.user.equals(u.name)) return x;
        return null;
    }

    // ---- views: the JSON of the beans the code reads

    Map<String, Object> user(String name, User a) {
        User u = store.user(name);
        if (u == null) return m("username", name, "nickname", name);
        return m("username", u.name, "loginname", u.name, "nickname", u.nickname, "facePic", u.facePic, "gender", u.gender,
                "isAuthor", yn(u.author), "showType", u.showType, "isFollow", yn(a != null && a.authors.contains(u.name)));
    }

    Map<String, Object> circle(Circle c, User a) {
        return m("id", c.id, "clubName", c.name, "logo", c.logo, "remark", c.remark, "backgroud", c.backgroud, "teamId", c.teamId,
                "memberTotal", "" + store.members(c), "topicTotal", "" + filter(store.posts, p -> c.id.equals(p.club)).size(),
                "isJoin", yn(a != null && a.follows.contains(c.id)), "isAdmin", admin(a, c.id) ? "0" : "1",
                "isElite", yn(c.elite), "confirmStatus", yn(cert(a, c) != null), "index", c.index);
    }

    List<Map<String, Object>> circles(List<Circle> list, User a) {
        return map(list, c -> circle(c, a));
    }

    private int praises(Post p) {
        return store.acts("praise", p.id, null).size();
    }

    private String lastActivity(Post p) {
        String t = p.time;
        for (Remark r : store.remarksOf(p.id)) if (r.time.compareTo(t) > 0) t = r.time;
        return t;
    }

    Map<String, Object> post(Post p, User a) {
        Circle c = store.circle(p.club);
        Subject s = p.subject == null ? null : store.subject(p.subject);
        int remarks = store.remarksOf(p.id).size();
        Map<String, Object> v = m("id", p.id, "title", p.title, "content", p.content, "imgs", p.imgs, "uuids", p.uuids,
                "imgCount", p.imgs.isEmpty() ? 0 : p.imgs.split(",").length, "clubId", p.club, "clubName", c == null ? null : c.name,
                "createDate", p.time, "comeFrom", p.comeFrom, "praiseTotal", "" + praises(p), "pariseCount", "" + praises(p),
                "remarkTotal", "" + remarks, "remarkCount", remarks, "isParise", store.did(a, "praise", p.id, null),
                "essence", yn(p.essence), "topFlag", yn(p.top), "userInfo", user(p.user, a), "username", p.user, "createBy", p.user,
                "isVote", yn(p.vote != null), "videoInfo", p.video, "specialType", p.specialType, "noticeUrl", p.noticeUrl);
        if (s != null) {
            v.putAll(m("subjectId", s.id, "subjectName", s.name, "subjectType", s.type, "subjectStandPoint", p.side,
                    "square", s.square, "against", s.against, "subjectStandpointDesc", "1".equals(p.side) ? s.square : "2".equals(p.side) ? s.against : null));
        }
        if (p.vote != null) v.putAll(m("voteList", votes(p, a), "totalVote", "" + p.vote.ballots.size()));
        return v;
    }

    List<Map<String, Object>> posts(List<Post> list, User a) {
        return map(list, p -> post(p, a));
    }

    List<Map<String, Object>> votes(Post p, User a) {
        List<String> mine = a == null ? null : p.vote.ballots.get(a.name);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < p.vote.options.size(); i++) {
            int n = 0;
            for (List<String> b : p.vote.ballots.values()) if (b.contains("" + i)) n++;
            double share = p.vote.ballots.isEmpty() ? 0 : 100.0 * n / p.vote.ballots.size();
            out.add(m("index", "" + i, "content", p.vote.options.get(i), "proportion", String.format(Locale.US, "%.1f", share),
                    "status", yn(mine != null && mine.contains("" + i))));
        }
        return out;
    }

    Map<String, Object> remark(Remark r, User a, boolean withParent) {
        Remark parent = withParent && r.parent != null ? store.remark(r.parent) : null;
        return m("id", r.id, "content", r.content, "uuids", r.uuids, "imgs", r.imgs, "createDate", r.time,
                "praiseTotal", "" + store.acts("praise", r.post, r.id).size(), "praise", store.did(a, "praise", r.post, r.id),
                "report", store.did(a, "report", r.post, r.id), "userInfo", user(r.user, a), "parent", parent == null ? null : remark(parent, a, false));
    }

    /** A post's remarks: sortType 1 oldest first, else newest first; only those up to queryTime past page 1. */
    List<Map<String, Object>> remarkPage(Post p, User a, int sortType, int pageNo, String queryTime) {
        List<Remark> list = newest(filter(store.remarksOf(p.id), r -> pageNo <= 1 || queryTime.isEmpty() || r.time.compareTo(queryTime) <= 0), r -> r.time);
        if (sortType == 1) Collections.reverse(list);
        return map(page(list, pageNo, 20), r -> remark(r, a, true));
    }

    /** Posts: sortType publish = newest first, reply = latest remark first, otherwise the most praised and remarked. */
    List<Post> sort(List<Post> list, String sortType, String publish, String reply) {
        List<Post> out = newest(list, p -> p.time);
        if (sortType.equals(reply)) out = newest(list, this::lastActivity);
        else if (!sortType.equals(publish)) out.sort(Comparator.comparing((Post p) -> praises(p) + store.remarksOf(p.id).size()).reversed());
        return out;
    }

    // ---- circles

    private void routeCircles() {
        on("/club/get", r -> ok(circle(r.circle("id"), r.actor)));
        on("/club/join", r -> {
            User me = r.me();
            Circle c = r.circle("id");
            boolean follow = !"0".equals(r.s("opType"));
            need(follow != me.follows.contains(c.id), "1003", follow ? "Already following" : "Not following");
            if (follow) me.follows.add(c.id);
            else me.follows.remove(c.id);
            return ok(null);
        });
        on("/club/my/list", r -> {
            User u = r.who("ta");
            return ok(m("count", u.follows.size(), "list", circles(map(u.follows, store::circle), r.actor)));
        });
        on("/club/followsort", r -> {
            User me = r.me();
            List<Map<String, String>> ids = GSON.fromJson(r.s("ids"), new TypeToken<List<Map<String, String>>>() {}.getType());
            List<String> order = ids == null ? new ArrayList<>() : map(ids, x -> x.get("id"));
            need(order.size() == me.follows.size() && order.containsAll(me.follows), "1002", "The ids must be the followed circles");
            me.follows = order;
            return ok(null);
        });
        on("/clubInfo/index/myClubAndHot", r -> {
            List<Circle> hot = new ArrayList<>(store.circles);
            hot.sort(Comparator.comparing((Circle c) -> store.members(c)).reversed());
            List<String> mine = r.actor == null ? new ArrayList<>() : r.actor.follows;
            return ok(m("my", m("count", mine.size(), "list", circles(map(mine, store::circle), r.actor)),
                    "hot", m("list", circles(page(hot, 1, 4), r.actor))));
        });
        on("/clubInfo/index/getAllClub", r -> ok(m("all", map(store.types, t -> m("typeName", t.name, "typeId", t.id, "show", true,
                "list", circles(filter(store.circles, c -> t.id.equals(c.type)), r.actor))))));
        on("/club/type/all", r -> circleQuery(r, null, 0));
        on("/club/all/list", r -> circleQuery(r, filter(store.circles, c -> c.index > Long.parseLong("0" + r.s("index").replaceAll("\\D", ""))), 1));
        on("/club/type/list", r -> {
            Type t = found(store.types.stream().filter(x -> x.id.equals(r.s("id"))).findFirst().orElse(null), "circle type");
            return circleQuery(r, filter(store.circles, c -> t.id.equals(c.type)), r.i("pageNo", 1));
        });
        on("/club/index", r -> {
            User u = r.s("username").isEmpty() ? r.actor : found(store.user(r.s("username")), "user");
            List<String> mine = u == null ? new ArrayList<>() : u.follows;
            return ok(m("my", m("count", "" + mine.size(), "list", circles(map(mine, store::circle), r.actor)),
                    "all", m("count", "" + store.circles.size(), "list", circles(store.circles, r.actor)),
                    "hot", m("list", posts(page(sort(store.posts, "hot", "1", "2"), 1, 5), r.actor))));
        });
        on("/club/elite/clubs", r -> ok(m("list", circles(filter(store.circles, c -> c.elite), r.actor))));
        on("/club/elite/authList", r -> {
            Circle c = r.circle("clubId");
            return ok(m("total", c.certs.size(), "clubAlias", c.name, "list", map(page(c.certs, r.i("pageNo", 1), r.i("pageSize", 20)), x -> {
                User u = store.user(x.user);
                return m("userId", x.user, "nickName", u.nickname, "facePic", u.facePic, "cardId", x.cardId);
            })));
        });
        on("/club/elite/userInfo", r -> {
            Circle c = r.circle("clubId");
            Cert x = cert(r.me(), c);
            need(x != null, "1003", "Not certified in this circle");
            return ok(m("clubName", c.name, "nickName", r.actor.nickname, "facePic", r.actor.facePic, "cardId", x.cardId, "authYear", x.year, "authOrder", x.order));
        });
        on("/tysq/legalize/problem.html", r -> {
            Circle c = r.circle("clubId");
            return new Html("<!DOCTYPE html><html><head><title>" + c.name + "</title></head><body><h1>" + c.name + "</h1><p>"
                    + c.certs.size() + "</p><script>function backPage(){return {pass:" + (cert(r.actor, c) != null) + ",quit:true};}</script></body></html>");
        });
        on("/club/special/question", r -> {
            Circle c = r.circle("clubId");
            Map<String, Integer> score = new HashMap<>();
            for (Post p : filter(store.posts, p -> c.id.equals(p.club))) score.merge(p.user, praises(p) + 1, Integer::sum);
            List<String> top = new ArrayList<>(score.keySet());
            top.sort(Comparator.comparing((String u) -> score.get(u)).reversed().thenComparing(u -> u));
            return ok(m("typeId", c.type, "url", c.question, "isExist", yn(!c.question.isEmpty()), "topList", map(page(top, 1, 3), u -> {
                User x = store.user(u);
                return m("username", x.name, "nickname", x.nickname, "facePic", x.facePic);
            })));
        });
        on("/clubInfo/subject", r -> {
            Circle c = r.circle("clubId");
            List<Subject> list = filter(store.subjects, s -> c.id.equals(s.club));
            if (list.isEmpty()) return ok(null);
            Subject s = list.get(list.size() - 1);
            return ok(m("subjectId", s.id, "subjectName", s.name, "logo", s.logo,
                    "subjectTopics", "" + filter(store.posts, p -> s.id.equals(p.subject)).size()));
        });
        on("/subject/search", r -> {
            Subject s = found(store.subject(r.s("id")), "subject");
            Circle c = store.circle(s.club);
            List<Post> list = filter(store.posts, p -> s.id.equals(p.subject));
            return ok(m("id", s.id, "subjectId", s.id, "subjectName", s.name, "subjectType", s.type, "logo", s.logo, "remark", s.remark,
                    "square", s.square, "against", s.against, "topicTotal", "" + list.size(),
                    "squareTotal", filter(list, p -> "1".equals(p.side)).size(), "againstTotal", filter(list, p -> "2".equals(p.side)).size(),
                    "clubId", c.id, "clubName", c.name, "clubLogo", c.logo, "isElite", yn(c.elite), "confirmStatus", yn(cert(r.actor, c) != null)));
        });
        on("/web/blacklist/save", r -> {
            need(admin(r.me(), r.s("clubId")), "1003", "Only the circle's admins may ban");
            User u = found(store.user(r.s("blackUserId")), "user");
            store.bans.removeIf(b -> b.club.equals(r.s("clubId")) && b.user.equals(u.name));
            if (r.i("days", 0) > 0) {
                Ban b = new Ban();
                b.club = r.s("clubId");
                b.user = u.name;
                b.days = r.i("days", 0);
                b.until = later(b.days);
                store.bans.add(b);
            }
            return m("retCode", "0", "retMsg", "", "success", true);
        });
        on("/web/blacklist/findBlackList", r -> {
            r.circle("clubId");
            Ban b = store.ban(r.s("clubId"), r.s("blackUserId"));
            return ok(m("blockedInfo", m("days", b == null ? 0 : b.days, "releaseDate", b == null ? "" : b.until)));
        });
    }

    private Object circleQuery(Req r, List<Circle> list, int pageNo) {
        List<Map<String, Object>> types = map(store.types, t -> m("id", t.id, "typeName", t.name,
                "clubCount", "" + filter(store.circles, c -> t.id.equals(c.type)).size()));
        return ok(m("typeList", types, "totalCount", list == null ? store.circles.size() : list.size(), "pageNo", pageNo,
                "clubList", list == null ? null : circles(page(list, pageNo, 20), r.actor)));
    }

    // ---- posts

    private Post writablePost(Req r, String clubKey) {
        User me = r.me();
        Circle c = r.circle(clubKey);
        need(store.ban(c.id, me.name) == null, "1004", "You are banned in this circle");
        String text = (r.s("title") + r.s("content")).replaceAll("\\{[^}]*\\}", "").trim();
        need(!text.isEmpty() || !r.files.isEmpty(), "1002", "Content is empty");
        Post p = new Post();
        p.id = store.nextId("p");
        p.club = c.id;
        p.user = me.name;
        p.time = ApiStore.now();
        return p;
    }

    private void images(Req r, Post p) {
        List<String> urls = map(r.files, this::fileUrl);
        p.imgs = String.join(",", urls);
        p.uuids = r.s("uuids");
    }

    private void routePosts() {
        on("/index/infoflow/list", r -> ok(m("list", posts(page(newest(store.posts, p -> p.time), r.i("pageNo", 1), 20), r.actor))));
        on("/club/elite/infoflow/list", r -> ok(m("list", posts(page(newest(filter(store.posts, p -> store.circle(p.club).elite), p -> p.time),
                r.i("pageNo", 1), 20), r.actor))));
        on("/club/topic/list", r -> {
            Circle c = r.circle("id");
            boolean essence = "1".equals(r.s("essence"));
            int pageNo = r.i("pageNo", 1);
            String since = pageNo > 1 && r.s("queryTime").length() > 1 ? r.s("queryTime") : ApiStore.now();
            List<Post> all = filter(store.posts, p -> c.id.equals(p.club) && (!essence || p.essence) && p.time.compareTo(since) <= 0);
            List<Post> top = essence ? new ArrayList<>() : filter(all, p -> p.top);
            all.removeAll(top);
            return ok(m("queryTime", since, "pageNo", pageNo, "list", posts(page(sort(all, r.s("sortType"), "1", "2"), pageNo, 20), r.actor),
                    "list2", pageNo == 1 && !top.isEmpty() ? posts(newest(top, p -> p.time), r.actor) : null));
        });
        on("/subject/list", r -> {
            Subject s = found(store.subject(r.s("id")), "subject");
            int pageNo = r.i("pageNo", 1);
            String since = pageNo > 1 && r.s("queryTime").length() > 1 ? r.s("queryTime") : ApiStore.now();
            List<Post> all = filter(store.posts, p -> s.id.equals(p.subject) && p.time.compareTo(since) <= 0);
            return ok(m("queryTime", since, "pageNo", pageNo, "list", posts(page(sort(all, r.s("sortType"), "4", "3"), pageNo, r.i("pageSize", 20)), r.actor)));
        });
        on("/club/topic/my/list", r -> {
            User u = r.who("ta");
            return ok(posts(page(newest(filter(store.posts, p -> p.user.equals(u.name)), p -> p.time), r.i("pageNo", 1), 20), r.actor));
        });
        on("/club/topic/get/V2", r -> {
            Post p = r.post("id");
            User a = r.actor;
            Circle c = store.circle(p.club);
            Map<String, Object> v = post(p, a);
            List<Act> praised = newest(store.acts("praise", p.id, null), x -> x.time);
            v.putAll(m("remarkTimes", "" + store.remarksOf(p.id).size(), "createDateFormat", millis(p.time),
                    "pariseList", map(praised, x -> m("userInfo", user(x.user, a))),
                    "remark", m("pageNo", 1, "queryTime", ApiStore.now(), "list", remarkPage(p, a, "1".equals(r.s("sortType")) ? 1 : 2, 1, "")),
                    "isCollect", store.did(a, "collect", p.id, null), "share", m("title", p.title, "content", p.content, "url", topicUrl(p)),
                    "logo", c.logo, "isElite", yn(c.elite), "isAdmin", admin(a, c.id) ? "0" : "1", "memberTotal", "" + store.members(c),
                    "topicTotal", "" + filter(store.posts, x -> c.id.equals(x.club)).size(), "teamId", c.teamId, "confirmStatus", yn(cert(a, c) != null)));
            tags(p, v);
            if (p.vote != null) {
                v.putAll(m("voteStatus", p.vote.end.compareTo(ApiStore.now()) <= 0 ? "0" : p.vote.end, "voteType", p.vote.type,
                        "userVoteFlag", yn(a != null && p.vote.ballots.containsKey(a.name))));
            }
            return ok(v);
        });
        on("/club/topic/save", r -> {
            Post p = writablePost(r, "clubId");
            p.title = r.s("title");
            p.content = r.s("content");
            p.comeFrom = r.s("comeFrom");
            if (store.subject(r.s("subjectId")) != null) {
                p.subject = r.s("subjectId");
                p.side = r.p.get("subjectStandpoint");
            }
            if (!r.s("voteList").isEmpty()) {
                p.vote = new ApiStore.Vote();
                p.vote.options = GSON.fromJson(r.s("voteList"), new TypeToken<List<String>>() {}.getType());
                p.vote.type = r.s("voteType").isEmpty() ? "0" : r.s("voteType");
                p.vote.end = later(r.i("voteDate", 1));
                need(p.vote.options.size() >= 2, "1002", "A vote needs two options");
            }
            if (!r.s("videoTime").isEmpty() && !r.files.isEmpty()) {
                p.video = new ApiStore.Video();
                p.video.videoId = p.id;
                p.video.videoPlayUrl = fileUrl(r.files.get(0));
                p.video.videoTime = r.s("videoTime");
                p.video.videoStatus = 2;
            } else {
                images(r, p);
            }
            store.posts.add(p);
            return ok(post(p, r.actor));
        });
        on("/disclosures/save", r -> {
            Post p = new Post();
            p.user = r.me().name;
            p.content = r.s("content");
            need(!p.content.replaceAll("\\{[^}]*\\}", "").trim().isEmpty() || !r.files.isEmpty(), "1002", "Content is empty");
            p.id = store.nextId("d");
            p.time = ApiStore.now();
            p.comeFrom = r.s("comeFrom");
            images(r, p);
            store.disclosures.add(p);
            return ok(m("id", p.id, "content", p.content, "imgs", p.imgs, "uuids", p.uuids, "createDate", p.time));
        });
        on("/club/topic/operate", r -> {
            User me = r.me();
            Post p = r.post("id");
            String op = r.s("opType");
            boolean admin = admin(me, p.club);
            need(admin || "2".equals(op) && p.user.equals(me.name), "1003", "Not allowed");
            if ("2".equals(op)) {
                store.posts.remove(p);
                store.remarks.removeIf(x -> x.post.equals(p.id));
            } else {
                p.top = "1".equals(op);
            }
            return ok(null);
        });
        on("/club/topic/essence/operator", r -> {
            Post p = r.post("id");
            need(admin(r.me(), p.club), "1003", "Only the circle's admins may mark essence");
            p.essence = "1".equals(r.s("type"));
            return ok(null);
        });
        on("/club/topic/parise", r -> act(r, "praise", r.post("topicId"), null, "Already praised"));
        on("/club/topic/report", r -> act(r, "report", r.post("id"), null, null));
        on("/club/topic/collect", r -> {
            Post p = r.post("topicId");
            if ("1".equals(r.s("type"))) return act(r, "collect", p, null, "Already collected");
            need(store.acts.removeIf(a -> a.kind.equals("collect") && a.post.equals(p.id) && a.user.equals(r.me().name)), "1003", "Not collected");
            return ok(null);
        });
        on("/client/queryUserCollection.do", r -> {
            Post p = found(store.post(r.s("contentId")), "content");
            User u = r.s("username").isEmpty() ? r.actor : store.user(r.s("username"));
            return ok(m("flag", yn(store.did(u, "collect", p.id, null))));
        });
        on("/club/topic/votesave", r -> {
            User me = r.me();
            Post p = r.post("topicId");
            need(p.vote != null, "1002", "This post has no vote");
            need(p.vote.end.compareTo(ApiStore.now()) > 0, "1003", "The vote has ended");
            need(!p.vote.ballots.containsKey(me.name), "1003", "Already voted");
            List<String> chosen = GSON.fromJson(r.s("optionList").isEmpty() ? "[]" : r.s("optionList"), new TypeToken<List<String>>() {}.getType());
            need(!chosen.isEmpty() && ("1".equals(p.vote.type) || chosen.size() == 1), "1002", "Choose one option");
            for (String c : chosen) need(c.matches("\\d+") && Integer.parseInt(c) < p.vote.options.size(), "1002", "No such option");
            p.vote.ballots.put(me.name, chosen);
            return ok(m("voteList", votes(p, me)));
        });
        on("/device/fingerprint", r -> m("retCode", "0", "success", !r.s("odin").isEmpty(),
                "key", java.util.UUID.nameUUIDFromBytes(r.s("odin").getBytes(StandardCharsets.UTF_8)).toString()));
        on("/clubInfo/index/advertIncr", r -> {
            String id = r.s("id");
            need(store.post(id) != null || store.recommends.stream().anyMatch(x -> id.equals(x.get("id").getAsString())), "1002", "No such advert");
            store.clicks.merge(id, 1, Integer::sum);
            return ok(null);
        });
    }

    /** A post's links become {linkN} tags (type "2") of its content; its images then go as tags too (type "1"). */
    private static void tags(Post p, Map<String, Object> v) {
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("https?://[^\\s{}<]+").matcher(p.content);
        StringBuffer content = new StringBuffer();
        List<Map<String, Object>> tags = new ArrayList<>();
        while (link.find()) {
            String key = "{link" + (tags.size() + 1) + "}";
            tags.add(m("key", key, "tag", m("type", "2", "value", link.group(), "name", link.group())));
            link.appendReplacement(content, java.util.regex.Matcher.quoteReplacement(key));
        }
        if (tags.isEmpty()) return;
        String[] uuids = p.uuids.split(","), imgs = p.imgs.split(",");
        for (int i = 0; i < uuids.length && i < imgs.length; i++) {
            if (!uuids[i].isEmpty()) tags.add(m("key", uuids[i], "tag", m("type", "1", "value", imgs[i])));
        }
        v.put("content", link.appendTail(content).toString());
        v.put("tags", tags);
    }

    /** Records a praise, collect or report once; a repeated report answers "0414". */
    private Object act(Req r, String kind, Post p, Remark remark, String again) {
        User me = r.me();
        String rid = remark == null ? null : remark.id;
        if (store.did(me, kind, p.id, rid)) {
            if (again == null) return m("retCode", "0414", "retMsg", "Already reported");
            throw new Fail("1003", again);
        }
        store.acts.add(new Act(kind, me.name, p.id, rid));
        return ok(null);
    }

    // ---- remarks

    private void routeRemarks() {
        on("/remark/list", r -> {
            Post p = r.post("targetId");
            int pageNo = r.i("pageNo", 1);
            String since = pageNo > 1 && r.s("queryTime").length() > 1 ? r.s("queryTime") : ApiStore.now();
            return ok(m("pageNo", "" + pageNo, "queryTime", since, "pageSize", "20", "remarkTimes", "" + store.remarksOf(p.id).size(),
                    "list", remarkPage(p, r.actor, r.i("sortType", 2), pageNo, since)));
        });
        on("/remark/save", r -> saveRemark(r, r.post("targetId"), null));
        on("/remark/reply", r -> {
            Remark parent = found(store.remark(r.s("remarkId")), "remark");
            return saveRemark(r, store.post(parent.post), parent);
        });
        on("/remark/delete", r -> {
            User me = r.me();
            Remark x = found(store.remark(r.s("remarkId")), "remark");
            Post p = store.post(x.post);
            need(x.user.equals(me.name) || admin(me, p.club), "1003", "Not allowed");
            store.remarks.remove(x);
            store.acts.removeIf(a -> x.id.equals(a.remark));
            return ok(null);
        });
        on("/remark/praise", r -> {
            Remark x = found(store.remark(r.s("remarkId")), "remark");
            boolean report = "1".equals(r.s("type"));
            return act(r, report ? "report" : "praise", store.post(x.post), x, report ? null : "Already praised");
        });
    }

    private Object saveRemark(Req r, Post p, Remark parent) {
        User me = r.me();
        need(store.ban(p.club, me.name) == null, "1004", "You are banned in this circle");
        String text = r.s("content").replaceAll("\\{[^}]*\\}", "").trim();
        need(!text.isEmpty() || !r.files.isEmpty(), "1002", "Content is empty");
        Remark x = new Remark();
        x.id = store.nextId("r");
        x.post = p.id;
        x.user = me.name;
        x.content = r.s("content");
        x.parent = parent == null ? null : parent.id;
        x.time = ApiStore.now();
        x.imgs = String.join(",", map(r.files, this::fileUrl));
        x.uuids = r.s("uuids");
        store.remarks.add(x);
        return ok(m("remarkCount", store.remarksOf(p.id).size(), "remarkInfo", remark(x, me, true)));
    }

    // ---- the acting user's own pages

    private void routeMember() {
        on("/client/alterUserAttachedAuthor.do", r -> {
            User me = r.me();
            User author = found(store.user(r.s("authorId")), "author");
            need(author.author, "1002", "Not an author");
            boolean follow = Boolean.parseBoolean(r.s("flag"));
            need(follow != me.authors.contains(author.name), "1003", follow ? "Already following" : "Not following");
            if (follow) me.authors.add(author.name);
            else me.authors.remove(author.name);
            return ok(null);
        });
        on("/pptv/timeLine/queryPublishTimeLineList.do", r -> {
            User me = r.me();
            List<Map<String, Object>> events = map(filter(store.posts, p -> p.user.equals(me.name)), p -> m("createTime", p.time,
                    "eventSubType", "TOPIC", "topic", m("topicId", p.id, "uuids", p.uuids, "title", p.title, "content", p.content, "imgs", p.imgs,
                            "praiseTotal", praises(p), "remarkTotal", store.remarksOf(p.id).size(), "essence", yn(p.essence),
                            "clubId", p.club, "clubName", store.circle(p.club).name, "videoInfo", p.video)));
            for (JsonObject n : withValue(store.news, "user", me.name)) {
                events.add(m("createTime", n.get("time").getAsString(), "eventSubType", n.get("eventSubType").getAsString(), "info", n.get("info")));
            }
            return m("retCode", "0", "retMsg", "", "isOK", true, "data", page(newest(events, e -> (String) e.get("createTime")), r.i("pageNo", 1), 10));
        });
        on("/member/praiseDetail", r -> {
            User me = r.me();
            List<Act> got = newest(filter(store.acts, a -> a.kind.equals("praise") && !a.user.equals(me.name) && (a.remark == null
                    ? store.post(a.post) != null && store.post(a.post).user.equals(me.name)
                    : store.remark(a.remark) != null && store.remark(a.remark).user.equals(me.name))), a -> a.time);
            return ok(m("totalCount", got.size(), "praiseList", map(page(got, r.i("pageNo", 1), r.i("pageSize", 20)), a -> {
                Post p = store.post(a.post);
                Remark x = a.remark == null ? null : store.remark(a.remark);
                return m("id", a.post + "/" + a.remark + "/" + a.user, "createTime", a.time, "type", x == null ? 206 : 207, "userInfo", user(a.user, me),
                        "topicId", p.id, "topicTitle", p.title, "topicContent", p.content, "topicImg", p.imgs.split(",")[0], "topicDel", 0,
                        "remarkId", a.remark, "remarkContent", x == null ? null : x.content, "remarkDel", 0, "replayDel", 0, "call", topicUrl(p));
            })));
        });
        on("/member/notifys", r -> {
            User me = r.me();
            long before = r.s("ind").matches("\\d+") ? Long.parseLong(r.s("ind")) : Long.MAX_VALUE;
            List<Remark> got = newest(filter(store.remarks, x -> !x.user.equals(me.name) && millis(x.time) < before && (x.parent != null
                    ? store.remark(x.parent) != null && me.name.equals(store.remark(x.parent).user) : me.name.equals(store.post(x.post).user))), x -> x.time);
            return ok(map(page(got, 1, r.i("limit", 20)), x -> {
                Post p = store.post(x.post);
                Remark parent = x.parent == null ? null : store.remark(x.parent);
                return m("ver", millis(x.time), "url", parent == null ? "native:topicDetail" : "native:topicDetailRemarks", "user", user(x.user, me),
                        "reply", m("reamarkId", x.id, "replyContent", x.content, "createDate", x.time, "replyDate", x.time, "uuids", x.uuids,
                                "imgs", x.imgs, "praiseTimes", store.acts("praise", p.id, x.id).size()),
                        "topic", m("topic", p.id, "clubId", p.club, "title", p.title, "content", p.content, "uuids", p.uuids),
                        "parentReply", parent == null ? null : m("parentContent", parent.content, "uuids", parent.uuids,
                                "parentReplyUser", m("nickname", store.user(parent.user).nickname)));
            }));
        });
    }

    // ---- content: tabs, cards, themes, activities, columns, discovery

    private List<JsonObject> withValue(List<JsonObject> list, String key, String value) {
        return filter(list, o -> value.equals(o.get(key).getAsString()));
    }

    private void routeContent() {
        on("/index/navigation/list", r -> ok(m("list", store.tabs, "newFlag", "0")));
        on("/rotation/list", r -> ok(m("list", withValue(store.banners, "showFlag", "1"))));
        on("/recommend/list", r -> ok(m("list", store.recommends)));
        on("/index/pgc/list", r -> ok(m("list", store.pgc)));
        on("/themeTopic/getThemeTopic", r -> {
            List<Remark> recent = new ArrayList<>();
            List<Map<String, Object>> themes = map(page(store.themes, r.i("pageNo", 1), 10), t -> {
                Post p = store.post(t.get("post").getAsString());
                List<Remark> rs = p == null ? new ArrayList<>() : newest(store.remarksOf(p.id), x -> x.time);
                recent.addAll(rs);
                return m("topicId", p == null ? null : p.id, "title", t.get("title").getAsString(), "img", t.get("img").getAsString(),
                        "topicType", t.get("topicType").getAsString(), "url", t.get("url").getAsString(), "scanTotal", t.get("scanTotal").getAsInt(),
                        "remarkList", map(page(rs, 1, 3), x -> m("content", x.content, "facPic", store.user(x.user).facePic)));
            });
            return ok(m("themeList", themes, "remarkList", map(page(newest(recent, x -> x.time), 1, 5),
                    x -> m("content", x.content, "facPic", store.user(x.user).facePic))));
        });
        on("/activityTopic/getActivityTopic", r -> ok(m("list", map(page(newest(store.activities, a -> a.get("start").getAsString()),
                r.i("pageNo", 1), 10), a -> m("topicId", a.get("post").getAsString(), "title", a.get("title").getAsString(),
                "img", a.get("img").getAsString(), "topicType", a.get("topicType").getAsString(), "startTime", a.get("start").getAsString(),
                "endTime", a.get("end").getAsString(), "isOver", yn(a.get("end").getAsString().compareTo(ApiStore.now()) <= 0))))));
        on("/columnIndex/topicList", r -> ok(m("list", map(page(store.columns, r.i("pageNo", 1), 10), c -> {
            List<Post> list = columnPosts(c);
            return m("id", c.get("id").getAsString(), "columnName", c.get("name").getAsString(), "isMore", yn(list.size() > 3),
                    "topicList", map(page(list, 1, 3), p -> m("topicId", p.id, "topicType", "1", "img", p.imgs.split(",")[0], "title", p.title, "createDate", p.time)));
        }))));
        on("/column/topic/list", r -> {
            JsonObject c = found(filter(store.columns, x -> x.get("id").getAsString().equals(r.s("id"))).stream().findFirst().orElse(null), "column");
            return ok(m("columnInfo", m("id", c.get("id").getAsString(), "columnName", c.get("name").getAsString()),
                    "list", map(page(columnPosts(c), r.i("pageNo", 1), 10), p -> m("topicId", p.id, "createDate", p.time, "title", p.title, "img", p.imgs.split(",")[0]))));
        });
        JsonObject d = store.discovery;
        on("/vams-web/discoverypage/activity/activityIsShow.do", r -> ok(m("activityInfo", d.get("activity"), "activityIsShow", d.get("activityIsShow").getAsString())));
        on("/vams-web/discoverypage/broadcast/list.do", r -> ok(m("list", d.get("banners"))));
        on("/vams-web/discoverypage/tabpage/list.do", r -> ok(m("display", d.getAsJsonArray("labels").size() > 0 ? 1 : 0, "list", d.get("labels"))));
        on("/vams-web/discoverypage/block/list.do", r -> {
            JsonArray blocks = d.getAsJsonArray("blocks").deepCopy();
            for (JsonElement b : blocks) {
                if ("1".equals(b.getAsJsonObject().get("blockType").getAsString())) b.getAsJsonObject().add("secondBlockData", GSON.toJsonTree(page(mostPlayed(), 1, 5)));
            }
            return ok(m("list", blocks));
        });
        on("/vams-web/discoverypage/marquee/list.do", r -> ok(d.getAsJsonArray("marquee").size() == 0 ? null : d.getAsJsonArray("marquee").get(0)));
    }

    /** Games by how many users played them, most first. */
    private List<JsonObject> mostPlayed() {
        List<JsonObject> out = new ArrayList<>(store.games);
        out.sort(Comparator.comparing((JsonObject g) -> filter(store.users, u -> u.games.contains(g.get("id").getAsString())).size()).reversed());
        return out;
    }

    private List<Post> columnPosts(JsonObject column) {
        List<Post> out = new ArrayList<>();
        column.getAsJsonArray("posts").forEach(id -> {
            Post p = store.post(id.getAsString());
            if (p != null) out.add(p);
        });
        return newest(out, p -> p.time);
    }

    // ---- game centre and gold

    private void routeGames() {
        on("/vams-web/gamecenter/allgame/list.do", r -> ok(m("list", store.games)));
        on("/vams-web/gamecenter/broadcast/list.do", r -> ok(m("list", store.gameBanners)));
        on("/vams-web/gamecenter/popup/get.do", r -> ok(store.popup));
        on("/vams-web/gamecenter/allgame/activity.do", r -> ok(m("activity", store.gameActivity)));
        on("/gold-web/getGold", r -> ok(m("goldCount", "" + r.me().gold)));
        on("/vams-web/gamecenter/rank/getMyRanking.do", r -> ok(m("dayRanking", r.me().day, "weekRanking", r.me().week)));
        on("/vams-web/gamecenter/gameinfo/getMyGameByPage.do", r -> {
            List<JsonObject> played = filter(store.games, g -> r.actor != null && r.actor.games.contains(g.get("id").getAsString()));
            return ok(m("display", 1, "list", page(played, r.i("pageNo", 1), r.i("pageSize", 10))));
        });
        on("/vams-web/gamecenter/recommendedgame/list.do", r -> {
            List<JsonObject> fresh = filter(store.games, g -> r.actor == null || !r.actor.games.contains(g.get("id").getAsString()));
            return ok(m("display", fresh.isEmpty() ? 0 : 1, "list", fresh));
        });
    }
}
