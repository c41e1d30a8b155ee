/*
 * Answers two connectivity questions: whether the device reports an active network, and whether a
 * URL can be opened within a timeout.
 */
package vn.lanvetra.toeictest.Handle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URL;
import java.net.URLConnection;

public class CheckNetWork {

    private Context mContext;

    public CheckNetWork(Context context)
    {
        mContext = context;
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network the result is false.
     */
    public Boolean isConectNetwork()
    {
        ConnectivityManager cm =
                (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        else
            return false;
    }

    /**
     * Blocks the calling thread for up to timeout milliseconds while connecting. Any exception,
     * including one from a malformed url, leaves result false.
     */
    public boolean isConnectedToServer(String url, int timeout) {
        boolean result = false;
        try{
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(timeout);
            connection.connect();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
