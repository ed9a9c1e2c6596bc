/*
 * Checks the list screen, and the NombresDB filters behind it, through Robolectric. Each test
 * starts from mostrarTodos because the singleton keeps the last filter across tests; under that
 * filter the list holds 16 names. Rows are read through the adapter's getView, and the drawer is
 * driven by home clicks and item clicks. Between steps, settle draws and idles the window so the
 * drawer finishes moving and its listener updates the title. The fast-scroll test casts the list
 * adapter to SectionIndexer.
 */
package com.quametro.elnombreperfecto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quametro.elnombreperfecto.data.Nombre;
import com.quametro.elnombreperfecto.data.NombresDB;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NombresActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void todos() {
		// NombresDB is a singleton that outlives each test.
		NombresDB.get(context).mostrarTodos();
	}

	@Test
	public void launcherOpensTheListOfNames() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(NombresActivity.class.getName(), launcher.getComponent().getClassName());

		NombresActivity activity = Robolectric.buildActivity(NombresActivity.class, launcher).setup().get();
		assertEquals(context.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
		// 16 is the whole list under the mostrarTodos filter set in @Before.
		assertEquals(16, lista(activity).getAdapter().getCount());
	}

	@Test
	public void rowsShowNamesInFileOrderWithTheirSexIcons() {
		ListView lista = lista(Robolectric.buildActivity(NombresActivity.class).setup().get());
		// After the name come the expected visibilities of the male icon and then the female icon;
		// Alex shows both.
		assertRow(lista, 0, "Alba", false, true);
		assertRow(lista, 1, "Alex", true, true);
		assertRow(lista, 2, "Álvaro", true, false);
	}

	@Test
	public void drawerFiltersTheListAndKeepsTheChoiceChecked() {
		NombresActivity activity = Robolectric.buildActivity(NombresActivity.class).setup().get();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Row 0 is the checked row when the filter is the one set in @Before.
		assertEquals(0, drawer.getCheckedItemPosition());

		shadowOf(activity).clickMenuItem(android.R.id.home);
		// Without settle the drawer stays mid-slide, and the title checked next would not have
		// changed.
		settle(activity);
		assertEquals("¿Qué nombres quieres?", activity.getSupportActionBar().getTitle());

		// Drawer row 3 leaves only Alex and Noa, the two names that the unisex test finds among
		// both the boys and the girls.
		drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
		settle(activity);
		assertEquals(context.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
		assertEquals(3, drawer.getCheckedItemPosition());
		assertEquals(2, lista(activity).getAdapter().getCount());
		// The filter lives in the singleton, so the database itself reports the same two names
		// that the adapter counts.
		assertEquals(List.of("Alex", "Noa"), nombres(NombresDB.get(context).nombres()));

		// A list screen built anew checks the row of the current filter.
		NombresActivity otra = Robolectric.buildActivity(NombresActivity.class).setup().get();
		assertEquals(3, ((ListView) otra.findViewById(R.id.left_drawer)).getCheckedItemPosition());
	}

	@Test
	public void unisexNamesAreBothChicosAndChicas() {
		NombresDB db = NombresDB.get(context);
		// Nine boys and nine girls out of 16 names means 9 + 9 − 16 = 2 names are counted in both,
		// which matches Alex and Noa.
		db.mostrarChicos();
		assertTrue(nombres(db.nombres()).containsAll(List.of("Álvaro", "Alex", "Noa")));
		assertEquals(9, db.nombres().size());
		db.mostrarChicas();
		assertTrue(nombres(db.nombres()).containsAll(List.of("Alba", "Alex", "Noa")));
		assertEquals(9, db.nombres().size());
	}

	@Test
	public void fastScrollSectionsAreTheInitialsWithoutAccents() {
		ListView lista = lista(Robolectric.buildActivity(NombresActivity.class).setup().get());
		SectionIndexer indexer = (SectionIndexer) lista.getAdapter();
		assertArrayEquals(new Object[] {"A", "B", "C", "D", "E", "H", "I", "L", "M", "N", "O", "P", "S"},
				indexer.getSections());
		// Íñigo opens I and Óscar opens O; Álvaro falls under A.
		for (int seccion = 0; seccion < indexer.getSections().length; seccion++) {
			// Mapping the first position of each section back to its section fails if a letter has
			// no names or points into the wrong letter.
			assertEquals(seccion, indexer.getSectionForPosition(indexer.getPositionForSection(seccion)));
		}
		// Position 2 is Álvaro, which falls under A once its accent is dropped.
		assertEquals(0, indexer.getSectionForPosition(2));
	}

	private static ListView lista(NombresActivity activity) {
		return (ListView) activity.findViewById(R.id.lista_nombres);
	}

	private static List<String> nombres(List<Nombre> nombres) {
		List<String> texto = new ArrayList<String>();
		for (Nombre n : nombres) {
			// Only the nombre field is kept, so the results compare against plain string lists.
			texto.add(n.nombre);
		}
		return texto;
	}

	private static void assertRow(ListView lista, int i, String nombre, boolean chico, boolean chica) {
		// Passing a null convertView makes the adapter build a fresh row for each check.
		View fila = lista.getAdapter().getView(i, null, lista);
		assertEquals(nombre, ((TextView) fila.findViewById(R.id.nombre)).getText().toString());
		assertEquals(chico, fila.findViewById(R.id.sexo_m).getVisibility() == View.VISIBLE);
		assertEquals(chica, fila.findViewById(R.id.sexo_f).getVisibility() == View.VISIBLE);
	}

	/** DrawerLayout settles, and tells its listener, only while it is drawn. */
	private static void settle(NombresActivity activity) {
		// The canvas is backed by a bitmap the size of the decor view, so each draw covers the
		// whole window.
		View decor = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// 60 frames of 16 ms each give the drawer about 960 ms of drawing and main-looper time to
		// finish its animation.
		for (int i = 0; i < 60; i++) {
			decor.draw(canvas);
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}
}
