// Stand-in for the API backend's content services (replacement server): key-values, alarms, feedback, news, help, places, banners.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.ApiBackend.Access;
import backend.ApiBackend.Call;
import backend.ApiBackend.Refusal;
import backend.ApiBackend.Reply;
import backend.ApiBackend.User;

import static backend.ApiBackend.obj;
import static backend.ApiBackend.refuse;

/**
 * The replacement server's content part: each user's key-values and bus alarms, feedback, and the
 * shared content (news, help, places of interest, contracts, banners, the ticket price) from the
 * small data set below.
 */
final class ApiContent {
    private static final BigDecimal TICKET_PRICE = new BigDecimal("17.50");
    private static final Set<Integer> ALARM_MINUTES = Set.of(5, 10, 15, 25, 35, 45, 60);
    /** News: id, date, header, body. */
    private static final String[][] NEWS = {
            {"3", "02.09.2024", "Night buses", "Lines 114 and 118 run every 30 minutes after midnight."},
            {"2", "15.08.2024", "Card top-up points", "Transport cards can be topped up in the app from the wallet card."},
            {"1", "01.08.2024", "New line 392", "Line 392 links Kızılay and the city hospital."}};
    /** Help categories: id, language, name. */
    private static final String[][] HELP_CATEGORIES = {
            {"1", "tr-TR", "Kartlar"}, {"2", "tr-TR", "Hesap"}, {"1", "en-US", "Cards"}, {"2", "en-US", "Account"}};
    /** Help articles: id, category, language, title, body. */
    private static final String[][] HELPS = {
            {"1", "1", "tr-TR", "Kart nasıl eklenir?", "Kartlarım sayfasında + düğmesine basın, kart numarasını ve arkasındaki numarayı girin."},
            {"2", "1", "tr-TR", "Kartıma nasıl para yüklerim?", "Cüzdan kartınıza yükleme yapın, sonra tutarı ulaşım kartınıza aktarın."},
            {"3", "2", "tr-TR", "Şifremi unuttum", "Giriş sayfasındaki şifremi unuttum bağlantısıyla SMS kodu alıp yeni şifre belirleyin."},
            {"1", "1", "en-US", "How do I add a card?", "On My Cards press +, then enter the card number and the number on its back."},
            {"2", "1", "en-US", "How do I top up my card?", "Top up your wallet card, then transfer the amount to your transport card."},
            {"3", "2", "en-US", "I forgot my password", "Use the forgot password link on the login page to get an SMS code and set a new password."}};
    /** Places of interest: category id, category name, then name, latitude, longitude triples. */
    private static final Object[][] POIS = {
            {1, "Hastaneler", "Şehir Hastanesi", 39.9582, 32.7457, "Hacettepe Hastanesi", 39.9337, 32.8636},
            {2, "Müzeler", "Anıtkabir", 39.9250, 32.8369, "Anadolu Medeniyetleri Müzesi", 39.9383, 32.8620},
            {3, "Alışveriş Merkezleri", "Armada", 39.9134, 32.8100, "Ankamall", 39.9506, 32.8297, "Kentpark", 39.9094, 32.7781}};
    /** Contracts: code, optional, title. The second must be read to its end before it is accepted. */
    private static final String[][] CONTRACTS = {
            {"2000", "false", "Kullanıcı Sözleşmesi"}, {"2001", "false", "Aydınlatma Metni"},
            {"1000", "true", "Ticari İleti İzni"}, {"1002", "true", "Açık Rıza Metni"}};
    /** Screens that have a campaign banner: screen name, text. */
    private static final String[][] BANNERS = {
            {"Map", "Ride at night: lines 114 and 118 every 30 minutes."},
            {"TopUp", "Top up 100 TL or more and save your card for the next time."}};

    private final ApiBackend api;
    private final Map<Integer, Feedback> feedbacks = new HashMap<>();
    private int nextAlarm = 1, nextFeedback = 1;

    private static final class Feedback {
        User user;
        String answer = "", answerBy = "";
    }

    ApiContent(ApiBackend api) {
        this.api = api;
    }

    void routes() {
        api.on("POST /property/list", Access.USER, call -> call.user.properties.getOrDefault(keyword(call), ""));
        api.on("POST /property/save", Access.USER, call -> {
            call.user.properties.put(keyword(call), String.valueOf(call.s("Keysandvalues")));
            return "OK";
        });
        api.on("GET /alarm/list", Access.USER, call -> obj("AlarmList", call.user.alarms));
        api.on("POST /alarm/detail", Access.USER, call -> obj("AlarmInfo", alarm(call.user, call.body.get("ID"))));
        api.on("POST /alarm/save", Access.USER, call -> {
            JsonObject alarm = checkedAlarm(call.body.getAsJsonObject("AlarmInfo"));
            alarm.addProperty("ID", nextAlarm++);
            call.user.alarms.add(alarm);
            return obj("ID", alarm.get("ID"));
        });
        api.on("POST /alarm/update", Access.USER, call -> {
            JsonObject alarm = checkedAlarm(call.body.getAsJsonObject("AlarmInfo"));
            JsonObject old = alarm(call.user, alarm.get("ID"));
            call.user.alarms.set(call.user.alarms.indexOf(old), alarm);
            return obj("IsSuccessful", true);
        });
        api.on("POST /alarm/delete", Access.USER, call -> {
            JsonObject filter = call.body.getAsJsonObject("Filter");
            call.user.alarms.remove(alarm(call.user, filter == null ? null : filter.get("ID")));
            return "OK";
        });
        api.on("POST /feedback/save", Access.DEVICE, this::saveFeedback);
        api.on("POST /feedback/detail", Access.USER, call -> {
            Feedback feedback = feedbacks.get(call.body.get("Id") == null ? null : call.body.get("Id").getAsInt());
            if (feedback == null || feedback.user != call.user)
                throw refuse("FeedbackNotFound", "No such feedback.");
            return obj("Answer", feedback.answer, "AnswerBy", feedback.answerBy);
        });
        api.on("GET /news/list", Access.DEVICE, call -> {
            List<Object> news = new ArrayList<>();
            for (String[] item : NEWS)
                news.add(obj("NewsID", item[0], "NewsDate", item[1], "Header", item[2]));
            return obj("News", news);
        });
        api.on("POST /news/detail", Access.DEVICE, call -> {
            for (String[] item : NEWS)
                if (item[0].equals(call.s("NewsId")))
                    return obj("Header", item[2], "Body", item[3]);
            throw refuse("NewsNotFound", "No such announcement.");
        });
        api.on("GET /help/categories", Access.DEVICE, call -> {
            String language = language(call.device.culture);
            List<Object> categories = new ArrayList<>();
            for (String[] category : HELP_CATEGORIES)
                if (category[1].equals(language))
                    categories.add(obj("ID", category[0], "Name", category[2], "LanguageCode", category[1]));
            return categories;
        });
        api.on("POST /help/list", Access.DEVICE, call -> helps(call, null));
        api.on("POST /help/search", Access.DEVICE, call -> {
            String term = call.s("Term");
            if (term == null || term.trim().length() < 3)
                throw refuse("TermIsTooShort", "Type at least 3 letters.");
            return helps(call, term.trim().toLowerCase(Locale.ROOT));
        });
        api.on("GET /poi/categories", Access.DEVICE, call -> {
            List<Object> categories = new ArrayList<>();
            for (Object[] category : POIS)
                categories.add(obj("CategoryId", category[0], "Name", category[1], "Type", (category.length - 2) / 3));
            return obj("Categories", categories);
        });
        api.on("POST /poi/locations", Access.DEVICE, call -> {
            String keyword = call.s("Keyword") == null ? "" : call.s("Keyword").toLowerCase(Locale.ROOT);
            List<Object> locations = new ArrayList<>();
            for (Object[] category : POIS)
                if (String.valueOf(category[0]).equals(call.s("CategoryId")))
                    for (int i = 2; i < category.length; i += 3)
                        if (((String) category[i]).toLowerCase(Locale.ROOT).contains(keyword))
                            locations.add(obj("Name", category[i], "Latitude", category[i + 1], "Longtitude", category[i + 2]));
            return obj("Locations", locations);
        });
        api.on("GET /user/contracts", Access.DEVICE, call -> {
            List<Object> contracts = new ArrayList<>();
            for (String[] contract : CONTRACTS)
                contracts.add(obj("Code", contract[0], "Optional", Boolean.valueOf(contract[1]), "IsChecked", false, "Title", contract[2],
                        "UserApprovalText", contract[2] + " metnini okudum, onaylıyorum.",
                        "Html", "<html><body><h3>" + contract[2] + "</h3><p>" + contract[2] + "</p></body></html>"));
            return obj("IsError", "false", "ResponseMessage", "", "Response", contracts);
        });
        api.on("POST /campaigns/banner", Access.DEVICE, call -> {
            for (String[] banner : BANNERS)
                if (banner[0].equals(call.s("ScreenName")))
                    return Reply.html("<html><body><a href=\"" + call.base + "/campaigns\">" + banner[1] + "</a></body></html>");
            throw new Refusal(404, "BannerNotFound", ApiBackend.NONE, "No banner for this screen.");
        });
        api.on("GET /campaigns", Access.NONE, call -> {
            StringBuilder page = new StringBuilder("<html><body>");
            for (String[] banner : BANNERS)
                page.append("<p>").append(banner[1]).append("</p>");
            return Reply.html(page.append("</body></html>").toString());
        });
        api.on("GET /ticket/getticketinfo", Access.DEVICE, call -> obj("Amount", TICKET_PRICE));
    }

    void answer(int id, String answer, String answerBy) {
        feedbacks.get(id).answer = answer;
        feedbacks.get(id).answerBy = answerBy;
    }

    private Object saveFeedback(Call call) throws Refusal {
        if (isEmpty(call.s("Topic")) || isEmpty(call.s("Problem")))
            throw refuse("FeedbackIsEmpty", "Write a subject and a message.");
        ApiBackend.Device device = call.device;
        User user = device.user != null && device.otpPassed && device.signedIn ? device.user : null;
        if (user == null && (isEmpty(call.s("Name")) || isEmpty(call.s("Surname")) || isEmpty(call.s("Email"))))
            throw refuse("ContactIsEmpty", "Write your name, surname and e-mail address.");
        Feedback feedback = new Feedback();
        feedback.user = user;
        int id = nextFeedback++;
        feedbacks.put(id, feedback);
        return obj("Data", List.of(obj("Id", String.valueOf(id))));
    }

    private List<Object> helps(Call call, String term) {
        String category = call.s("HelpCategoryId"), language = language(call.s("LanguageCode"));
        List<Object> helps = new ArrayList<>();
        for (String[] help : HELPS)
            if (help[2].equals(language) && (term != null || category == null || category.equals("0") || category.equals(help[1]))
                    && (term == null || (help[3] + " " + help[4]).toLowerCase(Locale.ROOT).contains(term)))
                helps.add(obj("ID", help[0], "Name", help[3], "Body", help[4]));
        return helps;
    }

    private static String language(String culture) {
        return culture != null && culture.contains("tr") ? "tr-TR" : "en-US";
    }

    private static String keyword(Call call) throws Refusal {
        String keyword = call.s("Keyword");
        if (isEmpty(keyword))
            throw refuse("KeywordIsEmpty", "The keyword is missing.");
        return keyword;
    }

    private static JsonObject alarm(User user, JsonElement id) throws Refusal {
        for (JsonObject alarm : user.alarms)
            if (id != null && !id.isJsonNull() && alarm.get("ID").getAsInt() == id.getAsInt())
                return alarm;
        throw refuse("AlarmNotFound", "No such alarm.");
    }

    /** An alarm needs a line, a stop, days 0-6 (0 is Sunday), one of the offered minutes and two different "HH:mm" times. */
    private static JsonObject checkedAlarm(JsonObject alarm) throws Refusal {
        if (alarm == null || isEmpty(ApiBackend.string(alarm, "LineNo")) || ApiBackend.string(alarm, "StopId") == null)
            throw refuse("AlarmIsNotValid", "Choose a line and a stop.");
        JsonArray days = alarm.has("AlarmDays") && alarm.get("AlarmDays").isJsonArray() ? alarm.getAsJsonArray("AlarmDays") : new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonElement day : days)
            if (day.getAsInt() < 0 || day.getAsInt() > 6 || !seen.add(day.getAsInt()))
                throw refuse("AlarmIsNotValid", "The days are not valid.");
        String start = ApiBackend.string(alarm, "AlarmTimeStart"), end = ApiBackend.string(alarm, "AlarmTimeEnd");
        String minute = ApiBackend.string(alarm, "AlarmMinute");
        if (days.size() == 0 || minute == null || !ALARM_MINUTES.contains(Integer.parseInt(minute)))
            throw refuse("AlarmIsNotValid", "Choose the days and the minutes.");
        if (start == null || end == null || !start.matches("([01][0-9]|2[0-3]):[0-5][0-9]") || !end.matches("([01][0-9]|2[0-3]):[0-5][0-9]") || start.equals(end))
            throw refuse("AlarmIsNotValid", "The start and end times are not valid.");
        return alarm.deepCopy();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
