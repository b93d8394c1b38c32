/*
 * Stand-in for the app's server: the community part that com.utils.ApiService talks to (users,
 * questions and photo tips, answers, likes, categories, pictures). Written from the app's own
 * calls; it keeps everything in memory and forgets it when it stops.
 *
 *     java stubs/server/YogaServer.java [port]      (JDK 17; default port 8765, loopback only)
 *
 * Requests are form posts (application/x-www-form-urlencoded) or GET queries; replies are JSON
 * objects, with a "msg" text where the app compares one. Mail that a real server would send
 * (sign-up check, password reset) is printed on stdout with the link that does the check.
 * Lists come in pages of PAGE_SIZE, numbered from 0, newest first; a page past the end is empty.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class YogaServer {

    /**
     * Serves as both the page length and the stride of the skip in the question lists: page 2
     * skips the first 20 matching questions, newest first, and then returns at most 10.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Ids are text and are compared with equals against category_id, so "01" matches nothing;
     * ask_question and add_tip refuse any id missing here, and categoryName gives null for it.
     */
    static final String[][] CATEGORIES = {
            {"1", "Asanas"}, {"2", "Pranayama"}, {"3", "Meditation"}, {"4", "Mudras"},
            {"5", "Diet and Nutrition"}, {"6", "Back Pain"}, {"7", "Stress and Sleep"}};

    /**
     * A user's id is its position in users plus one, and nothing removes users, so user() and
     * question() can look an id up as users.get(id - 1).
     */
    static class User {
        int id;
        String email, password, first, last;
        int photo; // 0: none
        boolean verified;
    }

    /**
     * The id is the position in questions plus one; likes holds user ids, so each user counts at
     * most once.
     */
    static class Question {
        int id, userId, photo; // photo 0: a text question
        String text, categoryId;
        long time;
        Set<Integer> likes = new HashSet<>();
    }

    /**
     * The id is the position in answers plus one, which like_answer relies on when it looks one up
     * by index.
     */
    static class Answer {
        int id, questionId, userId;
        String text;
        long time;
        Set<Integer> likes = new HashSet<>();
    }

    final List<User> users = new ArrayList<>();
    final List<Question> questions = new ArrayList<>();
    final List<Answer> answers = new ArrayList<>();
    /**
     * Photo number n is stored at index n - 1, so numbers start at 1 and leave 0 free to mean no
     * photo.
     */
    final List<byte[]> photos = new ArrayList<>();
    /**
     * Both maps are keyed by a random UUID text. A verify token is removed on its first use, but a
     * reset token stays until a new password is posted, so the reset form can be opened again.
     */
    final Map<String, User> verifyTokens = new HashMap<>(), resetTokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        // A port argument that is not a number throws NumberFormatException, and the server does
        // not start.
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("YogaServer listening on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server with empty data on the loopback port (0: any free port); stop() ends it. */
    public static HttpServer start(int port) throws IOException {
        // A backlog of 0 lets the system choose the queue length; each call makes its own
        // YogaServer, so two servers share no data.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        YogaServer data = new YogaServer();
        // Context "/" matches every path, so handle does all the dispatching itself.
        server.createContext("/", data::handle);
        server.start();
        return server;
    }

    /**
     * Synchronized, so that only one request at a time touches the plain lists and maps that every
     * call reads and changes.
     */
    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // The body stream can be read only once, so every field is parsed up front into one
            // map before the dispatch.
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String host = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "localhost:" + ex.getLocalAddress().getPort());
            if (path.startsWith("/photos/")) {
                // "/photos/3.jpg" becomes "3" and then 3, which is photos.get(2); a path that is
                // not a number gives -1 and therefore 404.
                int n = number(path.substring(8).replace(".jpg", ""));
                if (n < 1 || n > photos.size()) {
                    send(ex, 404, "text/plain", "No such photo".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", photos.get(n - 1)); // NetworkUtils.bitmapToBase64 sends JPEG
                }
                return;
            }
            // Both GET and POST to /reset arrive here, since params merges the query and the form
            // body.
            if (path.equals("/verify") || path.equals("/reset")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, p).getBytes(StandardCharsets.UTF_8));
                return;
            }
            // "/login" becomes the call "login"; api gives null for any call it does not know, and
            // that is answered with 404 and a JSON msg.
            String reply = api(path.substring(1), p, host);
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    (reply == null ? json("msg", "Not found") : reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json("msg", "Server error").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The links that mail carries: the sign-up check, and the password reset (a form, then its post). */
    String page(String path, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        if (path.equals("/verify")) {
            // remove rather than get makes the link work once: a second visit finds no user.
            User u = verifyTokens.remove(token);
            if (u == null) return "<p>This link is not valid or was already used.</p>";
            u.verified = true;
            return "<p>Thank you, " + html(u.email) + " is verified. You can log in now.</p>";
        }
        // get, not remove: the first visit only shows the form, and the token has to remain valid
        // for the post that follows.
        User u = resetTokens.get(token);
        if (u == null) return "<p>This link is not valid or was already used.</p>";
        String password = p.getOrDefault("password", "");
        // A post with an empty password shows the form again and leaves the token valid.
        if (password.isEmpty()) {
            return "<form method=\"post\" action=\"/reset\"><input type=\"hidden\" name=\"token\" value=\""
                    + html(token) + "\"><p>New password for " + html(u.email) + ": <input type=\"password\" name=\"password\">"
                    + " <button type=\"submit\">Save</button></p></form>";
        }
        resetTokens.remove(token);
        u.password = password;
        return "<p>Your password is changed. You can log in with the new one.</p>";
    }

    /** One reply per call of ApiService; null for an unknown call. */
    String api(String call, Map<String, String> p, String host) {
        // Resolved once for every call: null when user_id is missing, not a number, or not a known
        // id; each call that needs a user checks it.
        User me = user(p.get("user_id"));
        switch (call) {
            case "signup": {
                String email = p.getOrDefault("email", "").trim();
                if (email.isEmpty() || p.getOrDefault("password", "").isEmpty()
                        || p.getOrDefault("first_name", "").isEmpty() || p.getOrDefault("last_name", "").isEmpty())
                    return json("msg", "Please fill all the fields");
                if (byEmail(email) != null) return json("msg", "This Mail id is already exist!");
                User u = new User();
                // size() + 1 keeps each id equal to its position plus one.
                u.id = users.size() + 1;
                u.email = email;
                u.password = p.get("password");
                u.first = p.get("first_name");
                u.last = p.get("last_name");
                // The picture is optional; storePhoto gives 0 when it is absent or cannot be
                // decoded.
                u.photo = storePhoto(p.get("image"));
                users.add(u);
                // Until this link is opened, login answers "not verified" for this user.
                String token = UUID.randomUUID().toString();
                verifyTokens.put(token, u);
                mail(u, "Verify your email address", "Open this link to verify your email address:\n"
                        + host + "/verify?token=" + token);
                return json("msg", "You are successfully signup!");
            }
            case "login": {
                User u = byEmail(p.getOrDefault("email", "").trim());
                if (u == null) return json("msg", "No User found!");
                // The password is checked before verification, so an unverified user who enters a
                // wrong password sees "Wrong Password"; a missing password field is null and never
                // matches.
                if (!u.password.equals(p.get("password"))) return json("msg", "Wrong Password");
                if (!u.verified) return json("msg", "not verified");
                // Image is "" for a user without a photo (see photoUrl).
                return json("msg", "verified", "Id", "" + u.id, "First_name", u.first, "Last_name", u.last,
                        "email", u.email, "Image", photoUrl(u.photo, host));
            }
            case "forgot_password": {
                User u = byEmail(p.getOrDefault("email", "").trim());
                if (u == null) return json("msg", "Email doesn't exist.");
                String token = UUID.randomUUID().toString();
                // Each request adds a fresh token, and earlier ones stay valid until they are
                // used.
                resetTokens.put(token, u);
                mail(u, "Reset your password", "Open this link to choose a new password:\n"
                        + host + "/reset?token=" + token);
                return json("msg", "Your requested information has Been Sent on your email id. Check your inbox or spam.");
            }
            case "change_password": {
                // success: "1" when the password changed, else "0" (the screens show msg either way)
                String refused = me == null ? "No User found!"
                        : p.getOrDefault("new_password", "").isEmpty() ? "Please fill all the fields"
                        : !me.password.equals(p.get("old_password")) ? "Old Password is wrong" : null;
                if (refused != null) return json("msg", refused, "success", "0");
                me.password = p.get("new_password");
                return json("msg", "Your Password is changed", "success", "1");
            }
            case "categories": {
                List<String> list = new ArrayList<>();
                // Each category is already a JSON text, and json() joins the list into an array of
                // objects.
                for (String[] c : CATEGORIES) list.add(json("id", c[0], "name", c[1]));
                return json("categories", list);
            }
            case "ask_question":
            case "add_tip": {
                // Only a tip stores a picture, and an asked question always has photo 0. A tip
                // sent without a picture also gets photo 0, so it shows in the "all" list rather
                // than in image_questions.
                boolean tip = call.equals("add_tip");
                String text = p.getOrDefault(tip ? "tip" : "question", "").trim();
                if (me == null) return json("msg", "No User found!", "success", "0");
                if (categoryName(p.get("category_id")) == null) return json("msg", "Please select a category", "success", "0");
                int photo = tip ? storePhoto(p.get("image")) : 0;
                // A question needs text; a tip needs text or a picture.
                if (text.isEmpty() && photo == 0) return json("msg", "Please fill all the fields", "success", "0");
                Question q = new Question();
                q.id = questions.size() + 1;
                q.userId = me.id;
                q.text = text;
                q.categoryId = p.get("category_id");
                q.photo = photo;
                q.time = System.currentTimeMillis();
                questions.add(q);
                return json("msg", tip ? "Your Tip is now Submitted!" : "Your Question is now Submitted!",
                        "success", "1", "question_id", "" + q.id);
            }
            case "questions":
            case "image_questions": {
                // "all": every text question; "myquest": the user's own questions; image_questions:
                // the questions with a photo, of one category unless category_id is empty.
                String type = p.getOrDefault("type", "all"), cat = p.getOrDefault("category_id", "");
                List<String> list = new ArrayList<>();
                // A missing or non-numeric page parses as -1 and is clamped to 0, which gives the
                // first page; page "2" gives a skip of 20.
                int skip = Math.max(0, number(p.get("page"))) * PAGE_SIZE;
                // Walks from the end for newest first, and stops as soon as a page is full.
                for (int i = questions.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
                    Question q = questions.get(i);
                    boolean shown = call.equals("image_questions")
                            ? q.photo != 0 && (cat.isEmpty() || cat.equals(q.categoryId))
                            : type.equals("myquest") ? me != null && q.userId == me.id : q.photo == 0;
                    // The post-decrement counts only shown questions: with a skip of 10, the first
                    // ten compare 10 down to 1 and are passed over, and the eleventh compares 0
                    // and is added.
                    if (shown && skip-- <= 0) list.add(question(q, me, host));
                }
                return json("questions", list);
            }
            case "answers": {
                // Answers come oldest first and are not paged; for an unknown question the list is
                // empty and msg tells why.
                Question q = question(p.get("question_id"));
                List<String> list = new ArrayList<>();
                for (Answer a : answers) if (q != null && a.questionId == q.id) list.add(answer(a, me, host));
                return json("msg", q == null ? "Question not found" : "success", "answers", list);
            }
            case "answer_question": {
                Question q = question(p.get("question_id"));
                String text = p.getOrDefault("answer", "").trim();
                if (me == null) return json("msg", "No User found!");
                if (q == null) return json("msg", "Question not found");
                if (text.isEmpty()) return json("msg", "Please fill all the fields");
                Answer a = new Answer();
                a.id = answers.size() + 1;
                a.questionId = q.id;
                a.userId = me.id;
                a.text = text;
                a.time = System.currentTimeMillis();
                answers.add(a);
                return json("msg", "Your Answer is now Submitted!", "ans_id", "" + a.id);
            }
            case "like_question":
            case "like_answer": {
                boolean isQuestion = call.equals("like_question");
                Question q = isQuestion ? question(p.get("question_id")) : null;
                int n = number(p.get("answer_id"));
                Set<Integer> likes = isQuestion ? (q == null ? null : q.likes)
                        : (n < 1 || n > answers.size() ? null : answers.get(n - 1).likes);
                if (me == null) return json("msg", "No User found!");
                if (likes == null) return json("msg", isQuestion ? "Question not found" : "Answer not found");
                String what = isQuestion ? "Question" : "Answer";
                // a second like by the same user takes the like back
                boolean liked = !likes.remove(me.id) && likes.add(me.id);
                // The count reported is the one after the toggle.
                return json("msg", (liked ? "You Like the " : "You Unlike the ") + what, "likes", "" + likes.size());
            }
            case "user_qna": {
                // Sends empty arrays even when no user is found, so the reply always has the same
                // shape.
                if (me == null) return json("msg", "No User found!", "user_info", List.of(),
                        "questions", List.of(), "answers", List.of());
                List<String> qs = new ArrayList<>(), as = new ArrayList<>();
                // Both lists run newest first and are not paged.
                for (int i = questions.size() - 1; i >= 0; i--)
                    if (questions.get(i).userId == me.id) qs.add(question(questions.get(i), me, host));
                for (int i = answers.size() - 1; i >= 0; i--)
                    if (answers.get(i).userId == me.id) as.add(answer(answers.get(i), me, host));
                // user_info is an array that holds one object.
                return json("msg", "success", "user_info", List.of(json("user_id", "" + me.id,
                        "username", me.first + " " + me.last, "user_img", photoUrl(me.photo, host))),
                        "questions", qs, "answers", as);
            }
            default:
                return null;
        }
    }

    /** A question as the lists give it; ilike and ianswer are "1" when the asking user liked / answered it. */
    String question(Question q, User me, String host) {
        // Relies on every question's userId being a real user id, because ids match positions.
        User u = users.get(q.userId - 1);
        int count = 0;
        boolean answered = false;
        // Counts the answers by scanning them all, so each listed question costs one pass over
        // answers.
        for (Answer a : answers) {
            if (a.questionId != q.id) continue;
            count++;
            answered |= me != null && a.userId == me.id;
        }
        // category is never null here because ask_question and add_tip refuse unknown ids.
        return json("question_id", "" + q.id, "question", q.text, "date", ago(q.time),
                "likes", "" + q.likes.size(), "answers", "" + count,
                "ilike", me != null && q.likes.contains(me.id) ? "1" : "0", "ianswer", answered ? "1" : "0",
                "category_id", q.categoryId, "category", categoryName(q.categoryId),
                "user_id", "" + u.id, "username", u.first + " " + u.last, "user_img", photoUrl(u.photo, host),
                "photo", photoUrl(q.photo, host));
    }

    String answer(Answer a, User me, String host) {
        User u = users.get(a.userId - 1);
        return json("ans_id", "" + a.id, "question_id", "" + a.questionId, "answer", a.text, "date", ago(a.time),
                "likes", "" + a.likes.size(), "ilike", me != null && a.likes.contains(me.id) ? "1" : "0",
                "user_id", "" + u.id, "username", u.first + " " + u.last, "user_img", photoUrl(u.photo, host));
    }

    /**
     * number gives -1 for null or bad text, which falls outside the range, so the result is null.
     */
    User user(String id) {
        int n = number(id);
        return n >= 1 && n <= users.size() ? users.get(n - 1) : null;
    }

    User byEmail(String email) {
        // Linear scan, first match; signup keeps the addresses unique, ignoring case.
        for (User u : users) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    Question question(String id) {
        int n = number(id);
        return n >= 1 && n <= questions.size() ? questions.get(n - 1) : null;
    }

    static String categoryName(String id) {
        for (String[] c : CATEGORIES) if (c[0].equals(id)) return c[1];
        return null;
    }

    /** Stores a base64 picture (as the form decodes it) and gives its number; 0 when there is none. */
    int storePhoto(String base64) {
        if (base64 == null || base64.isBlank()) return 0;
        byte[] bytes;
        try {
            // The MIME decoder skips line breaks and any other characters outside the base64
            // alphabet instead of failing on them.
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        // Text that decodes to no bytes stores nothing, so no empty photo is ever served.
        if (bytes.length == 0) return 0;
        photos.add(bytes);
        // After the add, the size is the new index plus one, which is the photo number that handle
        // expects.
        return photos.size();
    }

    static String photoUrl(int photo, String host) {
        // The URL has the "/photos/<n>.jpg" form that handle strips to get back the number.
        return photo == 0 ? "" : host + "/photos/" + photo + ".jpg";
    }

    static void mail(User u, String subject, String body) {
        // Flushed so that the link appears at once even when stdout is piped.
        System.out.println("---- mail to " + u.email + " ----\nSubject: " + subject + "\n\n" + body + "\n----");
        System.out.flush();
    }

    static String ago(long time) {
        // Elapsed time is floored to whole minutes with a minimum of 1, so a new post says "1
        // minute ago"; 90 minutes gives "1 hour ago" and 3000 minutes gives "2 days ago".
        long minutes = Math.max(1, (System.currentTimeMillis() - time) / 60000);
        long n = minutes < 60 ? minutes : minutes < 1440 ? minutes / 60 : minutes / 1440;
        String unit = minutes < 60 ? "minute" : minutes < 1440 ? "hour" : "day";
        return n + " " + unit + (n == 1 ? "" : "s") + " ago";
    }

    /**
     * -1 means "no number"; every caller treats anything below 1 as none, and the page value
     * clamps it to 0.
     */
    static int number(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The query's and the form body's fields, URL-decoded. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Query and body are joined by "&", so a body field replaces a query field of the same
        // name; empty parts and parts without a name before '=' are dropped.
        for (String part : ((ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery()) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            // URLDecoder also turns '+' into a space, as form encoding requires.
            if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object of name/value pairs: a List value is an array of JSON texts, any other a string. */
    @SuppressWarnings("unchecked")
    static String json(Object... pairs) {
        StringBuilder b = new StringBuilder("{");
        // Pairs come as name, value, name, value; an odd count runs past the end and throws, which
        // handle answers with 500.
        for (int i = 0; i < pairs.length; i += 2) {
            b.append(i == 0 ? "" : ",").append(quote(pairs[i].toString())).append(':');
            // List entries are inserted unquoted, so they must already be JSON texts from json();
            // List.of() gives []. A null value becomes the string "null".
            b.append(pairs[i + 1] instanceof List ? "[" + String.join(",", (List<String>) pairs[i + 1]) + "]"
                    : quote(String.valueOf(pairs[i + 1])));
        }
        return b.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static String html(String s) {
        // "&" is replaced first so that the entities added afterwards are not escaped again: "<"
        // gives "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
