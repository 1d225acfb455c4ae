/*
 * Drives the app through AppDriver, whose run takes textual steps such as waits and taps and
 * returns a text dump of the screens passed through; the tests assert on substrings of that dump.
 * One test walks from the splash into each main tab, the other saves transactions through the DAO
 * and then checks Home's printed figures.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertTrue;

import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;

import org.junit.Test;

/** Issue 5: the splash, the five main tabs and Home's figures. */
public class MainScreensJobTest extends AppDriver {

    private static void assertShows(String screen, String expected) {
        // The failure message carries the whole dump, so a failing run shows what was on screen.
        assertTrue("expected «" + expected + "» in:\n" + screen, screen.contains(expected));
    }

    @Test
    public void splashHandsOverToMainAndEachTabOpens() throws Exception {
        assertShows(run(), "activity: com.velmefen.mhmoney.activity.LogoActivity");
        // The 3.5 s wait lets the splash hand over to the main screen.
        assertShows(run("wait 3500"), "MainActivity > HomeActivity");
        assertShows(run("tap tbTransList"), "MainActivity > TransListByTypeActivity");
        assertShows(run("tap tbAccount"), "MainActivity > AccountListActivity");
        assertShows(run("tap tbReport"), "MainActivity > ReportActivity");
        assertShows(run("tap tbMessage"), "MainActivity > MessageListActivity");
        assertShows(run("tap tbHome"), "MainActivity > HomeActivity");
    }

    @Test
    public void homeShowsThisMonthsFiguresFromSavedTransactions() throws Exception {
        save(CategoryKind.Inc, 1200);
        save(CategoryKind.Exp, 45.5);
        save(CategoryKind.Exp, 100);
        String home = run("wait 3500");
        assertShows(home, "tvPriceInc: 1200.00");
        assertShows(home, "tvPriceExp: 145.50");
        // Balance is income minus the two expenses: 1200 − (45.5 + 100) = 1054.50, printed with
        // two decimals.
        assertShows(home, "tvPriceBal: 1054.50");
        assertShows(home, "tvThisYearInc: 1200.00");
    }

    /** As the editor saves a new income or expense: the kind's default category, dated now. */
    private static void save(CategoryKind kind, double amount) throws Exception {
        IncomeExpenseTrans trans = new IncomeExpenseTrans(kind);
        trans.setAmount(amount);
        new IncomeExpenseDao().save(trans);
    }
}
