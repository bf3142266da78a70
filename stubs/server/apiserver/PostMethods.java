// Stand-in for the app's API server (used in tests); not the product's server.
// Post methods: feeds, stream, posts (new/edit/remove/restore/pin), images, likes, comments, reports, popular,
// favourites, hashtags, recently deleted, image upload.
package apiserver;

import apiserver.ApiServer.Refused;
import apiserver.Store.Account;
import apiserver.Store.Comment;
import apiserver.Store.Post;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class PostMethods {
    static final int PAGE = 20;
    static final Pattern YOUTUBE = Pattern.compile("(?:youtube\\.com/watch\\?v=|youtu\\.be/)([A-Za-z0-9_-]{11})");

    static void register(ApiServer s) {
        Store st = s.store;
        s.method("feeds.get", r -> {
            Account v = r.auth();
            return page(st, list(st, v).filter(p -> p.fromUserId == v.id || v.following.contains(p.fromUserId)
                    || v.friends.contains(p.fromUserId)), r.lng("itemId"), v, "itemId", "items");
        });
        s.method("stream.get", r -> {
            Account v = r.authOrGuest();
            return page(st, list(st, v).filter(p -> p.accessMode == 0), r.lng("itemId"), v, "itemId", "items");
        });
        s.method("favorites.get", r -> {
            Account v = r.auth();
            return page(st, list(st, v).filter(p -> p.likes.contains(v.id)), r.lng("itemId"), v, "itemId", "items");
        });
        s.method("hashtags.get", r -> {
            Account v = r.authOrGuest();
            String q = r.str("hashtag").trim();
            Pattern tag = Pattern.compile("#" + Pattern.quote(q.replaceFirst("^#", "")) + "(?![A-Za-z0-9_-])", Pattern.CASE_INSENSITIVE);
            if (q.replaceFirst("^#", "").isEmpty()) throw new Refused(400);
            Map<String, Object> m = page(st, list(st, v).filter(p -> tag.matcher(p.text).find()), r.lng("itemId"), v, "postId", "posts");
            m.put("query", q);
            return m;
        });
        s.method("items.getRecentlyDeleted", r -> {
            Account v = r.auth();
            return page(st, st.posts.values().stream().filter(p -> p.deleted && !p.gallery && p.fromUserId == v.id)
                    .sorted(Comparator.comparingLong((Post p) -> p.id).reversed()), r.lng("itemId"), v, "itemId", "items");
        });
        s.method("popular.get", r -> {
            Account v = r.authOrGuest();
            int rating = r.num("rating");
            long after = r.lng("category");
            List<Post> l = list(st, v).filter(p -> p.accessMode == 0)
                    .filter(p -> after == 0 || score(st, p) < rating || score(st, p) == rating && p.id < after)
                    .sorted(Comparator.comparingInt((Post p) -> score(st, p)).thenComparingLong(p -> p.id).reversed()).limit(PAGE).toList();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rating", l.isEmpty() ? rating : score(st, l.get(l.size() - 1)));
            m.put("category", l.isEmpty() ? (int) after : (int) l.get(l.size() - 1).id);
            m.put("items", l.stream().map(p -> item(st, p, v)).toList());
            return m;
        });
        s.method("item.get", r -> {
            Account v = r.authOrGuest();
            return Map.of("items", List.of(item(st, visible(st, r.lng("itemId"), v), v)));
        });
        s.method("item.getImages", r -> {
            Account v = r.authOrGuest();
            return Map.of("items", visible(st, r.lng("itemId"), v).images.stream().map(u -> Map.of("imgUrl", u)).toList());
        });
        s.method("items.new", r -> {
            Account v = r.auth();
            Post p = new Post(st.nextId(), v.id);
            if (r.lng("rePostId") != 0) {
                Post o = visible(st, r.lng("rePostId"), v);
                while (o.repostId != 0) o = visible(st, o.repostId, v);
                if (o.gallery || o.fromUserId == v.id || myRepost(st, o, v)) throw new Refused(403);
                p.repostId = o.id;
                o.reposts.add(p.id);
            }
            fill(r, p);
            if (p.repostId == 0 && p.text.isBlank() && p.imgUrl.isEmpty() && p.videoUrl.isEmpty()) throw new Refused(400);
            st.posts.put(p.id, p);
            return Map.of("item", item(st, p, v));
        });
        s.method("items.edit", r -> {
            Post p = own(st, r, "postId");
            fill(r, p);
            if (p.repostId == 0 && p.text.isBlank() && p.imgUrl.isEmpty() && p.videoUrl.isEmpty()) throw new Refused(400);
            return Map.of("item", item(st, p, r.auth()));
        });
        s.method("items.remove", r -> {
            Post p = own(st, r, "itemId");
            p.deleted = true;
            p.pinned = 0;
            p.deletedAt = Store.now();
            return Map.of();
        });
        s.method("items.restore", r -> {
            Post p = ownDeleted(st, r);
            p.deleted = false;
            return Map.of();
        });
        s.method("items.removePermanently", r -> {
            Post p = ownDeleted(st, r);
            st.posts.remove(p.id);
            p.comments.forEach(c -> st.comments.remove(c.id));
            return Map.of();
        });
        s.method("items.pin", r -> {
            Post p = own(st, r, "itemId");
            int pin = 1 - p.pinned;
            st.posts.values().forEach(o -> { if (o.fromUserId == p.fromUserId) o.pinned = 0; });
            p.pinned = pin;
            return Map.of("pinned", pin);
        });
        s.method("likes.like", r -> {
            Account v = r.auth();
            Post p = visible(st, r.lng("itemId"), v);
            if (p.gallery != (r.num("itemType") == 4) || p.likesDisabled != 0) throw new Refused(403);
            boolean like = p.likes.add(v.id);
            if (like) st.notify(p.fromUserId, v.id, p.gallery ? 20 : 3, p.id);
            else p.likes.remove(v.id);
            return Map.of("likesCount", p.likes.size(), "myLike", like);
        });
        s.method("item.getComments", r -> {
            Account v = r.authOrGuest();
            Post p = visible(st, r.lng("itemId"), v);
            List<Map<String, Object>> l = new ArrayList<>();
            for (Comment c : p.comments) if (active(st, c.fromUserId, v)) l.add(0, comment(st, c));
            return Map.of("comments", Map.of("itemId", p.id, "comments", l));
        });
        s.method("comments.new", r -> {
            Account v = r.auth();
            Post p = visible(st, r.lng("itemId"), v);
            Account owner = st.accounts.get(p.fromUserId), to = st.accounts.get(r.lng("replyToUserId"));
            String text = r.str("commentText").trim();
            if (p.gallery != (r.num("itemType") == 4) || text.isEmpty() || text.length() > 1000) throw new Refused(400);
            if (p.commentsDisabled != 0 || owner.id != v.id && (p.gallery ? owner.allowGalleryComments : owner.allowComments) == 0
                    || r.lng("replyToUserId") != 0 && to == null) throw new Refused(403);
            Comment c = new Comment(st.nextId(), p.id, v.id, r.lng("replyToUserId"), text);
            p.comments.add(c);
            st.comments.put(c.id, c);
            st.notify(p.fromUserId, v.id, p.gallery ? 19 : 6, p.id);
            if (to != null && to.id != p.fromUserId) st.notify(to.id, v.id, p.gallery ? 18 : 10, p.id);
            return Map.of("comment", comment(st, c), "commentsCount", p.comments.size());
        });
        s.method("comments.remove", r -> {
            Account v = r.auth();
            Comment c = st.comments.get(r.lng("commentId"));
            Post p = c == null ? null : st.posts.get(c.itemId);
            if (p == null || c.fromUserId != v.id && p.fromUserId != v.id) throw new Refused(403);
            p.comments.remove(c);
            st.comments.remove(c.id);
            return Map.of("commentsCount", p.comments.size());
        });
        s.method("reports.new", r -> {
            Account v = r.auth();
            long id = r.lng("itemId");
            int kind = r.num("itemType"), reason = r.num("reason");
            if (reason < 0 || reason > 3 || kind == 0 && !st.posts.containsKey(id) || kind == 1 && !st.accounts.containsKey(id)
                    || kind < 0 || kind > 1) throw new Refused(400);
            if (st.reports.stream().noneMatch(x -> x.fromUserId() == v.id && x.id() == id && x.kind() == kind))
                st.reports.add(new Store.Report(v.id, id, kind, reason, Store.now()));
            return Map.of();
        });
        s.method("items.uploadImg", r -> {
            // The sign-up photo comes before the account: it is sent with the app's clientId instead.
            if (!r.has("clientId")) r.auth();
            else if (!r.str("clientId").equals(Store.CLIENT_ID)) throw new Refused(400);
            byte[] b = r.files.values().stream().findFirst().orElseThrow(() -> new Refused(400));
            String ext = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "jpg"
                    : b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' ? "png"
                    : b.length > 3 && b[0] == 'G' && b[1] == 'I' ? "gif"
                    : b.length > 11 && b[8] == 'W' && b[9] == 'E' ? "webp" : null;
            if (ext == null || b.length > 20 << 20) throw new Refused(400);
            return Map.of("imgUrl", st.upload(b, ext));
        });
    }

    /** Posts (not gallery photos) the viewer may see, newest first. */
    static Stream<Post> list(Store st, Account v) {
        return st.posts.values().stream().filter(p -> !p.gallery && canSee(st, p, v))
                .sorted(Comparator.comparingLong((Post p) -> p.id).reversed());
    }

    static Map<String, Object> page(Store st, Stream<Post> s, long cursor, Account v, String cursorKey, String listKey) {
        List<Post> l = s.filter(p -> cursor == 0 || p.id < cursor).limit(PAGE).toList();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(cursorKey, (int) (l.isEmpty() ? cursor : l.get(l.size() - 1).id));
        m.put(listKey, l.stream().map(p -> item(st, p, v)).toList());
        return m;
    }

    static boolean active(Store st, long userId, Account v) {
        Account a = st.accounts.get(userId);
        return a != null && a.state == Store.ACTIVE && (v == null || !a.blocked.contains(v.id) && !v.blocked.contains(a.id));
    }

    static boolean canSee(Store st, Post p, Account v) {
        if (p.deleted || !active(st, p.fromUserId, v)) return false;
        if (v != null && v.id == p.fromUserId) return true;
        return p.accessMode == 0 || v != null && st.accounts.get(p.fromUserId).friends.contains(v.id);
    }

    static Post visible(Store st, long id, Account v) throws Refused {
        Post p = st.posts.get(id);
        if (p == null || !canSee(st, p, v)) throw new Refused(404);
        return p;
    }

    static Post own(Store st, Req r, String key) throws Refused {
        Post p = st.posts.get(r.lng(key));
        if (p == null || p.deleted || p.fromUserId != r.auth().id) throw new Refused(403);
        return p;
    }

    static Post ownDeleted(Store st, Req r) throws Refused {
        Post p = st.posts.get(r.lng("itemId"));
        if (p == null || !p.deleted || p.fromUserId != r.auth().id) throw new Refused(403);
        return p;
    }

    static int reposts(Store st, Post p) {
        return (int) p.reposts.stream().map(st.posts::get).filter(x -> x != null && !x.deleted).count();
    }

    static boolean myRepost(Store st, Post p, Account v) {
        return v != null && p.reposts.stream().map(st.posts::get).anyMatch(x -> x != null && !x.deleted && x.fromUserId == v.id);
    }

    static int score(Store st, Post p) { return p.likes.size() + p.comments.size() + reposts(st, p); }

    /** Stores the editor's fields (items.new / items.edit) into the post. */
    static void fill(Req r, Post p) {
        p.groupId = r.lng("groupId");
        p.accessMode = r.num("postMode") == 0 ? 0 : 1;
        p.text = r.str("postText").trim();
        p.area = r.str("postArea");
        p.country = r.str("postCountry");
        p.city = r.str("postCity");
        p.lat = r.dbl("postLat");
        p.lng = r.dbl("postLng");
        p.feeling = r.num("feeling");
        p.videoUrl = r.str("videoUrl");
        p.videoImgUrl = r.str("videoImgUrl");
        p.imgUrl = r.str("postImg");
        p.images.clear();
        r.params.keySet().stream().filter(k -> k.matches("images\\[\\d+]"))
                .sorted(Comparator.comparingInt(k -> Integer.parseInt(k.replaceAll("\\D", ""))))
                .map(r::str).filter(u -> !u.isEmpty() && !u.equals(p.imgUrl)).forEach(p.images::add);
        if (p.imgUrl.isEmpty() && !p.images.isEmpty()) p.imgUrl = p.images.remove(0);
        Matcher m = YOUTUBE.matcher(p.text);
        p.youTubeCode = m.find() ? m.group(1) : "";
    }

    static String ago(long t) {
        long d = Store.now() - t;
        return d < 60 ? "just now" : d < 3600 ? d / 60 + " min. ago" : d < 86400 ? d / 3600 + " h. ago" : d / 86400 + " d. ago";
    }

    /** The post as the app's model.Item reads it; per viewer: myLike, myRepost, repostRemoved. */
    static Map<String, Object> item(Store st, Post p, Account v) {
        Map<String, Object> m = new LinkedHashMap<>();
        Account a = st.accounts.get(p.fromUserId);
        m.put("id", p.id);
        m.put("fromUserId", p.fromUserId);
        m.put("authorUsername", a.username);
        m.put("authorFullname", a.fullname);
        m.put("authorPhotoUrl", a.photoUrl);
        m.put("authorVerified", a.verified);
        m.put("authorState", a.state);
        m.put("groupId", p.groupId);
        m.put("accessMode", p.accessMode);
        m.put("pinned", p.pinned);
        m.put("postType", p.postType);
        m.put("likesCount", p.likes.size());
        m.put("commentsCount", p.comments.size());
        m.put("repostsCount", reposts(st, p));
        m.put("myLike", v != null && p.likes.contains(v.id));
        m.put("myRepost", myRepost(st, p, v));
        m.put("likesDisabled", p.likesDisabled);
        m.put("commentsDisabled", p.commentsDisabled);
        m.put("area", p.area);
        m.put("country", p.country);
        m.put("city", p.city);
        m.put("lat", p.lat);
        m.put("lng", p.lng);
        m.put("feeling", p.feeling);
        m.put("link", st.baseUrl + "post/" + p.id);
        m.put("repostId", p.repostId);
        content(m, "", p);
        Post o = st.posts.get(p.repostId);
        if (p.repostId != 0) {
            boolean gone = o == null || !canSee(st, o, v);
            m.put("repostRemoved", gone ? 1 : 0);
            if (!gone) {
                Account oa = st.accounts.get(o.fromUserId);
                m.put("repostFromUserId", o.fromUserId);
                m.put("repostAuthorUsername", oa.username);
                m.put("repostAuthorFullname", oa.fullname);
                m.put("repostAuthorPhotoUrl", oa.photoUrl);
                m.put("repostAuthorVerified", oa.verified);
                content(m, "repost", o);
            }
        }
        return m;
    }

    /** Text, media and time of a post, keys prefixed ("" or "repost": then camel-cased). */
    static void content(Map<String, Object> m, String pre, Post p) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("post", p.text);
        c.put("imageUrl", p.imgUrl);
        c.put("imagesCount", p.images.size());
        c.put("videoUrl", p.videoUrl);
        c.put("videoImgUrl", p.videoImgUrl);
        c.put("youTubeVideoCode", p.youTubeCode);
        c.put("youTubeVideoUrl", p.youTubeCode.isEmpty() ? "" : "https://www.youtube.com/watch?v=" + p.youTubeCode);
        c.put("youTubeVideoImage", p.youTubeCode.isEmpty() ? "" : "https://img.youtube.com/vi/" + p.youTubeCode + "/0.jpg");
        c.put("createAt", p.createAt);
        c.put("timeAgo", ago(p.createAt));
        c.forEach((k, x) -> m.put(pre.isEmpty() ? k : pre + Character.toUpperCase(k.charAt(0)) + k.substring(1), x));
    }

    static Map<String, Object> comment(Store st, Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        Account to = st.accounts.get(c.replyToUserId);
        m.put("id", c.id);
        m.put("itemId", c.itemId);
        m.put("fromUserId", c.fromUserId);
        m.put("fromUser", st.accounts.get(c.fromUserId).toJson());
        m.put("replyToUserId", c.replyToUserId);
        m.put("replyToUserUsername", to == null ? "" : to.username);
        m.put("replyToUserFullname", to == null ? "" : to.fullname);
        m.put("comment", c.text);
        m.put("createAt", c.createAt);
        m.put("timeAgo", ago(c.createAt));
        return m;
    }
}
