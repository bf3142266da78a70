// Stand-in for the app's API server (used in tests); not the product's server.
// Account methods: authorize, sign-in/up, Facebook sign-in, recovery, password, deactivate, logout, settings, geo.
package apiserver;

import apiserver.ApiServer.Refused;
import apiserver.Store.Account;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountMethods {
    static void register(ApiServer s) {
        Store st = s.store;
        s.method("account.signIn", r -> {
            client(r);
            Account a = st.byUsername(r.str("username"));
            if (a == null || !r.str("hash").equals(Store.md5(Store.md5(r.str("username")) + Store.HASH_SALT))
                    || !a.checkPassword(r.str("password"))) throw new Refused(401);
            return signedIn(r, a);
        });
        s.method("account.signInFacebook", r -> {
            client(r);
            for (Account a : st.accounts.values())
                if (!r.str("oauthId").isEmpty() && a.fbId.equals(r.str("oauthId"))) return signedIn(r, a);
            throw new Refused(404);
        });
        s.method("account.signUp", r -> {
            client(r);
            String u = r.str("username").trim(), e = r.str("email").trim();
            if (!u.matches("[A-Za-z0-9_.]{3,24}") || r.str("password").length() < 6 || r.str("fullname").isBlank()
                    || !(e.isEmpty() ? r.has("oauthId") && !r.str("oauthId").isEmpty() : e.matches("[^@\\s]+@[^@\\s]+"))
                    || r.num("age") < 18 || r.num("gender") < 0 || r.num("gender") > 2) throw new Refused(400);
            if (st.byUsername(u) != null || st.byEmail(e) != null) throw new Refused(409);
            Account a = new Account(st.nextId(), u, r.str("fullname").trim(), e);
            a.setPassword(r.str("password"));
            a.gender = r.num("gender");
            a.age = r.num("age");
            a.photoUrl = r.str("photoUrl");
            if (r.num("oauthType") == 0 && !r.str("oauthId").isEmpty()) {
                for (Account o : st.accounts.values()) if (o.fbId.equals(r.str("oauthId"))) throw new Refused(409);
                a.fbId = r.str("oauthId");
            }
            st.accounts.put(a.id, a);
            return signedIn(r, a);
        });
        s.method("account.authorize", r -> {
            client(r);
            Account a = r.session();
            if (r.has("fcm_regId")) a.fcmRegId = r.str("fcm_regId");
            return account(a, r.str("accessToken"));
        });
        s.method("account.getSettings", r -> {
            Account a = r.auth();
            if (r.dbl("lat") != 0 || r.dbl("lng") != 0) { a.lat = r.dbl("lat"); a.lng = r.dbl("lng"); }
            Map<String, Object> m = account(a, r.str("accessToken"));
            st.counters.forEach((k, f) -> m.put(k, f.applyAsInt(a)));
            return m;
        });
        s.method("account.setGeoLocation", r -> {
            Account a = r.auth();
            a.lat = r.dbl("lat");
            a.lng = r.dbl("lng");
            return new LinkedHashMap<>();
        });
        s.method("account.recovery", r -> {
            client(r);
            Account a = st.byEmail(r.str("email").trim());
            if (a == null || a.state == Store.BLOCKED) throw new Refused(404);
            String t = Store.token();
            st.<Map<String, Long>>table("recovery", LinkedHashMap::new).put(t, a.id);
            System.out.println("password reset token for " + a.email + ": " + t);
            return new LinkedHashMap<>();
        });
        s.method("account.setPassword", r -> {
            Account a = r.auth();
            if (!a.checkPassword(r.str("currentPassword")) || r.str("newPassword").length() < 6) throw new Refused(400);
            a.setPassword(r.str("newPassword"));
            return new LinkedHashMap<>();
        });
        s.method("account.deactivate", r -> {
            Account a = r.auth();
            if (!a.checkPassword(r.str("password"))) throw new Refused(400);
            a.state = Store.DEACTIVATED;
            a.tokens.clear();
            a.fcmRegId = "";
            return new LinkedHashMap<>();
        });
        s.method("account.logout", r -> {
            Account a = r.session();
            a.tokens.remove(r.str("accessToken"));
            a.fcmRegId = "";
            return new LinkedHashMap<>();
        });
        // Settings, services and upgrades.
        for (String f : new String[] {"allowComments", "allowGalleryComments", "allowMessages"})
            s.method("account.set" + Character.toUpperCase(f.charAt(0)) + f.substring(1), r -> {
                client(r);
                Account a = r.auth();
                int v = r.num(f) == 0 ? 0 : 1;
                if (f.equals("allowComments")) a.allowComments = v;
                else if (f.equals("allowGalleryComments")) a.allowGalleryComments = v;
                else a.allowMessages = v;
                return Map.of(f, v);
            });
        s.method("account.setNotificationsSettings", r -> {
            Account a = r.auth();
            a.allowLikesNotifications = r.num("allowLikesNotifications") == 0 ? 0 : 1;
            a.allowCommentsNotifications = r.num("allowCommentsNotifications") == 0 ? 0 : 1;
            a.allowCommentReplyNotifications = r.num("allowCommentReplyNotifications") == 0 ? 0 : 1;
            a.allowFriendRequestsNotifications = r.num("allowFriendRequestsNotifications") == 0 ? 0 : 1;
            a.allowMessagesNotifications = r.num("allowMessagesNotifications") == 0 ? 0 : 1;
            a.allowGiftsNotifications = r.num("allowGiftsNotifications") == 0 ? 0 : 1;
            return new LinkedHashMap<>();
        });
        s.method("account.connectToFacebook", r -> {
            client(r);
            Account a = r.auth();
            String id = r.str("facebookId");
            if (id.isEmpty()) throw new Refused(400);
            for (Account o : st.accounts.values())
                if (o != a && o.fbId.equals(id)) return Map.of("error", false, "error_code", 302); // the app reads 302 under error=false
            a.fbId = id;
            return Map.of("error_code", 0);
        });
        s.method("account.disconnectFromFacebook", r -> {
            client(r);
            r.auth().fbId = "";
            return Map.of();
        });
        s.method("account.google", r -> { // snake_case names, as the app sends them
            r.params.put("clientId", r.str("client_id"));
            r.params.put("accountId", r.str("account_id"));
            r.params.put("accessToken", r.str("access_token"));
            client(r);
            Account a = r.auth();
            String uid = r.str("uid");
            if (r.str("action").equals("disconnect")) a.googleFirebaseId = "";
            else if (!r.str("action").equals("connect") || uid.isEmpty()
                    || st.accounts.values().stream().anyMatch(o -> o != a && o.googleFirebaseId.equals(uid))) throw new Refused(302);
            else a.googleFirebaseId = uid;
            return Map.of();
        });
        s.method("account.upgrade", r -> {
            Account a = r.auth();
            int type = r.num("upgradeType"), price = type == 2 ? 5000 : type == 3 ? 3000 : type == 4 ? 20_000_000 : -1;
            boolean done = type == 2 ? a.verified == 1 : type == 3 ? a.ghostMode == 1 : a.adsEnabled == 0;
            if (price < 0 || done || a.balance < price) throw new Refused(403);
            a.balance -= price;
            if (type == 2) a.verified = 1;
            else if (type == 3) a.ghostMode = 1;
            else a.adsEnabled = 0;
            return Map.of("balance", a.balance);
        });
    }

    private static void client(Req r) throws Refused {
        if (!r.str("clientId").equals(Store.CLIENT_ID)) throw new Refused(400);
    }

    /** A sign-in of a known account: a deactivated account comes back; a blocked one gets its state and no session. */
    private static Map<String, Object> signedIn(Req r, Account a) {
        if (a.state == Store.BLOCKED) return account(a, "");
        a.state = Store.ACTIVE;
        String t = Store.token();
        a.tokens.add(t);
        a.fcmRegId = r.str("fcm_regId");
        a.lastActive = Store.now();
        return account(a, t);
    }

    /** The reply of sign-in, sign-up and authorize: the session, the state and the account's own fields. */
    static Map<String, Object> account(Account a, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", a.id);
        m.put("accessToken", token);
        m.put("accountState", a.state);
        m.putAll(a.toJson());
        m.put("email", a.email);
        m.put("age", a.age);
        m.put("balance", a.balance);
        m.put("ghostMode", a.ghostMode);
        m.put("adsEnabled", a.adsEnabled);
        m.put("facebookId", a.fbId);
        m.put("googleFirebaseId", a.googleFirebaseId);
        m.put("allowLikesNotifications", a.allowLikesNotifications);
        m.put("allowCommentsNotifications", a.allowCommentsNotifications);
        m.put("allowCommentReplyNotifications", a.allowCommentReplyNotifications);
        m.put("allowMessagesNotifications", a.allowMessagesNotifications);
        m.put("allowGiftsNotifications", a.allowGiftsNotifications);
        m.put("allowFriendRequestsNotifications", a.allowFriendRequestsNotifications);
        m.put("allowRewardedAds", a.allowRewardedAds);
        return m;
    }
}
