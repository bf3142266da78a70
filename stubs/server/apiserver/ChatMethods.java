// Stand-in for the app's API server (used in tests); not the product's server.
// People and messages: chats and messages, typing, guests, nearby people, notifications.
package apiserver;

import static apiserver.ProfileMethods.m;

import apiserver.ApiServer.Refused;
import apiserver.Store.Account;
import java.text.SimpleDateFormat;
import java.util.*;

public class ChatMethods {
    /** A chat of two accounts (from started it); cleared: account -> id of the last message it removed from view. */
    static class Chat {
        final long id, from, to;
        final Map<Long, Long> cleared = new HashMap<>();
        final List<Msg> msgs = new ArrayList<>();
        Chat(long id, long from, long to) { this.id = id; this.from = from; this.to = to; }
        long other(long me) { return me == from ? to : from; }
        List<Msg> visible(long me) { return msgs.stream().filter(x -> x.id > cleared.getOrDefault(me, 0L)).toList(); }
    }

    static class Msg {
        final long id, from, createAt = Store.now();
        final String text, img;
        boolean seen;
        Msg(long id, long from, String text, String img) { this.id = id; this.from = from; this.text = text; this.img = img; }
    }

    record Guest(long id, long owner, long guest, long createAt) {}

    static void register(ApiServer s) {
        Store st = s.store;
        Map<Long, Chat> chats = st.table("chats", LinkedHashMap::new);
        List<Guest> guests = guests(st);
        st.counters.put("messagesCount", a -> unread(st, a.id));
        st.counters.put("guestsCount", a -> (int) guests.stream().filter(g -> g.owner() == a.id && g.id() > seen(st, a.id)).count());
        s.method("chat.get", r -> {
            Account v = r.auth();
            Chat c = chat(st, r, v, true);
            List<Msg> l = c.visible(v.id);
            boolean seen = false;
            for (Msg x : l) if (x.from != v.id && !x.seen) seen = x.seen = true;
            if (seen) st.push(st.accounts.get(c.other(v.id)), 15, c.id, "");
            List<Msg> last = l.subList(Math.max(0, l.size() - PostMethods.PAGE), l.size());
            return m("chatId", c.id, "msgId", last.isEmpty() ? 0 : last.get(0).id, "messagesCount", l.size(), "chatFromUserId", c.from,
                    "chatToUserId", c.to, "newMessagesCount", unread(st, v.id), "messages", json(st, last));
        });
        s.method("chat.getPrevious", r -> {
            Account v = r.auth();
            Chat c = chat(st, r, v, false);
            List<Msg> l = c.visible(v.id).stream().filter(x -> x.id < r.lng("msgId")).toList();
            l = l.subList(Math.max(0, l.size() - PostMethods.PAGE), l.size());
            return m("chatId", c.id, "msgId", l.isEmpty() ? r.lng("msgId") : l.get(0).id, "messages", json(st, l));
        });
        s.method("messages.new", r -> {
            Account v = r.auth();
            Chat c = chat(st, r, v, true);
            Account o = st.accounts.get(c.other(v.id));
            String text = r.str("message").trim(), img = r.str("imgUrl");
            if (text.isEmpty() && img.isEmpty() || text.length() > 5000 || !img.isEmpty() && !img.startsWith(st.baseUrl + "uploads/"))
                throw new Refused(400);
            if (o.allowMessages == 0 && !o.friends.contains(v.id)) throw new Refused(403);
            Msg x = new Msg(st.nextId(), v.id, text, img);
            c.msgs.add(x);
            Map<String, Object> j = msg(st, x);
            if (!o.fcmRegId.isEmpty()) {
                Map<String, String> p = new LinkedHashMap<>(Map.of("to", o.fcmRegId, "msg", text, "type", "9", "id", "" + c.id, "accountId", "" + o.id));
                j.forEach((k, val) -> p.put("msg" + Character.toUpperCase(k.charAt(0)) + k.substring(1), String.valueOf(val)));
                st.pushes.add(p);
            }
            return m("chatId", c.id, "msgId", x.id, "message", j);
        });
        s.method("chat.typing", r -> {
            Account v = r.auth();
            Chat c = chat(st, r, v, false);
            st.push(st.accounts.get(c.other(v.id)), r.num("typing") == 1 ? 27 : 28, c.id, "");
            return m();
        });
        s.method("chat.remove", r -> {
            Account v = r.auth();
            Chat c = chat(st, r, v, false);
            c.cleared.put(v.id, c.msgs.isEmpty() ? 0 : c.msgs.get(c.msgs.size() - 1).id);
            return m();
        });
        s.method("dialogs.get", r -> {
            Account v = r.auth();
            List<Chat> l = chats.values().stream().filter(c -> (c.from == v.id || c.to == v.id) && !c.visible(v.id).isEmpty()).toList();
            return ProfileMethods.page(r, l, c -> last(c, v).id, c -> {
                Account o = st.accounts.get(c.other(v.id));
                Msg x = last(c, v);
                return m("id", c.id, "profileId", o.id, "username", o.username, "fullname", o.fullname, "photoUrl", o.photoUrl,
                        "verified", o.verified, "lastMessage", x.text, "lastMessageCreateAt", x.createAt, "lastMessageAgo", PostMethods.ago(x.createAt),
                        "newMessagesCount", c.visible(v.id).stream().filter(y -> y.from != v.id && !y.seen).count());
            });
        });
        s.method("guests.get", r -> {
            Account v = r.auth();
            List<Guest> l = guests.stream().filter(g -> g.owner() == v.id && PostMethods.active(st, g.guest(), v)).toList();
            st.<Map<Long, Long>>table("guestsSeen", HashMap::new).put(v.id, l.stream().mapToLong(Guest::id).max().orElse(0));
            return ProfileMethods.page(r, l, Guest::id, g -> {
                Map<String, Object> j = st.accounts.get(g.guest()).toJson();
                j.putAll(m("guestId", g.id(), "visitAt", g.createAt(), "timeAgo", PostMethods.ago(g.createAt())));
                return j;
            });
        });
        s.method("guests.clear", r -> {
            long id = r.auth().id;
            guests.removeIf(g -> g.owner() == id);
            return m();
        });
        s.method("nearby.get", r -> {
            Account v = r.auth();
            if (r.has("lat") && r.has("lng") && (r.dbl("lat") != 0 || r.dbl("lng") != 0)) { v.lat = r.dbl("lat"); v.lng = r.dbl("lng"); }
            if (v.lat == 0 && v.lng == 0) throw new Refused(400);
            int from = Math.max(0, r.num("itemId"));
            List<Map<String, Object>> l = st.accounts.values().stream()
                    .filter(a -> a.id != v.id && (a.lat != 0 || a.lng != 0) && PostMethods.active(st, a.id, v))
                    .map(a -> { Map<String, Object> j = a.toJson(); j.put("distance", Math.round(km(v, a) * 10) / 10.0); return j; })
                    .filter(j -> (double) j.get("distance") <= 1000).sorted(Comparator.comparingDouble(j -> (double) j.get("distance")))
                    .skip(from).limit(PostMethods.PAGE).toList();
            return m("itemId", from + l.size(), "items", l);
        });
        s.method("notifications.get", r -> {
            Account v = r.auth();
            List<Store.Notice> l = st.notices.stream().filter(n -> n.toUserId() == v.id && PostMethods.active(st, n.fromUserId(), v)).toList();
            v.noticesSeenId = Math.max(v.noticesSeenId, l.stream().mapToLong(Store.Notice::id).max().orElse(0));
            return ProfileMethods.page(r, l, Store.Notice::id, n -> {
                Map<String, Object> j = ProfileMethods.from(st, n.fromUserId());
                j.putAll(m("id", n.id(), "type", n.type(), "itemId", n.itemId(), "createAt", n.createAt(), "timeAgo", PostMethods.ago(n.createAt())));
                return j;
            });
        });
        s.method("notifications.remove", r -> {
            long id = r.auth().id;
            if (!st.notices.removeIf(n -> n.id() == r.lng("itemId") && n.toUserId() == id)) throw new Refused(404);
            return m();
        });
    }

    /** The chat given by chatId (of v), else the one of v and profileId (made when create); refused across a block. */
    static Chat chat(Store st, Req r, Account v, boolean create) throws Refused {
        Map<Long, Chat> chats = st.table("chats", LinkedHashMap::new);
        Chat c = chats.get(r.lng("chatId"));
        long p = r.lng("profileId");
        if (c == null || c.from != v.id && c.to != v.id)
            c = chats.values().stream().filter(x -> x.from == v.id && x.to == p || x.to == v.id && x.from == p).findFirst().orElse(null);
        long o = c == null ? p : c.other(v.id);
        if (o == v.id || !PostMethods.active(st, o, v)) throw new Refused(403);
        if (c == null && !create) throw new Refused(404);
        if (c == null) chats.put(o = st.nextId(), c = new Chat(o, v.id, p));
        return c;
    }

    static Msg last(Chat c, Account v) { List<Msg> l = c.visible(v.id); return l.get(l.size() - 1); }

    static List<Object> json(Store st, List<Msg> l) {
        List<Object> out = new ArrayList<>();
        for (int i = l.size() - 1; i >= 0; i--) out.add(msg(st, l.get(i)));
        return out;
    }

    static Map<String, Object> msg(Store st, Msg x) {
        Map<String, Object> j = m("id", x.id);
        j.putAll(ProfileMethods.from(st, x.from));
        j.putAll(m("message", x.text, "imgUrl", x.img, "createAt", x.createAt, "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(x.createAt * 1000)),
                "timeAgo", PostMethods.ago(x.createAt), "removeAt", 0, "seen", x.seen ? 1 : 0));
        return j;
    }

    static int unread(Store st, long id) {
        Map<Long, Chat> chats = st.table("chats", LinkedHashMap::new);
        return (int) chats.values().stream().filter(c -> c.from == id || c.to == id)
                .flatMap(c -> c.visible(id).stream()).filter(x -> x.from != id && !x.seen).count();
    }

    static List<Guest> guests(Store st) { return st.table("guests", ArrayList::new); }

    static long seen(Store st, long owner) { return st.<Map<Long, Long>>table("guestsSeen", HashMap::new).getOrDefault(owner, 0L); }

    /** Records a profile visit (the latest per guest). */
    static void visit(Store st, long owner, long guest) {
        guests(st).removeIf(g -> g.owner() == owner && g.guest() == guest);
        guests(st).add(new Guest(st.nextId(), owner, guest, Store.now()));
    }

    static double km(Account a, Account b) {
        double dl = Math.toRadians(b.lat - a.lat), dn = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dn / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
}
