// Stand-in for the app's backend server: the data and the work of every action the app sends.
package com.obnovel.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Holds users, shows, topics, comments, follows, collects, invites, points and messages in memory
 * while it runs, with the catalogue (help and rearing themes, activities, notices, the version)
 * from the seed file. One call of handle per request; every reply has a code (0 = success) and a
 * message.
 */
final class Backend {

    static final class User {
        String id, mobile, password, nickname = "", portrait, area = "", babyNickname = "", babyBirthday = "";
        int type, attribute = 3, babySex, msgNotice, babyShow, sharedLocation;
        Double longitude, latitude;
        final Set<String> themes = new LinkedHashSet<>();
        final List<Map<String, Object>> points = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    static final class Comment {
        String id, userId, content, time, replyTo;
        int floor;
        List<Object> images = new ArrayList<>();
    }

    static final class Show {
        String id, owner, content, createTime;
        List<Object> images;
        int width = 100, height = 100, readNumber;
        final Map<String, String> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Topic {
        String id, themeId, owner, title, content, createTime, replyTime;
        List<Object> images;
        int readNumber, isTop, isBest;
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Invite {
        String id, owner, place, partyTime, speech, createTime;
        boolean cancelled;
        final Map<String, Integer> invitees = new LinkedHashMap<>();
    }

    private final String base;
    private final File uploadDir;
    private final Map<String, Object> version;
    private final List<Object> helpSorts, ageGroups, rearingSorts, activities, systemInfos;
    private final Map<String, Map<String, Object>> helpThemes = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> activityById = new LinkedHashMap<>();
    final String integralRule;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, Show> shows = new LinkedHashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, List<Comment>> memberComments = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();
    private final List<String[]> collects = new ArrayList<>();
    private final Map<String, Invite> invites = new LinkedHashMap<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1000;

    @SuppressWarnings("unchecked")
    Backend(String base, File uploadDir, Map<String, Object> seed) {
        this.base = base;
        this.uploadDir = uploadDir;
        version = getMap(seed, "version");
        helpSorts = getList(seed, "helpSorts");
        ageGroups = getList(seed, "ageGroups");
        rearingSorts = getList(seed, "rearingSorts");
        activities = getList(seed, "activities");
        systemInfos = getList(seed, "systemInfos");
        integralRule = getString(seed, "integralRule");
        for (Object sort : helpSorts) {
            for (Object theme : getList((Map<String, Object>) sort, "themes")) {
                helpThemes.put(getString((Map<String, Object>) theme, "themeId"), (Map<String, Object>) theme);
            }
        }
        for (Object member : getList(seed, "members")) {
            members.put(getString((Map<String, Object>) member, "memberId"), (Map<String, Object>) member);
        }
        for (Object activity : activities) {
            activityById.put(getString((Map<String, Object>) activity, "activityId"), (Map<String, Object>) activity);
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String getString(Map<String, Object> map, String key) {
        Object v = map.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : v.toString();
    }

    static int getInt(Map<String, Object> map, String key, int def) {
        Object v = map.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(getString(map, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Double getDouble(Map<String, Object> map, String key) {
        Object v = map.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.valueOf(getString(map, key).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> getMap(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> getList(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new comment by the viewer, with the request's commentContent and the time now. */
    private Comment comment(User viewer, Map<String, Object> detail) {
        Comment c = new Comment();
        c.id = id();
        c.userId = viewer.id;
        c.content = getString(detail, "commentContent");
        c.time = now();
        return c;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static Map<String, Object> reply(int code, String message) {
        return obj("code", code, "message", message);
    }

    private static Map<String, Object> ok(String message) {
        return reply(0, message);
    }

    private static Map<String, Object> fail(String message) {
        return reply(1, message);
    }

    /** Puts one page of the list under key, with totalCount and totalPages. */
    private static Map<String, Object> page(Map<String, Object> reply, String key, List<?> all, Map<String, Object> body) {
        int size = getInt(body, "pageSize", 10);
        size = size <= 0 ? 10 : size;
        int from = Math.max(0, getInt(body, "pageNumber", 0)) * size;
        reply.put(key, new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        reply.put("totalCount", all.size());
        reply.put("totalPages", (all.size() + size - 1) / size);
        return reply;
    }

    /** "0" or nothing means now; later pages list only what existed at that time. */
    private static String anchor(Map<String, Object> body) {
        String time = getString(body, "currentTime");
        return time.isEmpty() || time.equals("0") ? now() : time;
    }

    private String image(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : base + "files/img/" + name;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private Map<String, Object> userInfo(User u) {
        if (u == null) {
            return obj("userId", "", "userNickname", "", "userPortraitUrl", "");
        }
        return obj("userId", u.id, "userNickname", u.nickname, "userPortraitUrl", u.portrait, "userArea", u.area,
                "userAttribute", u.attribute, "babyNickname", u.babyNickname, "babySex", u.babySex,
                "babyBirthday", u.babyBirthday, "userType", u.type == 0 ? 0 : 1);
    }

    private Map<String, Object> settings(User u) {
        return obj("msgNotice", u.msgNotice, "babyShow", u.babyShow, "sharedLocation", u.sharedLocation);
    }

    private void points(User u, String behaviour, int integral) {
        u.points.add(obj("time", now(), "behaviour", behaviour, "integral", integral));
    }

    /**
     * A push here only queues an entry in the user's messages list, which the messagePolling
     * action returns once and then clears; nothing goes to the device, and users of type 0 or with
     * msgNotice other than 0 get nothing.
     */
    private void push(String userId, int type, String content, String memberId, int memberType) {
        User u = users.get(userId);
        if (u != null && u.type != 0 && u.msgNotice == 0) {
            u.messages.add(obj("type", type, "content", content, "memberId", memberId, "memberType", memberType));
        }
    }

    private boolean following(String from, String to) {
        return follows.contains(from + "|" + to);
    }

    private boolean collected(User viewer, int type, String id) {
        if (viewer == null) {
            return false;
        }
        for (String[] c : collects) {
            if (c[0].equals(viewer.id) && c[1].equals(String.valueOf(type)) && c[2].equals(id)) {
                return true;
            }
        }
        return false;
    }

    private List<String> collectedIds(User viewer, int type) {
        List<String> ids = new ArrayList<>();
        for (String[] c : newestFirst(collects)) {
            if (viewer != null && c[0].equals(viewer.id) && c[1].equals(String.valueOf(type))) {
                ids.add(c[2]);
            }
        }
        return ids;
    }

    private User register(int type, Map<String, Object> info, List<Object> themeIds) {
        User u = new User();
        u.id = id();
        u.type = type;
        u.portrait = image("avatar.png");
        edit(u, info);
        for (Object themeId : themeIds) {
            if (helpThemes.containsKey(String.valueOf(themeId))) {
                u.themes.add(String.valueOf(themeId));
            }
        }
        users.put(u.id, u);
        return u;
    }

    private static void edit(User u, Map<String, Object> info) {
        if (info.containsKey("userNickname")) u.nickname = getString(info, "userNickname");
        if (!getString(info, "userPortraitUrl").isEmpty()) u.portrait = getString(info, "userPortraitUrl");
        if (info.containsKey("userArea")) u.area = getString(info, "userArea");
        if (info.containsKey("userAttribute")) u.attribute = getInt(info, "userAttribute", 3);
        if (info.containsKey("babyNickname")) u.babyNickname = getString(info, "babyNickname");
        if (info.containsKey("babySex")) u.babySex = getInt(info, "babySex", 0);
        if (info.containsKey("babyBirthday")) u.babyBirthday = getString(info, "babyBirthday");
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.type == 1 && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private boolean checkCode(String mobile, int type, String code) {
        String[] issued = codes.get(mobile);
        if (issued == null || !issued[0].equals(code) || !issued[1].equals(String.valueOf(type))
                || Long.parseLong(issued[2]) < System.currentTimeMillis()) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    File uploadDir() {
        return uploadDir;
    }

    /**
     * Gives back the code still waiting for this number, which is the only other way to learn it
     * because it is never delivered; checkCode removes the entry once a matching code is used.
     */
    String code(String mobile) {
        String[] issued = codes.get(mobile);
        return issued == null ? null : issued[0];
    }

    // ------------------------------------------------------ shows, topics, catalogue views

    private boolean visible(Show show, User viewer) {
        User owner = users.get(show.owner);
        if (owner == null || owner.babyShow == 0 || (viewer != null && viewer.id.equals(owner.id))) {
            return true;
        }
        return owner.babyShow == 1 && viewer != null && following(viewer.id, owner.id) && following(owner.id, viewer.id);
    }

    private List<Show> visibleShows(User viewer, String owner, String anchor) {
        List<Show> list = new ArrayList<>();
        for (Show show : newestFirst(new ArrayList<>(shows.values()))) {
            if ((owner == null || show.owner.equals(owner)) && visible(show, viewer)
                    && (anchor == null || show.createTime.compareTo(anchor) <= 0)) {
                list.add(show);
            }
        }
        return list;
    }

    private Map<String, Object> showItem(Show show) {
        return obj("showId", show.id, "showContent", show.content, "createTime", show.createTime,
                "imageUrlList", show.images, "imageUrlListHD", show.images, "commentNumber", show.comments.size(),
                "likeNumber", show.likes.size(), "userInfo", userInfo(users.get(show.owner)));
    }

    private Map<String, Object> commentItem(Comment c) {
        User reply = c.replyTo == null ? null : users.get(c.replyTo);
        return obj("commentId", c.id, "userInfo", userInfo(users.get(c.userId)), "replyCommentUserInfo",
                reply == null ? obj() : obj("userId", reply.id, "userNickname", reply.nickname),
                "commentContent", c.content, "commentTime", c.time);
    }

    private Map<String, Object> themeItem(Map<String, Object> theme, User viewer) {
        String themeId = getString(theme, "themeId");
        int memberNumber = 0;
        for (User u : users.values()) {
            memberNumber += u.themes.contains(themeId) ? 1 : 0;
        }
        int topicNumber = 0;
        for (Topic t : topics.values()) {
            topicNumber += t.themeId.equals(themeId) ? 1 : 0;
        }
        return obj("themeId", themeId, "themeName", getString(theme, "themeName"), "themeImageUrl", image(getString(theme, "image")),
                "memberNumber", memberNumber, "topicNumber", topicNumber,
                "isJoin", viewer != null && viewer.themes.contains(themeId) ? 1 : 0);
    }

    private Map<String, Object> topicItem(Topic t) {
        return obj("topicId", t.id, "topicTitle", t.title, "replyNumber", t.comments.size(), "replyTime", t.replyTime,
                "topicIsTop", t.isTop, "topicIsBest", t.isBest, "isIncludeImage", t.images.isEmpty() ? 1 : 0,
                "userInfo", userInfo(users.get(t.owner)));
    }

    private Map<String, Object> memberItem(Map<String, Object> member) {
        return obj("memberId", getString(member, "memberId"), "memberTitle", getString(member, "memberTitle"),
                "memberType", getInt(member, "memberType", 0), "themeType", getInt(member, "memberType", 0),
                "memberImageUrl", image(getString(member, "image")), "playNumber", getInt(member, "playNumber", 0),
                "readNumber", getInt(member, "readNumber", 0), "createTime", getString(member, "createTime"));
    }

    private List<Map<String, Object>> membersFor(String themeId, String ageGroupId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> member : members.values()) {
            if ((themeId == null || getString(member, "themeId").equals(themeId))
                    && (ageGroupId.isEmpty() || ageGroupId.equals("-1") || getString(member, "ageGroupId").equals(ageGroupId))) {
                list.add(member);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> member) -> getString(member, "createTime")).reversed());
        return list;
    }

    private Map<String, Object> activityItem(Map<String, Object> a, User viewer) {
        String id = getString(a, "activityId");
        return obj("activityId", id, "activityTitle", getString(a, "activityTitle"), "activityDescription",
                getString(a, "activityDescription"), "activityImageUrl", image(getString(a, "image")), "createTime", getString(a, "createTime"),
                "startTime", getString(a, "startTime"), "endTime", getString(a, "endTime"), "isCollect", collected(viewer, 3, id) ? 1 : 0,
                "activityDetailUrl", base + "page/activity/" + id + ".html");
    }

    List<Object> partImages(String memberId, String partNumber) {
        Map<String, Object> member = members.get(memberId);
        for (Object part : member == null ? new ArrayList<>() : getList(member, "parts")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) part;
            if (getString(p, "partNumber").equals(partNumber)) {
                return getList(p, "pages");
            }
        }
        return null;
    }

    Map<String, Object> member(String memberId) {
        return members.get(memberId);
    }

    Map<String, Object> activity(String activityId) {
        return activityById.get(activityId);
    }

    String apkName() {
        return getString(version, "apk");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? parseOr0(x[k]) : 0, q = k < y.length ? parseOr0(y[k]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseOr0(String text) {
        try {
            return Integer.parseInt(text.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String partyTime(String raw) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d H:m");
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(in.parse(raw));
        } catch (ParseException e) {
            return raw;
        }
    }

    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- uploads

    /** Stores uploaded files and returns their URLs in upload order. */
    synchronized Map<String, Object> upload(List<String> names, List<byte[]> files) throws IOException {
        if (files.isEmpty()) {
            return fail("没有收到图片");
        }
        uploadDir.mkdirs();
        List<Object> urls = new ArrayList<>();
        for (int k = 0; k < files.size(); k++) {
            String name = names.get(k);
            String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            String stored = System.currentTimeMillis() + "_" + id() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
            Files.write(new File(uploadDir, stored).toPath(), files.get(k));
            urls.add(base + "files/upload/" + stored);
        }
        Map<String, Object> reply = ok("上传成功");
        reply.put("imageUrlList", urls);
        return reply;
    }

    /**
     * Only images uploaded to this server under base + "files/upload/" are measured; a show whose
     * first image has any other URL, or whose file cannot be read, keeps the fixed 100x100 size,
     * so the reported size may not match the picture.
     */
    private void measure(Show show) {
        String url = show.images.isEmpty() ? "" : String.valueOf(show.images.get(0));
        if (url.startsWith(base + "files/upload/")) {
            try {
                java.awt.image.BufferedImage img = ImageIO.read(new File(uploadDir, url.substring((base + "files/upload/").length())));
                if (img != null) {
                    show.width = img.getWidth();
                    show.height = img.getHeight();
                }
            } catch (IOException e) {
                // unreadable: keeps 100x100
            }
        }
    }

    // ---------------------------------------------------------------- actions

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> handle(String action, Map<String, Object> head, Map<String, Object> body) {
        User viewer = users.get(getString(head, "userId"));
        Map<String, Object> answer;
        switch (action) {

        // ---- account, onboarding, settings
        case "checkVersion": {
            String latest = getString(version, "versionName"), current = getString(head, "version");
            answer = ok("");
            if (current.isEmpty() || compareVersions(current, latest) >= 0) {
                answer.put("upIndex", 0);
                answer.put("upContent", "已是最新版本");
            } else {
                answer.put("upIndex", compareVersions(current, getString(version, "forcedBelow")) < 0 ? 2 : 1);
                answer.put("url", base + "files/" + apkName());
                answer.put("upContent", getString(version, "upContent"));
            }
            return answer;
        }
        case "getIdentifyingCode": {
            String mobile = getString(body, "userMobile");
            int type = getInt(body, "type", 0);
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (type == 0 && byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (type == 1 && byMobile(mobile) == null) {
                return fail("该手机号尚未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, new String[] {code, String.valueOf(type), String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
            // The code is only printed to this process's console and kept in codes for ten minutes
            // (10 * 60 * 1000 ms); it is not sent to the phone, so it has to be read from the log
            // or through code(mobile).
            System.out.println("[backend] verification code for " + mobile + " (type " + type + "): " + code);
            return ok("验证码已发送");
        }
        case "checkIdentifyingCode": {
            String mobile = getString(body, "userMobile");
            if (!checkCode(mobile, 0, getString(body, "identifyingCode"))) {
                return fail("验证码错误或已过期");
            }
            verified.add(mobile);
            return ok("验证成功");
        }
        case "register": {
            String mobile = getString(body, "userMobile");
            if (byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!verified.remove(mobile)) {
                return fail("请先验证手机号");
            }
            if (getString(body, "userPassword").isEmpty()) {
                return fail("请输入密码");
            }
            User u = register(1, body, getList(body, "likeGangId"));
            u.mobile = mobile;
            u.password = getString(body, "userPassword");
            points(u, "注册", 10);
            answer = ok("注册成功");
            answer.put("userInfo", userInfo(u));
            return answer;
        }
        case "login": {
            User u = byMobile(getString(body, "userMobile"));
            if (u == null || !u.password.equals(getString(body, "userPassword"))) {
                return fail("手机号或密码错误");
            }
            answer = ok("登录成功");
            answer.put("userInfo", userInfo(u));
            answer.put("personalSetting", settings(u));
            return answer;
        }
        case "forgetPassword": {
            String mobile = getString(body, "userMobile");
            User u = byMobile(mobile);
            if (u == null) {
                return fail("该手机号尚未注册");
            }
            if (!checkCode(mobile, 1, getString(body, "identifyingCode"))) {
                return fail("验证码错误或已过期");
            }
            if (getString(body, "userPassword").isEmpty()) {
                return fail("请输入密码");
            }
            u.password = getString(body, "userPassword");
            return ok("密码已重置");
        }
        case "editPassword": {
            if (viewer == null || viewer.type != 1) {
                return fail("请先登录");
            }
            if (!viewer.password.equals(getString(body, "oldPWD"))) {
                return fail("原密码错误");
            }
            viewer.password = getString(body, "newPWD");
            return ok("密码修改成功");
        }
        case "personalEditUserInfo": {
            Map<String, Object> info = getMap(body, "userInfo");
            if (viewer == null || !viewer.id.equals(getString(info, "userId"))) {
                return fail("只能修改自己的资料");
            }
            edit(viewer, info);
            return ok("修改成功");
        }
        case "anonymousUserSetting": {
            Map<String, Object> anonymous = getMap(body, "anonymousUser");
            User u = register(0, getMap(anonymous, "userInfo"), getList(anonymous, "likeGangId"));
            u.nickname = "游客" + u.id;
            answer = ok("");
            answer.put("anonymousUserId", u.id);
            return answer;
        }
        case "getAnonymousThemeList": {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> theme : helpThemes.values()) {
                if (getInt(theme, "recommended", 0) == 1) {
                    list.add(themeItem(theme, viewer));
                }
            }
            return page(ok(""), "themeList", list, body);
        }
        case "getPersonalSetting":
            if (viewer == null) {
                return fail("用户不存在");
            }
            answer = ok("");
            answer.put("personalSetting", settings(viewer));
            return answer;
        case "personalSetting":
            if (viewer == null) {
                return fail("用户不存在");
            }
            viewer.msgNotice = getInt(body, "msgNotice", viewer.msgNotice);
            viewer.babyShow = getInt(body, "babyShow", viewer.babyShow);
            viewer.sharedLocation = getInt(body, "sharedLocation", viewer.sharedLocation);
            return ok("设置已保存");
        case "personalFeedback":
            if (getString(body, "feedbackContent").trim().isEmpty()) {
                return fail("请输入反馈内容");
            }
            feedback.add(new String[] {getString(head, "userId"), getString(body, "feedbackContent"), now()});
            return ok("感谢您的反馈");
        case "personalCenter": {
            if (viewer == null) {
                return fail("用户不存在");
            }
            int showNumber = 0, topicNumber = 0, attention = 0, fans = 0;
            for (Show show : shows.values()) showNumber += show.owner.equals(viewer.id) ? 1 : 0;
            for (Topic t : topics.values()) topicNumber += t.owner.equals(viewer.id) ? 1 : 0;
            for (String f : follows) {
                attention += f.startsWith(viewer.id + "|") ? 1 : 0;
                fans += f.endsWith("|" + viewer.id) ? 1 : 0;
            }
            answer = ok("");
            answer.put("personalInfo", obj("babyShowNumber", String.valueOf(showNumber), "topicNumber",
                    String.valueOf(topicNumber), "attentionNumber", attention, "fansNumber", fans));
            return answer;
        }
        case "personalIntegralList": {
            if (viewer == null) {
                return fail("用户不存在");
            }
            int total = 0;
            for (Map<String, Object> p : viewer.points) total += getInt(p, "integral", 0);
            answer = ok("");
            answer.put("totalIntegral", total);
            return page(answer, "integralList", newestFirst(viewer.points), body);
        }
        case "uploadUserLocation":
            if (viewer == null) {
                return fail("用户不存在");
            }
            viewer.longitude = getDouble(body, "longitude");
            viewer.latitude = getDouble(body, "latitude");
            return ok("");
        case "messagePolling": {
            answer = ok("");
            answer.put("messageList", viewer == null ? new ArrayList<>() : new ArrayList<>(viewer.messages));
            if (viewer != null) {
                viewer.messages.clear();
            }
            return answer;
        }

        // ---- baby shows
        case "getBabyList": {
            String anchor = anchor(body);
            List<Show> list = visibleShows(viewer, null, anchor);
            if (getInt(body, "type", 0) == 1) {
                list.sort(Comparator.comparingInt((Show show) -> show.likes.size() * 3 + show.comments.size() * 2 + show.readNumber).reversed());
            }
            List<Object> items = new ArrayList<>();
            for (Show show : list) {
                Map<String, Object> item = showItem(show);
                item.put("imageUrl", show.images.get(0));
                item.put("imageWidth", show.width);
                item.put("imageHeight", show.height);
                items.add(item);
            }
            answer = ok("");
            answer.put("currentTime", anchor);
            return page(answer, "babyList", items, body);
        }
        case "getBabyListByLocation": {
            Double lng = getDouble(body, "longitude"), lat = getDouble(body, "latitude");
            if (lng == null || lat == null) {
                return fail("没有位置信息");
            }
            int radius = getInt(body, "distance", 1000) > 0 ? getInt(body, "distance", 1000) : 1000;
            List<Map<String, Object>> items = new ArrayList<>();
            for (User u : users.values()) {
                if (u.sharedLocation != 0 || u.longitude == null || u.latitude == null) {
                    continue;
                }
                double distance = metres(lng, lat, u.longitude, u.latitude);
                List<Show> own = visibleShows(viewer, u.id, null);
                if (distance <= radius && !own.isEmpty()) {
                    Show latest = own.get(0);
                    items.add(obj("userInfo", userInfo(u), "showImageList", obj("imageUrlList", latest.images,
                            "imageUrlListHD", latest.images, "createTime", latest.createTime), "showContent", latest.content,
                            "distance", (int) Math.round(distance), "showId", latest.id));
                }
            }
            items.sort(Comparator.comparingInt((Map<String, Object> item) -> getInt(item, "distance", 0)));
            return page(ok(""), "locationList", items, body);
        }
        case "getBabyShowList": {
            User owner = users.get(getString(body, "userId"));
            if (owner == null) {
                return fail("用户不存在");
            }
            List<Object> items = new ArrayList<>();
            for (Show show : visibleShows(viewer, owner.id, null)) items.add(showItem(show));
            answer = ok("");
            answer.put("isAttention", viewer != null && following(viewer.id, owner.id) ? 1 : 0);
            return page(answer, "showList", items, body);
        }
        case "getBabyShowDetail": {
            Show show = shows.get(getString(body, "showId"));
            if (show == null || !visible(show, viewer)) {
                return fail("该宝宝秀不存在");
            }
            show.readNumber++;
            List<Object> likeList = new ArrayList<>();
            for (String userId : show.likes.keySet()) likeList.add(userInfo(users.get(userId)));
            answer = ok("");
            answer.put("showDetail", obj("babyShowDetail", obj("showId", show.id, "showContent", show.content, "createTime",
                    show.createTime, "imageUrlList", show.images, "imageUrlListHD", show.images), "readNumber", show.readNumber,
                    "isLike", viewer != null && show.likes.containsKey(viewer.id) ? 0 : 1, "isCollect",
                    collected(viewer, 2, show.id) ? 1 : 0, "serverTime", now(), "likeNumber", show.likes.size(),
                    "likeList", likeList));
            return answer;
        }
        case "getBabyShowCommentList": {
            Show show = shows.get(getString(body, "showId"));
            if (show == null) {
                return fail("该宝宝秀不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Comment c : show.comments) list.add(commentItem(c));
            answer = ok("");
            answer.put("commentList", list);
            return answer;
        }
        case "babyShowLikeUserList": {
            Show show = shows.get(getString(body, "showId"));
            if (show == null) {
                return fail("该宝宝秀不存在");
            }
            List<Object> list = new ArrayList<>();
            for (String userId : show.likes.keySet()) list.add(userInfo(users.get(userId)));
            answer = ok("");
            answer.put("likeList", list);
            return answer;
        }
        case "submitBabyShowComment": {
            Show show = shows.get(getString(body, "showId"));
            Map<String, Object> detail = getMap(body, "commentDetail");
            if (viewer == null || show == null) {
                return fail(viewer == null ? "请先登录" : "该宝宝秀不存在");
            }
            if (getString(detail, "commentContent").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            Comment c = comment(viewer, detail);
            c.replyTo = users.containsKey(getString(detail, "replyCommentId")) ? getString(detail, "replyCommentId") : null;
            show.comments.add(c);
            points(viewer, "评论", 1);
            if (!show.owner.equals(viewer.id)) {
                push(show.owner, 1, viewer.nickname + "评论了你的宝宝秀", show.id, 0);
            }
            if (c.replyTo != null && !c.replyTo.equals(viewer.id) && !c.replyTo.equals(show.owner)) {
                push(c.replyTo, 1, viewer.nickname + "回复了你的评论", show.id, 0);
            }
            return ok("评论成功");
        }
        case "submitBabyShowLike": {
            Show show = shows.get(getString(body, "showId"));
            if (viewer == null || show == null) {
                return fail(viewer == null ? "请先登录" : "该宝宝秀不存在");
            }
            if (getInt(body, "type", 0) == 1) {
                show.likes.remove(viewer.id);
                return ok("已取消赞");
            }
            if (show.likes.containsKey(viewer.id)) {
                return fail("您已经赞过了");
            }
            show.likes.put(viewer.id, now());
            if (!show.owner.equals(viewer.id)) {
                push(show.owner, 1, viewer.nickname + "赞了你的宝宝秀", show.id, 0);
            }
            return ok("点赞成功");
        }
        case "addBabyShow": {
            Map<String, Object> detail = getMap(body, "showDetail");
            if (viewer == null) {
                return fail("请先登录");
            }
            if (getList(detail, "shareImageUrlList").isEmpty()) {
                return fail("请至少上传一张图片");
            }
            Show show = new Show();
            show.id = id();
            show.owner = viewer.id;
            show.content = getString(detail, "shareContent");
            show.createTime = now();
            show.images = new ArrayList<>(getList(detail, "shareImageUrlList"));
            measure(show);
            shows.put(show.id, show);
            points(viewer, "发布宝宝秀", 5);
            return ok("发布成功");
        }
        case "getBabyShowCommentListForMine": {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Show show : viewer == null ? new ArrayList<Show>() : shows.values()) {
                Map<String, Object> showInfo = obj("showId", show.id, "showContent", show.content, "imageUrlList",
                        show.images, "imageUrlListHD", show.images);
                boolean mine = show.owner.equals(viewer.id);
                for (Comment c : show.comments) {
                    if (!c.userId.equals(viewer.id) && (mine || viewer.id.equals(c.replyTo))) {
                        items.add(obj("type", 0, "babyShowDetail", showInfo, "commentDetail", commentItem(c), "userInfo",
                                userInfo(users.get(c.userId)), "time", c.time));
                    }
                }
                for (Map.Entry<String, String> like : show.likes.entrySet()) {
                    if (mine && !like.getKey().equals(viewer.id)) {
                        items.add(obj("type", 1, "babyShowDetail", showInfo, "userInfo", userInfo(users.get(like.getKey())),
                                "likeTime", like.getValue(), "time", like.getValue()));
                    }
                }
            }
            items.sort(Comparator.comparing((Map<String, Object> item) -> getString(item, "time")).reversed());
            return page(ok(""), "commentList", items, body);
        }

        // ---- help themes and topics
        case "getHelpThemeList": {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> theme : helpThemes.values()) {
                if (viewer != null && viewer.themes.contains(getString(theme, "themeId"))) {
                    list.add(themeItem(theme, viewer));
                }
            }
            return page(ok(""), "themeList", list, body);
        }
        case "getHelpSortList": {
            List<Object> list = new ArrayList<>();
            for (Object sort : helpSorts) {
                List<Object> themes = new ArrayList<>();
                for (Object theme : getList((Map<String, Object>) sort, "themes")) themes.add(themeItem((Map<String, Object>) theme, viewer));
                list.add(obj("sortName", getString((Map<String, Object>) sort, "sortName"), "themeList", themes));
            }
            return page(ok(""), "sortList", list, body);
        }
        case "joinHelpTopic": {
            String themeId = getString(body, "themeId");
            if (viewer == null || !helpThemes.containsKey(themeId)) {
                return fail(viewer == null ? "请先登录" : "该圈子不存在");
            }
            if (getInt(body, "type", 1) == 1) {
                viewer.themes.add(themeId);
                return ok("加入成功");
            }
            viewer.themes.remove(themeId);
            return ok("已退出");
        }
        case "getHelpTopicList": {
            String themeId = getString(body, "themeId"), anchor = anchor(body);
            List<Topic> list = new ArrayList<>();
            for (Topic t : newestFirst(new ArrayList<>(topics.values()))) {
                boolean mine = themeId.equals("0") && viewer != null && t.owner.equals(viewer.id);
                if ((mine || t.themeId.equals(themeId)) && t.createTime.compareTo(anchor) <= 0) {
                    list.add(t);
                }
            }
            list.sort(Comparator.comparingInt((Topic t) -> t.isTop).reversed().thenComparing(Comparator.comparing((Topic t) -> t.replyTime).reversed()));
            List<Object> items = new ArrayList<>();
            for (Topic t : list) items.add(topicItem(t));
            answer = ok("");
            answer.put("currentTime", anchor);
            return page(answer, "topicList", items, body);
        }
        case "getHelpTopicDetail": {
            Topic t = topics.get(getString(body, "topicId"));
            if (t == null) {
                return fail("该话题不存在");
            }
            t.readNumber++;
            answer = ok("");
            answer.put("userInfo", userInfo(users.get(t.owner)));
            answer.put("topicDetail", obj("topicTitle", t.title, "topicContent", t.content, "readNumber", t.readNumber,
                    "replyNumber", t.comments.size(), "createTime", t.createTime, "serverTime", now(), "isCollect",
                    collected(viewer, 1, t.id) ? 1 : 0, "isIncludeImage", t.images.isEmpty() ? 1 : 0, "topicIsTop", t.isTop,
                    "topicIsBest", t.isBest, "imageUrlList", t.images, "imageUrlListHD", t.images));
            return answer;
        }
        case "getHelpTopicCommentList": {
            Topic t = topics.get(getString(body, "topicId"));
            if (t == null) {
                return fail("该话题不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Comment c : t.comments) {
                Comment replied = null;
                for (Comment other : t.comments) replied = other.id.equals(c.replyTo) ? other : replied;
                list.add(obj("commentId", c.id, "userInfo", userInfo(users.get(c.userId)), "commentContent", c.content,
                        "commentTime", c.time, "replyCommentFloor", String.valueOf(c.floor), "commentImageUrlList", c.images,
                        "commentImageUrlListHD", c.images, "replyComment", replied == null ? obj()
                                : obj("commentUser", userInfo(users.get(replied.userId)).get("userNickname"),
                                        "commentContent", replied.content, "commentFloor", String.valueOf(replied.floor))));
            }
            answer = ok("");
            answer.put("commentList", list);
            return answer;
        }
        case "submitTopic": {
            Map<String, Object> detail = getMap(body, "topicDetail");
            if (viewer == null || !helpThemes.containsKey(getString(body, "themeId"))) {
                return fail(viewer == null ? "请先登录" : "该圈子不存在");
            }
            if (getString(detail, "topicTitle").trim().isEmpty()) {
                return fail("请输入标题");
            }
            Topic t = new Topic();
            t.id = id();
            t.themeId = getString(body, "themeId");
            t.owner = viewer.id;
            t.title = getString(detail, "topicTitle");
            t.content = getString(detail, "topicContent");
            t.createTime = t.replyTime = now();
            t.images = new ArrayList<>(getList(detail, "topicImageUrlList"));
            topics.put(t.id, t);
            points(viewer, "发布话题", 5);
            return ok("发布成功");
        }
        case "submitTopicComment": {
            Topic t = topics.get(getString(body, "topicId"));
            Map<String, Object> detail = getMap(body, "commentDetail");
            if (viewer == null || t == null) {
                return fail(viewer == null ? "请先登录" : "该话题不存在");
            }
            if (getString(detail, "commentContent").trim().isEmpty() && getList(detail, "commentImageUrlList").isEmpty()) {
                return fail("请输入评论内容");
            }
            Comment c = comment(viewer, detail);
            t.replyTime = c.time;
            c.floor = t.comments.size() + 1;
            c.images = new ArrayList<>(getList(detail, "commentImageUrlList"));
            Comment replied = null;
            for (Comment other : t.comments) replied = other.id.equals(getString(detail, "replyCommentId")) ? other : replied;
            c.replyTo = replied == null ? null : replied.id;
            t.comments.add(c);
            points(viewer, "评论", 1);
            if (!t.owner.equals(viewer.id)) {
                push(t.owner, 5, viewer.nickname + "回复了你的话题：" + t.title, t.id, 0);
            }
            if (replied != null && !replied.userId.equals(viewer.id) && !replied.userId.equals(t.owner)) {
                push(replied.userId, 5, viewer.nickname + "回复了你的评论", t.id, 0);
            }
            return ok("评论成功");
        }

        // ---- rearing
        case "getRearingSortList": {
            String ageGroupId = getString(body, "ageGroupId");
            List<Object> sorts = new ArrayList<>();
            for (Object sort : rearingSorts) {
                Map<String, Object> so = (Map<String, Object>) sort;
                List<Object> themes = new ArrayList<>();
                for (Object theme : getList(so, "themes")) {
                    Map<String, Object> th = (Map<String, Object>) theme;
                    themes.add(obj("themeId", getString(th, "themeId"), "themeName", getString(th, "themeName"), "themeImageUrl",
                            image(getString(th, "image")), "memberNumber", membersFor(getString(th, "themeId"), ageGroupId).size()));
                }
                sorts.add(obj("sortName", getString(so, "sortName"), "sortImageUrl", image(getString(so, "image")), "themeList", themes));
            }
            List<Object> recommend = new ArrayList<>();
            for (Map<String, Object> member : membersFor(null, ageGroupId)) {
                if (getInt(member, "recommend", 0) == 1) {
                    recommend.add(memberItem(member));
                }
            }
            return obj("code", 0, "message", "", "sortList", sorts, "recommendList", recommend, "ageGroupList", ageGroups);
        }
        case "getThemeMemberListForPlay": {
            String anchor = anchor(body);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> member : membersFor(getString(body, "themeId"), getString(body, "ageGroupId"))) {
                if (getString(member, "createTime").compareTo(anchor) <= 0) {
                    items.add(memberItem(member));
                }
            }
            answer = ok("");
            answer.put("currentTime", anchor);
            return page(answer, "memberList", items, body);
        }
        case "getMemberDetailForPlay":
        case "getMemberDetailForRead": {
            String memberId = getString(body, "memberId");
            Map<String, Object> member = members.get(memberId);
            if (member == null) {
                return fail("内容不存在");
            }
            String counter = action.endsWith("Play") ? "playNumber" : "readNumber";
            member.put(counter, getInt(member, counter, 0) + 1);
            int comments = memberComments.containsKey(memberId) ? memberComments.get(memberId).size() : 0;
            Map<String, Object> detail = obj("memberTitle", getString(member, "memberTitle"), "commentNumber", String.valueOf(comments),
                    "isCollect", collected(viewer, 0, memberId) ? 1 : 0);
            if (action.endsWith("Read")) {
                detail.put("contentUrl", base + "page/member/" + memberId + ".html");
            } else {
                List<Object> parts = new ArrayList<>();
                for (Object part : getList(member, "parts")) {
                    String number = getString((Map<String, Object>) part, "partNumber");
                    List<Object> pages = new ArrayList<>();
                    for (Object name : getList((Map<String, Object>) part, "pages")) pages.add(image(String.valueOf(name)));
                    parts.add(obj("partNumber", number, "downloadUrl", base + "files/part/" + memberId + "_" + number + ".zip",
                            "seeUrl", pages));
                }
                detail.put("memberDescription", getString(member, "memberDescription"));
                detail.put("memberImageUrl", image(getString(member, "image")));
                detail.put("updateTime", getString(member, "updateTime"));
                detail.put("playNumber", String.valueOf(getInt(member, "playNumber", 0)));
                detail.put("partList", parts);
            }
            answer = ok("");
            answer.put("memberDetail", detail);
            return answer;
        }
        case "getMemberCommentList": {
            String anchor = anchor(body);
            List<Object> items = new ArrayList<>();
            List<Comment> list = memberComments.getOrDefault(getString(body, "memberId"), new ArrayList<>());
            for (Comment c : newestFirst(list)) {
                if (c.time.compareTo(anchor) <= 0) {
                    items.add(commentItem(c));
                }
            }
            answer = ok("");
            answer.put("currentTime", anchor);
            return page(answer, "commentList", items, body);
        }
        case "submitMemberComment": {
            String memberId = getString(body, "memberId");
            Map<String, Object> detail = getMap(body, "commentDetail");
            if (viewer == null || !members.containsKey(memberId)) {
                return fail(viewer == null ? "请先登录" : "内容不存在");
            }
            if (getString(detail, "commentContent").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            Comment c = comment(viewer, detail);
            c.replyTo = users.containsKey(getString(detail, "userId")) ? getString(detail, "userId") : null;
            memberComments.computeIfAbsent(memberId, k -> new ArrayList<>()).add(c);
            points(viewer, "评论", 1);
            if (c.replyTo != null && !c.replyTo.equals(viewer.id)) {
                push(c.replyTo, 4, viewer.nickname + "回复了你的评论", memberId, getInt(members.get(memberId), "memberType", 0));
            }
            return ok("评论成功");
        }

        // ---- activities
        case "getActivityList":
        case "getActivityListForMe": {
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> mine = collectedIds(viewer, 3);
            for (Object a : activities) {
                if (action.equals("getActivityList") || mine.contains(getString((Map<String, Object>) a, "activityId"))) {
                    list.add(activityItem((Map<String, Object>) a, viewer));
                }
            }
            list.sort(Comparator.comparing((Map<String, Object> a) -> getString(a, "createTime")).reversed());
            return page(ok(""), "activityList", list, body);
        }

        // ---- collects and follows
        case "personalShowCollect":
            if (viewer == null) {
                return fail("用户不存在");
            }
            answer = ok("");
            answer.put("personalInfo", obj("storyNumber", collectedIds(viewer, 0).size(), "topicNumber",
                    collectedIds(viewer, 1).size(), "babyShowNumber", collectedIds(viewer, 2).size(), "activityNumber",
                    collectedIds(viewer, 3).size()));
            return answer;
        case "personalCollectRearingList":
        case "personalCollectTopicList":
        case "personalCollectBabyShowList":
        case "personalCollectActivityList": {
            int type = action.contains("Rearing") ? 0 : action.contains("Topic") ? 1 : action.contains("BabyShow") ? 2 : 3;
            List<Object> items = new ArrayList<>();
            for (String id : collectedIds(viewer, type)) {
                if (type == 0 && members.containsKey(id)) items.add(memberItem(members.get(id)));
                if (type == 1 && topics.containsKey(id)) items.add(topicItem(topics.get(id)));
                if (type == 2 && shows.containsKey(id)) items.add(showItem(shows.get(id)));
                if (type == 3 && activityById.containsKey(id)) items.add(activityItem(activityById.get(id), viewer));
            }
            String[] keys = {"memberList", "topicList", "showList", "activityList"};
            return page(ok(""), keys[type], items, body);
        }
        case "personalSaveCollect": {
            String id = getString(body, "collectId");
            int type = getInt(body, "type", -1);
            boolean exists = type == 0 ? members.containsKey(id) : type == 1 ? topics.containsKey(id)
                    : type == 2 ? shows.containsKey(id) : type == 3 && activityById.containsKey(id);
            if (viewer == null || !exists) {
                return fail(viewer == null ? "请先登录" : "收藏的内容不存在");
            }
            collects.removeIf(c -> c[0].equals(viewer.id) && c[1].equals(String.valueOf(type)) && c[2].equals(id));
            if (getInt(body, "action", 1) == 1) {
                collects.add(new String[] {viewer.id, String.valueOf(type), id});
                return ok("收藏成功");
            }
            return ok("已取消收藏");
        }
        case "personalAttentionList": {
            if (viewer == null) {
                return fail("用户不存在");
            }
            boolean fans = getInt(body, "type", 0) == 1;
            List<Object> items = new ArrayList<>();
            for (String f : newestFirst(new ArrayList<>(follows))) {
                String[] edge = f.split("\\|");
                if (fans ? edge[1].equals(viewer.id) : edge[0].equals(viewer.id)) {
                    String other = fans ? edge[0] : edge[1];
                    items.add(obj("userInfo", userInfo(users.get(other)), "isAttention", following(viewer.id, other) ? 0 : 1));
                }
            }
            return page(ok(""), "userInfolList", items, body);
        }
        case "addAttention": {
            User other = users.get(getString(body, "userId"));
            if (viewer == null || other == null || other == viewer) {
                return fail(viewer == null ? "请先登录" : other == null ? "用户不存在" : "不能关注自己");
            }
            if (getInt(body, "type", 0) == 1) {
                follows.remove(viewer.id + "|" + other.id);
                return ok("已取消关注");
            }
            follows.add(viewer.id + "|" + other.id);
            return ok("关注成功");
        }

        // ---- play invites and the message centre
        case "inviteUserPlay": {
            if (viewer == null) {
                return fail("请先登录");
            }
            Invite invite = new Invite();
            for (Object userId : getList(body, "inviteList")) {
                if (users.containsKey(String.valueOf(userId)) && !viewer.id.equals(String.valueOf(userId))) {
                    invite.invitees.put(String.valueOf(userId), 0);
                }
            }
            if (invite.invitees.isEmpty()) {
                return fail("请选择要邀请的小伙伴");
            }
            invite.id = id();
            invite.owner = viewer.id;
            invite.place = getString(body, "place");
            invite.partyTime = partyTime(getString(body, "partyTime"));
            invite.speech = getString(body, "inviteSpeech");
            invite.createTime = now();
            invites.put(invite.id, invite);
            for (String userId : invite.invitees.keySet()) {
                event(invite, userId, 0, viewer.id);
                push(userId, 3, viewer.nickname + "邀请你一起玩", invite.id, 0);
            }
            return ok("邀请已发送");
        }
        case "getInviteEventsList": {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(events)) {
                if (viewer != null && getString(e, "to").equals(viewer.id)) {
                    items.add(obj("inviteId", getString(e, "inviteId"), "type", getInt(e, "type", 0), "userInfo",
                            userInfo(users.get(getString(e, "other"))), "inviteSpeech", getString(e, "inviteSpeech"), "createTime", getString(e, "createTime")));
                }
            }
            return page(ok(""), "inviteEventsList", items, body);
        }
        case "personalInviteList": {
            List<Object> items = new ArrayList<>();
            for (Invite invite : newestFirst(new ArrayList<>(invites.values()))) {
                if (viewer != null && (invite.owner.equals(viewer.id) || invite.invitees.containsKey(viewer.id))) {
                    items.add(obj("inviteId", invite.id, "inviteNumber", invite.invitees.size(), "createTime",
                            invite.createTime, "serverTime", now(), "partyTime", invite.partyTime, "place", invite.place));
                }
            }
            return page(ok(""), "inviteList", items, body);
        }
        case "inviteEventsDetail": {
            Invite invite = invites.get(getString(body, "inviteId"));
            if (invite == null || viewer == null || !(invite.owner.equals(viewer.id) || invite.invitees.containsKey(viewer.id))) {
                return fail("邀请不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : invite.invitees.entrySet()) {
                list.add(obj("userInfo", userInfo(users.get(e.getKey())), "type", e.getValue()));
            }
            int operate = invite.cancelled ? 3 : invite.invitees.getOrDefault(viewer.id, 0);
            answer = ok("");
            answer.put("inviteEvents", obj("initiatorUserInfo", userInfo(users.get(invite.owner)), "place", invite.place, "time",
                    invite.partyTime, "serverTime", now(), "inviteSpeech", invite.speech, "userOperate", operate,
                    "userInfolList", list));
            return answer;
        }
        case "inviteEventsDeal": {
            Invite invite = invites.get(getString(body, "inviteId"));
            // the app sends 0 accept, 1 refuse, 2 cancel; kept here as the invitee states 1, 2 and 3
            int deal = getInt(body, "dealType", -1) + 1;
            if (invite == null || viewer == null) {
                return fail("邀请不存在");
            }
            if (invite.cancelled) {
                return fail("邀请已取消");
            }
            if (deal == 3 && invite.owner.equals(viewer.id)) {
                invite.cancelled = true;
                for (String userId : invite.invitees.keySet()) {
                    event(invite, userId, 3, viewer.id);
                    push(userId, 3, viewer.nickname + "取消了约玩", invite.id, 0);
                }
                return ok("已取消邀请");
            }
            if ((deal == 1 || deal == 2) && invite.invitees.containsKey(viewer.id)) {
                invite.invitees.put(viewer.id, deal);
                event(invite, invite.owner, deal, viewer.id);
                push(invite.owner, 3, viewer.nickname + (deal == 1 ? "接受了你的邀请" : "拒绝了你的邀请"), invite.id, 0);
                return ok(deal == 1 ? "已接受邀请" : "已拒绝邀请");
            }
            return fail("无法处理该邀请");
        }
        case "getSystemInfoList": {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object info : systemInfos) {
                Map<String, Object> entry = (Map<String, Object>) info;
                items.add(obj("infoTitle", getString(entry, "infoTitle"), "createTime", getString(entry, "createTime"), "content", getString(entry, "content")));
            }
            items.sort(Comparator.comparing((Map<String, Object> item) -> getString(item, "createTime")).reversed());
            return page(ok(""), "systemInfoList", items, body);
        }
        default:
            return fail("未知的请求: " + action);
        }
    }

    private void event(Invite invite, String to, int type, String other) {
        events.add(obj("inviteId", invite.id, "to", to, "type", type, "other", other, "inviteSpeech", invite.speech,
                "createTime", now()));
    }
}
