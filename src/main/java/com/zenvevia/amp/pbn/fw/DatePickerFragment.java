package com.zenvevia.amp.pbn.fw;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog opened on the given date. The month is given from 1, as DateTime counts it;
 * the picker itself counts from 0.
 */
public class DatePickerFragment extends DialogFragment {
	private DatePickerDialog.OnDateSetListener listener;
	private int year;
	private int month;
	private int day;

	public DatePickerFragment(DatePickerDialog.OnDateSetListener listener,
			int year, int month, int day) {
		this.listener = listener;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The picker counts months from 0, so month 1 goes in as 0; the listener also gets the
		// month counted from 0.
		return new DatePickerDialog(getActivity(), listener, year, month - 1, day);
	}
}
