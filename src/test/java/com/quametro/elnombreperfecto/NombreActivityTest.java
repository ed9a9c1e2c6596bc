/*
 * Drives the name pager screen through Robolectric. One test taps a row of the girls' list,
 * captures the intent that the tap starts, builds the pager from that intent and checks its page,
 * title and page contents. The other test checks that the home button starts the list screen. The
 * @Before filter on the shared NombresDB has to be set before any screen is built, because the
 * positions checked here are positions in that filtered list.
 */
package com.quametro.elnombreperfecto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quametro.elnombreperfecto.data.NombresDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NombreActivityTest {

	/**
	 * Robolectric records nothing for navigateUpTo on SDK 35; this starts the up intent. Named in
	 * robolectric.properties.
	 */
	@Implements(Activity.class)
	public static class ShadowNavigateUp extends ShadowActivity {
		@Implementation
		protected boolean navigateUpTo(Intent upIntent) {
			// Turning navigateUpTo into a real start lets the test read the up intent back with
			// getNextStartedActivity, and returning true reports the navigation as done.
			realActivity.startActivity(upIntent);
			return true;
		}
	}

	/**
	 * This Robolectric application context serves both for fetching the NombresDB singleton and
	 * for building intents.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void chicas() {
		// NombresDB is a singleton that outlives each test.
		NombresDB.get(context).mostrarChicas();
	}

	@Test
	public void tappingARowOpensThePagerOnThatNameOfTheFilteredList() {
		NombresActivity lista = Robolectric.buildActivity(NombresActivity.class).setup().get();
		ListView filas = (ListView) lista.findViewById(R.id.lista_nombres);
		// This clicks position 2 with id 2 on the view of row 2, which is the third name in the
		// girls-only list.
		filas.performItemClick(filas.getAdapter().getView(2, null, filas), 2, 2);
		Intent intent = shadowOf(lista).getNextStartedActivity();
		assertEquals(NombreActivity.class.getName(), intent.getComponent().getClassName());

		// Building from the captured intent carries over whatever position extra the list put in
		// it, so a pager that opens on item 2 shows that the tapped position was passed through.
		NombreActivity activity = Robolectric.buildActivity(NombreActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Carmen", activity.getSupportActionBar().getTitle());
		// "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives its
		// pages, so this reaches the fragment for page 2.
		View pagina = ((NombreItemFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2")).getView();
		assertEquals("Carmen", ((TextView) pagina.findViewById(R.id.nombre)).getText().toString());
		assertEquals("Del hebreo karmel, «jardín»; por la Virgen del Carmen.",
				((TextView) pagina.findViewById(R.id.texto)).getText().toString());
		// Carmen is only a girl's name here, so only the female icon shows.
		assertEquals(View.GONE, pagina.findViewById(R.id.sexo_m).getVisibility());
		assertEquals(View.VISIBLE, pagina.findViewById(R.id.sexo_f).getVisibility());

		// Moving to page 3 checks that the action bar title follows the current page; Elena is the
		// next name in the filtered list.
		pager.setCurrentItem(3);
		assertEquals("Elena", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void upReturnsToTheList() {
		// Any position works here, since the test only needs a pager screen to leave.
		Intent intent = new Intent(context, NombreActivity.class).putExtra(NombreActivity.ARG_POSITION, 0);
		NombreActivity activity = Robolectric.buildActivity(NombreActivity.class, intent).setup().get();
		// The home item stands for the action bar up button, and ShadowNavigateUp records its
		// navigation as a started activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(NombresActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
