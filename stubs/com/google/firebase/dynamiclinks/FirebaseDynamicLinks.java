// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links needs the real
// firebase-common, whose FirebaseApp is a stand-in here, and Google's link server). It reads a long
// dynamic link from the intent's data (its "link" parameter); short links need the server, so they,
// and intents that carry no dynamic link, give no link data (null), as the real one does for the latter.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
