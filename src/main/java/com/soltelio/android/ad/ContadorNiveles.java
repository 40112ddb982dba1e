/*
 * Holds one shared, lazily created object with game progress (level, points, lives) and player and
 * session settings (name, country, difficulty, palette, touch or sensor control, client or server
 * role, IP, bomb level, sound). Callers reach it only through getInstance and read or change it
 * through plain accessors, so every caller shares the same values.
 */
package com.soltelio.android.ad;

public class ContadorNiveles {
	/**
	 * Created by the first getInstance call; nothing here resets or replaces it, so values written
	 * by any caller stay visible to later callers.
	 */
	private static ContadorNiveles contador = null;
	/**
	 * A new game state starts at level 1 with 0 points and 3 lives; the setters store any int
	 * without range checks, so zero or negative values pass through unchanged.
	 */
	private int nivel = 1;
	private int puntos = 0;
	private int vidas = 3;
	private boolean arkanoid;
	private String nombre;
	private String pais;
	private int dificultad;
	private PerfilJugador perfilJugador;
	/**
	 * Palette starts at 1, while the other ints start at 0, the booleans at false and the strings
	 * and profile at null until set.
	 */
	private int colorPaleta = 1;
	private boolean movimientoTactil;
	private boolean cliente;
	private boolean servidor;
	private String ip;
	private boolean sensor;
	private int nivelBombas;
	private boolean sound;
	

	public PerfilJugador getPerfilJugador() {
		return perfilJugador;
	}

	public void setPerfilJugador(PerfilJugador perfilJugador) {
		this.perfilJugador = perfilJugador;
	}

	public int getColorPaleta() {
		return colorPaleta;
	}

	public void setColorPaleta(int colorPaleta) {
		this.colorPaleta = colorPaleta;
	}

	public boolean isMovimientoTactil() {
		return movimientoTactil;
	}

	public void setMovimientoTactil(boolean movimientoTactil) {
		this.movimientoTactil = movimientoTactil;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public boolean isCliente() {
		return cliente;
	}

	public void setCliente(boolean cliente) {
		this.cliente = cliente;
	}

	public boolean isServidor() {
		return servidor;
	}

	public void setServidor(boolean servidor) {
		this.servidor = servidor;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public boolean isSensor() {
		return sensor;
	}

	public void setSensor(boolean sensor) {
		this.sensor = sensor;
	}

	public int getNivelBombas() {
		return nivelBombas;
	}

	public void setNivelBombas(int nivelBombas) {
		this.nivelBombas = nivelBombas;
	}

	public boolean isSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getDificultad() {
		return dificultad;
	}

	public void setDificultad(int dificultad) {
		this.dificultad = dificultad;
	}

	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private ContadorNiveles(){}
	
	public static ContadorNiveles getInstance(){
	 
	 // The first call creates the object; each later call returns that same object.
	 if(contador == null){
	  contador = new ContadorNiveles();
	 }
	 
	 return contador;
	}
	
	public int getNivel()
	{
		return nivel;
	}
	
	public void setNivel(int n)
	{
		nivel = n;
	}

	public int getPuntos() {
		return puntos;
	}

	public void setPuntos(int puntos) {
		this.puntos = puntos;
	}

	public int getVidas() {
		return vidas;
	}

	public void setVidas(int vidas) {
		this.vidas = vidas;
	}
	
	public void setArkanoid(boolean arkanoid) {
		this.arkanoid = arkanoid;
	}

	public boolean isArkanoid() {
		return arkanoid;
	}
}
