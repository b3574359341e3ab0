package net.dalsatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.dalsatec.server.BackendServer;
import net.dalsatec.server.Json;
import net.dalsatec.server.User;

/**
 * Runs the app as Android would under Robolectric: the launcher activity, the main looper, and each activity
 * the app starts, started in turn. Used by the tests and by the start (AppStart).
 */
public class AppDriver {
	public final BackendServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
	private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.LinkedHashMap<>();
	private int shots;
	/** The home page's first-visit guide that logInToGuide left open, if it opened. */
	public Activity homeGuide;

	/**
	 * A backend named on the command line (-Ddalsatec.server=...) is used as it is; else one runs in-process.
	 * Read once a JVM: each Robolectric sandbox (one a graphics mode) loads this class again, after tests set it.
	 */
	private static final String EXTERNAL_SERVER = (String) System.getProperties().computeIfAbsent("dalsatec.server.given",
			k -> System.getProperty("dalsatec.server", ""));
	/** -Ddalsatec.appdata=DIR keeps the app's storage there between runs, as a phone keeps it between starts. */
	private static final String APP_DATA = System.getProperty("dalsatec.appdata");

	public AppDriver() {
		if (EXTERNAL_SERVER.isEmpty()) {
			server = BackendServer.start(0);
			System.setProperty("dalsatec.server", server.base());
		} else {
			server = null;
		}
		resetStatic("unnamed.PreferenceStore", "instance");
		restoreFlags();
		if (APP_DATA != null) {
			copyTree(new File(APP_DATA), appDataDir());
		}
	}

	private static File appDataDir() {
		return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
	}

	private static void copyTree(File from, File to) {
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File f : files) {
			File target = new File(to, f.getName());
			try {
				if (f.isDirectory()) {
					copyTree(f, target);
				} else {
					java.nio.file.Files.copy(f.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The verification code the user gets by SMS for the phone: the last one the server issued (README). */
	public String smsCode(String phone) {
		if (server != null) {
			return server.store().telCodes.get(phone);
		}
		String code = null;
		try {
			for (String line : java.nio.file.Files.readAllLines(new File(System.getProperty("dalsatec.sms")).toPath())) {
				code = line.startsWith(phone + " ") ? line.substring(phone.length() + 1) : code;
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return code;
	}

	/** The app's static flags (primitives and strings) as a new process starts with them, taken by the first test. */
	private static java.util.Map<java.lang.reflect.Field, Object> startFlags;

	/** Static flags outlive Robolectric's per-test application: each test starts the app with them as new. */
	private static void restoreFlags() {
		try {
			if (startFlags == null) {
				startFlags = new java.util.HashMap<>();
				File root = new File(AppDriver.class.getClassLoader().getResource("net/dalsatec/App.class").toURI())
						.getParentFile().getParentFile().getParentFile();
				try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root.toPath())) {
					files.filter(f -> f.toString().endsWith(".class")).forEach(f -> {
						String name = root.toPath().relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
						try {
							for (java.lang.reflect.Field field : Class.forName(name, true, AppDriver.class.getClassLoader()).getDeclaredFields()) {
								int mod = field.getModifiers();
								if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod)
										&& (field.getType().isPrimitive() || field.getType() == String.class)) {
									field.setAccessible(true);
									startFlags.put(field, field.get(null));
								}
							}
						} catch (Throwable e) { // a class that can't load here holds no state
						}
					});
				}
			}
			for (java.util.Map.Entry<java.lang.reflect.Field, Object> flag : startFlags.entrySet()) {
				flag.getKey().set(null, flag.getValue());
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** App singletons outlive Robolectric's per-test application: start each test without them. */
	public static void resetStatic(String className, String field) {
		try {
			java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A user the backend replacement already holds (as if registered earlier), with a complete profile if asked. */
	public User newUser(String phone, String password, boolean completeProfile) {
		User user = new User();
		user.userTelephone = phone;
		user.userPasswd = password;
		user.userNickname = "用户" + phone.substring(7);
		user.userSex = completeProfile ? 1 : 0;
		user.userExperience = 0;
		user.refereeCount = 0;
		user.orgbaseId = 0;
		user.merchantsId = 0;
		user.userStatus = 1;
		user.regmessageCode = "INV" + phone.substring(7);
		user.regDateString = user.updateDateString = Json.now();
		if (completeProfile) {
			user.userName = "张三";
			user.birDateString = "1990-01-01 00:00:00";
			user.userHome = "北京市";
			user.userPlace = "北京市";
			user.userWork = "IT/互联网";
			user.userPlan = "旅行";
			user.userWorry = "工作";
		}
		return server.store().addUser(user);
	}

	/** Logs in through the launcher and the login screen, as a user would, and returns the screen reached. */
	public Activity logIn(String phone, String password) {
		launch();
		Activity login = follow(5000);
		((TextView) login.findViewById(R.id.phone)).setText(phone);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return follow(5000);
	}

	/**
	 * Logs in and passes the first-login welcome pages to the main screen. The home page's first-visit guide
	 * that opens over it is left open in homeGuide.
	 */
	public Activity logInToGuide(String phone, String password) {
		Activity welcome = logIn(phone, password);
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.view_pager);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		run(300);
		welcome.findViewById(R.id.btn_start).performClick();
		Activity main = follow(3000);
		homeGuide = follow(1000);
		return main;
	}

	/** As logInToGuide, then closes the guide and the permission hint that follows it, as a user would. */
	public Activity logInToMain(String phone, String password) {
		Activity main = logInToGuide(phone, password);
		if (homeGuide != null) {
			homeGuide.findViewById(R.id.helper_layout).performClick();
			back();
			ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		}
		return main;
	}

	public void stop() {
		for (ActivityController<? extends Activity> c : stack) {
			if (stopped.contains(c) && !c.get().isDestroyed()) {
				c.destroy();
			} else if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		for (ServiceController<? extends Service> c : services.values()) {
			c.destroy();
		}
		run(100); // what the test left running ends against this test's backend
		if (APP_DATA != null) {
			copyTree(appDataDir(), new File(APP_DATA));
		}
		if (server != null) {
			server.stop(); // dalsatec.server stays: what still runs is refused, and looks up no placeholder host
		}
	}

	/**
	 * Creates (once a class) and starts, as the system would, each service the app asked to start since the
	 * last call (explicit intents, or actions the manifest's intent-filters answer); returns the running ones.
	 */
	public List<Service> startServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			ComponentName name = intent.getComponent();
			if (name == null) {
				ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
				if (info == null) {
					throw new IllegalStateException("no service answers " + intent);
				}
				name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
			}
			ServiceController<? extends Service> c = services.get(name.getClassName());
			if (c == null) {
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name.getClassName());
					c = Robolectric.buildService(cls, intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(name.getClassName(), c);
			}
			c.withIntent(intent).startCommand(0, services.size());
		}
		List<Service> running = new ArrayList<>();
		for (ServiceController<? extends Service> c : services.values()) {
			running.add(c.get());
		}
		return running;
	}

	/** Pauses, stops and destroys, as the system would, the activities that have finished. */
	public void settle() {
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
	}

	/** Opens the activity the manifest names as launcher. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(main);
	}

	/** Opens an activity directly, as the system would for the intent. */
	public Activity open(Intent intent) {
		if (intent.getComponent() == null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				throw new IllegalStateException("no activity answers " + intent);
			}
			intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// as Android does: the screen below pauses, the new one starts, then the one below stops
			// (and is destroyed if it finished itself)
			List<ActivityController<? extends Activity>> below = new ArrayList<>();
			for (ActivityController<? extends Activity> c : stack) {
				if (!c.get().isDestroyed() && !stopped.contains(c)) {
					c.pause();
					below.add(c);
				}
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
			for (ActivityController<? extends Activity> c : below) {
				c.stop();
				stopped.add(c);
				if (c.get().isFinishing()) {
					c.destroy();
				}
			}
			stack.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper for the given app time, letting background work finish: each step waits (up to
	 * 10 s of real time in all) for the app's running AsyncTasks and the requests the backend is answering
	 * (the app's own threads send some), which take real time.
	 */
	public void run(long millis) {
		long end = System.currentTimeMillis() + 10000;
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			do {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			} while ((((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
					|| server != null && server.serving()) && System.currentTimeMillis() < end);
		}
	}

	/**
	 * Runs until the app starts another activity (which is then opened and returned) or the time runs out
	 * (null). Requests run on real threads, so the time also passes for real.
	 */
	public Activity follow(long millis) {
		long realEnd = System.currentTimeMillis() + millis;
		for (long t = 0; t < millis || System.currentTimeMillis() < realEnd; t += 50) {
			if (t < millis) {
				run(50);
			} else { // the app's time is up: wait for real threads only
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				run(100);
				return open(next);
			}
		}
		return null;
	}

	/** On the register screen in a password mode: gets the code for the phone shown, enters it and the new password, submits. */
	public void setPassword(Activity register, String password) {
		register.findViewById(R.id.register_send_code).performClick();
		run(1000);
		type(register, R.id.register_code, smsCode(text(register, R.id.register_phone)));
		type(register, R.id.register_password, password);
		register.findViewById(R.id.register_submit).performClick();
	}

	/** Types text into the text field with this id, as the user would. */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The text the view with this id shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks the item with this label in the list dialog on top. */
	public void choose(String item) {
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i].toString())) {
				shadowOf(dialog).clickOnItem(i);
				run(300);
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	/** Runs the app (at least a step) until the condition holds or 10 s of real time pass (answers come on real threads). */
	public void await(java.util.function.BooleanSupplier condition) {
		await(condition, 10000);
	}

	/** Runs the app (at least a step, so what it shows is drawn) until the condition holds or the real time passes. */
	public void await(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			run(50);
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
	}

	/** Brings an activity back to the front, as when the user returns to it: its onPause, then onResume. */
	public void resume(Activity activity) {
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get() == activity) {
				c.pause().resume();
			}
		}
	}

	/**
	 * Goes back from the topmost activity (finishing it, if the app has not), as Android does: the activity
	 * below gets its result if it started it for one, and comes to the front (onRestart, onStart,
	 * onActivityResult, onResume). Returns the activity below.
	 */
	public Activity back() {
		ActivityController<? extends Activity> top = null;
		ActivityController<? extends Activity> below = null;
		for (int i = stack.size() - 1; i >= 0 && below == null; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isDestroyed()) {
				continue;
			} else if (top == null) {
				top = c;
			} else if (!c.get().isFinishing()) {
				below = c;
			}
		}
		if (!top.get().isFinishing()) {
			top.get().finish();
		}
		top.pause();
		if (below != null) {
			if (stopped.remove(below)) {
				below.restart();
			}
			try {
				shadowOf(below.get()).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(),
						shadowOf(top.get()).getResultIntent());
			} catch (RuntimeException notForResult) {
				// the activity below did not start it for a result
			}
			below.resume();
		}
		top.stop().destroy();
		run(100);
		return below == null ? null : below.get();
	}

	/** The topmost activity that has not finished. */
	public Activity current() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Answers, as the gallery, camera or crop screen would, the activity the app last started for a result
	 * from caller (that screen is not opened): the caller gets resultCode and data.
	 */
	public void answer(Activity caller, int resultCode, Intent data) {
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(caller).receiveResult(request, resultCode, data);
		run(100);
	}

	/** Hands the result an opened activity finished with back to the activity that started it for a result. */
	public void returnResult(Activity finished, Activity caller) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		run(100);
	}

	private static final java.util.Map<String, String> galleryFiles = new java.util.HashMap<>();

	/**
	 * A picture in the device's gallery (a small PNG file): the content Uri the gallery hands back, whose
	 * _data column names the file, as MediaStore answers it.
	 */
	public static android.net.Uri galleryImage(String name) {
		File dir = new File(System.getProperty("java.io.tmpdir"), "dalsatec-gallery");
		dir.mkdirs();
		File file = new File(dir, name);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
		image.setRGB(galleryFiles.size() % 32, 0, 0xFF0000);
		try {
			javax.imageio.ImageIO.write(image, "png", file);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		String id = String.valueOf(galleryFiles.size() + 1);
		galleryFiles.put(id, file.getPath());
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new GalleryProvider());
		return android.net.Uri.parse("content://media/external/images/media/" + id);
	}

	/** MediaStore's images as galleryImage made them. */
	public static class GalleryProvider extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { galleryFiles.get(uri.getLastPathSegment()) });
			return cursor;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/png";
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Starts a fresh chat server (stubs/xmpp/start.sh: prosody on free loopback ports, its data in dataDir) and
	 * points the app (dalsatec.xmpp) and the backend's chat history (dalsatec.xmpp.data) at it. Returns its
	 * host:port, or null when prosody is not installed.
	 */
	public static String startChatServer(String dataDir) {
		boolean installed = false;
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			installed |= new File(dir, "prosody").canExecute();
		}
		if (!installed) {
			return null;
		}
		try {
			new ProcessBuilder("stubs/xmpp/stop.sh", dataDir).inheritIO().start().waitFor();
			deleteTree(new File(dataDir));
			Process p = new ProcessBuilder("stubs/xmpp/start.sh", dataDir)
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			String address = new java.util.Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next().trim();
			if (p.waitFor() != 0) {
				throw new IllegalStateException("stubs/xmpp/start.sh failed: " + address);
			}
			System.setProperty("dalsatec.xmpp", address);
			System.setProperty("dalsatec.xmpp.data", new File(dataDir).getAbsolutePath());
			return address;
		} catch (java.io.IOException | InterruptedException | java.util.NoSuchElementException e) {
			throw new IllegalStateException("stubs/xmpp/start.sh failed", e);
		}
	}

	/** Stops the chat server that startChatServer started in dataDir. */
	public static void stopChatServer(String dataDir) {
		try {
			new ProcessBuilder("stubs/xmpp/stop.sh", dataDir).inheritIO().start().waitFor();
		} catch (java.io.IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		System.clearProperty("dalsatec.xmpp");
		System.clearProperty("dalsatec.xmpp.data");
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			deleteTree(child);
		}
		file.delete();
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts a user sees on the screen (and on the dialog above it, if any). */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			collect(dialog.getWindow().getDecorView(), out);
		}
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Runs the app until it opens another screen (at most 10 s of real time) and returns it. */
	public Activity next() {
		long end = System.currentTimeMillis() + 10000;
		Activity a;
		while ((a = follow(200)) == null && System.currentTimeMillis() < end) {
		}
		return a;
	}

	/** Finds a merchant on the main screen's nearby-merchant tab by a keyword and opens its details. */
	public Activity openMerchant(Activity main, String keyword, String name) {
		main.findViewById(R.id.tab_button3).performClick();
		android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.lv_api);
		await(() -> ShopTest.rows(list) > 1);
		type(main, R.id.tv_search_api, keyword);
		main.findViewById(R.id.btn_search_search).performClick();
		await(() -> list.getVisibility() == View.VISIBLE && ShopTest.rows(list) == 1);
		int row = list.getHeaderViewsCount();
		if (!name.equals(((net.dalsatec.entity.DalsaTecOrgBase) list.getItemAtPosition(row)).getMerName())) {
			throw new AssertionError("no such row");
		}
		list.performItemClick(null, row, row);
		Activity details = next();
		await(() -> name.equals(text(details, R.id.merchant_details_top_title_text_view)));
		return details;
	}

	/** Whether each view of the row has an even share of its width and room for its whole caption on one line. */
	public static boolean evenRow(ViewGroup row) {
		boolean even = row.getWidth() > 0;
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView tab = (TextView) row.getChildAt(i);
			even &= Math.abs(tab.getWidth() - row.getWidth() / row.getChildCount()) <= 1
					&& tab.getPaint().measureText(tab.getText().toString()) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight();
		}
		return even;
	}

	/** Draws the activity's window into target/screens/NN-Name.png and returns the file. */
	public File photograph(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}
}
