/*
 * Main screen: a list of names from NombresDB plus a navigation drawer that picks which names to
 * show. A drawer choice calls one of the mostrar methods on NombresDB, then
 * ListaNombresAdapter.refresh re-reads the list and its section tables so the ListView redraws.
 * Tapping a name opens NombreActivity at that row's position. The adapter also implements
 * SectionIndexer from lookup tables NombresDB supplies, and ActionBarDrawerToggle ties the home
 * button to the drawer.
 */
package com.quametro.elnombreperfecto;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.quametro.elnombreperfecto.data.Nombre;
import com.quametro.elnombreperfecto.data.NombresDB;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NombresActivity extends ActionBarActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Drawer row labels from resources; row indices are the filter codes the drawer click switch
	 * handles.
	 */
	private String[] opcionesBuscador;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView listaNombres;
	private ListaNombresAdapter nombresAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nombres);

		opcionesBuscador = getResources().getStringArray(
				R.array.opciones_buscador);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// adaptador para el menú
		mDrawerList.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_single_choice,
				opcionesBuscador));
		// Checks the drawer row whose index is NombresDB's actualmente value, used here as an
		// index into opcionesBuscador.
		mDrawerList.setItemChecked(NombresDB.get(this).actualmente, true);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 1 calls mostrarChicos, 2 mostrarChicas, 3 mostrarUnisex; row 0 or any other
				// row calls mostrarTodos.
				switch (position) {
				case 1:
					NombresDB.get(getBaseContext()).mostrarChicos();
					break;
				case 2:
					NombresDB.get(getBaseContext()).mostrarChicas();
					break;
				case 3:
					NombresDB.get(getBaseContext()).mostrarUnisex();
					break;
				default:
					NombresDB.get(getBaseContext()).mostrarTodos();
					break;
				}
				// The adapter keeps its own references read at construction, so without this call
				// the list would keep showing the earlier data.
				nombresAdapter.refresh();
				mDrawerLayout.closeDrawers();
			}
		});

		listaNombres = (ListView) findViewById(R.id.lista_nombres);
		nombresAdapter = new ListaNombresAdapter(this);
		listaNombres.setAdapter(nombresAdapter);
		listaNombres.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getBaseContext(), NombreActivity.class);
				// Only the position is passed; NombreActivity indexes the list it reads from
				// NombresDB with it, so both screens must read the same list.
				i.putExtra(NombreActivity.ARG_POSITION, position);
				startActivity(i);
			}

		});

		// Drawer toggle showing the search icon on the home button; opening and closing change the
		// title and rebuild the options menu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_buscar_slide, R.string.drawer_open,
				R.string.drawer_close) {

			/**
			 * Called when a drawer has settled in a completely closed state.
			 */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(R.string.app_name);
				supportInvalidateOptionsMenu();
			}

			/**
			 * Called when a drawer has settled in a completely open state.
			 */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle("¿Qué nombres quieres?");
				supportInvalidateOptionsMenu();
			}
		};

		// asignar el listener de apertura de menú
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Enabling the home button lets its clicks reach onOptionsItemSelected, where the toggle
		// opens or closes the drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.nombres, menu);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Run after the activity has restored state so the home indicator matches whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can update its indicator after a configuration change.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Serves rows and fast-scroll sections from four structures read from NombresDB: the names,
	 * the section objects, a first letter to section map, and a section to first position map.
	 */
	public class ListaNombresAdapter extends BaseAdapter implements
			SectionIndexer {

		private ArrayList<Nombre> nombres;
		private Object[] secciones;
		private HashMap<String, Integer> indice;
		private HashMap<Integer, Integer> posiciones;
		private Context context;
		private Locale locale;

		public ListaNombresAdapter(Context context) {
			this.nombres = NombresDB.get(context).nombres();
			this.secciones = NombresDB.get(context).secciones();
			this.indice = NombresDB.get(context).indice();
			this.posiciones = NombresDB.get(context).posiciones();
			this.context = context;
			this.locale = Locale.getDefault();
		}

		/**
		 * Re-reads all four structures together so rows and section lookups agree, then notifies
		 * the ListView to redraw.
		 */
		public void refresh() {
			this.nombres = NombresDB.get(context).nombres();
			this.secciones = NombresDB.get(context).secciones();
			this.indice = NombresDB.get(context).indice();
			this.posiciones = NombresDB.get(context).posiciones();

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return nombres.size();
		}

		@Override
		public Object getItem(int position) {
			return nombres.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater
					.from(context)
					.inflate(R.layout.nombre_lista_item, parent, false);
			Nombre item = nombres.get(position);
			TextView tvNombre = (TextView) view.findViewById(R.id.nombre);
			ImageView imSexoM = (ImageView) view.findViewById(R.id.sexo_m);
			ImageView imSexoF = (ImageView) view.findViewById(R.id.sexo_f);

			tvNombre.setText(item.nombre);

			// Same sex codes as NombreItemFragment: 3 both icons, 2 female, 1 male, anything else
			// none.
			if (item.sexo == 3) {
				imSexoF.setVisibility(View.VISIBLE);
				imSexoM.setVisibility(View.VISIBLE);
			} else if (item.sexo == 2) {
				imSexoF.setVisibility(View.VISIBLE);
				imSexoM.setVisibility(View.GONE);
			} else if (item.sexo == 1) {
				imSexoF.setVisibility(View.GONE);
				imSexoM.setVisibility(View.VISIBLE);
			} else {
				imSexoF.setVisibility(View.GONE);
				imSexoM.setVisibility(View.GONE);
			}

			return view;
		}

		@Override
		public int getPositionForSection(int section) {
			// A section with no entry maps to position 0, the top of the list.
			return posiciones.containsKey(section) ? posiciones.get(section)
					: 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// nombre must be non-empty, or substring throws. The uppercased first letter, accents
			// stripped as in NombresDB, is the key into indice; for example, "álvaro" gives "A".
			String letra = nombres.get(position).nombre.substring(0, 1)
					.toUpperCase(locale);
			letra = Normalizer.normalize(letra, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
			// A letter missing from indice falls back to section 0.
			return indice.containsKey(letra) ? indice.get(letra) : 0;
		}

		@Override
		public Object[] getSections() {
			return secciones;
		}

	}

}
