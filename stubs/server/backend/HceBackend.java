// Stand-in for the HCE card-management and ticket servers (replacement server): wallets, tickets, taps, refunds.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The replacement server's HCE part (see ReplacementServer): the card-management server under the
 * first path (Register, Replenish, StartSession, InitiateDelete, InitiateProvisioning) and the
 * ticket service under the second (GetTicket, RefundTicket). Form-encoded requests, JSON answers
 * with ResponseCode "0000" on success. One wallet per customer, kept in memory: its keys, a
 * transport card whose payments left are the tickets, and a shopping card.
 */
public final class HceBackend {
    static final int TICKETS_PER_PACK = 4;
    private static final Charset LATIN5 = Charset.forName("ISO-8859-9");
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Wallet> byCustomer = new HashMap<>();
    private final Map<String, Wallet> byWalletId = new HashMap<>();

    static final class Card {
        final String dcId;
        final String type;
        String key;
        int paymentsLeft;
        final Set<String> reported = new HashSet<>();

        Card(String dcId, String type) {
            this.dcId = dcId;
            this.type = type;
        }
    }

    static final class Wallet {
        final String customerId;
        String walletId;
        String confKey;
        String macKey;
        boolean refundTaken;
        final Map<String, Card> cards = new LinkedHashMap<>();

        Wallet(String customerId) {
            this.customerId = customerId;
        }
    }

    void register(HttpServer http, String... paths) {
        http.createContext(paths[0], this::handle);
        for (String function : new String[]{"/GetTicket", "/RefundTicket"})
            http.createContext(paths[1] + function, this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), LATIN5));
        Answer answer;
        synchronized (this) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        byte[] body = answer.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static final class Answer {
        final int status;
        final String json;

        Answer(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    /** For tests only: the tickets left on the customer's transport card; -1 without a wallet. */
    public synchronized int tickets(String customerId) {
        Wallet wallet = byCustomer.get(customerId);
        if (wallet == null)
            return -1;
        for (Card card : wallet.cards.values())
            if (card.type.equals("TRANSPORT"))
                return card.paymentsLeft;
        return 0;
    }

    private Answer answer(String function, Map<String, String> form) {
        Wallet wallet = byWalletId.get(form.getOrDefault("WalletId", ""));
        switch (function) {
            case "Register":
                return registerWallet(form);
            case "GetTicket":
            case "RefundTicket":
                return ticket(function, wallet, form);
        }
        if (wallet == null)
            return ok("0404", "Wallet is not registered");
        if (!token(wallet).equals(form.get("Token")))
            return ok("0403", "Invalid token");
        switch (function) {
            case "Replenish":
                return ok("0000", "OK", "Cards", cards(wallet, false));
            case "StartSession":
                return session(wallet, form);
            case "InitiateDelete":
                if (wallet.cards.remove(form.getOrDefault("MobileCardId", "")) == null)
                    return ok("0405", "Unknown card");
                return ok("0000", "OK");
            case "InitiateProvisioning":
                provision(wallet);
                return ok("0000", "OK");
            default:
                return new Answer(404, json("ResponseCode", "0404", "ResponseMessage", "Unknown function " + function));
        }
    }

    /** A new wallet id for the customer: new keys, the cards and tickets stay. */
    private Answer registerWallet(Map<String, String> form) {
        String customerId = form.getOrDefault("WalletData", "");
        String walletId = form.getOrDefault("WalletId", "");
        if (customerId.isEmpty() || !walletId.matches("([0-9A-F]{2})+"))
            return ok("0001", "WalletId and WalletData are required");
        Wallet wallet = byCustomer.get(customerId);
        if (wallet == null)
            byCustomer.put(customerId, wallet = new Wallet(customerId));
        byWalletId.remove(wallet.walletId);
        wallet.walletId = walletId;
        wallet.confKey = hex(16);
        wallet.macKey = hex(16);
        byWalletId.put(walletId, wallet);
        provision(wallet);
        return ok("0000", "OK", "ConfKey", wallet.confKey, "MacKey", wallet.macKey, "Cards", cards(wallet, true));
    }

    private void provision(Wallet wallet) {
        for (String type : new String[]{"TRANSPORT", "SHOPPING"}) {
            boolean present = false;
            for (Card card : wallet.cards.values())
                present |= card.type.equals(type);
            if (!present) {
                Card card = new Card(hex(8), type);
                wallet.cards.put(card.dcId, card);
            }
        }
    }

    /** The cards with their keys; registration hands out new keys. */
    private List<String> cards(Wallet wallet, boolean newKeys) {
        List<String> list = new ArrayList<>();
        for (Card card : wallet.cards.values()) {
            if (newKeys || card.key == null)
                card.key = hex(16);
            list.add(json("DcId", card.dcId, "Type", card.type, "Key", card.key, "PaymentsLeft", card.paymentsLeft));
        }
        return list;
    }

    /** 111 drops the wallet; 134 takes the taps of card DcId whose cryptogram checks, each once. */
    private Answer session(Wallet wallet, Map<String, String> form) {
        String type = form.getOrDefault("Type", "");
        if (type.equals("111")) {
            byWalletId.remove(wallet.walletId);
            byCustomer.remove(wallet.customerId);
            return ok("0000", "OK");
        }
        Card card = wallet.cards.get(form.getOrDefault("DcId", ""));
        if (!type.equals("134") || card == null)
            return ok("0406", "Unknown session type or card");
        int accepted = 0;
        for (String log : form.getOrDefault("Logs", "").split(";")) {
            String[] f = log.split(",");
            if (f.length != 4)
                continue;
            byte[] signed = bcd(String.format("%012d%04d%04X", Long.parseLong(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[0])));
            if (mac(card.key, signed).equals(f[3]) && card.reported.add(f[3])) {
                card.paymentsLeft = Math.max(0, card.paymentsLeft - 1);
                accepted++;
            }
        }
        return ok("0000", "OK", "Accepted", accepted);
    }

    /** A pack adds four tickets; a refund takes all unused ones, once until the next pack. */
    private Answer ticket(String function, Wallet wallet, Map<String, String> form) {
        if (form.getOrDefault("Token", "").isEmpty())
            return new Answer(401, json("ResponseCode", "0401", "ResponseMessage", "Please log in again", "Action", "2"));
        Card card = wallet == null ? null : wallet.cards.get(form.getOrDefault("DcId", ""));
        if (card == null || !card.type.equals("TRANSPORT"))
            return new Answer(400, json("ResponseCode", "0404", "ResponseMessage", "The wallet has no such transport card", "Action", "-1"));
        if (function.equals("GetTicket")) {
            card.paymentsLeft += TICKETS_PER_PACK;
            wallet.refundTaken = false;
            return ok("0000", "OK", "PaymentsLeft", card.paymentsLeft);
        }
        if (wallet.refundTaken)
            return ok("0409", "Demand is Taken Before");
        if (card.paymentsLeft == 0)
            return ok("0410", "There is no ticket to refund");
        int refunded = card.paymentsLeft;
        card.paymentsLeft = 0;
        wallet.refundTaken = true;
        return ok("0000", "OK", "Refunded", refunded);
    }

    private static Answer ok(String code, String message, Object... more) {
        Object[] fields = new Object[more.length + 4];
        fields[0] = "ResponseCode";
        fields[1] = code;
        fields[2] = "ResponseMessage";
        fields[3] = message;
        System.arraycopy(more, 0, fields, 4, more.length);
        if (!code.equals("0000"))
            fields = append(fields, "Action", "-1");
        return new Answer(200, json(fields));
    }

    private static Object[] append(Object[] fields, Object name, Object value) {
        Object[] more = Arrays.copyOf(fields, fields.length + 2);
        more[fields.length] = name;
        more[fields.length + 1] = value;
        return more;
    }

    /** An object from name/value pairs: strings are quoted, lists hold ready JSON. */
    static String json(Object... fields) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < fields.length; i += 2) {
            s.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":");
            Object v = fields[i + 1];
            if (v instanceof String)
                s.append('"').append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            else if (v instanceof List)
                s.append('[').append(String.join(",", (List<String>) v)).append(']');
            else
                s.append(v);
        }
        return s.append('}').toString();
    }

    private String token(Wallet wallet) {
        return mac(wallet.macKey, bcd(wallet.walletId));
    }

    /** The first 8 bytes of HMAC-SHA256, as upper-case hex. */
    static String mac(String keyHex, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(bcd(keyHex), "HmacSHA256"));
            StringBuilder s = new StringBuilder();
            byte[] out = mac.doFinal(data);
            for (int i = 0; i < 8; i++)
                s.append(String.format("%02X", out[i]));
            return s.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex digits to bytes (decimal digits give BCD). */
    static byte[] bcd(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++)
            s.append(String.format("%02X", random.nextInt(256)));
        return s.toString();
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), LATIN5),
                        URLDecoder.decode(pair.substring(eq + 1), LATIN5));
        }
        return form;
    }
}
