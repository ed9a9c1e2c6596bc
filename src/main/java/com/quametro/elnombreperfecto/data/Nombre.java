/*
 * Holds one name with its gender code and text, where code 3 counts as both boy and girl.
 */
package com.quametro.elnombreperfecto.data;

public class Nombre {
	public String nombre;
	public int sexo;
	public String texto;

	public boolean esChico() {
		return ((sexo == 1) || (sexo == 3));
	}

	public boolean esChica() {
		return ((sexo == 2) || (sexo == 3));
	}

	public boolean esUnisex() {
		return (sexo == 3);
	}
}
