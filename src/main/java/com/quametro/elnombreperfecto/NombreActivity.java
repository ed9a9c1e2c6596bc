/*
 * Shows one name per page in a swipeable pager, starting at the list position passed in the
 * launching intent. It reads the list from NombresDB once and hands it to SectionsPagerAdapter,
 * which builds a NombreItemFragment per page from that entry's name, sex code and text. The action
 * bar title follows the selected page, and analytics tracking starts and stops with the activity's
 * visible lifetime.
 */
package com.quametro.elnombreperfecto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.quametro.elnombreperfecto.data.Nombre;
import com.quametro.elnombreperfecto.data.NombresDB;

import java.util.ArrayList;
import java.util.Locale;

public class NombreActivity extends ActionBarActivity {

	/**
	 * Extra key for the index into the NombresDB list; the list screen puts its tapped row
	 * position here.
	 */
	public static final String ARG_POSITION = "pos";

	/**
	 * The same list instance is shared with the adapter and the page listener, so titles and pages
	 * stay in step.
	 */
	ArrayList<Nombre> nombres;
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nombre);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		nombres = NombresDB.get(this).nombres();
		
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), nombres); 
		mViewPager = (ViewPager) findViewById(R.id.pager);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the title equal to the name on the page the user swiped to.
				getSupportActionBar().setTitle(nombres.get(position).nombre);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
		// The launching intent must carry extras, since getExtras() is null otherwise; if this key
		// is absent getInt gives 0, the first name.
		int nombreActual = getIntent().getExtras().getInt(ARG_POSITION);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setCurrentItem(nombreActual);
		
		// Set directly because the listener is not called when the requested page is already
		// current, for example position 0.
		getSupportActionBar().setTitle(nombres.get(nombreActual).nombre);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.nombre, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // Up goes to the parent activity through NavUtils; other items fall through to the
	            // default handling.
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Builds pages on demand from the shared list; page count and titles come from its size and
	 * entries.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Nombre> nombres;
		
		public SectionsPagerAdapter(FragmentManager fm, ArrayList<Nombre> nombres) {
			super(fm);
			this.nombres = nombres;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new NombreItemFragment();
			// Passes name, sex code and text as arguments; the fragment reads them back by the
			// same keys.
			Bundle args = new Bundle();
			Nombre esteNombre = nombres.get(position);
			args.putString(NombreItemFragment.ARG_NOMBRE, esteNombre.nombre);
			args.putInt(NombreItemFragment.ARG_SEXO, esteNombre.sexo);
			args.putString(NombreItemFragment.ARG_TEXTO, esteNombre.texto);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return nombres.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			// Titles are upper-cased with the device's default locale.
			return nombres.get(position).nombre.toUpperCase(l);
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with activityStart in onStart so the tracker sees when this screen stops being
		// visible.
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

}
