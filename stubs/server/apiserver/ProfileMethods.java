// Stand-in for the app's API server (used in tests); not the product's server.
// Profile methods: profile, wall, follow, friends and friend requests, blacklist, gifts, gallery.
package apiserver;

import apiserver.ApiServer.Refused;
import apiserver.Store.Account;
import apiserver.Store.Post;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class ProfileMethods {
    record Block(long id, long owner, long who, String reason, long createAt) {}
    record GiftSent(long id, int giftId, long from, long to, String message, long createAt) {}
    /** The gift catalogue: gift id -> price in credits (images served as uploads/gift<id>.png). */
    static final int[] PRICES = {0, 10, 20, 50, 100, 250, 500};

    static void register(ApiServer s) {
        Store st = s.store;
        List<Block> blocks = st.table("blocks", ArrayList::new);
        List<GiftSent> gifts = st.table("gifts", ArrayList::new);
        for (int i = 1; i < PRICES.length; i++) st.uploads.put("gift" + i + ".png", png(Color.getHSBColor(i / 7f, .6f, .9f)));
        s.method("profile.get", r -> {
            Account v = r.auth(), p = account(st, r.lng("profileId"));
            if (p.id != v.id && v.ghostMode == 0 && !p.blocked.contains(v.id)) ChatMethods.visit(st, p.id, v.id);
            Map<String, Object> m = p.toJson();
            m.putAll(m("inBlackList", v.blocked.contains(p.id), "follow", v.following.contains(p.id), "friend", v.friends.contains(p.id),
                    "requestSent", requests(st, p.id).contains(v.id), "requestReceived", requests(st, v.id).contains(p.id),
                    "actionDisabled", p.blocked.contains(v.id), "followingCount", p.following.size(),
                    "postsCount", st.posts.values().stream().filter(x -> !x.gallery && PostMethods.canSee(st, x, v) && x.fromUserId == p.id).count(),
                    "photosCount", photos(st, p.id).count(), "giftsCount", gifts.stream().filter(g -> g.to() == p.id).count()));
            return m;
        });
        s.method("account.saveSettings", r -> { // the own profile's fields (AccountSettingsFragment)
            Account v = r.auth();
            int sex = r.num("sex"), year = r.num("year"), month = r.num("month"), day = r.num("day");
            if (sex < 0 || sex > 2 || year < 0 || month < 0 || month > 12 || day < 0 || day > 31 || r.str("fullname").length() > 150
                    || r.str("bio").length() > 1000 || Stream.of("location", "facebookPage", "instagramPage").anyMatch(k -> r.str(k).length() > 255))
                throw new Refused(400);
            v.gender = sex;
            v.year = year;
            v.month = month;
            v.day = day;
            v.fullname = r.str("fullname").trim();
            v.location = r.str("location").trim();
            v.facebookPage = r.str("facebookPage").trim();
            v.instagramPage = r.str("instagramPage").trim();
            v.bio = r.str("bio").trim();
            return m();
        });
        s.method("wall.get", r -> {
            Account v = r.auth(), p = account(st, r.lng("profileId"));
            return PostMethods.page(st, PostMethods.list(st, v).filter(x -> x.fromUserId == p.id), r.lng("itemId"), v, "itemId", "items");
        });
        s.method("profile.follow", r -> {
            Account v = r.auth(), p = other(st, r, v, "profileId");
            if (v.following.remove(p.id)) {
                p.followers.remove(v.id);
                requests(st, p.id).remove(v.id);
            } else {
                v.following.add(p.id);
                p.followers.add(v.id);
                if (!v.friends.contains(p.id) && requests(st, p.id).add(v.id)) st.notify(p.id, v.id, 7, v.id);
            }
            return m("follow", v.following.contains(p.id), "followersCount", p.followers.size());
        });
        s.method("friends.get", r -> {
            Account v = r.auth(), p = r.lng("profileId") == 0 ? v : account(st, r.lng("profileId"));
            return page(r, p.friends.stream().filter(id -> PostMethods.active(st, id, v)).map(st.accounts::get).toList(), a -> a.id, Account::toJson);
        });
        s.method("friends.acceptRequest", r -> {
            Account v = r.auth(), p = other(st, r, v, "friendId");
            if (!requests(st, v.id).remove(p.id)) throw new Refused(404);
            v.friends.add(p.id);
            p.friends.add(v.id);
            v.following.add(p.id);
            p.followers.add(v.id);
            st.notify(p.id, v.id, 12, v.id);
            return m();
        });
        s.method("friends.rejectRequest", r -> {
            if (!requests(st, r.auth().id).remove(r.lng("friendId"))) throw new Refused(404);
            return m();
        });
        s.method("friends.remove", r -> {
            Account v = r.auth(), p = account(st, r.lng("friendId"));
            if (!v.friends.contains(p.id)) throw new Refused(404);
            unlink(st, v, p);
            return m();
        });
        s.method("blacklist.add", r -> {
            Account v = r.auth(), p = account(st, r.lng("profileId"));
            if (p.id == v.id || !v.blocked.add(p.id)) throw new Refused(400);
            blocks.add(new Block(st.nextId(), v.id, p.id, r.str("reason"), Store.now()));
            unlink(st, v, p);
            return m();
        });
        s.method("blacklist.remove", r -> {
            Account v = r.auth();
            if (!v.blocked.remove(r.lng("profileId"))) throw new Refused(404);
            blocks.removeIf(b -> b.owner() == v.id && b.who() == r.lng("profileId"));
            return m();
        });
        s.method("blacklist.get", r -> {
            Account v = r.auth();
            return page(r, blocks.stream().filter(b -> b.owner() == v.id).toList(), Block::id, b -> {
                Account a = st.accounts.get(b.who());
                return m("id", b.id(), "profileId", a.id, "username", a.username, "fullname", a.fullname, "photoUrl", a.photoUrl,
                        "verified", a.verified, "reason", b.reason(), "createAt", b.createAt(), "timeAgo", PostMethods.ago(b.createAt()));
            });
        });
        s.method("gifts.select", r -> {
            r.auth();
            List<Object> items = new ArrayList<>();
            for (int i = 1; i < PRICES.length; i++) items.add(m("id", i, "price", PRICES[i], "imageUrl", gift(st, i)));
            return m("itemId", 0, "items", items);
        });
        s.method("gifts.send", r -> {
            Account v = r.auth(), p = other(st, r, v, "profileId");
            int g = r.num("giftId");
            if (g < 1 || g >= PRICES.length || r.str("message").length() > 500) throw new Refused(400);
            if (v.balance < PRICES[g]) throw new Refused(402);
            v.balance -= PRICES[g];
            GiftSent x = new GiftSent(st.nextId(), g, v.id, p.id, r.str("message").trim(), Store.now());
            gifts.add(x);
            st.notify(p.id, v.id, 14, x.id());
            return m("balance", v.balance);
        });
        s.method("gifts.get", r -> {
            Account v = r.auth(), p = account(st, r.lng("profileId"));
            return page(r, gifts.stream().filter(g -> g.to() == p.id && PostMethods.active(st, g.from(), v)).toList(), GiftSent::id, g -> {
                Map<String, Object> m = from(st, g.from());
                m.putAll(m("id", g.id(), "giftId", g.giftId(), "imgUrl", gift(st, g.giftId()), "message", g.message(),
                        "createAt", g.createAt(), "timeAgo", PostMethods.ago(g.createAt())));
                return m;
            });
        });
        s.method("gallery.new", r -> {
            Account v = r.auth();
            if (!r.str("imgUrl").startsWith(st.baseUrl + "uploads/") || r.str("comment").length() > 1000) throw new Refused(400);
            Post p = new Post(st.nextId(), v.id);
            p.gallery = true;
            p.imgUrl = r.str("imgUrl");
            p.text = r.str("comment").trim();
            st.posts.put(p.id, p);
            return PostMethods.item(st, p, v);
        });
        s.method("gallery.get", r -> {
            Account v = r.auth(), p = account(st, r.lng("profileId"));
            if (!PostMethods.active(st, p.id, v)) throw new Refused(403);
            return PostMethods.page(st, photos(st, p.id).sorted(Comparator.comparingLong((Post x) -> x.id).reversed()), r.lng("itemId"), v, "itemId", "items");
        });
        s.method("gallery.remove", r -> {
            Post p = st.posts.get(r.lng("itemId"));
            if (p == null || !p.gallery || p.fromUserId != r.auth().id) throw new Refused(403);
            st.posts.remove(p.id);
            p.comments.forEach(c -> st.comments.remove(c.id));
            return m();
        });
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of 20, newest (highest key) first, after the cursor "itemId" (0 = the start); replies the new cursor. */
    static <T> Map<String, Object> page(Req r, Collection<T> all, ToLongFunction<T> key, Function<T, Object> json) {
        long cur = r.lng("itemId");
        List<T> l = all.stream().filter(t -> cur == 0 || key.applyAsLong(t) < cur)
                .sorted(Comparator.comparingLong(key).reversed()).limit(PostMethods.PAGE).toList();
        return m("itemId", l.isEmpty() ? cur : key.applyAsLong(l.get(l.size() - 1)), "items", l.stream().map(json).toList());
    }

    /** An active account, else refused. */
    static Account account(Store st, long id) throws Refused {
        Account a = st.accounts.get(id);
        if (a == null || a.state != Store.ACTIVE) throw new Refused(404);
        return a;
    }

    /** Another active account with no block between it and v. */
    static Account other(Store st, Req r, Account v, String key) throws Refused {
        Account a = account(st, r.lng(key));
        if (a.id == v.id || a.blocked.contains(v.id) || v.blocked.contains(a.id)) throw new Refused(403);
        return a;
    }

    /** Pending friend requests to an account (sender ids). */
    static Set<Long> requests(Store st, long to) {
        return st.<Map<Long, Set<Long>>>table("requests", HashMap::new).computeIfAbsent(to, k -> new HashSet<>());
    }

    static void unlink(Store st, Account a, Account b) {
        for (Account[] x : new Account[][] {{a, b}, {b, a}}) {
            x[0].friends.remove(x[1].id);
            x[0].following.remove(x[1].id);
            x[0].followers.remove(x[1].id);
            requests(st, x[0].id).remove(x[1].id);
        }
    }

    /** The sender fields of a gift, message or notification. */
    static Map<String, Object> from(Store st, long id) {
        Account a = st.accounts.get(id);
        return m("fromUserId", id, "fromUserUsername", a.username, "fromUserFullname", a.fullname, "fromUserPhotoUrl", a.photoUrl,
                "fromUserVerify", a.verified, "fromUserState", a.state);
    }

    static Stream<Post> photos(Store st, long owner) {
        return st.posts.values().stream().filter(p -> p.gallery && !p.deleted && p.fromUserId == owner);
    }

    static String gift(Store st, int id) { return st.baseUrl + "uploads/gift" + id + ".png"; }

    static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(c);
        g.fillOval(4, 4, 56, 56);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
