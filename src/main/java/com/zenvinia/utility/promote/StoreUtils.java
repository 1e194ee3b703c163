/*
 * Builds store URIs for an app's page or a developer's search page and starts a view intent for
 * them.
 */
package com.zenvinia.utility.promote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store's pages by ACTION_VIEW intents.
 */
public class StoreUtils
{
    public static void openAppPage(Context context, String packageName)
    {
        openUri(context, "market://details?id=" + packageName);
    }

    public static void openDeveloperPage(Context context, String developer)
    {
        // Uri.encode escapes spaces and other reserved characters in the developer name.
        openUri(context, "market://search?q=pub:" + Uri.encode(developer));
    }

    private static void openUri(Context context, String uri)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
