/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the account, settings and update requests, answered from the
 * stand-in's own state.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

class AccountHandlers {

	static void register(final BackendStandIn s) {
		// An SMS code for the phone the request carries. The app compares it itself and never sends it back; the stand-in
		// keeps the last one per phone (state "verificationCodes").
		s.handlers.put("lazy_person_request_verification_code", (req, c) -> {
			String phone = BackendStandIn.str(req, "equipmentId");
			if (phone == null || phone.isEmpty())
				return BackendStandIn.fail("手机号不能为空");
			String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
			if (!s.state.has("verificationCodes"))
				s.state.add("verificationCodes", new JsonObject());
			s.state.getAsJsonObject("verificationCodes").addProperty(phone, code);
			JsonObject msg = new JsonObject();
			msg.addProperty("verificationCode", code);
			return BackendStandIn.ok(msg);
		});
		// A new member: the phone is the user name, the password the one the app made, not yet reviewed ("experience").
		s.handlers.put("boring_person_request_fast_register", (req, c) -> {
			String phone = BackendStandIn.str(req, "equipmentId");
			if (phone == null || phone.isEmpty())
				return BackendStandIn.fail("手机号不能为空");
			if (s.user(req) != null)
				return BackendStandIn.fail("该手机号已注册");
			return BackendStandIn.ok(BackendStandIn.personMsg(newUser(s, req, "general")));
		});
		// A forgotten password: the phone's user gets the new one.
		s.handlers.put("boring_person_request_update_pwd", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("该手机号未注册");
			String pwd = BackendStandIn.str(req, "pwd");
			if (pwd == null || pwd.isEmpty())
				return BackendStandIn.fail("密码不能为空");
			user.addProperty("pwd", pwd);
			return BackendStandIn.ok(new JsonPrimitive("密码修改成功"));
		});
		// A signed-in user's new password, given the old one.
		s.handlers.put("boring_person_request_modify_fucking_pwd", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			if (!String.valueOf(BackendStandIn.str(req, "oldPwd")).equals(BackendStandIn.str(user, "pwd")))
				return BackendStandIn.fail("原密码错误");
			String pwd = BackendStandIn.str(req, "newPwd");
			if (pwd == null || pwd.isEmpty())
				return BackendStandIn.fail("新密码不能为空");
			user.addProperty("pwd", pwd);
			return BackendStandIn.ok(new JsonPrimitive("修改密码成功"));
		});
		// Real-name registration (multipart): the user (cusid) gets the name, sex, ID and licence numbers and waits for
		// the review; the licence photo is kept as its name and size.
		s.httpContexts.put("/strip/upload/register_update.do", exchange -> {
			JsonObject reply;
			try {
				Map<String, byte[]> parts = new HashMap<String, byte[]>();
				Map<String, String> fileNames = new HashMap<String, String>();
				multipart(exchange, parts, fileNames);
				reply = registerUpdate(s, parts, fileNames);
			} catch (RuntimeException e) {
				reply = BackendStandIn.fail("资料格式不正确");
			}
			send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
		});
		// The app's update packages: the file of the version record whose down_path is the one asked for.
		s.httpContexts.put("/strip/download/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			for (JsonElement e : s.array("versions")) {
				JsonObject version = e.getAsJsonObject();
				String down = BackendStandIn.str(version, "down_path");
				String file = BackendStandIn.str(version, "file");
				if (down != null && down.endsWith(path) && file != null && new File(file).isFile()) {
					send(exchange, 200, Files.readAllBytes(new File(file).toPath()));
					return;
				}
			}
			send(exchange, 404, new byte[0]);
		});
	}

	private static JsonObject registerUpdate(BackendStandIn s, Map<String, byte[]> parts, Map<String, String> fileNames) {
		String cusid = text(parts, "cusid");
		String name = text(parts, "name");
		String personId = text(parts, "shenfenzheng");
		if (name == null || name.isEmpty() || personId == null || personId.isEmpty())
			return BackendStandIn.fail("姓名和身份证号不能为空");
		if (!parts.containsKey("file") || parts.get("file").length == 0)
			return BackendStandIn.fail("请上传驾驶证照片");
		synchronized (s) {
			for (JsonElement e : s.array("users")) {
				JsonObject user = e.getAsJsonObject();
				JsonObject info = user.getAsJsonObject("customerInfo");
				if (cusid != null && cusid.equals(BackendStandIn.str(info, "userid"))) {
					info.addProperty("userName", name);
					info.addProperty("personID", personId);
					info.addProperty("drivingLicense", text(parts, "jiashizheng"));
					info.addProperty("sex", text(parts, "sex"));
					info.addProperty("userCheckDescribe", "");
					JsonObject photo = new JsonObject();
					photo.addProperty("type", text(parts, "type"));
					photo.addProperty("fileName", fileNames.get("file"));
					photo.addProperty("size", parts.get("file").length);
					user.add("licencePhoto", photo);
					return BackendStandIn.ok(new JsonPrimitive("资料已提交，请等待审核"));
				}
			}
		}
		return BackendStandIn.fail("用户不存在");
	}

	private static String text(Map<String, byte[]> parts, String name) {
		return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
	}

	/** Splits a multipart/form-data body into its parts (name -> bytes); file parts also give their file name. */
	private static void multipart(HttpExchange exchange, Map<String, byte[]> parts, Map<String, String> fileNames) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0)
			throw new IllegalArgumentException("not multipart");
		String boundary = "--" + type.substring(at + "boundary=".length()).trim();
		// ISO-8859-1 keeps one char per byte, so the file bytes come through unchanged
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0)
				continue;
			String head = part.substring(0, headEnd);
			String content = part.substring(headEnd + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			String name = attribute(head, "name");
			if (name == null)
				continue;
			parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			String fileName = attribute(head, "filename");
			if (fileName != null)
				fileNames.put(name, fileName);
		}
	}

	private static String attribute(String head, String key) {
		int at = head.indexOf("; " + key + "=\"");
		if (at < 0)
			return null;
		int from = at + key.length() + 4;
		return head.substring(from, head.indexOf('"', from));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1)
			out.write(buffer, 0, len);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** A new user of the request's phone and password, not yet reviewed ("experience"), with the given role. */
	static JsonObject newUser(BackendStandIn s, JsonObject req, String role) {
		String phone = BackendStandIn.str(req, "equipmentId");
		JsonObject info = new JsonObject();
		info.addProperty("equipmentId", phone);
		info.addProperty("userid", s.newId("u"));
		info.addProperty("userName", phone);
		info.addProperty("sex", "");
		info.addProperty("personID", "");
		info.addProperty("email", "");
		info.addProperty("userMoney", "0");
		info.addProperty("moneyStatus", "0");
		info.addProperty("userIntegral", "0");
		info.addProperty("userCheckDescribe", "");
		info.addProperty("couponsNums", 0);
		info.addProperty("status", "experience");
		info.addProperty("role", role);
		JsonObject user = new JsonObject();
		user.addProperty("pwd", BackendStandIn.str(req, "pwd"));
		user.addProperty("areaCode", BackendStandIn.str(req, "areaCode"));
		user.add("customerInfo", info);
		s.array("users").add(user);
		return user;
	}
}
