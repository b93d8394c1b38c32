/*
 * Each public call builds a body with form and sends it through post to one fixed path. It then
 * either returns the reply's JSON object to the caller or turns one of its arrays into a list of
 * models. post joins the base URL and path with exactly one slash, sends the body as UTF-8, and
 * parses the whole reply as one JSON object whatever the status. In the list parsers, a missing
 * array gives an empty list and a missing field in an entry becomes the empty string.
 */
package com.utils;

import com.model.ContentItem;
import com.model.Document;
import com.model.KeyValue;
import com.model.Video;
import com.model.Workout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The app's client of its server: every call is a form post (application/x-www-form-urlencoded)
 * answered by a JSON object. The server's base URL is the system property "yoga.server", by
 * default http://localhost:8765/ (where stubs/server/YogaServer.java listens). A failed request or
 * reply is thrown as a RuntimeException, which the callers' catch blocks take.
 *
 * Every field is URL-encoded here, except the pictures of signUp and addTip: the callers pass them
 * already URL-encoded by ImageEncoder.encode(base64), so they go into the body as they are and are
 * not encoded twice.
 *
 * The lists fill the models: Video is a question, ContentItem an answer, Workout a question on a
 * profile, Document an answer on a profile, and KeyValue a category (key = id, value = name).
 */
public class ApiService {

	/** Posts the form body to the server's path and reads the JSON reply. */
	private static JSONObject post(String path, String body) {
		try {
			String base = System.getProperty("yoga.server", "http://localhost:8765/");
			HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
			// 15 seconds to connect and 30 to read, in milliseconds; a timeout surfaces as the
			// RuntimeException below.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Giving the request a body makes HttpURLConnection send it as POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// getResponseCode is what sends the request. A status of 400 or more is read from the
			// error stream, so a JSON error body still comes back as the returned object instead
			// of failing in getInputStream.
			Scanner reply = new Scanner(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
			// The \A delimiter matches only the start of input, so next() returns the whole reply
			// as one token. An empty reply throws NoSuchElementException, which is wrapped below.
			JSONObject json = new JSONObject(reply.useDelimiter("\\A").next());
			reply.close();
			return json;
		} catch (Exception e) {
			// The path prefix tells which call failed.
			throw new RuntimeException(path + ": " + e, e);
		}
	}

	/** name=value pairs, each value URL-encoded; null is sent as "". */
	private static String form(String... pairs) {
		StringBuilder body = new StringBuilder();
		try {
			// pairs must alternate name and value, so its length is even. Names go in unencoded
			// and values are encoded: ("a", "x y", "b", null) gives "a=x+y&b=".
			for (int i = 0; i < pairs.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this only satisfies the checked exception.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	/** msg: "verified" (with Id, First_name, Last_name, email, Image), "not verified", "No User found!" or "Wrong Password". */
	public static JSONObject login(String email, String password, String lat, String lng) {
		return post("login", form("email", email, "password", password, "lat", lat, "lng", lng));
	}

	/** image: ImageEncoder.encode(base64), sent as it is. msg: "You are successfully signup!" or "This Mail id is already exist!". */
	public static JSONObject signUp(String email, String password, String first, String last, String image, String lat, String lng) {
		// The image is appended after form so it is not encoded a second time; null becomes an
		// empty value.
		return post("signup", form("email", email, "password", password, "first_name", first, "last_name", last,
				"lat", lat, "lng", lng) + "&image=" + (image == null ? "" : image));
	}

	/** msg: "Your requested information has Been Sent on your email id. Check your inbox or spam." or "Email doesn't exist.". */
	public static JSONObject forgotPassword(String email) {
		return post("forgot_password", form("email", email));
	}

	/** msg: "Your Password is changed" (success "1"), "Old Password is wrong" or "No User found!" (success "0"). */
	public static JSONObject changePassword(String userId, String oldPassword, String newPassword) {
		return post("change_password", form("user_id", userId, "old_password", oldPassword, "new_password", newPassword));
	}

	/** type "all" (every text question) or "myquest" (the user's questions); pages of 10 from 0. */
	public static ArrayList<Video> getQuestions(String userId, String type, int page) {
		// The reply's "questions" array becomes Video entries through videos.
		return videos(post("questions", form("user_id", userId, "type", type, "page", "" + page)));
	}

	/** The questions with a photo, of the category (null or "" for all); pages of 10 from 0. */
	public static ArrayList<Video> getImageQuestions(String userId, String categoryId, int page) {
		return videos(post("image_questions", form("user_id", userId, "category_id", categoryId, "page", "" + page)));
	}

	/** msg: "Your Question is now Submitted!" (success "1", question_id), or why not (success "0"). */
	public static JSONObject askQuestion(String userId, String question, String categoryId) {
		return post("ask_question", form("user_id", userId, "question", question, "category_id", categoryId));
	}

	/** image: ImageEncoder.encode(base64), sent as it is. msg: "Your Tip is now Submitted!" (success "1", question_id), or why not (success "0"). */
	public static JSONObject addTip(String userId, String tip, String categoryId, String image) {
		// As in signUp, the image is appended raw after the encoded fields.
		return post("add_tip", form("user_id", userId, "tip", tip, "category_id", categoryId) + "&image=" + (image == null ? "" : image));
	}

	/**
	 * Maps each entry of the reply's "answers" array to a ContentItem in the array's order; a
	 * reply without the array gives an empty list.
	 */
	public static ArrayList<ContentItem> getAnswers(String userId, String questionId) {
		JSONArray array = post("answers", form("user_id", userId, "question_id", questionId)).optJSONArray("answers");
		ArrayList<ContentItem> answers = new ArrayList<ContentItem>();
		// The null check sits in the loop condition, so a reply without the array skips the loop.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			ContentItem answer = new ContentItem();
			answer.setAnswerId(o.optString("ans_id"));
			answer.setAnswer(o.optString("answer"));
			answer.setDate(o.optString("date"));
			answer.setLikeCount(o.optString("likes"));
			// "ilike" is kept as the server's string, not turned into a boolean.
			answer.setLiked(o.optString("ilike"));
			answer.setUserName(o.optString("username"));
			answer.setUserImage(o.optString("user_img"));
			answer.setUserId(o.optString("user_id"));
			answers.add(answer);
		}
		return answers;
	}

	/** msg: "Your Answer is now Submitted!" (with ans_id). */
	public static JSONObject answerQuestion(String userId, String answer, String questionId) {
		return post("answer_question", form("user_id", userId, "answer", answer, "question_id", questionId));
	}

	/** msg: "You Like the Question" or, the second time, "You Unlike the Question". */
	public static JSONObject likeQuestion(String questionId, String userId) {
		return post("like_question", form("question_id", questionId, "user_id", userId));
	}

	/** msg: "You Like the Answer" or, the second time, "You Unlike the Answer". */
	public static JSONObject likeAnswer(String answerId, String userId) {
		return post("like_answer", form("answer_id", answerId, "user_id", userId));
	}

	/** user_info (user_id, username, user_img), questions and answers of the user. */
	public static JSONObject getUserQnA(String userId) {
		return post("user_qna", form("user_id", userId));
	}

	/**
	 * Makes no request itself. The caller posts getUserQnA first and can parse both arrays from
	 * that one object; this reads the "questions" array as Workout entries.
	 */
	public static ArrayList<Workout> parseQuestions(JSONObject json) {
		JSONArray array = json.optJSONArray("questions");
		ArrayList<Workout> questions = new ArrayList<Workout>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Workout question = new Workout();
			question.setQuestionId(o.optString("question_id"));
			question.setQuestion(o.optString("question"));
			question.setDate(o.optString("date"));
			question.setCategory(o.optString("category"));
			question.setLikeCount(o.optString("likes"));
			question.setAnswerCount(o.optString("answers"));
			questions.add(question);
		}
		return questions;
	}

	/**
	 * Reads the "answers" array of the same getUserQnA reply as Document entries that carry only
	 * the id, text, date and likes.
	 */
	public static ArrayList<Document> parseAnswers(JSONObject json) {
		JSONArray array = json.optJSONArray("answers");
		ArrayList<Document> answers = new ArrayList<Document>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Document answer = new Document();
			answer.setAnswerId(o.optString("ans_id"));
			answer.setAnswer(o.optString("answer"));
			answer.setDate(o.optString("date"));
			answer.setLikeCount(o.optString("likes"));
			answers.add(answer);
		}
		return answers;
	}

	public static ArrayList<KeyValue> getCategories() {
		// Sends an empty body; the reply's "categories" array becomes KeyValue pairs in server
		// order.
		JSONArray array = post("categories", "").optJSONArray("categories");
		ArrayList<KeyValue> categories = new ArrayList<KeyValue>();
		for (int i = 0; array != null && i < array.length(); i++) {
			KeyValue category = new KeyValue();
			category.setKey(array.optJSONObject(i).optString("id"));
			category.setValue(array.optJSONObject(i).optString("name"));
			categories.add(category);
		}
		return categories;
	}

	/**
	 * Shared by getQuestions and getImageQuestions. An entry without a photo gets "" as its photo,
	 * since optString fills in missing keys.
	 */
	private static ArrayList<Video> videos(JSONObject json) {
		JSONArray array = json.optJSONArray("questions");
		ArrayList<Video> questions = new ArrayList<Video>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Video question = new Video();
			question.setId(o.optString("question_id"));
			question.setQuestion(o.optString("question"));
			question.setDate(o.optString("date"));
			question.setLikeCount(o.optString("likes"));
			question.setAnswerCount(o.optString("answers"));
			question.setLiked(o.optString("ilike"));
			question.setAnswered(o.optString("ianswer"));
			question.setCategory(o.optString("category"));
			question.setUserName(o.optString("username"));
			question.setUserImage(o.optString("user_img"));
			question.setUserId(o.optString("user_id"));
			question.setPhoto(o.optString("photo"));
			questions.add(question);
		}
		return questions;
	}
}
