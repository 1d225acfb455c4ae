package com.velmefen.mhmoney.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.velmefen.mhmoney.util.AccountManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's part of the start (README, "Run the app"), shared by ./start (AppStart) and the job
 * tests: the Application comes from the manifest; the launcher activity is opened, then every
 * activity the app starts, with results going back to the caller (a tab child through its host)
 * when the started one finishes. After the launch and each step it prints the top activity, new
 * toasts, shown dialogs and every shown view with text. The clock moves only in `wait` (and 50 ms
 * per tap, tap and long-press time per longtap, as a list times the long press from the tap).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppDriver.StartRecorder.class, AppDriver.RealActivity.class, AppDriver.RealActivityGroup.class,
        AppDriver.RealTabActivity.class, AppDriver.RealTabHost.class, AppDriver.RealTabSpec.class,
        AppDriver.RealPopupWindow.class, AppDriver.NoSdkSandbox.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    /** Notes which activity started each one (Robolectric keeps only the intent). */
    @Implements(Instrumentation.class)
    public static class StartRecorder extends ShadowInstrumentation {
        static final List<Object[]> starts = new ArrayList<>();

        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            starts.add(new Object[] { intent, target, requestCode });
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }

    /** Robolectric fakes a tab child's parent and finish; these are the phone's. */
    @Implements(Activity.class)
    public static class RealActivity extends ShadowActivity {
        @RealObject
        Activity real;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }

        @Implementation
        @Override
        protected void finish() {
            if (getParent() != null)
                getParent().finishFromChild(real);
            else
                super.finish();
        }
    }

    // Robolectric's shadows of these fake tabs and popups; empty ones let the real code run.
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends RealActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(PopupWindow.class)
    public static class RealPopupWindow {
    }

    /** Tab children launch through ActivityThread, whose SDK-sandbox check Robolectric cannot answer. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /** An activity on the back stack; caller and request take its result back. */
    static final class Screen {
        ActivityController<? extends Activity> ctl;
        Activity act, caller;
        int request;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();
    private PrintStream out = System.out;
    private Context app;
    private File dir;
    private int toastsSeen;

    /**
     * Each test is a new install. The app keeps its database in static fields, which outlive a
     * test's Application, so it is reopened in this test's data folder, as a restore does.
     */
    @Before
    public void newInstall() {
        AccountManager.reload();
    }

    /**
     * Launches the app (the first time) with an SD card in place, then runs each step; returns
     * what was printed. A failed step throws.
     */
    protected String run(String... steps) throws Exception {
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        out = new PrintStream(seen, true, "UTF-8");
        try {
            steps(steps);
        } finally {
            System.out.print(seen.toString("UTF-8"));
            System.out.flush();
        }
        return seen.toString("UTF-8");
    }

    private void steps(String... steps) throws Exception {
        if (app == null) {
            app = RuntimeEnvironment.getApplication();
            dir = new File(System.getProperty("start.dir", "."));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 16, 1 << 15, 1 << 15);
            startServer();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
            settle();
            report();
        }
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#"))
                continue;
            out.println("> " + step);
            perform(step.split("\\s+", 3));
            settle();
            report();
        }
    }

    /** The server replacement of stubs/ on a free loopback port; the app's server addresses point at it. */
    private void startServer() throws Exception {
        try {
            Object server = Class.forName("com.velmefen.stubs.ServerReplacement").getMethod("start").invoke(null);
            String base = (String) server.getClass().getMethod("baseUrl").invoke(server);
            Class<?> config = Class.forName("com.velmefen.mhmoney.sync.net.SyncConfig");
            config.getField("ajaxUrl").set(null, base + "/account/");
            config.getField("syncUrl").set(null, base + "/data/");
            config.getField("reminderUrl").set(null, base + "/info/");
            out.println("server: " + base);
        } catch (ClassNotFoundException e) {
            out.println("server: not started, " + e.getMessage() + " is not built");
        }
    }

    private File resolve(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(dir, name);
    }

    private void perform(String[] s) throws Exception {
        if (s.length < 2)
            throw new IllegalArgumentException("a step is: tap|longtap ID [N], type ID TEXT, pick ID N, key NAME, wait MS, shot FILE");
        switch (s[0]) {
        case "tap":
        case "longtap":
            touch(find(s[1], s.length > 2 ? Integer.parseInt(s[2]) : 0), s[0].equals("longtap"));
            break;
        case "type": {
            View v = find(s[1], 0);
            if (!(v instanceof TextView))
                throw new IllegalArgumentException(s[1] + " is no text field");
            v.requestFocus();
            ((TextView) v).setText(s.length > 2 ? s[2] : "");
            if (v instanceof EditText)
                ((EditText) v).setSelection(((EditText) v).length());
            break;
        }
        case "pick": pick(find(s[1], 0), Integer.parseInt(s[2])); break;
        case "key": key(s[1]); break;
        case "wait": clock(Long.parseLong(s[1])); break;
        case "shot": shot(resolve(s[1])); break;
        default: throw new IllegalArgumentException("unknown step " + s[0]);
        }
    }

    // ---- the back stack ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).act;
    }

    /** Runs what is due on the main looper and follows starts and finishes until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; ; round++) {
            if (round == 100)
                throw new IllegalStateException("activities keep starting or finishing");
            clock(0);
            boolean changed = !StartRecorder.starts.isEmpty();
            while (!StartRecorder.starts.isEmpty()) {
                Object[] s = StartRecorder.starts.remove(0);
                open((Intent) s[0], (Activity) s[1], (Integer) s[2]);
            }
            for (int i = stack.size() - 1; i >= 0; i--)
                if (i < stack.size() && stack.get(i).act.isFinishing()) {
                    close(stack.get(i));
                    changed = true;
                }
            if (!changed)
                return;
        }
    }

    private void open(Intent intent, Activity caller, int request) throws Exception {
        if (intent.getComponent() == null && intent.resolveActivity(app.getPackageManager()) == null) {
            out.println("started outside the app: " + intent);
            if (request >= 0 && caller != null)
                deliver(caller, request, Activity.RESULT_CANCELED, null);
            return;
        }
        if (intent.getComponent() == null)
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        boolean single = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen old = stack.get(i);
            if (old.act.getClass() == cls && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || single && i == stack.size() - 1)) {
                while (stack.size() > i + 1)
                    close(stack.get(stack.size() - 1));
                if (single) {
                    old.ctl.pause().newIntent(intent).resume();
                    return;
                }
                close(old);
                break;
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null)
            below.ctl.pause();
        Screen s = new Screen();
        s.caller = caller;
        s.request = request;
        s.ctl = Robolectric.buildActivity(cls, intent);
        s.act = s.ctl.get();
        stack.add(s);
        s.ctl.setup();
        if (below != null) {
            below.ctl.stop();
            below.stopped = true;
        }
    }

    private void close(Screen s) {
        boolean wasTop = s.act == top();
        stack.remove(s);
        if (wasTop && !s.stopped)
            s.ctl.pause();
        Screen now = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
        if (now != null && now.stopped) {
            now.ctl.restart();
            now.stopped = false;
        }
        if (s.request >= 0 && s.caller != null)
            deliver(s.caller, s.request, shadowOf(s.act).getResultCode(), shadowOf(s.act).getResultIntent());
        if (now != null)
            now.ctl.resume();
        if (!s.stopped)
            s.ctl.stop();
        s.ctl.destroy();
    }

    /** As the system does: to the caller, a tab child through its host (ActivityGroup routes it by id). */
    private void deliver(Activity caller, int request, int code, Intent data) {
        Activity host = caller;
        while (host.getParent() != null)
            host = host.getParent();
        String who = host == caller ? null : (String) ReflectionHelpers.getField(caller, "mEmbeddedID");
        ReflectionHelpers.callInstanceMethod(Activity.class, host, "dispatchActivityResult",
                ClassParameter.from(String.class, who), ClassParameter.from(int.class, request),
                ClassParameter.from(int.class, code), ClassParameter.from(Intent.class, data),
                ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    // ---- windows and views ----

    /** The activity (the tab host for its children) a window belongs to; null if none. */
    private Activity owner(View root) {
        for (Screen s : stack)
            if (s.act.getWindow().getDecorView() == root)
                return s.act;
        Context c = root.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity))
            c = ((ContextWrapper) c).getBaseContext();
        Activity a = c instanceof Activity ? (Activity) c : null;
        while (a != null && a.getParent() != null)
            a = a.getParent();
        return a;
    }

    /** The uppermost shown window of the top activity: a dialog, popup or menu over it, else its own. */
    private View topWindow() {
        if (top() == null)
            throw new IllegalArgumentException("no activity is open");
        // A dialog or popup stands over its activity's window, even one shown while that was made.
        View own = top().getWindow().getDecorView();
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Activity o = owner(roots.get(i));
            if (roots.get(i) != own && roots.get(i).isShown() && (o == null || o == top()))
                return roots.get(i);
        }
        return own;
    }

    private static void collect(View v, List<View> into, boolean shownOnly) {
        if (shownOnly && !v.isShown())
            return;
        into.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into, shownOnly);
    }

    private View find(String name, int n) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0)
            id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0)
            throw new IllegalArgumentException("no id named " + name);
        List<View> all = new ArrayList<>(), hits = new ArrayList<>();
        collect(topWindow(), all, true);
        for (View v : all)
            if (v.getId() == id)
                hits.add(v);
        if (n >= hits.size())
            throw new IllegalArgumentException("the top window shows " + hits.size() + " view(s) " + name + ", no number " + n);
        return hits.get(n);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * A finger on the middle of the view: its own touch handling first (touch listener, click,
     * long click, focus). If it takes no touch, the list row it lies in gets the item (long) click,
     * else the nearest clickable view around it the (long) click. As on a phone, a long click that
     * nothing takes (the listener returns false, no context menu shows) ends in a click on the lift.
     */
    private void touch(View v, boolean hold) throws Exception {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        if (v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y))) {
            clock(hold ? ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100 : 50);
            v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
            return;
        }
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(c);
                // A list's long press asks its item long-click listener, then its context menu.
                if (!hold || !list.showContextMenuForChild(c))
                    list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (hold ? p.isLongClickable() : p.isClickable()) {
                if (!hold || !p.performLongClick())
                    p.performClick();
                return;
            }
        }
    }

    /** Item n of a list (the flat position in an expandable list), spinner or wheel (setCurrentItem). */
    private void pick(View v, int n) throws Exception {
        if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(n);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (n >= list.getCount())
                throw new IllegalArgumentException("the list has " + list.getCount() + " items");
            if (list.getChildAt(n - list.getFirstVisiblePosition()) == null) {
                list.setSelection(n);
                clock(20);
            }
            list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        } else {
            try {
                v.getClass().getMethod("setCurrentItem", int.class).invoke(v, n);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(v.getClass().getName() + " is no list, spinner or wheel");
            }
        }
    }

    /** Keys as the phone sends them; ENTER in a one-line field is the soft keyboard's action key; HOME leaves and comes back. */
    private void key(String name) {
        int code = name.equals("BACK") ? KeyEvent.KEYCODE_BACK : name.equals("MENU") ? KeyEvent.KEYCODE_MENU
                : name.equals("ENTER") ? KeyEvent.KEYCODE_ENTER : name.equals("HOME") ? KeyEvent.KEYCODE_HOME : -1;
        if (code < 0)
            throw new IllegalArgumentException("key is BACK, MENU, ENTER or HOME");
        if (code == KeyEvent.KEYCODE_HOME) {
            // The launcher covers the app, and the user comes back to it from the recent apps.
            Screen s = stack.get(stack.size() - 1);
            s.ctl.pause().stop();
            s.ctl.restart().resume();
            return;
        }
        View root = topWindow(), focus = root.findFocus();
        if (code == KeyEvent.KEYCODE_ENTER && focus instanceof TextView && focus.onCheckIsTextEditor()
                && (((TextView) focus).getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
            int action = ((TextView) focus).getImeOptions() & EditorInfo.IME_MASK_ACTION;
            if (action == EditorInfo.IME_ACTION_UNSPECIFIED)
                action = focus.focusSearch(View.FOCUS_FORWARD) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
            ((TextView) focus).onEditorAction(action);
            return;
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
    }

    /** Runs the main looper ms ahead (0: what is due now); other threads get a fifth of it in real time. */
    private void clock(long ms) throws InterruptedException {
        Looper main = Looper.getMainLooper();
        shadowOf(main).idle();
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(main).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
        }
    }

    private void shot(File file) throws Exception {
        View root = topWindow();
        Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        try (OutputStream os = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("saved " + file + " (" + bm.getWidth() + "x" + bm.getHeight() + ")");
    }

    // ---- what the phone shows ----

    private void report() {
        if (top() == null) {
            out.println("activity: none (the app has closed)\n");
            return;
        }
        StringBuilder name = new StringBuilder(top().getClass().getName());
        for (Activity c = top(); c instanceof ActivityGroup && ((ActivityGroup) c).getCurrentActivity() != null; ) {
            c = ((ActivityGroup) c).getCurrentActivity();
            name.append(" > ").append(c.getClass().getSimpleName());
        }
        out.println("activity: " + name);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            out.println("toast: " + (text != null ? text : texts(toasts.get(toastsSeen).getView())));
        }
        View root = topWindow();
        String window = root == top().getWindow().getDecorView() ? null
                : root.getClass().getSimpleName().contains("Popup") ? "popup" : "menu or panel";
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing())
                continue;
            if (d.getWindow().getDecorView() == root)
                window = null;
            StringBuilder sb = new StringBuilder("dialog: " + d.getClass().getSimpleName());
            if (d instanceof AlertDialog) {
                sb.append(" title=").append(shadowOf((AlertDialog) d).getTitle());
                sb.append(" message=").append(shadowOf((AlertDialog) d).getMessage());
                for (int b = AlertDialog.BUTTON_POSITIVE; b >= AlertDialog.BUTTON_NEUTRAL; b--) {
                    View button = ((AlertDialog) d).getButton(b);
                    if (button != null && button.isShown())
                        sb.append(" [").append(((TextView) button).getText()).append(']');
                }
            }
            out.println(sb);
        }
        if (window != null)
            out.println("window: " + window);
        List<View> all = new ArrayList<>();
        collect(root, all, true);
        for (View v : all)
            if (v instanceof TextView && ((TextView) v).getText().length() > 0)
                out.println(idName(v) + ": " + ((TextView) v).getText().toString().replace("\n", "\\n")
                        + (v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? " [checked]" : ""));
        out.println();
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    private static String texts(View v) {
        List<View> all = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (v != null)
            collect(v, all, false);
        for (View t : all)
            if (t instanceof TextView)
                sb.append(((TextView) t).getText());
        return sb.toString();
    }
}
