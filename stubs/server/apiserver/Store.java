// Stand-in for the app's API server (used in tests); not the product's server. In-memory state.
package apiserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

public class Store {
    /** Same values as the app's App.CLIENT_ID / App.HASH_SALT. */
    public static final String CLIENT_ID = "1", HASH_SALT = "zvx-salt-1";
    public static final int ACTIVE = 0, DEACTIVATED = 1, BLOCKED = 2;
    private static final SecureRandom RND = new SecureRandom();

    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    public final Map<Long, Post> posts = new ConcurrentHashMap<>();
    public final Map<Long, Comment> comments = new ConcurrentHashMap<>();
    public final List<Notice> notices = Collections.synchronizedList(new ArrayList<>());
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    /** FCM data messages the server would send (no FCM endpoint here): to (fcm_regId), msg, type, id, accountId. */
    public final List<Map<String, String>> pushes = Collections.synchronizedList(new ArrayList<>());
    /** Badge counters sent by account.getSettings (name -> count for an account); other method classes may add or replace. */
    public final Map<String, ToIntFunction<Account>> counters = new ConcurrentHashMap<>(Map.of("notificationsCount",
            a -> (int) notices.stream().filter(n -> n.toUserId() == a.id && n.id() > a.noticesSeenId).count()));
    /** Uploaded files, served at baseUrl + "uploads/" + name. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Further tables a method class keeps for itself (name -> table). */
    private final Map<String, Object> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    public volatile String baseUrl = "http://localhost:8086/";

    public long nextId() { return ids.incrementAndGet(); }

    public static long now() { return System.currentTimeMillis() / 1000; }

    @SuppressWarnings("unchecked")
    public <T> T table(String name, Supplier<T> make) { return (T) tables.computeIfAbsent(name, k -> make.get()); }

    public Account byUsername(String u) {
        for (Account a : accounts.values()) if (a.username.equalsIgnoreCase(u)) return a;
        return null;
    }

    public Account byEmail(String e) {
        for (Account a : accounts.values()) if (!e.isEmpty() && a.email.equalsIgnoreCase(e)) return a;
        return null;
    }

    /** Stores the bytes and returns their URL. */
    public String upload(byte[] data, String ext) {
        String name = nextId() + "-" + token().substring(0, 8) + (ext.isEmpty() ? "" : "." + ext);
        uploads.put(name, data);
        return baseUrl + "uploads/" + name;
    }

    /** Records a notification (type = the app's push type) and the push the server would send. */
    public void notify(long toUserId, long fromUserId, int type, long itemId) {
        Account to = accounts.get(toUserId), from = accounts.get(fromUserId);
        if (toUserId == fromUserId || to == null) return;
        notices.add(new Notice(nextId(), toUserId, fromUserId, type, itemId, now()));
        push(to, type, itemId, from == null ? "" : from.fullname);
    }

    public void push(Account to, int type, long id, String msg) {
        if (!to.fcmRegId.isEmpty())
            pushes.add(Map.of("to", to.fcmRegId, "msg", msg, "type", "" + type, "id", "" + id, "accountId", "" + to.id));
    }

    public static String token() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    public static String hex(String alg, String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's EmailValidator.hash. */
    public static String md5(String s) { return hex("MD5", s); }

    public static class Account {
        public final long id;
        public String username, fullname, email, passwordHash = "", salt = token(), fbId = "", fcmRegId = "";
        public int state = ACTIVE, gender, age, year, month, day, balance, verified, ghostMode;
        public double lat, lng;
        public String photoUrl = "", coverUrl = "", location = "", facebookPage = "", instagramPage = "", bio = "", googleFirebaseId = "";
        public int allowComments = 1, allowGalleryComments = 1, allowMessages = 1, allowLikesNotifications = 1,
                allowCommentsNotifications = 1, allowCommentReplyNotifications = 1, allowMessagesNotifications = 1,
                allowGiftsNotifications = 1, allowFriendRequestsNotifications = 1, allowRewardedAds = 1, adsEnabled = 1;
        public final long createAt = now();
        public long lastActive = now(), noticesSeenId;
        public final Set<String> tokens = ConcurrentHashMap.newKeySet();
        public final Set<Long> following = ConcurrentHashMap.newKeySet(), followers = ConcurrentHashMap.newKeySet(),
                friends = ConcurrentHashMap.newKeySet(), blocked = ConcurrentHashMap.newKeySet();

        public Account(long id, String username, String fullname, String email) {
            this.id = id;
            this.username = username;
            this.fullname = fullname;
            this.email = email;
        }

        public void setPassword(String password) { passwordHash = hex("SHA-256", salt + password); }

        public boolean checkPassword(String password) { return !passwordHash.isEmpty() && passwordHash.equals(hex("SHA-256", salt + password)); }

        /** Public profile fields. */
        public Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("state", state);
            m.put("verified", verified);
            m.put("username", username);
            m.put("fullname", fullname);
            m.put("photoUrl", photoUrl);
            m.put("coverUrl", coverUrl);
            m.put("location", location);
            m.put("facebookPage", facebookPage);
            m.put("instagramPage", instagramPage);
            m.put("bio", bio);
            m.put("sex", gender);
            m.put("year", year);
            m.put("month", month);
            m.put("day", day);
            m.put("allowComments", allowComments);
            m.put("allowGalleryComments", allowGalleryComments);
            m.put("allowMessages", allowMessages);
            m.put("followersCount", followers.size());
            m.put("friendsCount", friends.size());
            m.put("createAt", createAt);
            m.put("online", now() - lastActive < 300 && ghostMode == 0);
            return m;
        }
    }

    public static class Post {
        public final long id, fromUserId;
        public long groupId, repostId;
        /** 0 public, 1 friends only (the app's postMode / accessMode). */
        public int accessMode, postType, feeling, pinned, likesDisabled, commentsDisabled;
        /** true for a gallery photo (likes/comments itemType 4), false for a post (itemType 2). */
        public boolean gallery;
        public String text = "", imgUrl = "", videoUrl = "", videoImgUrl = "", youTubeCode = "", area = "", country = "", city = "";
        public double lat, lng;
        public final List<String> images = new ArrayList<>();
        public final long createAt = now();
        public long deletedAt;
        public boolean deleted;
        public final Set<Long> likes = ConcurrentHashMap.newKeySet();
        public final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
        public final Set<Long> reposts = ConcurrentHashMap.newKeySet();

        public Post(long id, long fromUserId) {
            this.id = id;
            this.fromUserId = fromUserId;
        }
    }

    public static class Comment {
        public final long id, itemId, fromUserId, replyToUserId, createAt = now();
        public final String text;

        public Comment(long id, long itemId, long fromUserId, long replyToUserId, String text) {
            this.id = id;
            this.itemId = itemId;
            this.fromUserId = fromUserId;
            this.replyToUserId = replyToUserId;
            this.text = text;
        }
    }

    /** A notification for toUserId (type = the app's push/notification type). */
    public record Notice(long id, long toUserId, long fromUserId, int type, long itemId, long createAt) {}

    /** kind 0 = post, 1 = profile; reason 0-3. */
    public record Report(long fromUserId, long id, int kind, int reason, long createAt) {}
}
