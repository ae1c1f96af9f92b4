// Stand-in for the app's API backend (replacement server): devices, tokens, sessions, sign-up, SMS codes, passwords, login.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The replacement server's API part (see ReplacementServer): device registration, tokens and
 * sessions, sign-up, SMS codes, passwords and login, kept per device and per user in memory.
 * ApiCards answers the cards and payments, ApiContent the user's data and the shared content.
 * Refusals carry the app's error body {"Error":{"ErrorCode","Action","ErrorMessage"}}: 401 with
 * Action 1 (token), 3 (login) or 4 (register) for authorization, 426 with Action 5 for an app
 * older than minimumAppVersion, 500 with Action -1 otherwise.
 */
public final class ApiBackend {
    static final int NONE = -1, TOKEN = 1, LOGIN = 3, REGISTER = 4, FORCE_UPDATE = 5;
    private static final Map<String, String> CLIENTS = Map.of("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
    private static final long TOKEN_MILLIS = 60 * 60 * 1000, OTP_MILLIS = 4 * 60 * 1000;
    private static final int PASSWORD_TRIES = 3, OTP_TRIES = 3;

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Device> sessions = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    private final Map<String, Otp> otps = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final ApiCards cards = new ApiCards(this);
    private final ApiContent content = new ApiContent(this);
    private int nextUserId = 100001;
    /** Devices on an older app version are told to update (Action 5). */
    public volatile String minimumAppVersion = "1.0";

    enum Access { NONE, SESSION, DEVICE, USER }

    interface Operation {
        Object answer(Call call) throws Refusal;
    }

    private static final class Route {
        final Access access;
        final Operation operation;

        Route(Access access, Operation operation) {
            this.access = access;
            this.operation = operation;
        }
    }

    /** A request the rules refuse, answered with the app's error body. */
    static final class Refusal extends Exception {
        final int status, action;
        final String code;

        Refusal(int status, String code, int action, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.action = action;
        }
    }

    /** A business rule's refusal: HTTP 500, no action, the message shown to the user. */
    static Refusal refuse(String code, String message) {
        return new Refusal(500, code, NONE, message);
    }

    /** An answer that is not JSON: an HTML page, a redirect, or an empty 200. */
    static final class Reply {
        final int status;
        final String type, body, location;

        Reply(int status, String type, String body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Reply html(String body) {
            return new Reply(200, "text/html; charset=utf-8", body, null);
        }

        static Reply redirect(String location) {
            return new Reply(302, null, "", location);
        }

        static final Reply EMPTY = new Reply(200, null, "", null);
    }

    static final class Device {
        String id, appVersion, osVersion, channel, culture, salt, session, accessToken, refreshToken;
        long tokenExpiry;
        User user;
        /** The user's phone was confirmed on this device; signedIn: the password was given and not invalidated. */
        boolean otpPassed, signedIn;
        /** A confirmed sign-up or password reset, waiting for its password. */
        Otp verified;
    }

    static final class User {
        String id, tckn, mobile, email, name = "", surname = "", password;
        LocalDate birthDate;
        int failures;
        boolean locked;
        final Map<String, String> properties = new HashMap<>();
        final List<JsonObject> alarms = new ArrayList<>();
        final List<ApiCards.Account> wallet = new ArrayList<>();
        final List<ApiCards.Account> transport = new ArrayList<>();
        final List<ApiCards.StoredCard> stored = new ArrayList<>();
    }

    static final class Otp {
        String id, code, tckn, mobile, purpose;
        Device device;
        JsonObject signup;
        long expiry;
        int failures;
    }

    /** One request: its JSON body, the device of its session and, for user operations, the user. */
    final class Call {
        final HttpExchange exchange;
        final JsonObject body;
        final String base;
        Device device;
        User user;

        Call(HttpExchange exchange, String root, String text) {
            this.exchange = exchange;
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            this.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            this.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + root;
        }

        String s(String key) {
            return string(body, key);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public ApiBackend() {
        on("POST /home/register", Access.NONE, this::registerClient);
        on("POST /home/token", Access.SESSION, this::getToken);
        on("POST /home/invalidateauthentication", Access.DEVICE, call -> {
            call.device.signedIn = false;
            return Reply.EMPTY;
        });
        on("POST /authorization/checksession", Access.USER, call -> Reply.EMPTY);
        on("POST /home/updatedevicetoken", Access.DEVICE, call -> obj("IsSuccessful", true));
        on("POST /settings/setculture", Access.DEVICE, call -> {
            String culture = call.s("CultureCode");
            if (!"tr-TR".equals(culture) && !"en-US".equals(culture))
                throw refuse("CultureIsNotValid", "Unknown language: " + culture);
            call.device.culture = culture;
            return obj("Success", true);
        });
        on("POST /authenticate/login", Access.DEVICE, this::login);
        on("POST /authenticate/otp", Access.DEVICE, this::resendOtp);
        on("POST /authenticate/otpconfirm", Access.DEVICE, this::confirmOtp);
        on("POST /user/signup", Access.DEVICE, this::signup);
        on("POST /user/setpassword", Access.DEVICE, this::setPassword);
        on("POST /authenticate/logout", Access.DEVICE, call -> {
            Device device = call.device;
            device.user = null;
            device.otpPassed = device.signedIn = false;
            device.accessToken = device.refreshToken = null;
            return obj("Success", true);
        });
        on("POST /campaigns/updatemarketingpermission", Access.DEVICE, call -> {
            user(call.s("NationalId"));
            return obj("Success", true);
        });
        cards.routes();
        content.routes();
    }

    void on(String route, Access access, Operation operation) {
        routes.put(route, new Route(access, operation));
    }

    void register(HttpServer http, String... paths) {
        for (String path : paths)
            http.createContext(path, exchange -> handle(exchange, path));
    }

    /** For tests only: the last SMS code sent to a mobile number (any form ending in its 10 digits). */
    public synchronized String smsCode(String mobileNumber) {
        String code = null;
        for (Otp otp : otps.values())
            if (samePhone(otp.mobile, mobileNumber))
                code = otp.code;
        return code;
    }

    /** For tests only: pays amount into the wallet card of the user with this ID number, as a confirmed top-up does. */
    public synchronized void payIn(String tckn, String amount) {
        cards.payIn(users.get(tckn), amount);
    }

    /** For tests only: puts the transport card with this number and back number on a user's list, as adding it does. */
    public synchronized void addTransportCard(String tckn, String number, String back) throws Exception {
        cards.take(users.get(tckn), number, back);
    }

    /** For tests only: stores a payment card for a user, as saving it after a top-up does. */
    public synchronized void storeCard(String tckn, String number, String expiry) {
        cards.store(users.get(tckn), number, expiry);
    }

    /** For tests only: a transfer from the user's wallet card to a transport card, or with no number to the combined card. */
    public synchronized void transfer(String tckn, String cardNo, String amount) {
        User user = users.get(tckn);
        ApiCards.Account to = user.wallet.get(1);
        for (ApiCards.Account card : user.transport)
            if (card.number.equals(cardNo))
                to = card;
        String[] refusal = cards.transfer(user.wallet.get(0), to, new BigDecimal(amount));
        if (refusal != null)
            throw new IllegalStateException(refusal[1]);
    }

    /** For tests only: the key-values of the user with this national id, to read or arrange. */
    public synchronized Map<String, String> keyValues(String nationalId) {
        return users.get(nationalId).properties;
    }

    /** For tests only: the alarms of the user with this national id, to read or arrange. */
    public synchronized List<JsonObject> alarms(String nationalId) {
        return users.get(nationalId).alarms;
    }

    /** For tests only: staff answer a feedback by its id. */
    public synchronized void answerFeedback(String id, String answer, String answerBy) {
        content.answer(Integer.parseInt(id), answer, answerBy);
    }

    /** For tests only: the bank closes the user's wallet cards (status "K"). */
    public synchronized void closeWallet(String tckn) {
        for (ApiCards.Account card : users.get(tckn).wallet)
            card.status = "K";
    }

    private void handle(HttpExchange exchange, String root) throws IOException {
        Object answer;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath().substring(root.length()).toLowerCase(Locale.ROOT);
            synchronized (this) {
                if (path.startsWith("/threed/") || path.startsWith("/topup/")) {
                    answer = cards.threeDSecure(exchange, root, path, text);
                } else {
                    Route route = routes.get(exchange.getRequestMethod() + " " + path);
                    if (route == null)
                        throw new Refusal(404, "NotFound", NONE, "No such operation: " + path);
                    Call call = new Call(exchange, root, text);
                    authorize(call, route.access);
                    answer = route.operation.answer(call);
                }
            }
        } catch (Refusal refusal) {
            answer = errorReply(refusal);
        } catch (RuntimeException e) {
            answer = errorReply(new Refusal(400, "BadRequest", NONE, String.valueOf(e.getMessage())));
        }
        Reply reply = answer instanceof Reply ? (Reply) answer : new Reply(200, "application/json; charset=utf-8", gson.toJson(answer), null);
        if (reply.type != null)
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null)
            exchange.getResponseHeaders().set("Location", reply.location);
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply errorReply(Refusal refusal) {
        return new Reply(refusal.status, "application/json; charset=utf-8",
                gson.toJson(obj("Error", obj("ErrorCode", refusal.code, "Action", refusal.action, "ErrorMessage", refusal.getMessage()))), null);
    }

    /** SESSION: a known SessionID; DEVICE: and its current bearer token; USER: and a signed-in, confirmed user. */
    private void authorize(Call call, Access access) throws Refusal {
        if (access == Access.NONE)
            return;
        Device device = sessions.get(String.valueOf(call.header("SessionID")));
        if (device == null)
            throw new Refusal(401, "SessionNotFound", REGISTER, "The device is not registered.");
        call.device = device;
        checkAppVersion(device.appVersion);
        if (access == Access.SESSION)
            return;
        String authorization = call.header("Authorization");
        if (device.accessToken == null || authorization == null || !authorization.equalsIgnoreCase("bearer " + device.accessToken))
            throw new Refusal(401, "InvalidToken", TOKEN, "The token is not valid.");
        if (System.currentTimeMillis() > device.tokenExpiry)
            throw new Refusal(401, "TokenExpired", TOKEN, "The token has expired.");
        if (access == Access.DEVICE)
            return;
        if (device.user == null || !device.otpPassed || !device.signedIn)
            throw new Refusal(401, "SessionExpired", LOGIN, "Please log in.");
        call.user = device.user;
    }

    private Object registerClient(Call call) throws Refusal {
        checkClient(call);
        checkAppVersion(call.s("AppVersion"));
        String id = call.s("UniqueDeviceId");
        if (id == null || id.isEmpty())
            throw refuse("DeviceIdIsEmpty", "The device id is missing.");
        Device device = devices.get(id);
        String key = call.s("RegisterKey");
        // A device that proves its salt keeps its user; any other registration starts afresh.
        if (device == null || key == null || key.isEmpty()
                || !key.equals(registerKey(call.s("AppVersion"), call.s("ChannelId"), call.s("OsVersion"), id, device.salt))) {
            if (device != null)
                sessions.remove(device.session);
            device = new Device();
            device.id = id;
            devices.put(id, device);
        } else {
            sessions.remove(device.session);
        }
        device.appVersion = call.s("AppVersion");
        device.osVersion = call.s("OsVersion");
        device.channel = call.s("ChannelId");
        device.culture = call.s("Culture");
        device.salt = randomText(16);
        device.session = UUID.randomUUID().toString();
        device.accessToken = device.refreshToken = null;
        sessions.put(device.session, device);
        call.exchange.getResponseHeaders().set("SessionID", device.session);
        return obj("RegisterKeySalt", device.salt);
    }

    private Object getToken(Call call) throws Refusal {
        checkClient(call);
        checkRegisterKey(call);
        if (!"password".equals(call.s("Grant_Type")))
            throw refuse("UnsupportedGrantType", "Unsupported grant type.");
        issueTokens(call.device);
        Device device = call.device;
        return obj("AccessToken", device.accessToken, "RefreshToken", device.refreshToken, "RegisterKeySalt", device.salt,
                "IsOTPPassed", device.user != null && device.otpPassed);
    }

    private Object login(Call call) throws Refusal {
        checkGrant(call);
        User user = user(call.s("Tckn"));
        if (user.locked)
            throw refuse("UserPasswordLocked", "Your password is locked; set a new one.");
        if (!user.password.equals(call.s("Password"))) {
            if (++user.failures >= PASSWORD_TRIES) {
                user.locked = true;
                throw refuse("UserPasswordLocked", "Your password is locked; set a new one.");
            }
            throw refuse("PasswordIsNotValid", "The password is wrong.");
        }
        user.failures = 0;
        Device device = call.device;
        String otpId = null;
        if (device.user != user || !device.otpPassed) {
            device.user = user;
            device.otpPassed = false;
            otpId = newOtp(device, user.tckn, user.mobile, "login", null).id;
        }
        device.signedIn = true;
        return loginInfo(device, otpId);
    }

    private Object resendOtp(Call call) {
        Otp pending = null;
        for (Otp otp : otps.values())
            if (otp.device == call.device && otp.tckn.equals(call.s("Tckn")) && samePhone(otp.mobile, call.s("MobileNumber")))
                pending = otp;
        if (pending == null)
            return obj("ReturnCode", "0045", "ReturnMessage", "No verification is waiting; please start again.");
        otps.remove(pending.id);
        return obj("ReturnCode", "0", "ReturnMessage", "", "OtpID", newOtp(call.device, pending.tckn, pending.mobile, pending.purpose, pending.signup).id);
    }

    private Object confirmOtp(Call call) {
        Otp otp = otps.get(String.valueOf(call.s("OtpId")));
        if (otp == null || otp.device != call.device || System.currentTimeMillis() > otp.expiry
                || !otp.tckn.equals(call.s("Tckn")) || !samePhone(otp.mobile, call.s("MobileNumber"))) {
            return otpAnswer("0045", "The code has expired; please start again.");
        }
        if (!otp.code.equals(call.s("Password"))) {
            if (++otp.failures >= OTP_TRIES) {
                otps.remove(otp.id);
                return otpAnswer("0045", "Too many wrong codes; please start again.");
            }
            return otpAnswer("0044", "The code is wrong.");
        }
        otps.remove(otp.id);
        Device device = call.device;
        if (otp.purpose.equals("login")) {
            if (device.user == null || !device.user.tckn.equals(otp.tckn))
                return otpAnswer("0045", "Please log in again.");
            if (device.user.locked)
                return otpAnswer("UserPasswordLocked", "Your password is locked; set a new one.");
            device.otpPassed = true;
        } else {
            device.verified = otp;
        }
        return obj("ReturnCode", "0", "ReturnMessage", "", "IsError", "false");
    }

    private static Map<String, Object> otpAnswer(String code, String message) {
        return obj("ReturnCode", code, "ReturnMessage", message, "IsError", "true");
    }

    private Object signup(Call call) {
        String tckn = call.s("Tckn"), mobile = call.s("MobileNumber");
        if (tckn == null || !tckn.matches("[1-9][0-9]{10}"))
            return signupError("The ID number is not valid.");
        if (mobile == null || !mobile.matches("(90)?5[0-9]{9}"))
            return signupError("The mobile number is not valid.");
        User user = users.get(tckn);
        String purpose;
        if ("forgotpassword".equals(call.s("From"))) {
            if (user == null)
                return signupError("No user has this ID number.");
            if (!samePhone(user.mobile, mobile))
                return signupError("The mobile number does not match the account.");
            purpose = "forgotpassword";
        } else {
            if (user != null)
                return signupError("A user with this ID number already exists.");
            String email = call.s("Email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return signupError("The e-mail address is not valid.");
            LocalDate birth = birthDate(call.s("Birthdate"));
            if (birth == null || !birth.isBefore(LocalDate.now()))
                return signupError("The birth date is not valid.");
            purpose = "signup";
        }
        return obj("ID", newOtp(call.device, tckn, mobile, purpose, call.body).id, "IsError", "false", "ReturnMessage", "");
    }

    private static Map<String, Object> signupError(String message) {
        return obj("IsError", "true", "ReturnMessage", message);
    }

    private Object setPassword(Call call) throws Refusal {
        checkGrant(call);
        Device device = call.device;
        Otp verified = device.verified;
        if (verified == null)
            return obj("IsError", true, "ResponseMessage", "Confirm your mobile number first.");
        String password = call.s("Password");
        if (password == null || !password.matches("[0-9]{4}"))
            return obj("IsError", true, "ResponseMessage", "The password must be 4 digits.");
        User user = users.get(verified.tckn);
        if (verified.purpose.equals("signup")) {
            if (user != null)
                return obj("IsError", true, "ResponseMessage", "A user with this ID number already exists.");
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.tckn = verified.tckn;
            user.mobile = "0" + verified.mobile.substring(verified.mobile.length() - 10);
            user.email = string(verified.signup, "Email");
            user.birthDate = birthDate(string(verified.signup, "Birthdate"));
            users.put(user.tckn, user);
            cards.openWallet(user);
        }
        user.password = password;
        user.failures = 0;
        user.locked = false;
        device.verified = null;
        device.user = user;
        device.otpPassed = device.signedIn = true;
        return loginInfo(device, null);
    }

    private Map<String, Object> loginInfo(Device device, String otpId) {
        issueTokens(device);
        User user = device.user;
        Map<String, Object> info = obj("ID", user.id, "Tckn", user.tckn, "Name", user.name, "Surname", user.surname,
                "Email", user.email, "MobileNumber", user.mobile, "BirthDate", user.birthDate + "T00:00:00");
        return obj("AccessToken", device.accessToken, "RefreshToken", device.refreshToken, "CustomerID", user.id,
                "IsOTPpassed", device.otpPassed, "OtpId", otpId, "IsError", false, "ResponseMessage", "", "ReturnCode", "0", "User", info);
    }

    private Otp newOtp(Device device, String tckn, String mobile, String purpose, JsonObject signup) {
        otps.values().removeIf(old -> old.device == device);
        Otp otp = new Otp();
        otp.id = UUID.randomUUID().toString();
        otp.code = String.format("%06d", random.nextInt(1000000));
        otp.device = device;
        otp.tckn = tckn;
        otp.mobile = mobile;
        otp.purpose = purpose;
        otp.signup = signup;
        otp.expiry = System.currentTimeMillis() + OTP_MILLIS;
        otps.put(otp.id, otp);
        return otp;
    }

    private void issueTokens(Device device) {
        device.accessToken = randomText(32);
        device.refreshToken = randomText(32);
        device.tokenExpiry = System.currentTimeMillis() + TOKEN_MILLIS;
    }

    private static void checkClient(Call call) throws Refusal {
        String secret = CLIENTS.get(String.valueOf(call.s("ClientID")));
        if (secret == null || !secret.equals(call.s("ClientSecret")))
            throw new Refusal(401, "InvalidClient", NONE, "Unknown client.");
    }

    /** Versions compare part by part as numbers: "1.1.22" is older than "1.2". */
    private void checkAppVersion(String appVersion) throws Refusal {
        String[] have = String.valueOf(appVersion).split("\\."), need = minimumAppVersion.split("\\.");
        for (int i = 0; i < need.length; i++) {
            int part = i < have.length && have[i].matches("[0-9]+") ? Integer.parseInt(have[i]) : 0, least = Integer.parseInt(need[i]);
            if (part != least) {
                if (part > least)
                    return;
                throw new Refusal(426, "ForceUpdate", FORCE_UPDATE, "Please update the app to go on.");
            }
        }
    }

    private static void checkRegisterKey(Call call) throws Refusal {
        Device device = call.device;
        if (!String.valueOf(call.s("RegisterKey")).equals(registerKey(device.appVersion, device.channel, device.osVersion, device.id, device.salt)))
            throw new Refusal(401, "RegisterKeyIsNotValid", REGISTER, "The device must register again.");
    }

    /** Login and password calls: the client, the device's register key and its refresh token. */
    private static void checkGrant(Call call) throws Refusal {
        checkClient(call);
        checkRegisterKey(call);
        if (!"refresh_token".equals(call.s("GrantType")) || !String.valueOf(call.s("RefreshToken")).equals(call.device.refreshToken))
            throw new Refusal(401, "InvalidRefreshToken", TOKEN, "The token is not valid.");
    }

    private User user(String tckn) throws Refusal {
        User user = users.get(String.valueOf(tckn));
        if (user == null)
            throw refuse("UserNotFound", "No user has this ID number.");
        return user;
    }

    /** Base64(SHA-256(UTF-8(AppVersion_Channel_True_OsVersion_DeviceId_20) followed by UTF-8(salt))). */
    static String registerKey(String appVersion, String channel, String osVersion, String deviceId, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((appVersion + "_" + channel + "_True_" + osVersion + "_" + deviceId + "_20").getBytes(StandardCharsets.UTF_8));
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static LocalDate birthDate(String text) {
        try {
            return LocalDate.parse(String.valueOf(text), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Phone numbers compare by their last 10 digits ("905321234567", "05321234567", "5321234567"). */
    static boolean samePhone(String a, String b) {
        return a != null && b != null && a.length() >= 10 && b.length() >= 10
                && a.substring(a.length() - 10).equals(b.substring(b.length() - 10));
    }

    String randomText(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    static String string(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
