/*
 * Shows one name page: it reads the name, sex code and text from its arguments, fills the layout,
 * and shows the male icon, the female icon, both or neither depending on the sex code.
 */
package com.quametro.elnombreperfecto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class NombreItemFragment extends Fragment {
	
	public static final String ARG_NOMBRE = "nombre";
	public static final String ARG_TEXTO = "texto";
	public static final String ARG_SEXO = "sexo";
	
	private TextView tvNombre;
	private TextView tvTexto;
	private ImageView imSexoM;
	private ImageView imSexoF;
	
	/**
	 * Sex codes as stored on Nombre; 3 means both, and any other value means neither.
	 */
	private static final int SEXO_MASC = 1;
	private static final int SEXO_FEM = 2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater
				.inflate(R.layout.nombre_item, container, false);
		// The defaults apply when a key is missing, so a fragment without arguments for these keys
		// shows "(desconocido)", empty text and no icon.
		String nombre = getArguments().getString(ARG_NOMBRE, "(desconocido)");
        int sexo = getArguments().getInt(ARG_SEXO, 0);
        String texto = getArguments().getString(ARG_TEXTO, "");
		
		tvNombre = (TextView) rootView.findViewById(R.id.nombre);
		tvTexto = (TextView) rootView.findViewById(R.id.texto);
		imSexoM = (ImageView) rootView.findViewById(R.id.sexo_m);
		imSexoF = (ImageView) rootView.findViewById(R.id.sexo_f);
		
		tvNombre.setText(nombre);
		tvTexto.setText(texto);
		
		// Code 3 shows both icons, 2 only female, 1 only male; 0 or any other value hides both.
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
