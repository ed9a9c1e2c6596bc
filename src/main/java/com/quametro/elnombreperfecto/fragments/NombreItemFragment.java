/*
 * Shows a single name with its descriptive text, and marks its gender with two icons. All three
 * values come from the arguments bundle under the ARG keys. The creator of the fragment must set
 * the arguments, because onCreateView reads them without a null check.
 */
package com.quametro.elnombreperfecto.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quametro.elnombreperfecto.R;

public class NombreItemFragment extends Fragment {
	public static final int SEXO_MASC = 1;
	public static final int SEXO_FEM = 2;

	public static final String ARG_NOMBRE = "nombre";
	public static final String ARG_SEXO = "sexo";
	public static final String ARG_TEXTO = "texto";

	private TextView tvNombre;
	private TextView tvTexto;

	private ImageView imSexoM;
	private ImageView imSexoF;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.nombre_item, container, false);

		String nombre = getArguments().getString(ARG_NOMBRE);
		// A missing sexo defaults to 0, which falls through to hiding both icons.
		int sexo = getArguments().getInt(ARG_SEXO, 0);
		String texto = getArguments().getString(ARG_TEXTO);

		tvNombre = (TextView) rootView.findViewById(R.id.nombre);
		tvTexto = (TextView) rootView.findViewById(R.id.texto);

		imSexoM = (ImageView) rootView.findViewById(R.id.sexo_m);
		imSexoF = (ImageView) rootView.findViewById(R.id.sexo_f);

		tvNombre.setText(nombre);
		tvTexto.setText(texto);
		// Code 3 matches the unisex code in Nombre and shows both icons. Codes other than 1, 2 and
		// 3 show neither icon.
		if (sexo == 3) {
			imSexoF.setVisibility(View.VISIBLE);
			imSexoM.setVisibility(View.VISIBLE);
		} else if (sexo == SEXO_FEM) {
			imSexoF.setVisibility(View.VISIBLE);
			imSexoM.setVisibility(View.GONE);
		} else if (sexo == SEXO_MASC) {
			imSexoF.setVisibility(View.GONE);
			imSexoM.setVisibility(View.VISIBLE);
		} else {
			imSexoF.setVisibility(View.GONE);
			imSexoM.setVisibility(View.GONE);
		}

		return rootView;
	}

}
