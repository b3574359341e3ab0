// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Users and accounts.
package net.dalsatec.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.reflect.TypeToken;

/** Login, registration with SMS codes, the profile, invited friends, contacts and the push binding. */
public final class UserApi {
	private static final Random RANDOM = new Random();
	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	/** The profile fields completeUserInfoReg.do may set. */
	private static final String[] PROFILE_FIELDS = { "userNickname", "userName", "userSex", "birDateString",
			"userHome", "userPlace", "userWork", "userPlan", "userWorry" };

	private UserApi() {
	}

	static void register(BackendServer server) {
		Store store = server.store();
		server.route("/userInfoAction/sendTelCode.do", r -> sendTelCode(store, r));
		server.route("/userInfoAction/userInfoReg.do", r -> signUp(store, r));
		server.route("/userInfoAction/userInfoLogin.do", r -> login(store, r));
		server.route("/userInfoAction/updateUserPasswd.do", r -> resetPassword(store, r));
		server.route("/userInfoAction/completeUserInfoReg.do", r -> completeProfile(store, r));
		server.route("/userInfoAction/getUserAllConfigure.do", r -> Configures.list(r.param("configureType", "")));
		server.route("/userInfoAction/getUserFriendByTelPhone.do", r -> invitedFriends(store, r));
		server.route("/statAction/userIsReg.do", r -> markRegisteredContacts(store, r));
		server.route("/dalsaTecUserInfoAction/changeUserForBD.do", r -> bindPushChannel(store, r));
	}

	/**
	 * SMS stand-in: a new 6-digit code, kept as the phone's last code for the paths that check it; the reply does
	 * not carry it. Run alone, the backend appends "phone code" to the file that -Ddalsatec.sms names (the SMS).
	 */
	static String sendTelCode(Store store, Request r) throws IOException {
		String phone = r.param("userTelephone", "").trim();
		if (phone.isEmpty()) {
			throw new ApiError("请输入手机号码");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		store.telCodes.put(phone, code);
		String sms = System.getProperty("dalsatec.sms");
		if (sms != null) {
			Files.write(Paths.get(sms), (phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		return "验证码已发送";
	}

	/** Refuses a code that is not the one last sent to the phone, in the app's own words. */
	static void checkCode(Store store, String phone, String code) {
		String sent = store.telCodes.get(phone);
		if (sent == null || !sent.equals(code.trim())) {
			throw new ApiError("验证码错误或失效，请重新获取！");
		}
	}

	static User signUp(Store store, Request r) {
		String phone = r.param("userTelephone", "").trim();
		if (phone.isEmpty()) {
			throw new ApiError("请输入手机号码");
		}
		checkCode(store, phone, r.param("regCode", ""));
		if (store.findUserByPhone(phone) != null) {
			throw new ApiError("该手机号已注册");
		}
		store.telCodes.remove(phone);

		User user = new User();
		user.userTelephone = phone;
		user.userPasswd = r.param("userPasswd", "");
		user.userType = r.intParam("userType", 2);
		user.userScores = 0;
		user.userRank = 0;
		user.userExperience = 0;
		user.userSex = 0;
		user.userStatus = 1;
		user.refereeCount = 0;
		user.orgbaseId = 0;
		user.merchantsId = 0;
		user.regmessageCode = newInviteCode(store);
		user.regDateString = Json.now();
		user.updateDateString = user.regDateString;

		// the referee is named by phone, or by the invite code the app shows in its place
		String referee = r.param("refereeTelphone", "").trim();
		User refereeUser = findByPhoneOrInviteCode(store, referee);
		if (refereeUser != null) {
			user.refereeTelphone = refereeUser.userTelephone;
			refereeUser.refereeCount = (refereeUser.refereeCount == null ? 0 : refereeUser.refereeCount) + 1;
		} else {
			user.refereeTelphone = referee;
		}
		return store.addUser(user);
	}

	/** A forgotten or changed password: the phone's user, the code last sent to it, the new password. */
	static String resetPassword(Store store, Request r) {
		String phone = r.param("userTelephone", "").trim();
		User user = store.findUserByPhone(phone);
		if (user == null) {
			throw new ApiError("该手机号尚未注册");
		}
		checkCode(store, phone, r.param("regCode", ""));
		store.telCodes.remove(phone);
		user.userPasswd = r.param("userPasswd", "");
		return "";
	}

	static User login(Store store, Request r) {
		User user = store.findUserByPhone(r.param("userTelephone", "").trim());
		if (user == null) {
			throw new ApiError("该手机号尚未注册");
		}
		if (!r.param("userPasswd", "").equals(user.userPasswd)) {
			throw new ApiError("密码错误");
		}
		return user;
	}

	/**
	 * Saves the profile field sent. userPlace/Work/Plan/Worry come as configure ids of
	 * configureType and are stored as their names. A field filled for the first time gives 20
	 * coins, as the app adds locally.
	 */
	static Object completeProfile(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		for (String field : PROFILE_FIELDS) {
			String value = r.param(field);
			if (value == null) {
				continue;
			}
			boolean wasEmpty;
			switch (field) {
			case "userNickname":
				wasEmpty = isEmpty(user.userNickname);
				user.userNickname = value;
				break;
			case "userName":
				wasEmpty = isEmpty(user.userName);
				user.userName = value;
				break;
			case "userSex":
				wasEmpty = user.userSex == null || user.userSex == 0;
				user.userSex = Integer.valueOf(value.trim());
				break;
			case "birDateString":
				wasEmpty = isEmpty(user.birDateString);
				user.birDateString = value;
				break;
			case "userHome":
				wasEmpty = isEmpty(user.userHome);
				user.userHome = value;
				break;
			case "userPlace":
				wasEmpty = isEmpty(user.userPlace);
				user.userPlace = names(r.param("configureType", ""), value);
				break;
			case "userWork":
				wasEmpty = isEmpty(user.userWork);
				user.userWork = names(r.param("configureType", ""), value);
				break;
			case "userPlan":
				wasEmpty = isEmpty(user.userPlan);
				user.userPlan = names(r.param("configureType", ""), value);
				break;
			default: // userWorry
				wasEmpty = isEmpty(user.userWorry);
				user.userWorry = names(r.param("configureType", ""), value);
				break;
			}
			if (wasEmpty) {
				user.userScores += 20;
			}
			user.updateDateString = Json.now();
		}
		return null;
	}

	/** The users who registered with this phone as their referee. */
	static List<User> invitedFriends(Store store, Request r) {
		String phone = r.param("telPhone", "").trim();
		List<User> friends = new ArrayList<User>();
		for (User user : store.users) {
			if (!phone.isEmpty() && phone.equals(user.refereeTelphone)) {
				friends.add(user);
			}
		}
		return friends;
	}

	/** Echoes the contacts (a JSON array in userTel), each marked whether its phone is a user's. */
	static List<Map<String, Object>> markRegisteredContacts(Store store, Request r) {
		List<Map<String, Object>> contacts = Json.GSON.fromJson(r.param("userTel", "[]"),
				new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
		if (contacts == null) {
			contacts = new ArrayList<Map<String, Object>>();
		}
		for (Map<String, Object> contact : contacts) {
			Object phone = contact.get("contact_phone");
			boolean registered = phone != null && store.findUserByPhone(plainPhone(phone.toString())) != null;
			contact.put("isDalsatecUser", registered);
			contact.put("dalsatecUser", registered);
		}
		return contacts;
	}

	/** Push stand-in: keeps the channel on the user. */
	static Object bindPushChannel(Store store, Request r) {
		User user = store.findUserByPhone(r.param("userTelPhone", "").trim());
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		user.channelId = r.param("channelId");
		user.channelUserId = r.param("channelUserId");
		user.channelTag = r.param("channelTag");
		return null;
	}

	/** "7,5" of a configureType -> "name7,name5"; an entry that is no known id stays as sent. */
	private static String names(String configureType, String ids) {
		StringBuilder names = new StringBuilder();
		for (String id : ids.split(",")) {
			Configure option = null;
			try {
				option = Configures.find(configureType, Integer.parseInt(id.trim()));
			} catch (NumberFormatException e) {
				// free text
			}
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(option == null ? id : option.configureName);
		}
		return names.toString();
	}

	/** A phone as a contact list writes it, without spaces, dashes or the +86 prefix. */
	private static String plainPhone(String phone) {
		String plain = phone.replace(" ", "").replace("-", "");
		return plain.startsWith("+86") ? plain.substring(3) : plain;
	}

	private static User findByPhoneOrInviteCode(Store store, String value) {
		if (value.isEmpty()) {
			return null;
		}
		User user = store.findUserByPhone(value);
		if (user != null) {
			return user;
		}
		for (User u : store.users) {
			if (value.equalsIgnoreCase(u.regmessageCode)) {
				return u;
			}
		}
		return null;
	}

	private static String newInviteCode(Store store) {
		while (true) {
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
			}
			if (findByPhoneOrInviteCode(store, code.toString()) == null) {
				return code.toString();
			}
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
