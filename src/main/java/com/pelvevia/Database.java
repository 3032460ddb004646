/*
 * Stores game values as text key/value rows through a NotesDbAdapter and reads them back as ints.
 * Each Set and Get method opens the adapter on first use and keeps it in m_pDB until Close.
 * Setters look up the row index with GetRowIndex and update that row, or insert one if the key is
 * missing. Getters scan every row, parse the value of the first matching key and return 0 when
 * none matches. Per-mode counters build their key from a base name and eVs, such as win, win2 or
 * lose3.
 */
package com.pelvevia;

import android.app.Activity;
import android.database.Cursor;

public class Database {


    public Database() {


    }

    public void Close()
    {
        // The null check lets Close run twice or before anything was opened, and resetting m_pDB
        // makes the next Set or Get open a fresh adapter.
        if(m_pDB != null)
        {
            m_pDB.close();
            m_pDB = null;
            System.gc();
        }
    }

    /**
     * Null means closed. GetRowIndex and IsExistRecord use it without opening it, so they need an
     * earlier Set or Get call on this instance.
     */
    NotesDbAdapter m_pDB = null;



    // just key-value row
    public void SetRunCount(Activity pContainer, int iCount)
    {
        // This lazy open is repeated in every Set and Get, and pContainer is only used while m_pDB
        // is still null, so later calls ignore the Activity they are given.
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        final String KeyName = "run";
        // -1 means no row has this key yet, so the first save inserts and later saves overwrite
        // that row, which keeps one row per key while only these setters write.
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(iCount));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(iCount));
        }
    }
    public int GetRunCount(Activity pContainer)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        // Column 1 holds the key and column 2 the value as text, and the cursor is closed on both
        // the found and the not-found exit.
        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo("run") == 0)
            {
                pCursor.close();
                // A stored value that is not an integer string makes parseInt throw
                // NumberFormatException.
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        // An empty table or a missing key reads the same as a stored 0.
        return 0;
    }

    public void SetCurrVs(Activity pContainer, int eVs)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        final String KeyName = "vs";
        // Same insert-or-update path as SetRunCount, with the key vs.
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(eVs));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(eVs));
        }
    }
    public int GetCurrVs(Activity pContainer)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        // Same scan as GetRunCount, matching the key vs.
        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo("vs") == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }


    // per vs key-value rows (win, win1, win2, ...)
    public void SetWinCount(Activity pContainer, int eVs, int iCount)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        String KeyName = "win";

        // eVs 0 keeps the bare base name, and any other value is appended as decimal, so eVs 2
        // gives win2 and eVs -1 gives win-1.
        switch (eVs)
        {
            case 0:
                KeyName = "win";
                break;
            default:
                KeyName = "win"+eVs;
                break;
        }
        // With key win2, the first call inserts a row and later calls rewrite that same row.
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(iCount));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(iCount));
        }
    }
    public int GetWinCount(Activity pContainer, int eVs)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        String KeyName = "win";

        switch (eVs)
        {
            case 0:
                KeyName = "win";
                break;
            default:
                KeyName = "win"+eVs;
                break;
        }
        // The key is built the same way as in SetWinCount, so a count saved with some eVs is only
        // found with that same eVs.
        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo(KeyName) == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }

    public void SetLoseCount(Activity pContainer, int eVs, int iCount)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        String KeyName = "lose";

        // Same key scheme as SetWinCount: eVs 0 gives lose, eVs 3 gives lose3.
        switch (eVs)
        {
            case 0:
                KeyName = "lose";
                break;
            default:
                KeyName = "lose"+eVs;
                break;
        }
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(iCount));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(iCount));
        }
    }
    public int GetLoseCount(Activity pContainer, int eVs)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        String KeyName = "lose";

        // Must build the same key as SetLoseCount for the lookup to find its row.
        switch (eVs)
        {
            case 0:
                KeyName = "lose";
                break;
            default:
                KeyName = "lose"+eVs;
                break;
        }

        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo(KeyName) == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }

    public void SetTieCount(Activity pContainer, int eVs, int iCount)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        String KeyName = "tie";

        // Same key scheme as SetWinCount: eVs 0 gives tie, eVs 1 gives tie1.
        switch (eVs)
        {
            case 0:
                KeyName = "tie";
                break;
            default:
                KeyName = "tie"+eVs;
                break;
        }
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(iCount));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(iCount));
        }
    }
    public int GetTieCount(Activity pContainer, int eVs)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        String KeyName = "tie";

        // Must build the same key as SetTieCount for the lookup to find its row.
        switch (eVs)
        {
            case 0:
                KeyName = "tie";
                break;
            default:
                KeyName = "tie"+eVs;
                break;
        }

        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo(KeyName) == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }

    // just key-value row
    public void SetItemCount(Activity pContainer, int iCount)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        // item and itembanner are separate rows, and only itembanner is raised by the banner
        // listener's reward.
        final String KeyName = "item";
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(iCount));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(iCount));
        }
    }
    public int GetItemCount(Activity pContainer)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo("item") == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }

    public void SetItemCountFromBanner(Activity pContainer, int iCount)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        // This is the row that AdmobViewManager.onPresentScreen raises by ten each time.
        final String KeyName = "itembanner";
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(iCount));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(iCount));
        }
    }
    public int GetItemCountFromBanner(Activity pContainer)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            // compareTo tests the whole string, so a row keyed item never matches itembanner, and
            // matching is case-sensitive.
            if(pKey.compareTo("itembanner") == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }

    public void SetUserCamp(Activity pContainer, int eCamp)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }

        // Same insert-or-update path as SetRunCount, with the key camp.
        final String KeyName = "camp";
        int iRowIndex = this.GetRowIndex(KeyName);

        if(iRowIndex == -1)// no keyname
        {
            m_pDB.Insert(KeyName, String.valueOf(eCamp));
        }
        else
        {
            m_pDB.Update(iRowIndex, KeyName, String.valueOf(eCamp));
        }
    }
    public int GetUserCamp(Activity pContainer)
    {
        if(m_pDB == null)
        {
            m_pDB =  new NotesDbAdapter(pContainer);
            m_pDB.open();
        }
        // Same scan as GetRunCount, matching the key camp, and 0 when no row exists.
        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();
        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);
            String pValue = pCursor.getString(2);
            if(pKey.compareTo("camp") == 0)
            {
                pCursor.close();
                return Integer.parseInt(pValue);
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return 0;
    }


    /**
     * Reports only whether some row has the key, without parsing its value.
     */
    public boolean IsExistRecord(String pKeyName)
    {
        boolean IsExist = false;
        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();

        while (pCursor.isAfterLast() == false)
        {
            String pKey =  pCursor.getString(1);

            if(pKey.compareTo(pKeyName) == 0)
            {
                IsExist = true;
                // break leaves the loop so that the single close below runs for both outcomes.
                break;
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return IsExist;
    }

    /**
     * Returns column 0 of the first row whose key matches, so with duplicate keys only the
     * earliest row in cursor order is ever updated.
     */
    public int GetRowIndex(String pKeyName)
    {
        Cursor pCursor = m_pDB.fetchAllNotes();
        pCursor.moveToFirst();

        while (pCursor.isAfterLast() == false)
        {
            String pKey = pCursor.getString(1);
            if (pKey.compareTo(pKeyName) == 0)
            {
                // Read before close, because the cursor's data cannot be read after it is closed.
                int iRowIndex = pCursor.getInt(0);
                pCursor.close();

                return iRowIndex;
            }
            pCursor.moveToNext();
        }
        pCursor.close();

        return -1;
    }

}
