/*
 * Handles every key of the number pad by editing the activity's sign and value views as text, and
 * on Enter parses that text with the app locale, checks it against the activity's range and passes
 * it on. The freshInput flag links key presses: Enter, Clear and displayNumber set it, and the
 * next key other than Enter first resets the entry.
 */
package com.beldazo.android.base;

import android.graphics.Color;
import android.view.View;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;

import java.text.NumberFormat;
import java.text.ParseException;

final class NumberPadClickListener implements View.OnClickListener
{
	final NumberInputActivityBase activity;
	 NumberPadClickListener(NumberInputActivityBase activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Any key clears the red out-of-range marking left by a previous Enter.
		activity.resetColors();
		int id = v.getId();
		String svalue = null;

		// Enter is excluded so pressing it again resubmits the shown result rather than an emptied
		// field.
		if(activity.freshInput && R.id.numberinput_key_enter != id)
		{
			activity.freshInput = false;
			activity.signView.setText("+");
			activity.valueView.setText("");
		}

		switch (id)
		{
			case R.id.numberinput_key_one:
				svalue = String.format(MyApp.getLocale(), "%d", 1);
				// Digits are formatted in the app locale so they match the key labels and can be
				// parsed back by NumberFormat.
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_two:
				svalue = String.format(MyApp.getLocale(), "%d", 2);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_three:
				svalue = String.format(MyApp.getLocale(), "%d", 3);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_four:
				svalue = String.format(MyApp.getLocale(), "%d", 4);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_five:
				svalue = String.format(MyApp.getLocale(), "%d", 5);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_six:
				svalue = String.format(MyApp.getLocale(), "%d", 6);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_seven:
				svalue = String.format(MyApp.getLocale(), "%d", 7);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_eight:
				svalue = String.format(MyApp.getLocale(), "%d", 8);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_nine:
				svalue = String.format(MyApp.getLocale(), "%d", 9);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_zero:
				svalue = String.format(MyApp.getLocale(), "%d", 0);
				svalue = appendDigit(svalue);		
				activity.valueView.setText(svalue);
				break;		
			case R.id.numberinput_key_decimal:
				svalue = activity.valueView.getText().toString();
				// Decimal on an empty entry gives zero plus the separator, e.g. '0.'; a second
				// separator is ignored.
				if("".equals(svalue))
				{
					svalue = activity.zeroLabel+activity.decimalSeparator;
				}
				else if(!svalue.contains(activity.decimalSeparator))
				{	
					svalue = svalue+activity.decimalSeparator;
				}

				activity.valueView.setText(svalue);
				break;
			case R.id.numberinput_key_plus:
				activity.signView.setText("+");
				break;
			case R.id.numberinput_key_minus:
				activity.signView.setText("-");
				break;
			case R.id.numberinput_key_clear:
				activity.valueView.setText("");
				// Marking the entry fresh makes the next key also reset the sign to '+'.
				activity.freshInput = true;
				break;
			case R.id.numberinput_key_enter:
				{	
					String sNumber  = activity.valueView.getText().toString();
					String sSign  = activity.signView.getText().toString();
					// An empty entry falls back to the saved sign and value; with nothing saved,
					// Enter returns without changing anything else.
					if("".equals(sNumber) && (null != activity.savedValue) && (null != activity.savedSign))
					{
						sNumber = activity.savedValue;
						sSign = activity.savedSign;
					}
					else if("".equals(sNumber))
					{
						return;
					}

					// A trailing separator gets a zero, so '5.' is parsed as '5.0'.
					if(sNumber.endsWith(activity.decimalSeparator))
					{
						sNumber +=activity.zeroLabel;
					}
					NumberFormat nf = NumberFormat.getInstance(MyApp.getLocale());
					float value = 0;
					try
					{
						value = nf.parse(sNumber).floatValue();

					}
					catch(ParseException e)
					{
						// unparsable input is treated as zero
					}
					if("-" .equals(sSign))
					{
						value = -1 * value;
					}

					// Both bounds are inclusive: with the default range, 24 is accepted and 24.01
					// is marked red.
					if(value < activity.minValue)
					{
						activity.markOutOfRange();
					}
					else if(value > activity.maxValue)
					{
						activity.markOutOfRange();
					}
					else
					{
						activity.setTextColors(Color.CYAN);
						activity.setBackgroundColors(Color.GRAY);
						// The accepted value is shown again with two decimals, so entering '7'
						// displays '7.00' before onValueReady is called.
						String formated = String.format(MyApp.getLocale(), "%.2f", Math.abs(value));
						activity.valueView.setText(formated);
						activity.onValueReady(value);
					}

					// Set whether the value was accepted or rejected, so the next digit starts
					// over instead of extending the shown value.
					activity.freshInput = true;
				}
				break;
			case R.id.numberinput_close_button:
				activity.finish();
				break;

		}
	}

	/**
	 * Appends the new digit to the current entry, except that a lone zero is replaced, so pressing
	 * 5 after '0' gives '5' and after '0.' gives '0.5'. Digit keys call this after the fresh-input
	 * reset has run.
	 */
	String appendDigit(String str)
	{
		String result = str;
		String old = activity.valueView.getText().toString();

		if(!activity.zeroLabel.equals(old))
		{
			result = old + str;
		}
		return result;
	}
}
