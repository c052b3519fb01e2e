// Stand-in for the slide date-time picker library's SlideDateTimePicker: a dialog with a date and a time
// picker, OK and Cancel, that reports the picked moment to a SlideDateTimeListener.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate;
    }

    /**
     * A null listener only means no callbacks here, whereas the library's show throws a
     * NullPointerException when no listener was set.
     */
    public void show() {
        PickerDialog dialog = new PickerDialog();
        dialog.listener = listener;
        dialog.initialDate = initialDate;
        dialog.show(fragmentManager, "SlideDateTimePicker");
    }

    /**
     * Takes only the listener and the initial date, whereas the library's builder also sets
     * minimum and maximum dates, 24-hour time, a theme and an indicator colour.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /** The listener lives on this instance only; a dialog recreated by the system has none and reports nothing. */
    public static class PickerDialog extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate;

        public PickerDialog() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = requireContext();
            final Calendar calendar = Calendar.getInstance();
            if (initialDate != null) {
                calendar.setTime(initialDate);
            }
            final DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(context);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));

            // Both pickers sit in one scrolling column, whereas the library shows date and time on
            // two sliding tabs.
            LinearLayout pickers = new LinearLayout(context);
            pickers.setOrientation(LinearLayout.VERTICAL);
            pickers.addView(datePicker);
            pickers.addView(timePicker);
            ScrollView scroller = new ScrollView(context);
            scroller.addView(pickers);

            return new AlertDialog.Builder(context)
                    .setView(scroller)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (listener != null) {
                            listener.onDateTimeSet(calendar.getTime());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        if (listener != null) {
                            listener.onDateTimeCancel();
                        }
                    })
                    .create();
        }

        /** Back press or a touch outside cancels as the Cancel button does. */
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) {
                listener.onDateTimeCancel();
            }
        }
    }
}
