/*
 * Stores and reads one boolean flag, "putLoadData", in the private preferences file named
 * "showLogLoadDialog".
 */
package vn.lanvetra.toeictest.Handle;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesData {

    private Context mContext;
    public SharedPreferences mySharedPreferences;
    private String KEY_SHAREDPREFERENCES = "showLogLoadDialog";

    public SharedPreferencesData(Context context) {
        mContext = context;
    }

    /**
     * commit writes synchronously, and this class only ever writes true to the flag.
     */
    public void setDataSharedPreferences() {
        mySharedPreferences = mContext.getSharedPreferences(KEY_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("putLoadData", true);
        editor.commit();
    }

    public boolean getDataSharedPreferences() {
        boolean result = false;
        mySharedPreferences = mContext.getSharedPreferences(KEY_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        // Boolean.parseBoolean(null) is false, so the result is false until
        // setDataSharedPreferences has run.
        result = mySharedPreferences.getBoolean("putLoadData", Boolean.parseBoolean(null));
        return result;
    }
}
