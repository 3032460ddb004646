/*
 * Robolectric tests for Database. Each value is written with a setter and then read back, either
 * through the same instance after Close or through a new instance. Keys that were never set read
 * 0. IsExistRecord, GetRowIndex and the m_pDB adapter's row list show that each key has exactly
 * one row.
 */
package com.pelvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Database db = new Database();

    @Test
    public void countersKeepTheLastSetAcrossCloseAndUnsetKeysReadZero() {
        // No row has been written yet, so the getter returns 0.
        assertEquals(0, db.GetItemCount(activity));
        db.SetRunCount(activity, 3);
        // The later set replaces the earlier one, so 4 is read back.
        db.SetRunCount(activity, 4);
        db.SetCurrVs(activity, 2);
        db.SetItemCount(activity, 5);
        db.SetItemCountFromBanner(activity, 60);
        db.SetUserCamp(activity, 1);
        db.Close();

        // A fresh instance reads every value, so the values live in the database, not in the
        // Database object.
        Database again = new Database();
        assertEquals(4, again.GetRunCount(activity));
        assertEquals(2, again.GetCurrVs(activity));
        assertEquals(5, again.GetItemCount(activity));
        assertEquals(60, again.GetItemCountFromBanner(activity));
        assertEquals(1, again.GetUserCamp(activity));
    }

    @Test
    public void recordsKeepModesAndKindsApart() {
        // Mode 0 and mode 2 counts are stored apart. The asserts below expect keys such as "win2"
        // and "tie2" to exist, while lose for mode 2 was never set and reads 0.
        db.SetWinCount(activity, 0, 1);
        db.SetWinCount(activity, 2, 2);
        db.SetLoseCount(activity, 0, 3);
        db.SetTieCount(activity, 2, 4);

        assertEquals(1, db.GetWinCount(activity, 0));
        assertEquals(2, db.GetWinCount(activity, 2));
        assertEquals(3, db.GetLoseCount(activity, 0));
        assertEquals(0, db.GetLoseCount(activity, 2));
        assertEquals(0, db.GetTieCount(activity, 0));
        assertEquals(4, db.GetTieCount(activity, 2));
        assertTrue(db.IsExistRecord("win2"));
        assertTrue(db.IsExistRecord("tie2"));
    }

    @Test
    public void lookUpsFindOneRowPerKey() {
        db.SetItemCount(activity, 1);
        db.SetUserCamp(activity, 2);
        // The row id is taken before the second SetUserCamp. It must not change afterwards, which
        // shows the row is updated in place rather than added again; two rows in total, one for
        // item and one for camp, confirm this.
        int row = db.GetRowIndex("camp");
        db.SetUserCamp(activity, 3);

        assertTrue(db.IsExistRecord("camp"));
        assertFalse(db.IsExistRecord("run"));
        assertEquals(row, db.GetRowIndex("camp"));
        assertTrue(row != db.GetRowIndex("item"));
        // GetRowIndex returns -1 for a key that has no row.
        assertEquals(-1, db.GetRowIndex("run"));
        Cursor rows = db.m_pDB.fetchAllNotes();
        assertEquals(2, rows.getCount());
        rows.close();
        assertEquals(3, db.GetUserCamp(activity));
    }

    @Test
    public void closeTwiceThenReopenOnNextUse() {
        db.SetCurrVs(activity, 7);
        db.Close();
        // A second Close must not fail, and the next get or set reopens the database, so 7 and
        // then 8 are read.
        db.Close();

        assertEquals(7, db.GetCurrVs(activity));
        db.SetCurrVs(activity, 8);
        assertEquals(8, db.GetCurrVs(activity));
        db.Close();
    }
}
