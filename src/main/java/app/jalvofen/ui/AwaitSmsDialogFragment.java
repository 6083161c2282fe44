/*
 * Shows a dialog fragment while an SMS is awaited and plays its MotionLayout transition to the end
 * state when started. Neither a touch outside nor the back key closes it. Its one button passes
 * clicks to a DialogClickListener created with this fragment and the value 1.
 */
package app.jalvofen.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import listeners.DialogClickListener;

import ru.gkgazoil.R;

public class AwaitSmsDialogFragment extends HiltAwaitSmsDialogFragmentBase

{
	public static final int NO_VALUE = 0;
	public MotionLayout motionLayout;

	public AwaitSmsDialogFragment()
	{
		super();
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.dialog_fragment_await_sms, container, false);
		this.motionLayout = view.findViewById(R.id.await_sms_dialog_fragment__motion_layout);
		// The window settings apply only when a dialog and its window exist. In that case the
		// background is made transparent, the title is removed, outside touches do not cancel, and
		// back presses are swallowed.
		if (getDialog() != null && getDialog().getWindow() != null)
		{
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().setOnKeyListener(new AwaitSmsBackKeyListener());
		}
		final Button button = view.findViewById(R.id.button__await_sms__dialog_fragment);
		button.setOnClickListener(
				new DialogClickListener(this, 1));
		return view;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// Runs on every start, after onCreateView has set motionLayout, so the transition plays
		// each time the dialog becomes visible.
		this.motionLayout.transitionToState(R.id.end);
	}
}
