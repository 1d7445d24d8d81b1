package com.synera.quicknotification;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Runs off the main thread because the store page is fetched over the network. The update notice
 * is posted back with runOnUiThread.
 */
class UpdateCheckThread extends Thread {

    final Activity_Main activity;

    UpdateCheckThread(Activity_Main main) {

        this.activity = main;
    }

    // check for new store update
    public void run() {

        // read version info
        String currentVersion;

        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);

            currentVersion = pi.versionName;

            // get version from store; the system property quicknotification.storeUrl may point
            // the check at another page
            Document doc = Jsoup.connect(System.getProperty("quicknotification.storeUrl", "https://play.google.com/store/apps/details?id=")
                    + activity.getPackageName() + "&hl=en")
                    .timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();

            // The store version is the own text of the page's first softwareVersion element; a
            // page without one offers no update.
            Element versionElement = doc.select("div[itemprop=softwareVersion]").first();
            if (versionElement == null) return;
            String storeVersion = versionElement.ownText();

            // compare versions
            int lastDot = currentVersion.lastIndexOf(".");
            // Versions split at the last dot: "2.10" gives major 2 and minor 10, so 2.10 counts as
            // newer than 2.9.
            int major   = Integer.parseInt(currentVersion.substring(0, lastDot));
            int minor   = Integer.parseInt(currentVersion.substring(lastDot + 1));

            int lastDot2 = storeVersion.lastIndexOf(".");
            int major2   = Integer.parseInt(storeVersion.substring(0, lastDot2));
            int minor2   = Integer.parseInt(storeVersion.substring(lastDot2 + 1));

            // The notice is shown only when the store version is strictly newer.
            if(major2 > major || (major2 == major && minor2 > minor)) {

                activity.runOnUiThread(new NewVersionRunnable(this));
            }
        }
        catch (PackageManager.NameNotFoundException ex) {
            return;
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // a store version that is not major.minor, such as "Varies with device"
        catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            return;
        }
    }
}
