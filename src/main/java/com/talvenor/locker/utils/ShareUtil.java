/*
 * Launches share and feedback intents. shareText opens a chooser for a plain-text ACTION_SEND.
 * sendFeedback builds a mailto URI whose subject joins a string resource, the version name and
 * device information. It does so only after isEmailClientInstalled confirms that a real mail
 * handler resolves a mailto probe. A mail handler counts as absent when the package manager
 * returns nothing or returns the platform fallback activity.
 */
package com.talvenor.locker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.minovex.library.base.Utils;
import com.socks.library.KLog;

public class ShareUtil {

    /**
     * share text to friends
     */
    public static void shareText(Context context, String text, String subject) {
        // A null context only logs and returns, so nothing is thrown.
        if (context == null) {
            KLog.e("shareUtil context is null, can not share text");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // The subject also serves as the chooser title.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    //反馈信息
    public static void sendFeedback(Context ctx) {
        if (isEmailClientInstalled(ctx)) {
            StringBuilder emailBody = new StringBuilder();
            emailBody.append("mailto:").append("feedback@mail.example")
                    .append("?subject=").append(ctx.getString(2131296335))
                    .append(Utils.getVersionName(ctx))
                    .append(Utils.getDeviceInformation(ctx));
            // ACTION_VIEW on a mailto URI opens a mail app with the recipient and subject filled
            // in.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(emailBody.toString()));
            try {
                ctx.startActivity(Intent.createChooser(emailIntent, ctx.getString(2131296337)));
            } catch (Exception e) {
                // Launch errors are printed and swallowed, so the caller gets no signal.
                e.printStackTrace();
            }
        } else {
            Log.d("feedback", "No email client is installed");
        }
    }

    public static boolean isEmailClientInstalled(Context ctx) {
        StringBuilder emailBody = new StringBuilder();
        // Any mailto address works as a probe, since only the scheme decides which apps resolve
        // it.
        emailBody.append("mailto:").append("mailcheck@mail.example");
        Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(emailBody.toString()));
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
        // startActivity requires for implicit intents.
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(emailIntent,
                PackageManager.MATCH_DEFAULT_ONLY);

        if (isResolveInfoValid(ri)) {
            return true;
        }
        return false;
    }

    private static boolean isResolveInfoValid(ResolveInfo ri) {
        if (ri == null) {
            return false;
        }

        // When no email application is installed, Android may still resolve
        // the intent to the system fallback activity, which is not a real mail client.
        if (ri.priority < 0 && ri.activityInfo != null && ri.activityInfo.name
                != null
                && ri.activityInfo.name
                .equals("com.android.fallback.Fallback")) {
            return false;
        }

        return true;
    }
}
