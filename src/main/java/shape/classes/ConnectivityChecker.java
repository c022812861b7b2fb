/*
 * Reports through the system ConnectivityManager whether the device has an active network that is
 * both available and connected, behind one shared instance returned by getInstance. getInstance
 * stores the given context in a static field, but isNetworkConnected uses the context passed to
 * it.
 */
package shape.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {

    static Context appContext;
    private static ConnectivityChecker INSTANCE = new ConnectivityChecker();
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public static ConnectivityChecker getInstance(Context ctx) {
        appContext = ctx;
        return INSTANCE;
    }

    // Check the internet connection.
    public boolean isNetworkConnected(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();

            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // Reached only after an exception; returns the result stored by the last successful check,
        // which is false before any check has succeeded.
        return connected;
    }
}
