/*
 * An activity base for a touch number pad that edits a signed decimal and hands an accepted value
 * to a subclass through onValueReady. onCreate builds the pad, labels the digits and decimal key
 * for the app locale, and routes every key to one NumberPadClickListener, which reads and writes
 * the sign and value views and the fields here directly. The allowed range lives in static fields
 * shared by all instances, so setRange should be called before the activity is created.
 * displayNumber shows a value as a finished entry, and saveValue sets what Enter falls back to
 * when the value field is empty.
 */
package com.beldazo.android.base;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.ThemeManager;

import java.text.DecimalFormatSymbols;

public 	abstract class NumberInputActivityBase extends FragmentActivity {
	/**
	 * Bounds checked on Enter; being static, a setRange call applies to every later pad until
	 * changed again. The defaults allow -24 to 24.
	 */
	static float minValue = -24;
	static float maxValue = 24;

	public static void setRange(float min, float max)
	{
		minValue = min;
		maxValue = max;
	}

	/**
	 * Zero in the app locale's digits, used as the leading digit before a separator and compared
	 * against so a lone zero is replaced by the next digit.
	 */
	final String zeroLabel = String.format(MyApp.getLocale(), "%d",0);

	private LinearLayout containerLayout = null;
	TextView signView = null;
	TextView valueView = null;

	/**
	 * True when the shown number is a finished result; the next key other than Enter then resets
	 * the entry to '+' and empty before acting.
	 */
	boolean freshInput = false;

	/**
	 * Fallback sign and value for Enter when the value field is empty; both stay null until
	 * saveValue runs.
	 */
	String savedSign = null;
	String savedValue = null;

	String decimalSeparator = null;
	private View.OnClickListener numberKeyListener = new NumberPadClickListener(this);


	/**
	 * Shows the magnitude with two decimals and the sign in its own view, e.g. -3.5 becomes '-'
	 * and '3.50' in a locale with a dot separator; marking the input fresh makes the next digit
	 * start a new number. The views exist only once onCreate has run.
	 */
	final public void displayNumber(float value)
	{
		if(0 > value)
		{
			signView.setText("-");
		}
		else
		{
			signView.setText("+");
		}
		String svalue = String.format(MyApp.getLocale(), "%.2f",Math.abs(value));
		valueView.setText(svalue);
		freshInput = true;
	}

	/**
	 * Same sign and two-decimal split as displayNumber, kept as strings so Enter can parse them
	 * again with the locale NumberFormat.
	 */
	protected final void saveValue(float value)
	{
		if(0 > value)
		{
			savedSign = "-";
		}
		else
		{
			savedSign = "+";
		}
		savedValue = String.format(MyApp.getLocale(), "%.2f",Math.abs(value));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme must be set before super.onCreate and setContentView for it to apply to the
		// inflated layout.
		setTheme(ThemeManager.getThemeId());
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_numberinput);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Sizes the window to fit the pad's content.
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT);

		containerLayout = (LinearLayout)findViewById(R.id.numberinput_container_layout);
		signView = (TextView)findViewById(R.id.numberinput_sign_view);
		valueView = (TextView)findViewById(R.id.numberinput_value_view);


		Button buttonZero = (Button)findViewById(R.id.numberinput_key_zero);
		Button buttonOne = (Button)findViewById(R.id.numberinput_key_one);
		Button buttonTwo = (Button)findViewById(R.id.numberinput_key_two);
		Button buttonThree = (Button)findViewById(R.id.numberinput_key_three);

		Button buttonFour = (Button)findViewById(R.id.numberinput_key_four);
		Button buttonFive = (Button)findViewById(R.id.numberinput_key_five);
		Button buttonSix = (Button)findViewById(R.id.numberinput_key_six);

		Button buttonSeven = (Button)findViewById(R.id.numberinput_key_seven);
		Button buttonEight = (Button)findViewById(R.id.numberinput_key_eight);
		Button buttonNine = (Button)findViewById(R.id.numberinput_key_nine);

		Button buttonDecimal = (Button)findViewById(R.id.numberinput_key_decimal);

		Button buttonPlus = (Button)findViewById(R.id.numberinput_key_plus);
		Button buttonMinus = (Button)findViewById(R.id.numberinput_key_minus);

		Button buttonClear = (Button)findViewById(R.id.numberinput_key_clear);
		Button buttonEnter = (Button)findViewById(R.id.numberinput_key_enter);

		Button buttonClose = (Button)findViewById(R.id.numberinput_close_button);

		// get localized decimal separator
		decimalSeparator = String.valueOf(new DecimalFormatSymbols(MyApp.getLocale()).getDecimalSeparator());


		// The separator is a single locale character, e.g. ',' for many European locales; the key
		// label and the listener's checks use this same string.
		buttonDecimal.setText(decimalSeparator);

		buttonZero.setText(String.format(MyApp.getLocale(), "%d",0));

		buttonOne.setText(String.format(MyApp.getLocale(), "%d",1));
		buttonTwo.setText(String.format(MyApp.getLocale(), "%d",2));
		buttonThree.setText(String.format(MyApp.getLocale(), "%d",3));

		buttonFour.setText(String.format(MyApp.getLocale(), "%d",4));
		buttonFive.setText(String.format(MyApp.getLocale(), "%d",5));
		buttonSix.setText(String.format(MyApp.getLocale(), "%d",6));

		buttonSeven.setText(String.format(MyApp.getLocale(), "%d",7));
		buttonEight.setText(String.format(MyApp.getLocale(), "%d",8));
		buttonNine.setText(String.format(MyApp.getLocale(), "%d",9));

		buttonZero.setOnClickListener(numberKeyListener);

		buttonOne.setOnClickListener(numberKeyListener);
		buttonTwo.setOnClickListener(numberKeyListener);
		buttonThree.setOnClickListener(numberKeyListener);

		buttonFour.setOnClickListener(numberKeyListener);
		buttonFive.setOnClickListener(numberKeyListener);
		buttonSix.setOnClickListener(numberKeyListener);

		buttonSeven.setOnClickListener(numberKeyListener);
		buttonEight.setOnClickListener(numberKeyListener);
		buttonNine.setOnClickListener(numberKeyListener);

		buttonDecimal.setOnClickListener(numberKeyListener);

		buttonPlus.setOnClickListener(numberKeyListener);
		buttonMinus.setOnClickListener(numberKeyListener);

		buttonClear.setOnClickListener(numberKeyListener);
		buttonEnter.setOnClickListener(numberKeyListener);

		buttonClose.setOnClickListener(numberKeyListener);

		// With a minimum of zero or above, a negative entry can never be accepted, so both sign
		// keys are disabled and the sign shown is only ever set by the listener or displayNumber.
		if(0 <= minValue)
		{
			buttonPlus.setEnabled(false);
			buttonMinus.setEnabled(false);
		}

		resetColors();
	}

	void resetColors()
	{
		setTextColors(Color.WHITE);
		setBackgroundColors(Color.GRAY);

	}

	/**
	 * A red background flags an Enter value outside minValue to maxValue; the next key press calls
	 * resetColors.
	 */
	final void markOutOfRange()
	{
		setTextColors(Color.WHITE);
		setBackgroundColors(Color.RED);

	}

	/**
	 * Called only with a value inside the range, after it has been shown in cyan with two
	 * decimals.
	 */
	protected abstract void onValueReady(float value);

	void setBackgroundColors(int color)
	{
		containerLayout.setBackgroundColor(color);
		valueView.setBackgroundColor(color);
		signView.setBackgroundColor(color);
	}

	void setTextColors(int color)
	{
		valueView.setTextColor(color);
		signView.setTextColor(color);
	}
}
