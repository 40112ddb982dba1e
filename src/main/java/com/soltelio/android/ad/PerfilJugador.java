/*
 * Holds one player's name with a score, a star count and won and lost game counters, all starting
 * at zero.
 */
package com.soltelio.android.ad;

public class PerfilJugador {

	public String nombre;
	public long puntos;
	public int estrellas;
	public int partidasPerdidas;
	public int partidasGanadas;
	
	public PerfilJugador(String n){
		nombre = n;
		puntos = 0;
		estrellas = 0;
		partidasPerdidas = 0;
		partidasGanadas = 0;
	}
	
}
