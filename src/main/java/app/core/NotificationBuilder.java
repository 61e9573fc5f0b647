/*
 * Compat-style notification builder. Values gathered on NotificationBuilder are copied by
 * BuilderImpl onto a platform Notification.Builder. An optional Style then applies itself, and
 * build() returns the platform notification, placing custom views and extras according to the API
 * level. The base Notification holds the creation time, icon, delete intent and flags that
 * BuilderImpl reads; setFlag edits those flags. setLargeIcon downscales bitmaps on older APIs.
 * setStyle links a style and this builder to each other.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public final class NotificationBuilder {
    public CharSequence contentText = null;
    public final Context context;
    public String groupKey = null;
    public boolean localOnly = false;
    public IconCompat largeIcon = null;
    public RemoteViews contentView = null;
    /**
     * Holds when, icon, deleteIntent and flags for BuilderImpl to read; the other values live in
     * this builder's own fields.
     */
    public final Notification notification;
    public PendingIntent contentIntent = null;
    public RemoteViews bigContentView = null;
    public final boolean showWhen = true;
    public final ArrayList<Action> actions = new ArrayList<>();
    public String channelId = null;
    @Deprecated
    public final ArrayList<String> people = new ArrayList<>();
    public CharSequence contentTitle = null;
    public final boolean isGroupSummary = true;
    public Bundle extras = null;
    public int priority = 0;
    public final ArrayList<Action> pendingActions = new ArrayList<>();
    public int color = 0;
    public final ArrayList<WearableExtender> wearableExtenders = new ArrayList<>();
    public Style style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification = new Notification();
        this.notification.when = System.currentTimeMillis();
        // -1 is Notification.STREAM_DEFAULT.
        this.notification.audioStreamType = -1;
        priority = 0;
    }

    /**
     * 截断过长的文本
     */
    public static CharSequence clampText(CharSequence input) {
        // Null passes through; text longer than 5120 characters is cut to its first 5120 (6000
        // characters become 5120), and exactly 5120 stays unchanged.
        return input == null ? input : input.length() > 5120 ? input.subSequence(0, 5120) : input;
    }

    /**
     * 设置Style
     */
    public final void setStyle(Style s) {
        if (this.style != s) {
            this.style = s;
            // The nested call sees the same style and returns at once, so linking happens only
            // once; passing null clears the style without resetting the old style's builder.
            if (this.style != null && this.style.builder != this) {
                this.style.builder = this;
                setStyle(this.style);
            }
        }
    }

    public final void addAction(int iconResId, String title, PendingIntent intent) {
        // A resource icon is created only for a non-zero id, with a null context and an empty
        // package name; every action gets an empty extras Bundle and no remote inputs.
        this.actions.add(new Action(iconResId != 0 ? IconCompat.createWithResource(null, "", iconResId) : null, title, intent, new Bundle(), null, null));
    }

    public final Notification build() {
        Notification compat;
        // A fresh BuilderImpl copies the current fields on every build, so later field changes
        // affect only later builds.
        BuilderImpl adapter = new BuilderImpl(this);
        NotificationBuilder owner = adapter.owner;
        Style style = owner.style;
        // The style applies after all fields are copied, so it can override them on the platform
        // builder.
        if (style != null) {
            style.apply(adapter);
        }
        // From API 24, BuilderImpl has already set extras and custom views on the platform
        // builder; the 26 and 24 branches therefore do the same thing.
        if (Build.VERSION.SDK_INT >= 26) {
            compat = adapter.builder.build();
        } else if (Build.VERSION.SDK_INT >= 24) {
            compat = adapter.builder.build();
        } else {
            // Below API 24, extras are set explicitly, and custom views are assigned to the
            // notification's fields after building.
            adapter.builder.setExtras(adapter.extras);
            compat = adapter.builder.build();
            if (adapter.contentView != null) {
                compat.contentView = adapter.contentView;
            }
            if (adapter.bigContentView != null) {
                compat.bigContentView = adapter.bigContentView;
            }
        }
        // The owner's contentView is assigned again after building, on every API level.
        if (owner.contentView != null) {
            compat.contentView = owner.contentView;
        }
        if (style != null) {
            owner.style.getClass();
        }
        // Style extras are added to the built notification's extras only when that bundle is
        // non-null.
        if (style != null) {
            Bundle bundle = compat.extras;
            if (bundle != null) {
                style.addExtras(bundle);
            }
        }
        return compat;
    }

    public final void setFlag(int mask, boolean value) {
        if (value) {
            // Example: flags 0x2 with mask 0x10 and true give 0x12; false then clears the bit,
            // giving 0x2 again.
            this.notification.flags = mask | this.notification.flags;
            return;
        }
        this.notification.flags &= ~mask;
    }

    public final void setLargeIcon(Bitmap icon) {
        // Below API 27, an icon larger than the platform limits is scaled by the smaller of the
        // two ratios, keeping its aspect ratio; Math.max(1, ...) avoids division by zero and ceil
        // rounds up. With a 64x64 limit, a 128x96 icon has ratios 0.5 and 0.667, so it becomes
        // 64x48.
        if (Build.VERSION.SDK_INT < 27) {
            Resources resources = context.getResources();
            int maxWidth =
                resources.getDimensionPixelSize(CompatDimens.compat_notification_large_icon_max_width);
            int maxHeight =
                resources.getDimensionPixelSize(CompatDimens.compat_notification_large_icon_max_height);
            if (icon.getWidth() > maxWidth || icon.getHeight() > maxHeight) {
                double min = Math.min(
                    ((double) maxWidth) / ((double) Math.max(1, icon.getWidth())),
                    ((double) maxHeight) / ((double) Math.max(1, icon.getHeight()))
                );
                icon =
                    Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * min), (int) Math.ceil(icon.getHeight() * min), true);
            }
        }
        // A null bitmap throws NullPointerException here at the latest.
        icon.getClass();
        IconCompat compat = IconCompat.createWithBitmap(icon);
        this.largeIcon = compat;
    }

    /** One button of the notification. */
    public static final class Action {
        public final IconCompat icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;
        public final Bundle extras;

        public Action(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras,
                      androidx.core.app.RemoteInput[] remoteInputs, androidx.core.app.RemoteInput[] dataOnlyRemoteInputs) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = actionIntent;
            this.extras = extras;
        }
    }

    /** Options for wearables; none are set by the callers. */
    public static final class WearableExtender {
    }

    /** A style applies itself to the platform builder and adds its extras to the built notification. */
    public abstract static class Style {
        /**
         * Back reference set by setStyle; apply and addExtras do nothing by default until
         * overridden.
         */
        public NotificationBuilder builder;

        public void apply(BuilderImpl builderImpl) {
        }

        public void addExtras(Bundle extras) {
        }
    }

    /** The limits of a large icon before API 27. */
    public static final class CompatDimens {
        public static final int compat_notification_large_icon_max_width = android.R.dimen.notification_large_icon_width;
        public static final int compat_notification_large_icon_max_height = android.R.dimen.notification_large_icon_height;
    }

    /** Carries the owner's fields over to a platform Notification.Builder. */
    public static final class BuilderImpl {
        public final NotificationBuilder owner;
        public final Notification.Builder builder;
        public final Bundle extras = new Bundle();
        public RemoteViews contentView;
        public RemoteViews bigContentView;

        public BuilderImpl(NotificationBuilder owner) {
            this.owner = owner;
            Notification n = owner.notification;
            // The channel constructor exists only from API 26, so below that channelId is not
            // passed to the platform.
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(owner.context, owner.channelId)
                    : new Notification.Builder(owner.context);
            // The three booleans are read from the base notification's flag bits; showWhen is
            // always true here.
            builder.setWhen(n.when)
                    .setShowWhen(owner.showWhen)
                    .setSmallIcon(n.icon)
                    .setContentTitle(owner.contentTitle)
                    .setContentText(owner.contentText)
                    .setContentIntent(owner.contentIntent)
                    .setDeleteIntent(n.deleteIntent)
                    .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setPriority(owner.priority)
                    .setLocalOnly(owner.localOnly)
                    .setGroup(owner.groupKey)
                    .setColor(owner.color);
            // Icon objects exist only from API 23, so below that the large icon is not set.
            if (owner.largeIcon != null && Build.VERSION.SDK_INT >= 23) {
                builder.setLargeIcon(owner.largeIcon.toIcon(owner.context));
            }
            for (Action action : owner.actions) {
                // Below API 23 the action builder takes icon id 0, so the action's icon is not
                // used.
                Notification.Action.Builder actionBuilder = Build.VERSION.SDK_INT >= 23
                        ? new Notification.Action.Builder(action.icon != null ? action.icon.toIcon(owner.context) : null, action.title, action.actionIntent)
                        : new Notification.Action.Builder(0, action.title, action.actionIntent);
                if (action.extras != null) {
                    actionBuilder.addExtras(action.extras);
                }
                builder.addAction(actionBuilder.build());
            }
            // Owner extras go both into this adapter's bundle, which build() sets explicitly below
            // API 24, and into the platform builder.
            if (owner.extras != null) {
                extras.putAll(owner.extras);
                builder.addExtras(owner.extras);
            }
            contentView = owner.contentView;
            bigContentView = owner.bigContentView;
            // Custom views are set on the platform builder only from API 24; below that build()
            // assigns them to the built notification.
            if (Build.VERSION.SDK_INT >= 24) {
                if (contentView != null) {
                    builder.setCustomContentView(contentView);
                }
                if (bigContentView != null) {
                    builder.setCustomBigContentView(bigContentView);
                }
            }
        }
    }
}
