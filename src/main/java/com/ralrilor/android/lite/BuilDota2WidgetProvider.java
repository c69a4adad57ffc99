/*
 * Builds the home-screen widget. It shows five action icons that each open StartingScreenActivity
 * with a screen name extra, plus a background image. Each update, whether from the widget manager
 * or from a tap on a random background, goes through updateAppWidget. That method builds a fresh
 * RemoteViews for every widget id, lets ImageLoader fill the icons and the background, attaches
 * the click PendingIntents and then pushes the views. onReceive catches broadcasts that carry the
 * custom "widget_ids" extra and sends them into onUpdate, so a tap on the background draws a new
 * random image.
 */
package com.ralrilor.android.lite;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.ralrilor.android.activities.StartingScreenActivity;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.Preferences;
import com.dotahero.builder.R;

import java.util.Random;

/**
 * Implementation of BuilDota2WidgetProvider widget provider
 */
public class BuilDota2WidgetProvider extends AppWidgetProvider {

    /**
     * Called both by the framework and by onReceive for the custom refresh broadcast; either way
     * all the work is done in updateAppWidget.
     */
    @Override
    public void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {

        updateAppWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * The framework's own update handling reads ids from the AppWidgetManager.EXTRA_APPWIDGET_IDS
     * key, not "widget_ids", so without this branch the background-click broadcast would not
     * update anything. Intents without the extra fall through to the normal AppWidgetProvider
     * dispatch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // besides regular updates triggered by app widget manager,
        // onUpdate method can be called by pending intents for custom update
        if (intent.hasExtra("widget_ids")) {

            Bundle extras = intent.getExtras();
            // The extra is expected to hold an int array, because setupBackground stores it with
            // putExtra(String, int[]).
            int[] appWidgetIds = extras.getIntArray("widget_ids");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            onUpdate(context, appWidgetManager, appWidgetIds);
        } else {

            super.onReceive(context, intent);
        }
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {

    }

    private void updateAppWidget(Context context,
                                 AppWidgetManager appWidgetManager,
                                 int[] appWidgetIds) {

        // Each widget id gets its own RemoteViews, and every setup step must run before the push
        // at the end of the loop. For example, with ids {3, 7}, widget 3 is fully built and pushed
        // before widget 7 is started.
        for (int appWidgetId : appWidgetIds) {

            RemoteViews views = new RemoteViews(context.getPackageName(),
                                                R.layout.ralrilor_widget_provider);

            setupHeroes(context, views, appWidgetId);

            setupCounterPickerDraft(context, views, appWidgetId);

            setupStartingScreen(context, views, appWidgetId);

            setupBuilds(context, views, appWidgetId);

            setupAddHeroBuild(context, views, appWidgetId);

            setupBackground(context, views, appWidgetId, appWidgetIds);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Wires the heroes icon to open the "Heropedia" screen with request code 64. The five action
     * icons use distinct request codes (8, 16, 32, 64, 128) because intents that differ only in
     * extras count as the same PendingIntent. With flags 0, a shared code would reuse the first
     * intent's screen extra.
     */
    private static void setupHeroes(
            Context context,
            RemoteViews views,
            int appWidgetId) {

        // load the action icon
        ImageLoader.loadWidgetAction(
                context,
                "heroes",
                views,
                R.id.widget_heroes,
                appWidgetId);

        // add onClick listener to it
        PendingIntent pendingIntent = prepareOpenScreenPendingIntent(
                context,
                "Heropedia",
                64);

        views.setOnClickPendingIntent(R.id.widget_heroes, pendingIntent);
    }

    private static void setupCounterPickerDraft(
            Context context,
            RemoteViews views,
            int appWidgetId) {

        // load the action icon
        ImageLoader.loadWidgetAction(
                context,
                "counter_picker_draft",
                views,
                R.id.widget_counter_picker_draft,
                appWidgetId);

        // add onClick listener to it
        PendingIntent pendingIntent = prepareOpenScreenPendingIntent(
                context,
                "Counter picker draft",
                32);

        views.setOnClickPendingIntent(R.id.widget_counter_picker_draft, pendingIntent);
    }

    /**
     * Unlike the other actions, this one loads its image without transformation and puts a null
     * screen name in the extra instead of a screen title.
     */
    private static void setupStartingScreen(
            Context context,
            RemoteViews views,
            int appWidgetId) {

        // load the action icon
        ImageLoader.loadWidgetNoTransformation(
                context,
                "starting_screen",
                views,
                R.id.widget_starting_screen,
                appWidgetId);

        // add onClick listener to it
        PendingIntent pendingIntent = prepareOpenScreenPendingIntent(
                context,
                null,
                128);

        views.setOnClickPendingIntent(R.id.widget_starting_screen, pendingIntent);
    }

    private static void setupBuilds(
            Context context,
            RemoteViews views,
            int appWidgetId) {

        // load the action icon
        ImageLoader.loadWidgetAction(
                context,
                "builds",
                views,
                R.id.widget_builds,
                appWidgetId);

        // add onClick listener to it
        PendingIntent pendingIntent = prepareOpenScreenPendingIntent(
                context,
                "Builds",
                16);

        views.setOnClickPendingIntent(R.id.widget_builds, pendingIntent);
    }

    private static void setupAddHeroBuild(
            Context context,
            RemoteViews views,
            int appWidgetId) {

        // load the action icon
        ImageLoader.loadWidgetAction(
                context,
                "add_herobuild",
                views,
                R.id.widget_add_herobuild,
                appWidgetId);

        // add onClick listener to it
        PendingIntent pendingIntent = prepareOpenScreenPendingIntent(
                context,
                "Hero selection",
                8);

        views.setOnClickPendingIntent(R.id.widget_add_herobuild, pendingIntent);
    }

    /**
     * The first entry of widget_background_values marks the random background option, and the
     * other entries are real image names. Only in random mode does the background get a click
     * action.
     */
    private static void setupBackground(
            Context context,
            RemoteViews views,
            int appWidgetId,
            int[] appWidgetIds) {

        // load the widget background image
        String[] imageNames = context.getResources().getStringArray(R.array.widget_background_values);
        String imageName = Preferences.getWidgetBackgroundImageName();

        // special processing for the random backgrounds
        if (imageName.equals(imageNames[0])) {

            // trigger update on click, to load next random background image
            Intent intent = new Intent();

            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The whole id batch of this update is sent, so one tap refreshes every widget that
            // was in the batch, not only the tapped one.
            intent.putExtra("widget_ids", appWidgetIds);

            // FLAG_UPDATE_CURRENT swaps the extras of an existing broadcast PendingIntent with
            // request code 0, so the latest id array is always the one delivered.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            views.setOnClickPendingIntent(R.id.widget_background, pendingIntent);

            // select the random background image for this onUpdate cycle
            imageName = imageNames[1 + new Random().nextInt(imageNames.length - 1)];
        }

        ImageLoader.loadWidgetBackground(
                context,
                imageName,
                views,
                R.id.widget_background,
                appWidgetId);
    }

    /**
     * Returns an activity PendingIntent with flags 0, which keeps the extras of the intent first
     * registered under this request code.
     */
    private static PendingIntent prepareOpenScreenPendingIntent(
            Context context,
            String screen,
            int requestCode) {

        Intent intent = new Intent(context, StartingScreenActivity.class);
        intent.putExtra("widget_action_open_screen", screen);

        return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                0);
    }
}
