/*
 * Wraps a date picker in a DialogFragment that is built through newInstance. Its arguments carry a
 * type, title and message, but onCreateDialog always builds a date picker opened on the current
 * day and reads only the title. The listener lives in a field set through setDateListener, and a
 * pick made while no listener is set is ignored.
 */
package com.torvirel.ediignowslide.custom;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picker dialogs; DATE_PICKER opens on today and hands the picked day to the listener as
 * dd-MM-yyyy text.
 */
public class Dialogs extends DialogFragment {

    public static final int DATE_PICKER = 1;

    private DateListener dateListener;

    public interface DateListener {
        void onSlection(String selectedDate);
    }

    /**
     * Values go into the arguments bundle so the platform restores them when it recreates the
     * fragment.
     */
    public static Dialogs newInstance(int dialogType, String title, String message) {
        Dialogs dialogs = new Dialogs();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_type", dialogType);
        bundle.putString("title", title);
        bundle.putString("message", message);
        dialogs.setArguments(bundle);
        return dialogs;
    }

    public void setDateListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Today's year, zero-based month and day are the picker's starting values.
        DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Both DatePicker and Calendar count months from zero, so the month passes through
                // unchanged; month 2 with day 5 is printed as 05-03 followed by the year.
                picked.set(year, month, dayOfMonth);
                if (dateListener != null) {
                    dateListener.onSlection(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(picked.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        String title = getArguments() == null ? null : getArguments().getString("title");
        // A null or empty title leaves the picker's own header in place.
        if (title != null && title.length() > 0) {
            datePickerDialog.setTitle(title);
        }
        return datePickerDialog;
    }
}
