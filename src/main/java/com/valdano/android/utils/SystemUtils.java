/*
 * Reads facts about the device: the kind of active network, whether the screen counts as a tablet,
 * and a one-shot CPU usage snapshot from the top command filtered by package names. All methods
 * are static and keep no state between calls. getDeviceType wraps isTabletDevice and turns any
 * exception into "n/a", while TasksInfo logs its own exceptions and returns whatever it gathered.
 */
package com.valdano.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for device related details.
 */
public class SystemUtils {


    /**
     * Compared with NetworkInfo.getSubtype in getConnectionType, together with NETWORK_TYPE_LTE.
     */
    public static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * Not final, so reassigning it changes which screen layouts isTabletDevice accepts as xlarge.
     */
    public static int SCREENLAYOUT_SIZE_XLARGE = 4;

    public static int DENSITY_TV = 213;

    public static int DENSITY_XHIGH = 320;

    private static final String TAG = "SystemUtils";

    public static final int NETWORK_TYPE_LTE = 13;

    /**
     * Returns NONE when no network is active or connected, and also for connected types other than
     * Wi-Fi and mobile. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
     */
    public static CONNECTION_TYPE getConnectionType(Context context) {
        CONNECTION_TYPE connectionType = CONNECTION_TYPE.NONE;
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            int networkType = activeNetwork.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                connectionType = CONNECTION_TYPE.WIFI;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                int connectionSubType = activeNetwork.getSubtype();
                // LTE and HSPA+ are reported as 4G, every other mobile subtype as 3G
                if (connectionSubType == NETWORK_TYPE_LTE || connectionSubType == NETWORK_TYPE_HSPAP) {
                    connectionType = CONNECTION_TYPE.G4;
                } else {
                    connectionType = CONNECTION_TYPE.G3;
                }
            }
        }

        return connectionType;
    }


    /**
     * Runs "top -n 1" once and sorts its output. The first two non-blank lines become sysUsage, a
     * line starting with "pid" in any case becomes the header, and other lines containing any of
     * packageNames go to packageUsages. Returns null if the process cannot start, and the partly
     * filled object if reading fails later. packageNames must not be null.
     */
    public static ProcessInfo TasksInfo(final String[] packageNames) {
        ProcessInfo tasksInfo = null;
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("top -n 1");
            reader = new BufferedReader(new InputStreamReader(process
                    .getInputStream()));
            tasksInfo = new ProcessInfo();
            String line = "";
            int numOfline = 0;
            String sysUsage = "";
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped before numOfline is incremented, so sysUsage comes from
                // the first two non-blank lines.
                if (line.trim().equals(""))
                    continue;
                if (numOfline == 0) {
                    //Set first line as first row of sys usage
                    sysUsage = line;
                } else if (numOfline == 1) {
                    //Append 2nd line to sys usage and set it to the info object
                    sysUsage += '\n' + line;
                    tasksInfo.setSysUsage(sysUsage);
                } else {
                    //The line starting with PID is the column header
                    if (line.trim().toLowerCase().startsWith("pid")) {
                        // A later "pid" line overwrites an earlier one, so the last header seen is
                        // kept.
                        tasksInfo.setHeader(line);
                    } else {
                        for (String pkg : packageNames) {
                            // There is no break after a match, so a line containing two of the
                            // names is added twice.
                            if (line.contains(pkg)) {
                                tasksInfo.addToPackageUsages(line);
                            }
                        }
                    }
                }
                numOfline++;
            }

        } catch (Exception e) {
            Log.e(TAG, "exeption", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.v(TAG, "exception", e);
                }
            }
        }
        return tasksInfo;
    }


    /**
     * Result holder filled by TasksInfo. getPackageUsages returns the live list, so changes to it
     * affect this object.
     */
    public static class ProcessInfo {

        private String header;
        private String sysUsage;
        private List<String> packageUsages = new ArrayList<String>();

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getSysUsage() {
            return sysUsage;
        }

        public void setSysUsage(String sysUsage) {
            this.sysUsage = sysUsage;
        }

        public List<String> getPackageUsages() {
            return packageUsages;
        }

        public void addToPackageUsages(String packageUsage) {
            this.packageUsages.add(packageUsage);
        }

        @Override
        public String toString() {
            // Fields that were never set print as "null", for example when top produced no "pid"
            // line.
            final StringBuffer strBuff = new StringBuffer();
            strBuff.append("#######System resource usage##########");;
            strBuff.append("\n");
            strBuff.append(sysUsage);
            strBuff.append("\n");
            strBuff.append(header);
            for (String rec : packageUsages) {
                strBuff.append("\n");
                strBuff.append(rec);
            }
            strBuff.append("\n");
            strBuff.append("######################################");;
            strBuff.append("\n");
            return strBuff.toString();
        }


    }


    /**
     * getType returns the display label, which differs from name() for G3 and G4 ("3G" and "4G").
     */
    public enum CONNECTION_TYPE {
        NONE("NONE"),
        WIFI("WIFI"),
        G3("3G"),
        G4("4G");

        private String type;

        CONNECTION_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


    /**
     * Requires both an xlarge screen layout and one of the listed densities, so an xlarge screen
     * at 480 dpi returns false.
     */
    public static boolean isTabletDevice(Context context) {
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout before the
        // comparison.
        boolean isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == SCREENLAYOUT_SIZE_XLARGE;

        if (isTablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            // DENSITY_MEDIUM and DENSITY_DEFAULT are the same value. Any density outside this list makes an
            // xlarge device count as a phone.
            if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DENSITY_TV
                    || metrics.densityDpi == DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception thrown while checking isTabletDevice produces "n/a" instead of propagating.
     */
    public static String getDeviceType(Context context) {
        try{
            if(isTabletDevice(context)) return "tablet";
            else return "phone";
        }catch(Exception e){
            Log.v(TAG, "exception",e);
        }

        return "n/a";
    }

}
