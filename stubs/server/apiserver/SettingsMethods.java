// Stand-in for the app's API server (used in tests); not the product's server.
// Settings services: support tickets and credits earned by rewarded ads (the privacy switches,
// Google/Facebook links and upgrades are in AccountMethods).
package apiserver;

import static apiserver.ProfileMethods.m;

import apiserver.ApiServer.Refused;
import apiserver.Store.Account;
import java.util.*;

public class SettingsMethods {
    /** Credits for one rewarded ad (paymentType 5), and how many count per day. */
    static final int REWARD = 10, REWARDS_PER_DAY = 20;

    record Payment(long accountId, int type, int credits, long createAt) {}

    record Ticket(long accountId, String subject, String detail, long createAt) {}

    static void register(ApiServer s) {
        Store st = s.store;
        List<Payment> payments = st.table("payments", ArrayList::new);
        List<Ticket> tickets = st.table("tickets", ArrayList::new);
        s.method("support.sendTicket", r -> {
            Account a = r.auth();
            String subject = r.str("subject").trim(), detail = r.str("detail").trim();
            if (subject.isEmpty() || detail.isEmpty() || subject.length() > 200 || detail.length() > 5000) throw new Refused(400);
            tickets.add(new Ticket(a.id, subject, detail, Store.now()));
            return m();
        });
        s.method("payments.new", r -> {
            if (!r.str("clientId").equals(Store.CLIENT_ID)) throw new Refused(400);
            Account a = r.auth();
            long day = Store.now() - 86400;
            // Only rewarded ads (type 5) are served: their credits are fixed here, whatever the app sends.
            if (r.num("paymentType") != 5 || payments.stream().filter(p -> p.accountId() == a.id && p.createAt() > day).count() >= REWARDS_PER_DAY)
                throw new Refused(400);
            payments.add(new Payment(a.id, 5, REWARD, Store.now()));
            a.balance += REWARD;
            return m("balance", a.balance);
        });
    }
}
