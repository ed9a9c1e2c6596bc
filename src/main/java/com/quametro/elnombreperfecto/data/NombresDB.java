/*
 * Reads every name from the nombres.json asset once, into a single shared instance. It sorts each
 * entry into lists of all names, girls, boys and unisex names. The constructor ends by selecting
 * all names. Each mostrar method switches the selected list and rebuilds the letter sections, so
 * nombres, secciones, indice and posiciones describe the list chosen last.
 */
package com.quametro.elnombreperfecto.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NombresDB {
	private static final int ACTUAL_TODOS = 0;
	private static final int ACTUAL_CHICOS = 1;
	private static final int ACTUAL_CHICAS = 2;
	private static final int ACTUAL_UNISEX = 3;

	private static NombresDB instance = null;
	private JSONArray jsonArray;

	/**
	 * Holds one of the ACTUAL constants and is set by the mostrar methods.
	 */
	public int actualmente = ACTUAL_TODOS;

	private ArrayList<Nombre> todos;
	private ArrayList<Nombre> chicas;
	private ArrayList<Nombre> chicos;
	private ArrayList<Nombre> unisex;

	private ArrayList<Nombre> nombres;
	private HashMap<String, Integer> indice;
	private ArrayList<String> secciones;
	private HashMap<Integer, Integer> posiciones;

	private NombresDB(Context context) {
		String data = "[]";
		try {
			InputStream is = context.getResources().getAssets().open("nombres.json");

			// The buffer is sized from available() and filled by a single read.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();
			data = new String(buffer, "UTF-8");
		}
		catch (IOException e) {
			// If reading or parsing fails, the data falls back to an empty array, which leaves
			// every list empty.
			data = "[]";
			e.printStackTrace();
		}

		try {
			jsonArray = new JSONArray(data);
		} catch (JSONException e) {
			jsonArray = new JSONArray();
			e.printStackTrace();
		}

		todos = new ArrayList<Nombre>();
		chicos = new ArrayList<Nombre>();
		chicas = new ArrayList<Nombre>();
		unisex = new ArrayList<Nombre>();

		for (int i = 0; i < jsonArray.length(); i++) {
			Nombre n = new Nombre();
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				n.nombre = obj.getString("n");
				n.sexo = obj.getInt("g");
				n.texto = obj.getString("t");

				todos.add(n);
				if (n.esChica()) {
					chicas.add(n);
				}
				if (n.esChico()) {
					chicos.add(n);
				}
				if (n.esUnisex()) {
					unisex.add(n);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		mostrarTodos();
	}

	/**
	 * For each name, takes its first letter in upper case and strips accents by NFD decomposition
	 * and removal of non-ASCII characters. It records a section only the first time a letter
	 * appears: secciones keeps the letters in order of first appearance, indice maps each letter
	 * to its section number, and posiciones maps that number to the list index of the first name
	 * in the section. For example, Ana, Álvaro and Beto give A→0 and B→1, with posiciones {0:0,
	 * 1:2}.
	 */
	private void recalcularIndices() {
		indice = new HashMap<String, Integer>();
		posiciones = new HashMap<Integer, Integer>();
		secciones = new ArrayList<String>();

		int posicion = 0;
		Locale locale = Locale.getDefault();

		for (int i = 0; i < nombres.size(); i++) {
			String letra = nombres.get(i).nombre.substring(0,1).toUpperCase(locale);
			letra = Normalizer.normalize(letra, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

			if (!indice.containsKey(letra)) {
				indice.put(letra, posicion);
				secciones.add(letra);
				posiciones.put(posicion++, i);
			}
		}
	}

	/**
	 * The context is used only on the first call, which builds the instance.
	 */
	public static NombresDB get(Context context) {
		if (instance == null) {
			instance = new NombresDB(context);
		}

		return instance;
	}

	public void mostrarChicos() {
		actualmente = ACTUAL_CHICOS;
		nombres = chicos;
		recalcularIndices();
	}

	public void mostrarChicas() {
		actualmente = ACTUAL_CHICAS;
		nombres = chicas;
		recalcularIndices();
	}

	public void mostrarUnisex() {
		actualmente = ACTUAL_UNISEX;
		nombres = unisex;
		recalcularIndices();
	}

	public void mostrarTodos() {
		actualmente = ACTUAL_TODOS;
		nombres = todos;
		recalcularIndices();
	}

	public ArrayList<Nombre> nombres() {
		return nombres;
	}

	/**
	 * Returns a new array of the section letters each time.
	 */
	public Object[] secciones() {
		return secciones.toArray();
	}

	public HashMap<String, Integer> indice() {
		return indice;
	}

	public HashMap<Integer, Integer> posiciones() {
		return posiciones;
	}
}
