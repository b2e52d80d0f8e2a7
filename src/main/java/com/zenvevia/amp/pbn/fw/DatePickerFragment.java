package com.zenvevia.amp.pbn.fw;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog opened on the given date. The month is given from 1, as DateTime counts it;
 * the picker itself counts from 0. The date is kept in the arguments, so a fragment that the
 * system makes again opens on it, and tells the activity, which is then the listener.
 */
public class DatePickerFragment extends DialogFragment {
	private DatePickerDialog.OnDateSetListener listener;

	public DatePickerFragment() {
	}

	public DatePickerFragment(DatePickerDialog.OnDateSetListener listener,
			int year, int month, int day) {
		this.listener = listener;
		Bundle args = new Bundle();
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (listener == null) {
			listener = (DatePickerDialog.OnDateSetListener) getActivity();
		}
		Bundle args = getArguments();
		return new DatePickerDialog(getActivity(), listener, args.getInt("year"), args.getInt("month") - 1, args.getInt("day"));
	}
}
