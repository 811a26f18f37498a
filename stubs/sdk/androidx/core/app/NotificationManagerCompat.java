// Stand-in for androidx.core's NotificationManagerCompat (androidx.core is served only as an AAR):
// only from(), which the reminder code calls.
package androidx.core.app;

import android.content.Context;

public final class NotificationManagerCompat {
    private NotificationManagerCompat() {
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat();
    }
}
