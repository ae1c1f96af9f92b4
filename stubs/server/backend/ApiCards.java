// Stand-in for the API backend's card services (replacement server): wallet, combined and transport cards, orders, stored cards, top-up.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.ApiBackend.Access;
import backend.ApiBackend.Call;
import backend.ApiBackend.Refusal;
import backend.ApiBackend.Reply;
import backend.ApiBackend.User;

import static backend.ApiBackend.obj;
import static backend.ApiBackend.refuse;

/**
 * The replacement server's card part: each user's wallet card and combined card (opened with the
 * account), transport cards (one registry for the city, one holder each), standing top-up orders,
 * stored payment cards and the wallet top-up through a 3-D Secure page.
 */
final class ApiCards {
    private static final BigDecimal TRANSFER_LIMIT = new BigDecimal("100");
    private static final long PAYMENT_MILLIS = 10 * 60 * 1000;
    /** The standing orders offered: top up TransferAmount when the balance falls below MinAmount. */
    private static final double[][] ORDER_TYPES = {{10, 20}, {20, 50}, {30, 100}};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy"), TIME = DateTimeFormatter.ofPattern("HH:mm"),
            DIGIT_DATE = DateTimeFormatter.ofPattern("yyyyMMdd"), DIGIT_TIME = DateTimeFormatter.ofPattern("HHmmss");

    private final ApiBackend api;
    private final Map<String, Account> transportCards = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private long nextEntry = 1;

    static final class Account {
        String id, number, holder, expiry, cvv, system, label;
        /** The bank's status code: "N" while the card is open. */
        String status = "N";
        int color;
        Map<String, Object> order;
        User owner;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        final List<Entry> entries = new ArrayList<>();
    }

    static final class Entry {
        long seq;
        LocalDateTime at;
        BigDecimal amount, balance;
        String type, description;
    }

    static final class StoredCard {
        String token, number, expiry;
    }

    private static final class Payment {
        Account target;
        BigDecimal amount;
        String cardNo;
        long expiry;
    }

    ApiCards(ApiBackend api) {
        this.api = api;
    }

    void routes() {
        api.on("GET /bankcard/list", Access.USER, call -> {
            List<Object> list = new ArrayList<>();
            for (Account card : call.user.wallet)
                list.add(obj("CardID", card.id, "CardNo", card.number, "CardHolderName", card.holder, "ExpirationDate", card.expiry,
                        "Balance", card.balance.toPlainString(), "ProductID", card.system, "System", card.system, "Cvv", card.cvv,
                        "StatCode", card.status, "SubStatCode", card.status));
            return list;
        });
        api.on("POST /bankcard/transactions", Access.USER, call -> page(call.user.wallet.get(0), call, DATE, TIME));
        // The combined card's service writes its dates as digits run together: 20181201, 102030.
        api.on("POST /nkolaycard/transactions", Access.USER, call -> page(call.user.wallet.get(1), call, DIGIT_DATE, DIGIT_TIME));
        api.on("POST /nkolaycard/topup", Access.USER, call -> {
            String[] refusal = transfer(call.user.wallet.get(0), call.user.wallet.get(1), money(call.s("Amount")));
            return obj("ReturnCode", refusal == null ? "0" : refusal[0], "ReturnDesc", refusal == null ? "" : refusal[1]);
        });
        api.on("POST /home/posform", Access.USER, this::posForm);
        api.on("POST /card/balance", Access.USER, call -> obj("Balance", anyCard(call.user, call.s("CardNo")).balance));
        api.on("GET /transportationcards/list", Access.USER, call -> transportList(call.user));
        api.on("POST /transportationcards/save", Access.USER, this::addTransportCard);
        api.on("POST /transportationcards/delete", Access.USER, call -> {
            Account card = transportCard(call.user, call.s("CardNo"));
            call.user.transport.remove(card);
            card.owner = null;
            card.order = null;
            return transportList(call.user);
        });
        api.on("POST /transportationcards/update", Access.USER, call -> {
            Account card = null;
            for (Account candidate : call.user.transport)
                if (candidate.id.equals(call.s("CardId")))
                    card = candidate;
            Integer color = call.body.has("LabelColor") && !call.body.get("LabelColor").isJsonNull() ? call.body.get("LabelColor").getAsInt() : null;
            if (card == null || color == null || color < 0 || color > 5)
                return obj("IsSuccessful", false);
            card.label = call.s("LabelText");
            card.color = color;
            return obj("IsSuccessful", true);
        });
        api.on("POST /transportationcards/topup", Access.USER, this::topUpTransportCard);
        api.on("POST /transportationcards/transactions", Access.USER, call -> {
            Account card = transportCard(call.user, call.s("TransportationCardNo"));
            String type = call.s("TransactionType");
            List<Object> data = new ArrayList<>();
            for (int i = card.entries.size() - 1; i >= 0; i--) {
                Entry entry = card.entries.get(i);
                if (type == null || type.equals(entry.amount.signum() > 0 ? "income" : "expense"))
                    data.add(obj("TransactionNo", entry.seq, "CardNo", card.number, "TransactionDateTime", entry.at.withNano(0).toString(),
                            "TransactionTypeDescription", entry.description, "TransactionAmount", entry.amount.abs(), "Balance", entry.balance,
                            "TransactionType", entry.type));
            }
            return obj("Data", data, "Result", 1, "ReturnCode", "0", "Message", "");
        });
        api.on("GET /transportationcardorder/types", Access.USER, call -> {
            List<Object> types = new ArrayList<>();
            for (double[] type : ORDER_TYPES)
                types.add(orderType("1", type[0], type[1]));
            return types;
        });
        api.on("POST /transportationcardorder/save", Access.USER, this::saveOrder);
        api.on("POST /transportationcardorder/delete", Access.USER, call -> {
            Account card = transportCard(call.user, call.s("CardNo"));
            if (card.order == null)
                throw refuse("OrderNotFound", "The card has no standing order.");
            card.order = null;
            return transportList(call.user);
        });
        api.on("POST /storecard/list", Access.USER, call -> {
            checkOwnTckn(call);
            List<Object> list = new ArrayList<>();
            for (StoredCard card : call.user.stored)
                list.add(obj("Success", true, "CardBrand", brand(card.number), "CardIssuer", "", "MaskedCardNo", mask(card.number), "Token", card.token));
            if (list.isEmpty())
                list.add(obj("Success", false));
            return list;
        });
        api.on("POST /storecard/save", Access.USER, call -> {
            checkOwnTckn(call);
            String code = store(call.user, call.s("CardNo"), call.s("ExpireDate"));
            return obj("Success", code.equals("00"), "ProcReturnCode", code);
        });
        api.on("POST /storecard/delete", Access.USER, call -> {
            checkOwnTckn(call);
            return obj("Success", call.user.stored.removeIf(card -> card.token.equals(call.s("Token"))));
        });
    }

    /** The wallet card and the combined wallet and transport card every account gets. */
    void openWallet(User user) {
        for (String system : new String[]{"O", "K"}) {
            Account card = new Account();
            card.id = UUID.randomUUID().toString();
            card.number = newCardNumber();
            card.holder = (user.name + " " + user.surname).trim();
            card.expiry = YearMonth.now().plusYears(5).format(DateTimeFormatter.ofPattern("MM/yy"));
            card.cvv = String.format("%03d", api.random.nextInt(1000));
            card.system = system;
            card.owner = user;
            user.wallet.add(card);
        }
    }

    /** The top-up is checked, then waits for the card holder on the bank's 3-D Secure page. */
    private Object posForm(Call call) throws Refusal {
        User user = call.user;
        Account target = find(user.wallet, call.s("TopupCardNo"));
        if (target == null)
            throw refuse("CardNotFound", "The card to top up is not yours.");
        BigDecimal amount = money(call.s("Amount"));
        if (amount.signum() <= 0)
            throw refuse("AmountIsNotValid", "The amount is not valid.");
        String cardNo = call.s("CardNo");
        YearMonth expiry = null;
        for (StoredCard card : user.stored)
            if (card.token.equals(cardNo)) {
                cardNo = card.number;
                expiry = expiry(card.expiry);
            }
        if (expiry == null) {
            if (!String.valueOf(call.s("Cvv")).matches("[0-9]{3,4}"))
                throw refuse("CvvIsNotValid", "The security code is not valid.");
            expiry = expiry(call.s("ExpiryMonth") + "/" + call.s("ExpiryYear"));
        }
        if (!luhn(cardNo))
            throw refuse("CardNumberIsNotValid", "The card number is not valid.");
        if (expiry == null || expiry.isBefore(YearMonth.now()))
            throw refuse("CardExpired", "The card has expired.");
        Payment payment = new Payment();
        payment.target = target;
        payment.amount = amount;
        payment.cardNo = cardNo;
        payment.expiry = System.currentTimeMillis() + PAYMENT_MILLIS;
        String id = UUID.randomUUID().toString();
        payments.put(id, payment);
        // The page is loaded as data, so its own address holds the page: none of its words may
        // be the result words that the app looks for in the address.
        return Reply.html("<html><body><h3>3-D Secure</h3><p>" + amount + " TL from " + mask(cardNo) + " to " + mask(target.number)
                + "</p><form method=\"post\" action=\"" + call.base + "/threed/" + id + "\">"
                + "<button name=\"answer\" value=\"confirm\">Confirm</button> <button name=\"answer\" value=\"cancel\">Cancel</button>"
                + "</form></body></html>");
    }

    /** The bank's page answers: POST /threed/{id} ends in /Topup/Success or /Topup/Fail?Error=... */
    Object threeDSecure(HttpExchange exchange, String root, String path, String form) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + root;
        if (path.startsWith("/topup/")) {
            String query = exchange.getRequestURI().getQuery();
            String error = query != null && query.startsWith("Error=") ? URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8) : "";
            return Reply.html("<html><body><p>" + escape(error) + "</p></body></html>");
        }
        Payment payment = payments.remove(path.substring("/threed/".length()));
        String error = null;
        if (payment == null || System.currentTimeMillis() > payment.expiry)
            error = "The payment has expired.";
        else if (!form.contains("answer=confirm"))
            error = "The payment was cancelled.";
        if (error != null)
            return Reply.redirect(base + "/Topup/Fail?Error=" + URLEncoder.encode(error, StandardCharsets.UTF_8).replace("+", "%20"));
        // The paying card is only checked by its Luhn digit and expiry here, and it is never
        // charged. In a real 3-D Secure step, the card's issuer authenticates the holder before
        // any money moves. Here, a Confirm press within the ten minutes is enough to credit the
        // wallet card.
        book(payment.target, payment.amount, "C", "Top-up from " + mask(payment.cardNo));
        return Reply.redirect(base + "/Topup/Success");
    }

    private Object addTransportCard(Call call) throws Refusal {
        take(call.user, call.s("CardNo"), call.s("CardCvv"));
        return transportList(call.user);
    }

    /** The transport card of this number (issued on its first use) onto the user's list, when its back number matches. */
    void take(User user, String number, String back) throws Refusal {
        if (number == null || !number.matches("[0-9]{16}"))
            throw refuse("CardNumberIsNotValid", "The card number must be 16 digits.");
        if (back == null || !back.matches("[0-9A-Za-z]{4}"))
            throw refuse("CardCvvIsNotValid", "The number on the back of the card is not valid.");
        Account card = transportCards.get(number);
        if (card == null) {
            card = new Account();
            card.id = UUID.randomUUID().toString();
            card.number = number;
            card.cvv = back;
            transportCards.put(number, card);
        } else if (card.owner != null) {
            throw refuse("CardAlreadyAdded", "This card is already added to an account.");
        } else if (!card.cvv.equalsIgnoreCase(back)) {
            throw refuse("CardCvvIsNotValid", "The number on the back of the card does not match.");
        }
        card.owner = user;
        card.holder = (user.name + " " + user.surname).trim();
        card.label = null;
        card.color = 0;
        user.transport.add(card);
    }

    /** Stores a payment card for the user; the answer code: 00 stored, 05 not a valid card, 89 stored before. */
    String store(User user, String number, String expiryText) {
        YearMonth expiry = expiry(expiryText);
        if (!luhn(number) || expiry == null || expiry.isBefore(YearMonth.now()))
            return "05";
        for (StoredCard card : user.stored)
            if (card.number.equals(number))
                return "89";
        StoredCard card = new StoredCard();
        card.token = UUID.randomUUID().toString();
        card.number = number;
        card.expiry = expiryText;
        user.stored.add(card);
        return "00";
    }

    void payIn(User user, String amount) {
        book(user.wallet.get(0), new BigDecimal(amount), "C", "Top-up");
    }

    private Object topUpTransportCard(Call call) throws Refusal {
        Account card = transportCard(call.user, call.s("TransportationCardNo"));
        Account source = find(call.user.wallet, call.s("SourceCardNo"));
        if (source == null)
            throw refuse("CardNotFound", "The source card is not yours.");
        String[] refusal = transfer(source, card, money(call.s("Amount")));
        return obj("TopUpResult", refusal == null ? "Success" : "Fail", "TopUpMessage", refusal == null ? "" : refusal[1]);
    }

    /**
     * Moves amount from a wallet card to the combined card or a transport card; null when done,
     * else the refusal's code and message.
     */
    String[] transfer(Account from, Account to, BigDecimal amount) {
        if (amount.signum() <= 0 || amount.compareTo(TRANSFER_LIMIT) > 0)
            return new String[]{"13", "The amount must be more than 0 and at most 100 TL."};
        if (from.balance.compareTo(amount) < 0)
            return new String[]{"51", "The wallet balance is not enough."};
        book(from, amount.negate(), "N", "Transfer to " + mask(to.number));
        if (to.system == null)
            book(to, amount, "TPUP", "Top-up from " + mask(from.number));
        else
            book(to, amount, "N", "Transfer from " + mask(from.number));
        return null;
    }

    private Object saveOrder(Call call) throws Refusal {
        Account card = transportCard(call.user, call.s("CardNo"));
        String type = call.s("OrderTypeId");
        Map<String, Object> order;
        if ("0".equals(type)) {
            int day = call.body.get("OrderDayOfMonth") == null || call.body.get("OrderDayOfMonth").isJsonNull() ? 0 : call.body.get("OrderDayOfMonth").getAsInt();
            BigDecimal amount = money(call.s("TopUpAmount"));
            if (day < 1 || day > 31)
                throw refuse("OrderDayIsNotValid", "Choose a day of the month.");
            if (amount.signum() <= 0 || amount.compareTo(TRANSFER_LIMIT) > 0)
                throw refuse("AmountIsNotValid", "The amount must be more than 0 and at most 100 TL.");
            order = obj("OrderType", orderType("0", 0, 0), "OrderDate", day, "OrderAmount", amount);
        } else {
            double limit = money(call.s("TopUpLimit")).doubleValue(), amount = money(call.s("TopUpAmount")).doubleValue();
            order = null;
            for (double[] offered : ORDER_TYPES)
                if ("1".equals(type) && offered[0] == limit && offered[1] == amount)
                    order = obj("OrderType", orderType("1", limit, amount), "OrderDate", 0, "OrderAmount", amount);
            if (order == null)
                throw refuse("OrderTypeIsNotValid", "This standing order is not offered.");
        }
        card.order = order;
        return transportList(call.user);
    }

    private static Map<String, Object> orderType(String type, double minAmount, double transferAmount) {
        return obj("OrderType", type, "MinAmount", minAmount, "TransferAmount", transferAmount);
    }

    private List<Object> transportList(User user) {
        List<Object> list = new ArrayList<>();
        for (Account card : user.transport)
            list.add(obj("CardID", card.id, "CardNo", card.number, "CardHolderName", card.holder, "LabelText", card.label,
                    "LabelColor", card.color, "Order", card.order));
        return list;
    }

    /** A page of a wallet card's statement, newest first; EndDate is the cursor of the next page. */
    private Map<String, Object> page(Account card, Call call, DateTimeFormatter date, DateTimeFormatter time) {
        String type = call.s("TransactionType"), cursor = call.s("EndDate"), size = call.s("NumberOfTransactionsPerPage");
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        int max = size == null ? 10 : Integer.parseInt(size);
        List<Object> rows = new ArrayList<>();
        Entry last = null;
        boolean more = false;
        for (int i = card.entries.size() - 1; i >= 0; i--) {
            Entry entry = card.entries.get(i);
            if (entry.seq >= before || (type != null && !type.equals(entry.type)))
                continue;
            if (rows.size() == max) {
                more = true;
                break;
            }
            rows.add(obj("Amount", entry.amount.abs(), "Date", entry.at.format(date), "Time", entry.at.format(time),
                    "Description", entry.description, "TransactionType", entry.type));
            last = entry;
        }
        return obj("Transactions", rows, "EndDate", last == null ? cursor : String.valueOf(last.seq), "IsLastPage", !more);
    }

    private void book(Account card, BigDecimal amount, String type, String description) {
        card.balance = card.balance.add(amount).setScale(2, RoundingMode.HALF_UP);
        Entry entry = new Entry();
        entry.seq = nextEntry++;
        entry.at = LocalDateTime.now();
        entry.amount = amount;
        entry.balance = card.balance;
        entry.type = type;
        entry.description = description;
        card.entries.add(entry);
    }

    private static Account find(List<Account> cards, String number) {
        for (Account card : cards)
            if (card.number.equals(number))
                return card;
        return null;
    }

    private static Account transportCard(User user, String number) throws Refusal {
        Account card = find(user.transport, number);
        if (card == null)
            throw refuse("CardNotFound", "The card is not on your list.");
        return card;
    }

    private static Account anyCard(User user, String number) throws Refusal {
        Account card = find(user.wallet, number);
        return card != null ? card : transportCard(user, number);
    }

    private static void checkOwnTckn(Call call) throws Refusal {
        if (!call.user.tckn.equals(call.s("Tckn")))
            throw refuse("UserNotFound", "The ID number is not yours.");
    }

    /** Amounts arrive as numbers or as text with a decimal comma ("25,00"). */
    private static BigDecimal money(String text) throws Refusal {
        try {
            return new BigDecimal(String.valueOf(text).replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw refuse("AmountIsNotValid", "The amount is not valid.");
        }
    }

    /** "MM/yy", "MM/yyyy" or "MMyy" as typed; null when it is no month. */
    private static YearMonth expiry(String text) {
        String digits = String.valueOf(text).replaceAll("[^0-9]", "");
        if (digits.length() != 4 && digits.length() != 6)
            return null;
        int month = Integer.parseInt(digits.substring(0, 2)), year = Integer.parseInt(digits.substring(2));
        return month < 1 || month > 12 ? null : YearMonth.of(year < 100 ? 2000 + year : year, month);
    }

    static boolean luhn(String number) {
        if (number == null || !number.matches("[0-9]{12,19}"))
            return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private String newCardNumber() {
        StringBuilder number = new StringBuilder("9792");
        while (number.length() < 15)
            number.append(api.random.nextInt(10));
        for (int check = 0; ; check++)
            if (luhn(number.toString() + check))
                return number.append(check).toString();
    }

    private static String brand(String number) {
        if (number.startsWith("4"))
            return "VISA";
        if (number.startsWith("9792"))
            return "TROY";
        int two = Integer.parseInt(number.substring(0, 2)), four = Integer.parseInt(number.substring(0, 4));
        return two >= 51 && two <= 55 || four >= 2221 && four <= 2720 ? "MASTERCARD" : "MAESTRO";
    }

    private static String mask(String number) {
        return "**** " + number.substring(number.length() - 4);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
