/*
 * Starts the knock-knock server as a separate java process from target/classes and talks to it
 * over sockets on localhost port 4444. The server is started once for the class, polled until it
 * accepts a connection, and destroyed after all tests. Each client reads with a 5 s timeout, so a
 * missing reply fails the test instead of hanging it. The tests cover a whole joke, wrong answers
 * that restart the joke, two clients at once, and a second server on the busy port.
 */
package com.soltelio.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** El servidor de toc toc arrancado como dice el README, en una JVM aparte, con clientes en localhost. */
public class KKMultiServerTest {

	private static Process servidor;

	private static Process arrancar() throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		return new ProcessBuilder(java, "-cp", "target/classes", "com.soltelio.android.ad.KKMultiServer").start();
	}

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		servidor = arrancar();
		// Polls up to 100 times at 100 ms, about 10 s in all; if the server never answers, the
		// tests fail on their own connections.
		for (int i = 0; i < 100; i++) {
			try (Socket prueba = new Socket("localhost", 4444)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void pararServidor() {
		servidor.destroy();
	}

	private static class Cliente implements AutoCloseable {
		final Socket socket;
		final BufferedReader in;
		final PrintWriter out;

		Cliente() throws IOException {
			socket = new Socket("localhost", 4444);
			socket.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new PrintWriter(socket.getOutputStream(), true);
		}

		/**
		 * Sends one line and returns only the first reply; any further reply lines stay buffered
		 * for in.readLine.
		 */
		String decir(String linea) throws IOException {
			out.println(linea);
			return in.readLine();
		}

		public void close() throws IOException {
			socket.close();
		}
	}

	/** Pide quien es y contesta la pista; devuelve el remate */
	private static String chiste(Cliente c) throws IOException {
		// The clue is the reply to the question, and the punchline is the first line after the
		// clue's "who?"; the offer of another joke follows it.
		String pista = c.decir("Who's there?");
		String remate = c.decir(pista + " who?");
		assertEquals("Want another? (y/n)", c.in.readLine());
		return remate;
	}

	@Test
	public void unChisteEnteroYAdios() throws Exception {
		try (Cliente c = new Cliente()) {
			assertEquals("Knock! Knock!", c.in.readLine());
			assertTrue(chiste(c).length() > 0);
			assertEquals("Bye.", c.decir("n"));
			assertNull(c.in.readLine());
		}
	}

	@Test
	public void unaRespuestaEquivocadaSeCorrigeYEmpiezaDeNuevo() throws Exception {
		try (Cliente c = new Cliente()) {
			assertEquals("Knock! Knock!", c.in.readLine());
			assertEquals("You're supposed to say \"Who's there?\"! Try again.", c.decir("Hello"));
			assertEquals("Knock! Knock!", c.in.readLine());
			String pista = c.decir("Who's there?");
			assertEquals("You're supposed to say \"" + pista + " who?\"! Try again.", c.decir("Nobody who?"));
			assertEquals("Knock! Knock!", c.in.readLine());
			chiste(c);
			assertTrue(c.decir("maybe").startsWith("You're supposed to say \"y\""));
			assertEquals("Knock! Knock!", c.in.readLine());
		}
	}

	@Test
	public void dosClientesALaVezYUnoQueSeVa() throws Exception {
		try (Cliente uno = new Cliente(); Cliente dos = new Cliente()) {
			assertEquals("Knock! Knock!", uno.in.readLine());
			assertEquals("Knock! Knock!", dos.in.readLine());
			String primero = chiste(uno);
			// Each connection keeps its own joke counter, starting at the first joke, so both
			// clients hear the same punchline; after y, the first client moves on to the next
			// joke.
			assertEquals(primero, chiste(dos));
			assertEquals("Knock! Knock!", uno.decir("y"));
			assertTrue(!primero.equals(chiste(uno)));
			uno.decir("Who's there?");
			// Closing mid-joke must not disturb the other client, and the server must still accept
			// new connections.
			uno.close();
			assertEquals("Bye.", dos.decir("n"));
		}
		try (Cliente tres = new Cliente()) {
			assertEquals("Knock! Knock!", tres.in.readLine());
		}
	}

	@Test
	public void unSegundoServidorEnElMismoPuertoSaleCon255() throws Exception {
		// The port is already taken, so the second server must exit with 255 and print the message
		// on standard error.
		Process segundo = arrancar();
		assertTrue(segundo.waitFor(20, TimeUnit.SECONDS));
		assertEquals(255, segundo.exitValue());
		String error = new String(segundo.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals("Could not listen on port: 4444.", error.trim());
	}
}
