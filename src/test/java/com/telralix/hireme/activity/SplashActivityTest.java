/*
 * These tests drive the splash screen against the local server. The tests put a release record
 * into the server's "release" table under "current" before the screen is built, which decides
 * whether an update is offered. Without a record, or when the version check fails, the screen goes
 * straight on to MainActivity. With a record, it waits for the user's answer in a dialog, and the
 * answer decides whether MainActivity opens, whether UpdateService is started, or both. One test
 * also checks that each of the main screen's four tabs shows exactly its own fragment.
 */
package com.telralix.hireme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.fragment.HireFragment;
import com.telralix.hireme.fragment.HireMeFragment;
import com.telralix.hireme.fragment.MeFragment;
import com.telralix.hireme.fragment.NewsFragment;
import com.telralix.hireme.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import hireme.server.Server;
import hireme.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Harness.startServer();
    }

    /**
     * versionCode "2" is the release offered; mustCode "0" leaves the later button, while "1"
     * hides it and keeps the app from going on. content separates its lines with '|', and the
     * dialog shows them as separate lines.
     */
    private void release(String versionCode, String mustCode) {
        JsonObject r = new JsonObject();
        r.addProperty("version_code", versionCode);
        r.addProperty("download_url", Server.url() + "/download/hireme.apk");
        r.addProperty("content", "新功能|修复问题");
        r.addProperty("must_code", mustCode);
        Store.table("release").put("current", r);
    }

    private Dialog updateDialog(SplashActivity splash) {
        // The dialog appears only after the version reply, so the test waits until it is both
        // present and showing.
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新功能\n修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void startOpensMainWithItsFourTabs() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // No release is stored here, so the splash goes straight on.
        Harness.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HireFragment);
        int[] tabs = {R.id.rb_hireme, R.id.rb_news, R.id.rb_me, R.id.rb_hire};
        Class<?>[] shown = {HireMeFragment.class, NewsFragment.class, MeFragment.class, HireFragment.class};
        // The tabs are clicked in the order of the tabs array; for each click, every fragment in
        // the manager must be visible exactly when its class is the matching entry of shown, and
        // the assertion message names the fragment that fails.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Harness.until(() -> true);
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass().getName(), shown[i] == f.getClass(), f.isVisible());
            }
        }
    }

    @Test
    public void offeredUpdateCanBeLeftForLater() {
        release("2", "0");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = updateDialog(splash);
        // While the dialog is open, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(android.R.id.button2).performClick(); // 暂不更新
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Declining the update must not start the download service.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void updateDialogClosedOutsideGoesOn() {
        release("2", "0");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        updateDialog(splash).cancel(); // a tap outside the dialog
        Harness.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Harness.until(() -> true);
        // A cancelled dialog must open MainActivity only once, not a second time.
        assertNull(shadowOf(splash).getNextStartedActivity()); // once
    }

    @Test
    public void failedVersionCheckGoesOn() {
        // The server fails Version/update only while this block runs.
        Harness.failing("Version/update", () -> {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            Harness.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void updateNowDownloadsTheReleaseAndGoesOn() {
        release("2", "0");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        updateDialog(splash).findViewById(android.R.id.button1).performClick(); // 立即更新
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The started service is driven by hand: create, then startCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // The apk is expected in update/flag under the external files directory, or under the
        // internal files directory when there is no external one.
        File dir = app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir();
        File apk = new File(new File(dir, "update/flag"), "hireme.apk");
        // Done once the download has written bytes to the file.
        Harness.until(() -> apk.length() > 0);
    }

    @Test
    public void forcedUpdateStopsTheApp() {
        release("2", "1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = updateDialog(splash);
        // A forced update has no later button.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.button2).getVisibility());
        dialog.findViewById(android.R.id.button1).performClick(); // 立即更新: the download starts, the app does not go on
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Harness.until(() -> true);
        // After a forced update the splash neither opens MainActivity nor finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
