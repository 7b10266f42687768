/*
 * Reads and writes this module's settings in a single private SharedPreferences file. Most keys
 * start with the user id taken from NPMemoryData when the instance is built, so each user gets
 * separate model ids, chosen markets, selected types, push markets, last market and search
 * history. The update times, the type JSON and the first-open flag use fixed keys shared by all
 * users. Each setter writes through commit, and list-like values are stored as comma-joined
 * strings.
 */
package gnnt.MEBS.newsprodamation.zhyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SharedPreferenceUtils
{
  private SharedPreferences mSharedPreferences;
  private String            mUserId;

  public SharedPreferenceUtils(Context context)
  {
    mSharedPreferences = context.getSharedPreferences("news_prodamation_SharedPreferences", Context.MODE_PRIVATE);
    // Read once here; if the current user changes later, this instance keeps using the old id in
    // its keys.
    mUserId = NPMemoryData.getInstance().getUserId();
  }

  public void setNewsModelUpdateTime(String timestamp)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putString("UpdateTime", timestamp);
    editor.commit();
  }

  public String getNewsModelUpdateTime()
  {
    // Defaults to "0" when no update time has been saved.
    return mSharedPreferences.getString("UpdateTime", "0");
  }

  /**
   * Returns null, not an empty list, when nothing is stored or the stored string is empty; empty
   * tokens are skipped, so "a,,b" gives [a, b].
   */
  public List<String> getNewsModelIdList()
  {
    String ids = mSharedPreferences.getString(mUserId + "_ModeId", "");
    List<String> idsList = null;
    if (!TextUtils.isEmpty(ids))
    {
      String[] split = null;
      try
      {
        split = ids.split(",");
      }
      catch (Exception e)
      {

      }
      if (split != null && split.length > 0)
      {
        idsList = new ArrayList<String>();
        for (int i = 0; i < split.length; i++)
        {
          if (!TextUtils.isEmpty(split[i]))
            idsList.add(split[i]);
        }
      }
    }
    return idsList;
  }

  /**
   * Joins the ids with commas and no trailing comma, so [a, b] is saved as "a,b"; a null or empty
   * list saves "", which the getter reads back as null. An id containing a comma comes back as two
   * ids.
   */
  public void setNewsModelIdList(List<String> newsModelIdList)
  {
    StringBuffer modelId = new StringBuffer("");
    if (newsModelIdList != null && !newsModelIdList.isEmpty())
    {
      for (int i = 0; i < newsModelIdList.size(); i++)
      {
        modelId.append(newsModelIdList.get(i));
        if (i != newsModelIdList.size() - 1)
        {
          modelId.append(",");
        }
      }
    }
    String array = modelId.toString();
    Editor editor = mSharedPreferences.edit();
    editor.putString(mUserId + "_ModeId", array);
    editor.commit();
  }

  public void setProdamationChooseMarket(String marketsJSON)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putString(mUserId + "_prodamationMarketJSON", marketsJSON);
    editor.commit();
  }

  public String getProdamationChooseMarket()
  {
    return mSharedPreferences.getString(mUserId + "_prodamationMarketJSON", "");
  }

  /**
   * Returns 0 when no time has been saved.
   */
  public long getProdamationUpTime()
  {

    return mSharedPreferences.getLong("prodamation_Uptime", 0);
  }

  public void setProdamationUpTime(long uptime)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putLong("prodamation_Uptime", uptime);
    editor.commit();
  }

  /**
   * Unlike the other string getters, this defaults to null.
   */
  public String getProdamationType()
  {
    return mSharedPreferences.getString("prodamation_Type", null);
  }

  public void setProdamationType(String typeJON)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putString("prodamation_Type", typeJON);
    editor.commit();
  }

  public String getSelectedType()
  {
    return mSharedPreferences.getString(mUserId + "_select_Type", "");
  }

  public void setSelectedType(String types)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putString(mUserId + "_select_Type", types);
    editor.commit();
  }

  public String getSelectPustMarket()
  {
    return mSharedPreferences.getString(mUserId + "_select_PushMarket", "");
  }

  public void setSelectPushMarket(String pushMarket)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putString(mUserId + "_select_PushMarket", pushMarket);
    editor.commit();
  }

  /**
   * Returns -1 when no market has been saved.
   */
  public int getLastSelectedMarket()
  {
    return mSharedPreferences.getInt(mUserId + "_last_selectedMarket", -1);
  }

  public void setLastSelectedMarket(int marketID)
  {
    Editor editor = mSharedPreferences.edit();
    editor.putInt(mUserId + "_last_selectedMarket", marketID);
    editor.commit();
  }

  /**
   * Keeps a short comma-joined search history with the newest term last. A term already present is
   * moved to the end, and once three entries exist the oldest, at the head, is dropped: "a,b,c"
   * plus "d" becomes "b,c,d", and "b,c,d" plus "c" becomes "b,d,c".
   */
  public void addNewsHistorySearch(String str)
  {
    LinkedList<String> queue = new LinkedList<String>();
    String[] search = getNewsHistorySearch().toString().split(",");
    ArrayList<String> searchList = new ArrayList<String>();
    searchList.addAll(Arrays.asList(search));
    int strIndex = -1;
    for (int i = 0; i < searchList.size(); i++)
    {
      if (searchList.get(i).equals(str))
      {
        strIndex = i;
        break;
      }
    }
    // Removing the existing copy first keeps each term only once.
    if (strIndex != -1)
    {
      searchList.remove(strIndex);
    }
    // Handles a stored value that split into one empty token, so the first term is saved alone
    // without a leading comma.
    if (search == null || (searchList.size() == 1 && searchList.get(0) == ""))
    {
      queue.add(str);
    }
    else
    {
      queue.addAll(searchList);
      if (queue.size() < 3)
      {
        queue.add(str);
      }
      else
      {
        queue.remove();
        queue.add(str);
      }
    }
    StringBuffer sb = new StringBuffer();
    // The size is taken before the loop because each remove shrinks the queue.
    int size = queue.size();
    for (int i = 0; i < size; i++)
    {
      if (i == 0)
      {
        sb.append(queue.remove());
      }
      else
      {
        sb.append(",").append(queue.remove());
      }
    }
    Editor editor = mSharedPreferences.edit();
    editor.putString(mUserId + "_NewsHistorySearch", sb.toString());
    editor.commit();
  }

  public String getNewsHistorySearch()
  {
    return mSharedPreferences.getString(mUserId + "_NewsHistorySearch", "");
  }

  public void clearNewsHistorySearch()
  {
    Editor editor = mSharedPreferences.edit();
    editor.remove(mUserId + "_NewsHistorySearch");
    editor.commit();
  }

  /**
   * True until setIsFirstOpen has been called once; the flag is shared by all users.
   */
  public boolean isFirstOpen()
  {
    return mSharedPreferences.getBoolean("isFirstOpen", true);
  }

  public void setIsFirstOpen()
  {
    Editor editor = mSharedPreferences.edit();
    editor.putBoolean("isFirstOpen", false);
    editor.commit();
  }
}
