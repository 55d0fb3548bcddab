/*
 * Stand-in for the community API's data (and the discovery and game-centre services'): an in-memory
 * store seeded from seed.json next to this file. ApiServer reads and writes it; tests read it.
 */
package com.mivaro.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApiStore {
    public static class User {
        /** showType "2": an author's badge is shown. */
        public String name, nickname, facePic = "", token, gender = "1", day = "", week = "", showType = "2";
        public boolean author;
        public int gold;
        /** Followed circles, in the user's order; followed authors; recently played games. */
        public List<String> follows = new ArrayList<>(), authors = new ArrayList<>(), games = new ArrayList<>();
    }

    public static class Type {
        public String id, name;
    }

    public static class Cert {
        public String user, cardId, year, order;
    }

    public static class Circle {
        public String id, type, name, logo = "", remark = "", backgroud = "", teamId = "", question = "";
        public boolean elite;
        public long index;
        public List<String> admins = new ArrayList<>();
        public List<Cert> certs = new ArrayList<>();
    }

    public static class Subject {
        /** type "1" is a debate between the square and against sides. */
        public String id, club, name, type = "0", square = "", against = "", logo = "", remark = "";
    }

    public static class Vote {
        /** type "0" single choice, else multiple; end "yyyy-MM-dd HH:mm"; ballots user -> option indexes. */
        public String type = "0", end;
        public List<String> options = new ArrayList<>();
        public Map<String, List<String>> ballots = new LinkedHashMap<>();
    }

    public static class Video {
        public String videoId, videoPlayUrl = "", videoImg = "", videoTime = "";
        public int videoStatus;
    }

    /** A post, or (club null) a disclosure. side is the debate side, "1" square or "2" against; specialType "4" a notice opened at noticeUrl. */
    public static class Post {
        public String id, club, user, title = "", content = "", imgs = "", uuids = "", subject, side, comeFrom = "", time, specialType, noticeUrl;
        public boolean essence, top;
        public Vote vote;
        public Video video;
    }

    public static class Remark {
        public String id, post, user, content = "", imgs = "", uuids = "", parent, time;
    }

    /** A praise, collect or report by user of a post, or of a remark when remark is set. */
    public static class Act {
        public String kind, user, post, remark, time;

        public Act(String kind, String user, String post, String remark) {
            this.kind = kind;
            this.user = user;
            this.post = post;
            this.remark = remark;
            this.time = now();
        }
    }

    public static class Ban {
        public String club, user, until;
        public int days;
    }

    public List<User> users = new ArrayList<>();
    public List<Type> types = new ArrayList<>();
    public List<Circle> circles = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();
    public List<Post> posts = new ArrayList<>(), disclosures = new ArrayList<>();
    public List<Remark> remarks = new ArrayList<>();
    public List<Act> acts = new ArrayList<>();
    public List<Ban> bans = new ArrayList<>();
    /** Content shown as kept: themes, activity topics and columns (by post), tabs, cards, discovery, games, users' news. */
    public List<JsonObject> themes, activities, columns, tabs, banners, pgc, recommends, games, gameBanners, news;
    public JsonObject discovery, popup;
    public String gameActivity;
    public Map<String, Integer> clicks = new LinkedHashMap<>();
    /** Uploaded files; file n is served at /files/n. */
    public List<byte[]> files = new ArrayList<>();
    private int next = 100;

    public static ApiStore seed() {
        try (Reader in = new InputStreamReader(ApiStore.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, ApiStore.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    synchronized String nextId(String prefix) {
        return prefix + (++next);
    }

    public User user(String name) {
        for (User u : users) if (u.name.equals(name)) return u;
        return null;
    }

    public Circle circle(String id) {
        for (Circle c : circles) if (c.id.equals(id)) return c;
        return null;
    }

    public Subject subject(String id) {
        for (Subject s : subjects) if (s.id.equals(id)) return s;
        return null;
    }

    public Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    public Remark remark(String id) {
        for (Remark r : remarks) if (r.id.equals(id)) return r;
        return null;
    }

    public List<Remark> remarksOf(String post) {
        List<Remark> out = new ArrayList<>();
        for (Remark r : remarks) if (r.post.equals(post)) out.add(r);
        return out;
    }

    /** Acts of a kind on a post (remark null) or on a remark. */
    public List<Act> acts(String kind, String post, String remark) {
        List<Act> out = new ArrayList<>();
        for (Act a : acts) {
            if (a.kind.equals(kind) && a.post.equals(post) && (remark == null ? a.remark == null : remark.equals(a.remark))) out.add(a);
        }
        return out;
    }

    public boolean did(User user, String kind, String post, String remark) {
        if (user == null) return false;
        for (Act a : acts(kind, post, remark)) if (a.user.equals(user.name)) return true;
        return false;
    }

    public int members(Circle c) {
        int n = 0;
        for (User u : users) if (u.follows.contains(c.id)) n++;
        return n;
    }

    public Ban ban(String club, String user) {
        for (Ban b : bans) if (b.club.equals(club) && b.user.equals(user) && b.until.compareTo(now()) > 0) return b;
        return null;
    }
}
