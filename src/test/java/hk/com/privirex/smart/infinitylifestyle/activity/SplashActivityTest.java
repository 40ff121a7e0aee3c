/*
 * Robolectric tests of where the splash screen sends the user. Each test builds and starts
 * SplashActivity, lets the main looper run tasks due within one second, then reads the next
 * started activity from the shadow. The tests differ only in what is stored in App, and in the
 * third case what the stub server answers, before the activity is built.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.AppTest;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    @Test
    public void freshInstallOpensTheWelcomeCarousel() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Starting the activity alone does not move on; the routing runs from posted looper tasks,
        // so the looper must be idled for them before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeCarouselActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so Back from the carousel does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterTheFirstLaunchANewMemberGoesToTheRegistrationCheck() {
        // Set before building the activity, so the splash reads the flag as it starts.
        App.setFirstLaunchFlag("done");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CheckRegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMemberWhoseConsentsHoldNoUniversalOneGoesOnToTheHomeScreen() throws Exception {
        // A registered account whose only consent is marketing, declined, holds no universal
        // consent; that is the case expected to go straight to MainActivity.
        serve(exchange -> answer(exchange, 200, "application/json",
                "{\"isAccountRegistered\":true,\"consentList\":[{\"type\":\"marketing\",\"preference\":\"N\"}]}"));
        App.setMemberId(StubServerRule.MEMBER);
        App.setToken("session");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
