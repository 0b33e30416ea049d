/*
 * Runs one signed-in session through the settings screen reached from 我的. The session edits the
 * profile with a picked picture, changes the password, opens two web pages, clears the cache,
 * dials support and logs out. Each step checks what reaches the server or the device: the stored
 * user row, the cache file, the dial intent, and the logout intent with its flags. The test ends
 * by signing in with the new password, which proves the password change was kept.
 */
package com.syvavel.ch.sypartner.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.google.gson.JsonObject;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.LoginActivity;
import com.syvavel.ch.sypartner.activity.MainActivity;
import com.syvavel.ch.sypartner.activity.WebViewActivity;
import com.syvavel.ch.sypartner.module.mine.UserChangePasswordActivity;
import com.syvavel.ch.sypartner.module.mine.UserProfileActivity;
import com.syvavel.ch.sypartner.module.mine.UserSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置, from the 我的 tab: profile, password, pages, cache, the support line and logout. */
public class SettingsTest extends AccountTestBase {

    /** A 1×1 PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    @Test
    public void settingsEditTheAccountShowItsPagesClearTheCacheCallAndLogOut() throws Exception {
        MainActivity main = main("13800000002");
        // 4096 bytes in the cache directory make the shown size end in KB, and the file's deletion
        // proves the cache was cleared.
        File cached = new File(main.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        click(main, R.id.layout_mine);
        waitFor(() -> shown(main, R.id.textView_name).equals("李经纪"));
        click(main, R.id.imageView_setting);
        UserSettingsActivity settings = next(main, UserSettingsActivity.class);

        click(settings, R.id.textShowView_个人资料);
        UserProfileActivity profile = next(settings, UserProfileActivity.class);
        waitFor(() -> shown(profile, R.id.editText_昵称).equals("李经纪"));
        View save = profile.findViewById(R.id.toolbar_rightValue);
        // The save text sits flush against the toolbar's right edge and starts right of the back
        // icon.
        assertEquals(profile.findViewById(R.id.toolbar).getWidth(), save.getRight());
        assertTrue(save.getLeft() > profile.findViewById(R.id.toolbar_leftImage).getRight());
        // A nickname of only a space must be rejected, so the input is trimmed before the empty
        // check.
        type(profile, R.id.editText_昵称, " ");
        click(profile, R.id.toolbar_rightValue);
        waitForToast("昵称不能为空");
        type(profile, R.id.editText_昵称, "李大经纪");
        click(profile, R.id.imageView_head);
        File picture = new File(profile.getCacheDir(), "head.png");
        // The picture only has to exist when the result is delivered, so writing it after the
        // click is enough.
        Files.write(picture.toPath(), PNG);
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(profile, R.id.toolbar_rightValue);
        waitForToast("修改成功");
        assertTrue(profile.isFinishing());
        // Index 1 of the users table is this account; its picture must be stored as a base64 PNG
        // data URI.
        JsonObject user = server.table("users").get(1).getAsJsonObject();
        assertTrue(user.get("image").getAsString().startsWith("data:image/png;base64,"));
        // Leaving 我的 and coming back reloads the account, so the new nickname shows.
        click(main, R.id.layout_home);
        click(main, R.id.layout_mine);
        waitFor(() -> shown(main, R.id.textView_name).equals("李大经纪"));

        click(settings, R.id.textShowView_修改密码);
        UserChangePasswordActivity password = next(settings, UserChangePasswordActivity.class);
        // A wrong old password gives 原密码错误; the new and confirm fields keep their text for the
        // retry below.
        type(password, R.id.editText_旧密码, "000000");
        type(password, R.id.editText_新密码, "abc123");
        type(password, R.id.editText_确认密码, "abc123");
        click(password, R.id.textView_确认);
        waitForToast("原密码错误");
        type(password, R.id.editText_旧密码, "123456");
        click(password, R.id.textView_确认);
        waitForToast("修改成功");
        assertTrue(password.isFinishing());

        click(settings, R.id.textShowView_常见问题);
        WebViewActivity questions = next(settings, WebViewActivity.class);
        assertEquals("常见问题", shown(questions, R.id.toolbar_title));
        assertEquals(server.url() + "/web/questionshow.html", page(questions));
        click(settings, R.id.textShowView_关于我们);
        WebViewActivity about = next(settings, WebViewActivity.class);
        assertEquals("关于我们 " + server.url() + "/web/about.html", shown(about, R.id.toolbar_title) + " " + page(about));

        TextShowView cache = settings.findViewById(R.id.textShowView_清理内存);
        // The value is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(cache.getValue(), cache.getValue().endsWith("KB"));
        click(settings, R.id.textShowView_清理内存);
        confirmDialog();
        assertEquals("0B", cache.getValue());
        assertFalse(cached.exists());

        click(settings, R.id.textShowView_客服电话);
        confirmDialog();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        // The action is ACTION_DIAL, which opens the dialler with the number and does not place
        // the call.
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());

        click(settings, R.id.button);
        confirmDialog();
        assertEquals("", settings.getUSER("userId"));
        Intent loggedOut = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loggedOut.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so that no screen of the old session
        // stays below login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, loggedOut.getFlags());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loggedOut).setup().get();
        // After logout the login screen must not start MainActivity on its own, because the stored
        // userId is gone.
        assertNull(shadowOf(login).peekNextStartedActivity());
        login("13800000002", "abc123");
    }
}
