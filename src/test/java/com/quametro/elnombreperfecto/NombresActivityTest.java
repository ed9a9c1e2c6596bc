package com.quametro.elnombreperfecto;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NombresActivityTest {

	@Test
	public void launcherOpensTheListOfNames() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(NombresActivity.class.getName(), launcher.getComponent().getClassName());

		NombresActivity activity = Robolectric.buildActivity(NombresActivity.class, launcher).setup().get();
		assertEquals(context.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
		assertEquals(16, ((ListView) activity.findViewById(R.id.lista_nombres)).getAdapter().getCount());
	}
}
