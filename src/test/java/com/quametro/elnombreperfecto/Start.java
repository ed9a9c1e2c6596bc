/*
 * Prints what the launcher screen shows. It resolves the manifest's launcher intent, loads the
 * named class by reflection as an ActionBarActivity and builds it with that intent. It then writes
 * the action bar title and each list row, tagged with the visible sex icons, to standard output.
 * It asserts nothing, and it needs the launcher screen to be an ActionBarActivity with a
 * lista_nombres ListView.
 */
package com.quametro.elnombreperfecto;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the activity that the manifest names as launcher in Robolectric
 * and prints what its screen shows. Run it with
 * mvn -q test -Dtest=Start -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an ActionBarActivity,
		// so the run stops at this point instead of failing later.
		Class<? extends ActionBarActivity> clase = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(ActionBarActivity.class);
		ActionBarActivity activity = Robolectric.buildActivity(clase, launcher).setup().get();

		System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
		ListView lista = (ListView) activity.findViewById(R.id.lista_nombres);
		ListAdapter adapter = lista.getAdapter();
		// Each row is inflated fresh with a null convertView; a name with both icons prints both
		// tags, for example "Alex  [chico]  [chica]".
		for (int i = 0; i < adapter.getCount(); i++) {
			View fila = adapter.getView(i, null, lista);
			System.out.println(((TextView) fila.findViewById(R.id.nombre)).getText()
					+ (fila.findViewById(R.id.sexo_m).getVisibility() == View.VISIBLE ? "  [chico]" : "")
					+ (fila.findViewById(R.id.sexo_f).getVisibility() == View.VISIBLE ? "  [chica]" : ""));
		}
	}
}
