/*
 * Covers the PIN lock, the PIN entry screen, about, backup and restore, and the update check, each
 * scripted through AppDriver.run with assertions on the printed screens. PasswordStore is read
 * directly to see what PIN was stored, BackupManager locates the backup file so a test can delete
 * it mid-flow, ServerReplacement supplies the update file's contents, and a Robolectric shadow
 * drops the active network. The helpers pad and last build number-pad taps and cut out the last
 * screen of a dump.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;

import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.util.BackupManager;
import com.velmefen.mhmoney.util.PasswordStore;
import com.velmefen.stubs.ServerReplacement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 12: PIN lock, PIN screen, about, backup and restore, update check. */
public class OptionsSecurityJobTest extends AppDriver {

    /**
     * Steps shared by the lock tests to reach the lock settings screen from launch.
     */
    private static final String[] OPEN_LOCK = { "wait 3500", "tap nbBtnRight", "tap trPwdLock" };

    private static PasswordStore store() {
        // A new store over the application context each time, so each check reads what the app
        // last stored.
        return new PasswordStore(RuntimeEnvironment.getApplication());
    }

    /** The digits tapped on the PIN screen's number pad, once it has come up. */
    private static String[] pad(String pin) {
        // One slot more than the PIN for the leading wait; "1234" gives wait 600, then taps on
        // btnNum1 to btnNum4.
        String[] taps = new String[pin.length() + 1];
        taps[0] = "wait 600";
        for (int i = 0; i < pin.length(); i++)
            taps[i + 1] = "tap btnNum" + pin.charAt(i);
        return taps;
    }

    /** The last screen a run printed. */
    private static String last(String seen) {
        // Throws if the dump holds no "activity: " header.
        return seen.substring(seen.lastIndexOf("activity: "));
    }

    @Test
    public void pinSetTwiceIsAskedForAfterLeavingTheApp() throws Exception {
        run(OPEN_LOCK);
        // The PIN is typed twice, with waits for the screen to switch to the confirm prompt.
        String set = run("tap trOpenPwdLock", "wait 600", "type edtPwd 1234", "wait 400", "type edtPwd 1234", "wait 400");
        assertTrue(set, set.contains("tvInputHint: 请再次输入密码") && set.endsWith("tvOpenPwdLock: 关闭密码锁\ntvModifyPwd: 修改密码\n\n"));
        assertTrue(store().checkPassword("1234"));
        // Leaving with HOME and coming back must bring up the login screen.
        assertTrue(last(run("key HOME")).startsWith("activity: com.velmefen.mhmoney.activity.LoginActivity"));
        String wrong = last(run(pad("1235")));
        assertTrue(wrong, wrong.contains("LoginActivity") && wrong.contains("tvInputErrorHint: 密码错误，请重新输入"));
        // Two dumps are joined so that endsWith checks the screen shown after the extra wait.
        String right = last(run(pad("1234"))) + last(run("wait 200"));
        assertTrue(right, right.contains("LoginActivity") && right.endsWith("PasswordLockActivity\nnbBtnLeft: 返回\nnbTitle: 密码锁\n"
                + "tvOpenPwdLock: 关闭密码锁\ntvModifyPwd: 修改密码\n\n"));
    }

    @Test
    public void pinAskedAtStartOffersQuickRecordThenIsChangedAndTurnedOff() throws Exception {
        // Stored before launch, so the app asks for the PIN at start.
        store().setPassword("1234");
        String start = run("wait 3500");
        assertTrue(start, last(start).contains("LoginActivity\n-: 密码锁\nnbBtnRight: 记一笔\ntvInputHint: 请输入密码\n"));
        // The quick-record button opens the editor, and closing it returns to the lock screen.
        String quick = run("tap nbBtnRight", "tap nbBtnLeft");
        assertTrue(quick, quick.contains("TransTabActivity > IncAndExpEditActivity") && quick.contains("LoginActivity\n-: 密码锁"));
        run(pad("1234"));
        run(OPEN_LOCK);
        run("tap trModifyPwd", "wait 600", "type edtPwd 1234", "wait 400", "type edtPwd 5678", "wait 400");
        // Old PIN, new PIN, then the confirming entry in its own run, whose dump must show the
        // lock screen again.
        String changed = run("type edtPwd 5678");
        assertTrue(changed, changed.contains("PasswordLockActivity"));
        assertTrue(store().checkPassword("5678"));
        String off = run("tap trOpenPwdLock", "wait 600", "type edtPwd 5678", "wait 400");
        assertTrue(off, off.contains("nbTitle: 关闭密码锁") && off.endsWith("tvOpenPwdLock: 开启密码锁\ntvModifyPwd: 修改密码\n\n"));
        // Turning the lock off leaves an empty stored password.
        assertEquals("", store().getPassword());
    }

    @Test
    public void mismatchedOrWrongPinsAreRefused() throws Exception {
        run(OPEN_LOCK);
        String mismatch = run("tap trOpenPwdLock", "wait 600", "type edtPwd 1234", "wait 400", "type edtPwd 4321", "wait 400");
        assertTrue(mismatch, last(mismatch).contains("nbTitle: 开启密码锁\ntvInputHint: 请输入密码\ntvInputErrorHint: 两次输入的密码不一致\n"));
        // A mismatched confirm stores nothing.
        assertEquals("", store().getPassword());
        // Typed on the same screen, these two entries do set the PIN.
        run("type edtPwd 1111", "wait 400", "type edtPwd 1111", "wait 400");
        String wrongOld = run("tap trOpenPwdLock", "wait 600", "type edtPwd 2222", "wait 400");
        assertTrue(wrongOld, last(wrongOld).contains("nbTitle: 关闭密码锁\ntvInputHint: 请输入原密码\ntvInputErrorHint: 密码错误，请重新输入\n"));
        // The wrong old PIN leaves the stored PIN unchanged.
        assertTrue(store().checkPassword("1111"));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        String about = run("wait 3500", "tap nbBtnRight", "tap trAbout");
        assertTrue(about, about.contains("nbTitle: 关于") && about.contains("tvVerNumber: 1.0"));
    }

    @Test
    public void restoreBringsBackTheDataOfTheBackupAndKeepsItWhenTheBackupIsGone() throws Exception {
        // Restoring before any backup exists is refused with a toast and no confirm button.
        String none = run("wait 3500", "tap nbBtnRight", "tap trBackupAndRestory", "tap btnRestore");
        assertTrue(none, none.contains("toast: 没有备份文件，无法恢复") && !none.contains("btnOK"));
        String backup = run("tap btnBackup", "wait 1000", "tap nbBtnLeft", "tap nbBtnLeft");
        assertTrue(backup, backup.contains("toast: 备份成功") && backup.contains("/backup/data.bak"));
        // A 25.00 expense added after the backup, shown on Home.
        String added = run("tap btnTransEdit", "tap rlPrice", "tap btnNum2", "tap btnNum5", "tap btnPanelDone", "tap btnItemSave");
        assertTrue(added, last(added).contains("HomeActivity") && last(added).contains("tvPriceExp: 25.00"));
        String restored = run("tap nbBtnRight", "tap trBackupAndRestory", "tap btnRestore", "tap btnOK", "wait 1000",
                "tap nbBtnLeft", "tap nbBtnLeft");
        assertTrue(restored, restored.contains("toast: 恢复成功"));
        // The restore returns the expense total to the backed-up 0.00.
        assertTrue(restored, last(restored).contains("HomeActivity") && last(restored).contains("tvPriceExp: 0.00"));
        // the backup is taken away while the confirmation is up: the data stays
        run("tap nbBtnRight", "tap trBackupAndRestory", "tap btnRestore");
        // The backup file is deleted while the confirmation is up; the confirm must then report it
        // missing and leave the database in place.
        assertTrue(new BackupManager(RuntimeEnvironment.getApplication()).getBackupFile().delete());
        String gone = run("tap btnOK", "wait 1000");
        assertTrue(gone, gone.contains("toast: 没有备份文件，无法恢复"));
        assertTrue(Arrays.asList(RuntimeEnvironment.getApplication().databaseList()).contains("mhmoney.db"));
    }

    @Test
    public void manualUpdateCheckOffersOnlyANewerVersion() throws Exception {
        run("wait 3500", "tap nbBtnRight");
        ServerReplacement server = ServerReplacement.last();
        server.setUpdateFile("version=1.1\nurl=http://update.example/app.apk\nnotes=修正若干问题\n");
        String newer = run("tap trUpdate", "wait 1000");
        assertTrue(newer, newer.contains("title=发现新版本 1.1 message=修正若干问题 [立即更新] [以后再说] [跳过此版本]"));
        // button2 answers the offer so the next check starts without a dialog up.
        run("tap button2");
        // The same version as about shows gives only the up-to-date toast.
        server.setUpdateFile("version=1.0\n");
        String none = run("tap trUpdate", "wait 1000");
        assertTrue(none, none.contains("toast: 当前已是最新版本") && !none.contains("dialog:"));
        // An empty update file makes the check fail with a toast.
        server.setUpdateFile("");
        String broken = run("tap trUpdate", "wait 1000");
        assertTrue(broken, broken.contains("toast: 检查更新失败"));
        // With no active network the check stops before fetching.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        String offline = run("tap trUpdate", "wait 1000");
        assertTrue(offline, offline.contains("toast: 网络不可用，无法检查更新"));
    }

    @Test
    public void startupCheckOffersANewerVersionAgainAfterTheDownloadPage() throws Exception {
        // run with no steps starts the app, so the update file is set before the splash waits run.
        run();
        ServerReplacement.last().setUpdateFile("version=2.0\nurl=http://update.example/app.apk\n");
        String offered = run("wait 3500", "wait 1000");
        assertTrue(offered, offered.contains("MainActivity > HomeActivity\ndialog: AlertDialog title=发现新版本 2.0"));
        String again = run("tap button1");
        // button1 leaves for the download page outside the app, and the offer comes up again.
        assertTrue(again, again.contains("started outside the app") && again.contains("title=发现新版本 2.0"));
    }
}
