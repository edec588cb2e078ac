package com.pelbera;

import android.widget.AbsSpinner;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Replaces Robolectric's ShadowAbsSpinner, whose setSelection calls the listener at once (even with
 * -1): real AbsSpinner code runs, so a spinner reports its selection after layout, as on a phone.
 */
@Implements(AbsSpinner.class)
public class RealAbsSpinnerShadow extends ShadowAdapterView<android.widget.SpinnerAdapter> {}
