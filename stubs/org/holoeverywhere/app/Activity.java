/*
 * Replacement for HoloEverywhere's Activity: the served versions declare onCreateOptionsMenu and
 * onOptionsItemSelected final, which the app overrides, so this stands on the support FragmentActivity.
 */
package org.holoeverywhere.app;

import android.support.v4.app.FragmentActivity;

public class Activity extends FragmentActivity {
}
