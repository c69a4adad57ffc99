/*
 * Builds an alert dialog that sends the user to the unlocker and shows how long remains until the
 * next local midnight, both as text and as a day or night picture turned by the same amount.
 * getTimeLeftForTodayString and prepareDayNightRotatedDrawable each read the clock through
 * getTimeLeftForTodayLong, and the countdown, the day or night choice and the angle all come from
 * that value.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.utils.UnlockerUtils;
import com.dotahero.builder.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class UnlockerForwardingDialog extends BaseDialog {

    public static final String TAG = UnlockerForwardingDialog.class.getSimpleName();

    @BindView(R.id.easy_unlocker_banner)
    ImageView easyUnlockerBanner;
    @BindView(R.id.day_night_image)
    ImageView dayNightImage;
    @BindView(R.id.eod_in)
    TextView eodIn;

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View contentView = createContentView(R.layout.dialog_unlocker_forwarding);

        easyUnlockerBanner.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UnlockerUtils.openUnlocker(getActivity());
                        dismiss();
                    }
                }
        );

        eodIn.setText(String.format(getActivity().getString(R.string.eod_in), getTimeLeftForTodayString()));

        dayNightImage.setImageDrawable(prepareDayNightImage());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        // The OK button has no listener of its own, so it only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    private String getTimeLeftForTodayString() {
        // The duration is formatted as if it were a UTC instant after the epoch, so no zone offset
        // is added: 5 h 30 min left (19,800,000 ms) prints as "05 : 30".
        SimpleDateFormat timeLeftHourFormatter = new SimpleDateFormat("HH", Locale.US);
        timeLeftHourFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeLeftMinutesFormatter = new SimpleDateFormat("mm", Locale.US);
        timeLeftMinutesFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        long timeLeftForToday = getTimeLeftForTodayLong();
        return timeLeftHourFormatter.format(timeLeftForToday) + " : " + timeLeftMinutesFormatter.format(timeLeftForToday);
    }

    /**
     * Moves the calendar one day ahead in the default zone and zeroes its clock fields to reach
     * the next midnight; at 18:00 this returns 21,600,000 ms.
     */
    private long getTimeLeftForTodayLong() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() - System.currentTimeMillis();
    }

    private Drawable prepareDayNightImage() {
        return prepareDayNightRotatedDrawable(R.drawable.day_image, R.drawable.night_image, getResources());
    }

    public Drawable prepareDayNightRotatedDrawable(int dayImageId, int nightImageId, Resources resources) {
        // 240000 ms (4 minutes) per degree: the image turns once per 24 hours, backwards.
        final long timeLeftForToday = getTimeLeftForTodayLong();
        final Bitmap bmpOriginal = BitmapFactory.decodeResource(resources, isDayTime(timeLeftForToday) ? dayImageId : nightImageId);
        // A new same-size ARGB_8888 bitmap starts transparent, so areas the rotated image leaves
        // uncovered stay see-through and corners turned past the edges are cut off.
        final Bitmap bmResult = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas tempCanvas = new Canvas(bmResult);
        // Long division yields whole degrees: with 15 h left (54,000,000 ms) the image turns by
        // -225.
        tempCanvas.rotate(-timeLeftForToday / (24 * 10000), bmpOriginal.getWidth() / 2, bmpOriginal.getHeight() / 2);
        tempCanvas.drawBitmap(bmpOriginal, 0, 0, null);
        return new BitmapDrawable(resources, bmResult);
    }

    /**
     * Day means 91 to 269 whole degrees left: at 09:00 that is 225, so day; at 20:00 it is 4 h
     * left, or 60, so night.
     */
    private static boolean isDayTime(long time) {
        return (time / (24 * 10000) > 90) && (270 > (time / (24 * 10000)));

    }
}
