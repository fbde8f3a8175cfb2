/*
 * Robolectric tests that run the app against a local ApiServer. They cover splash routing by
 * stored token and deep link, storing and restoring visit tokens, device registration with the
 * user id, and the title bar and video controls on lecture screens. The helpers splash, await and
 * tap drive the main looper by hand, because delayed posts and API callbacks run only when it is
 * idled. Tests share the static interceptor tokens, the UserInfo preferences and the server's
 * registration list.
 */
package com.udemy.android;

import static com.udemy.android.client.helper.UdemyAPIRequestInterceptor.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;

import com.google.gson.Gson;
import com.udemy.android.dao.model.Visit;
import com.udemy.android.job.SetupVisitJob;
import com.udemy.android.lecture.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubs.ApiServer;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Common prefix of the preference keys the app writes; tests append suffixes such as visit,
     * visitor, country or device_token.
     */
    static final String KEY = "com.udemy.android.sa.buildYourOwnHtml5Vid.";

    final UdemyApplication app = (UdemyApplication) RuntimeEnvironment.getApplication();

    final SharedPreferences prefs = app.getSharedPreferences("UserInfo", 0);

    @BeforeClass
    public static void startApi() throws Exception {
        // The server is static, so it starts once per JVM; port 0 lets the system choose, with
        // country DE and one token mapped to user 42.
        if (ApiServer.server == null) {
            ApiServer.main(new String[] {"0", "DE", "known-token=42"});
        }
        // Must come before any getApi call, which reads this property each time.
        System.setProperty("api.url", "http://127.0.0.1:" + ApiServer.server.getAddress().getPort());
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round so
     * callbacks posted from network threads run; on timeout it returns quietly and the next
     * assertion fails.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The stand-in knows "known-token" as user 42.
    Class<?> splash(String token, Uri link) throws Exception {
        if (token != null) {
            // commit writes synchronously, so the token is in place before the activity is built.
            prefs.edit().putString(KEY + "user.bearer_token", token).commit();
        }
        // setup runs onCreate through onResume, which posts the checker; a null link gives an
        // intent with no data.
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class, new Intent(null, link)).setup().get());
        // Advances the looper clock by the splash delay so the posted checker runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        await(() -> splash.peekNextStartedActivity() != null);
        // Returns the class of the first activity the splash started.
        return Class.forName(splash.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensLoginOrMainByTokenAndDeepLink() throws Exception {
        // No token gives login; a data URI gives main even without a token; an unknown token gets
        // a 401 and login; the known token loads user 42.
        assertEquals(LoginActivity.class, splash(null, null));
        assertEquals(MainActivity.class, splash(null, Uri.parse("https://a/c")));
        assertEquals(LoginActivity.class, splash("unknown-token", null));
        assertEquals(MainActivity.class, splash("known-token", null));
        assertEquals(42L, (long) UdemyApplication.getCurrentUser(app).getId());
    }

    @Test
    public void visitIsStoredRestoredAndSent() throws Exception {
        // Waits for the refresh time written by the visit that started at application start.
        await(() -> prefs.contains(SetupVisitJob.VISIT_REFRESH_TIME));
        assertEquals("DE", prefs.getString(KEY + "country", null));
        // Clearing the tokens and calling onCreate again, still inside the 30-minute window, takes
        // the restore branch, so visitToken must come back from preferences.
        visitToken = visitorToken = null;
        app.onCreate();
        assertEquals(prefs.getString(KEY + "visit", null), visitToken);
        String visit = visitToken, visitor = visitorToken;
        // The new run sends the current X-Visitor header, so the server returns the same visitor
        // hash while the visit hash changes.
        new SetupVisitJob(app).run();
        await(() -> !visit.equals(visitToken));
        assertEquals(visitor, prefs.getString(KEY + "visitor", null));
    }

    @Test
    public void blankVisitHashStoresNothing() {
        // Gson accepts single quotes here; a visit hash of one space must leave the preferences
        // empty.
        Visit visit = new Gson().fromJson("{'hash':' ','visitor':{'hash':'v'},'country':{'id':'DE'}}", Visit.class);
        new VisitCallback(new SetupVisitJob(app)).success(visit, null);
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void deviceTokenIsStoredAndRegisteredWithUser() throws Exception {
        splash("known-token", null);
        // Runs after the splash has loaded user 42; the registrar is expected to store the device
        // token and register it under the event login.
        new DeviceTokenRegistrar(app, "push-token", "login").run();
        assertEquals("push-token", prefs.getString(KEY + "device_token", null));
        // The last registration is split once, at the first space, into the event and the JSON
        // body.
        String[] registration = ApiServer.registrations.get(ApiServer.registrations.size() - 1).split(" ", 2);
        assertEquals("login", registration[0]);
        assertEquals("42", new JSONObject(registration[1]).getString("userId"));
        assertEquals("push-token", new JSONObject(registration[1]).getString("deviceToken"));
    }

    /**
     * Attaches the fragment to a new activity and checks the bar before any input. It then sends a
     * down and an up at (1,1) and idles so posted work runs, after which the bar must be visible.
     */
    static <F extends LectureFragment> F tap(F screen, int titleBefore) {
        Robolectric.setupActivity(Activity.class).getFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        View lecture = ((ViewGroup) screen.getView()).getChildAt(0);
        assertEquals(titleBefore, screen.mLectureActionBarBg.getVisibility());
        lecture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        lecture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.mLectureActionBarBg.getVisibility());
        return screen;
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTapShowsTitleAndVideoControls() {
        // The land qualifier makes onCreateView hide the bar, so every tap must show it again, and
        // the video screens must also show their controller.
        tap(new ArticleLectureFragment(), View.GONE);
        tap(new PDFLectureFragment(), View.GONE);
        assertTrue(tap(new VideoLectureFragment(), View.GONE).controller.isShowing());
        assertTrue(tap(new VideoMashupLectureFragment(), View.GONE).controller.isShowing());
    }

    @Test
    public void portraitNeverHidesTitleAndTapShowsControls() {
        // In portrait the bar starts visible, and the tap must still show the video controller.
        assertTrue(tap(new VideoLectureFragment(), View.VISIBLE).controller.isShowing());
    }
}
