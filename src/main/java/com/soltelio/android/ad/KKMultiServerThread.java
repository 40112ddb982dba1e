package com.soltelio.android.ad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Hilo que atiende a un cliente de KKMultiServer: le cuenta chistes de toc toc, una linea
 * cada vez, hasta que el cliente contesta n o se va.
 */
public class KKMultiServerThread extends Thread {

	private static final String[] PISTAS = { "Lettuce", "Boo", "Orange", "Olive" };
	private static final String[] REMATES = { "Lettuce in, it's cold out here!",
			"Don't cry, it's only a joke!", "Orange you glad I didn't say banana?",
			"Olive you, don't you know?" };

	/* Lo que el servidor espera del cliente */
	private static final int ESPERA_QUIEN = 0;
	private static final int ESPERA_PISTA = 1;
	private static final int ESPERA_OTRO = 2;

	private Socket socket;

	public KKMultiServerThread(Socket socket) {
		super("KKMultiServerThread");
		this.socket = socket;
	}

	public void run() {
		try (Socket s = socket;
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
			int chiste = 0;
			int estado = ESPERA_QUIEN;
			out.println("Knock! Knock!");
			String linea;
			while ((linea = in.readLine()) != null) {
				String pista = PISTAS[chiste];
				if (estado == ESPERA_QUIEN && linea.equalsIgnoreCase("Who's there?")) {
					out.println(pista);
					estado = ESPERA_PISTA;
				} else if (estado == ESPERA_PISTA && linea.equalsIgnoreCase(pista + " who?")) {
					out.println(REMATES[chiste]);
					out.println("Want another? (y/n)");
					estado = ESPERA_OTRO;
				} else if (estado == ESPERA_OTRO && linea.equalsIgnoreCase("y")) {
					chiste = (chiste + 1) % PISTAS.length;
					out.println("Knock! Knock!");
					estado = ESPERA_QUIEN;
				} else if (estado == ESPERA_OTRO && linea.equalsIgnoreCase("n")) {
					out.println("Bye.");
					break;
				} else {
					// Respuesta equivocada: se dice la esperada y se empieza de nuevo
					String esperada = estado == ESPERA_QUIEN ? "Who's there?"
							: estado == ESPERA_PISTA ? pista + " who?" : "y\" or \"n";
					out.println("You're supposed to say \"" + esperada + "\"! Try again.");
					out.println("Knock! Knock!");
					estado = ESPERA_QUIEN;
				}
			}
		} catch (IOException e) {
			// El cliente se fue a mitad: solo termina este hilo
		}
	}
}
