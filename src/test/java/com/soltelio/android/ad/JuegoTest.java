/*
 * Robolectric tests that open the LunarLander activity and drive its LunarView's game thread by
 * hand: instead of relying on the loop, they call actualizar with chosen elapsed times and set
 * ball and paddle fields to stage hits and misses. Before each test the ContadorNiveles singleton
 * is reset by reflection and given fixed options, so counters from one test do not carry into the
 * next. Touches and keys go through the view, and idle() runs the main looper so that texts posted
 * by mostrar can be asserted. The 480x320 mdpi qualifier matches the game's default table size.
 */
package com.soltelio.android.ad;

import static com.soltelio.android.ad.LunarView.LunarThread.STATE_LOSE;
import static com.soltelio.android.ad.LunarView.LunarThread.STATE_PAUSE;
import static com.soltelio.android.ad.LunarView.LunarThread.STATE_READY;
import static com.soltelio.android.ad.LunarView.LunarThread.STATE_RUNNING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.SensorEventBuilder;

/** La pantalla de juego, LunarLander, con su LunarView tal como la une el programa. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class JuegoTest {

	private ContadorNiveles contador;
	private ActivityController<LunarLander> controlador;

	/** Un proceso nuevo: el contador compartido empieza de cero, sin nada elegido */
	private void procesoNuevo() throws Exception {
		// Clears the private static field behind getInstance, so the next getInstance builds a
		// fresh counter, as a new process would.
		Field unico = ContadorNiveles.class.getDeclaredField("contador");
		unico.setAccessible(true);
		unico.set(null, null);
		contador = ContadorNiveles.getInstance();
	}

	@Before
	public void ajustes() throws Exception {
		// Every media source reports a 300 ms duration and no preparation delay, so the game's
		// MediaPlayer can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		procesoNuevo();
		// Defaults for most tests: the plain Pelota, touch movement, no sensor, no sound and
		// difficulty 1; the name is what the score link carries.
		contador.setArkanoid(false);
		contador.setMovimientoTactil(true);
		contador.setSensor(false);
		contador.setSound(false);
		contador.setDificultad(1);
		contador.setNombre("Ana Luz");
	}

	private LunarLander abrir() {
		// setup() takes the activity through creation, start and resume; idle then runs the view
		// updates that were posted.
		controlador = Robolectric.buildActivity(LunarLander.class).setup();
		idle();
		return controlador.get();
	}

	private static LunarView vista(LunarLander juego) {
		return juego.findViewById(R.id.lunar);
	}

	private static LunarView.LunarThread hilo(LunarLander juego) {
		return vista(juego).getThread();
	}

	private static void tocar(LunarLander juego, float x) {
		// A single ACTION_DOWN at y 100; its x is what the touch-mode paddle aims at.
		vista(juego).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** La pelota sale por el lado del rival (arriba) o por el del jugador (abajo) */
	private static void fuera(LunarView.LunarThread t, boolean porArriba) {
		// Forces the direction flags and a y of 310 or 10, past the rival or past the player, and
		// runs one short frame so that actualizar scores the miss.
		t.mPelota.sube = porArriba;
		t.mPelota.baja = !porArriba;
		t.mPelota.mY = porArriba ? 310 : 10;
		t.actualizar(0.01);
		idle();
	}

	/** Play en marcha; la paleta solo se mueve si el test la mueve */
	private LunarView.LunarThread empezarPlaySinTactil() {
		// Arkanoid ball with touch movement off, so the paddle's mDX stays 0 unless a test sets
		// it.
		contador.setArkanoid(true);
		contador.setMovimientoTactil(false);
		LunarLander juego = abrir();
		tocar(juego, 240);
		return hilo(juego);
	}

	/** La pelota baja hasta la paleta del jugador, que la espera en x 200 */
	private static void golpeDelJugadorEn200(LunarView.LunarThread t) {
		// The ball falls at y 60, just under the paddle height of 70, with the paddle beneath it
		// at x 200; a 1 ms frame is enough for actualizar to test the hit.
		t.mPelota.sube = false;
		t.mPelota.baja = true;
		t.mPelota.mY = 60;
		t.mPelota.mX = 200;
		t.mPaleta.mX = 200;
		t.actualizar(0.001);
	}

	private static TextView texto(LunarLander juego, int id) {
		return juego.findViewById(id);
	}

	@Test
	public void unJuegoNuevoEstaListoYUnToqueLoEmpieza() {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		assertEquals(STATE_READY, t.mMode);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("Tap to start", texto(juego, R.id.text).getText().toString());
		assertEquals(View.VISIBLE, texto(juego, R.id.text).getVisibility());
		View mapa = juego.findViewById(R.id.ImageMapas);
		assertEquals(View.VISIBLE, mapa.getVisibility());
		assertEquals(R.drawable.tutoria_touch_1, shadowOf(mapa.getBackground()).getCreatedFromResId());

		// The mode is not running, so this tap goes to comenzar; tocar's idle applies the posted
		// text and image changes.
		tocar(juego, 240);
		assertEquals(STATE_RUNNING, t.mMode);
		assertEquals(View.INVISIBLE, texto(juego, R.id.text).getVisibility());
		assertEquals(View.INVISIBLE, mapa.getVisibility());
	}

	@Test
	public void playJuegaConPelotaArkanoidYDeathmatchConPelota() {
		// Each pass opens a new activity over the same counter, so only the arkanoid option
		// differs between the two games.
		for (boolean arkanoid : new boolean[] { true, false }) {
			contador.setArkanoid(arkanoid);
			LunarLander juego = abrir();
			tocar(juego, 240);
			assertEquals(arkanoid, hilo(juego).mPelota instanceof PelotaArkanoid);
		}
	}

	@Test
	public void losCuadrosMuevenLaPelotaYAmbasPaletasLaDevuelven() {
		LunarView.LunarThread t = empezarPlaySinTactil();
		Pelota pelota = t.mPelota;
		double y = pelota.mY;
		// The served ball rises, so one 30 ms frame must increase its y.
		t.actualizar(0.03);
		assertTrue(pelota.mY > y);

		boolean rival = false, jugador = false;
		// With the paddle kept under the ball, the loop stops once a rival return (rising to
		// falling) and a player return (falling to rising) have both happened, within 400 frames;
		// no life is lost and the same ball stays in play.
		for (int i = 0; i < 400 && !(rival && jugador); i++) {
			boolean subia = pelota.sube;
			t.mPaleta.mX = pelota.mX;
			t.actualizar(0.03);
			rival |= subia && pelota.baja;
			jugador |= !subia && pelota.sube;
		}
		assertTrue(rival);
		assertTrue(jugador);
		assertSame(pelota, t.mPelota);
		assertEquals(3, contador.getVidas());
	}

	@Test
	public void sinNadaElegidoJuegaEnRojoContraElFacilYLaDificultadEndureceAlRival() throws Exception {
		double velocidad = 0, golpeCritico = 0;
		// Each pass starts a new counter, and pass 0 leaves the difficulty unset. The test expects
		// unset and 1 to build the same rival, and expects 2 and 3 each to raise the rival's speed
		// and critical-hit value.
		for (int dificultad = 0; dificultad <= 3; dificultad++) {
			procesoNuevo();
			if (dificultad > 0) contador.setDificultad(dificultad);
			LunarLander juego = abrir();
			tocar(juego, 240);
			LunarView.LunarThread t = hilo(juego);
			assertEquals(1, t.mPaleta.color);
			if (dificultad == 1) {
				assertEquals(velocidad, t.mRival.velocidad, 0);
				assertEquals(golpeCritico, t.mRival.golpeCritico, 0);
			} else if (dificultad > 1) {
				assertTrue(t.mRival.velocidad > velocidad);
				assertTrue(t.mRival.golpeCritico > golpeCritico);
			}
			velocidad = t.mRival.velocidad;
			golpeCritico = t.mRival.golpeCritico;
		}
	}

	@Test
	public void elGolpeDelJugadorApuntaDesdeDondeSeSaco() {
		LunarView.LunarThread t = empezarPlaySinTactil();
		Pelota pelota = t.mPelota;
		// The ball was served from the paddle at x 240 and is hit at 200, so it must come back
		// rising with a negative mDX.
		golpeDelJugadorEn200(t);
		assertTrue(pelota.sube);
		assertTrue(pelota.mDX < 0);
	}

	@Test
	public void laPelotaArkanoidVaHaciaDondeApunta() {
		// A 0.1 s step moves x by mDX times 0.1: for mDX 60, x goes from 240 to 246.
		for (double mDX : new double[] { -60, 60 }) {
			PelotaArkanoid pelota = new PelotaArkanoid(RuntimeEnvironment.getApplication(), 150, 240, 150, 480, 320);
			pelota.mDX = mDX;
			pelota.moverse(0.1);
			assertEquals(240 + mDX * 0.1, pelota.mX, 0.001);
		}
	}

	@Test
	public void laParedDerechaDePlayDevuelveLaPelotaRapida() {
		// At x 410 moving right, a 10 ms step is enough to bounce off the right wall and reverse
		// mDX.
		PelotaArkanoid pelota = new PelotaArkanoid(RuntimeEnvironment.getApplication(), 150, 410, 200, 480, 320);
		pelota.mDX = 100;
		pelota.moverse(0.01);
		assertTrue(pelota.mDX < 0);
	}

	@Test
	public void enDeathmatchCadaGolpeAceleraLaPelotaHaciaSuLadoHastaElTope() {
		contador.setMovimientoTactil(false);
		LunarLander juego = abrir();
		tocar(juego, 240);
		LunarView.LunarThread t = hilo(juego);
		Pelota pelota = t.mPelota;
		// With the plain Pelota the player's hit at 200 gives an mDX of exactly -41.3, and at -170
		// aumentarVelocidad must leave mDX unchanged, which the test treats as the cap.
		golpeDelJugadorEn200(t);
		assertEquals(-41.3, pelota.mDX, 1e-9);
		pelota.mDX = -170;
		pelota.aumentarVelocidad();
		assertEquals(-170, pelota.mDX, 0);
	}

	@Test
	public void laParedDePlaySuenaSoloConElSonidoPuesto() {
		contador.setArkanoid(true);
		// A ball at x 80 moving left bounces on one 30 ms frame, and its media player must be
		// playing only when sound is on.
		for (boolean sonido : new boolean[] { true, false }) {
			contador.setSound(sonido);
			LunarLander juego = abrir();
			LunarView.LunarThread t = hilo(juego);
			tocar(juego, 240);
			PelotaArkanoid pelota = (PelotaArkanoid) t.mPelota;
			pelota.mX = 80;
			pelota.mY = 200;
			pelota.mDX = -60;
			t.actualizar(0.03);
			assertTrue(pelota.mDX > 0);
			assertEquals(sonido, pelota.mp.isPlaying());
		}
	}

	@Test
	public void puntosVidasYNivelSiguenLosPeloteosHastaPerder() {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		tocar(juego, 240);
		Pelota primera = t.mPelota;
		// Four rival misses give 4 points at level 1, with a new ball each time; the fifth point
		// raises the level and the serve speed.
		for (int i = 0; i < 4; i++) fuera(t, true);
		assertEquals(4, contador.getPuntos());
		assertEquals(1, contador.getNivel());
		assertNotSame(primera, t.mPelota);
		float velocidad = t.mPelota.velocidadInicial;
		fuera(t, true);
		assertEquals(2, contador.getNivel());
		assertTrue(t.mPelota.velocidadInicial > velocidad);
		assertEquals("5", texto(juego, R.id.textPuntos).getText().toString());

		// Two player misses leave 1 life and the game still running; the third loses, and the lose
		// message carries the 5 points.
		fuera(t, false);
		fuera(t, false);
		assertEquals(1, contador.getVidas());
		assertEquals(STATE_RUNNING, t.mMode);
		assertEquals("2", texto(juego, R.id.textPuntosContrario).getText().toString());
		fuera(t, false);
		assertEquals(STATE_LOSE, t.mMode);
		assertEquals("Game over: 5 points. Tap for a new game", texto(juego, R.id.text).getText().toString());
		assertEquals(View.VISIBLE, texto(juego, R.id.text).getVisibility());

		// A tap on the lost screen resets the points, lives, level and both score texts.
		tocar(juego, 240);
		assertEquals(STATE_RUNNING, t.mMode);
		assertEquals(0, contador.getPuntos());
		assertEquals(3, contador.getVidas());
		assertEquals(1, contador.getNivel());
		assertEquals("0", texto(juego, R.id.textPuntos).getText().toString());
		assertEquals("0", texto(juego, R.id.textPuntosContrario).getText().toString());
	}

	@Test
	public void alTocarLaPaletaVaHaciaElDedoYSeParaDebajo() {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		tocar(juego, 240);
		// The second tap comes while running, so it only moves the target to 400; twenty 50 ms
		// frames at 250 per second carry the paddle from 240 over 400, where it must stop with mDX
		// 0.
		tocar(juego, 400);
		for (int i = 0; i < 20; i++) t.actualizar(0.05);
		assertTrue(t.mPaleta.contiene(400, t.mPaleta.mY));
		assertEquals(0, t.mPaleta.mDX, 0);
	}

	@Test
	public void alInclinarElAcelerometroMueveLaPaletaMientrasSeJuega() {
		contador.setMovimientoTactil(false);
		contador.setSensor(true);
		// Robolectric needs the accelerometer added before the activity opens, so that
		// getDefaultSensor finds it.
		SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensores).addSensor(acelerometro);
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		assertEquals(R.drawable.tutorial_sensor_1,
				shadowOf(juego.findViewById(R.id.ImageMapas).getBackground()).getCreatedFromResId());
		// No listener while ready; the tap registers it, and pausing the activity removes it.
		assertFalse(shadowOf(sensores).hasListener(t));

		tocar(juego, 240);
		assertTrue(shadowOf(sensores).hasListener(t));
		// A y reading of 5 gives an mDX of 150, so a 0.1 s frame must move the paddle right.
		shadowOf(sensores).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
				.setValues(new float[] { 0, 5, 8 }).setTimestamp(1).build());
		double x = t.mPaleta.mX;
		t.actualizar(0.1);
		assertTrue(t.mPaleta.mX > x);

		controlador.pause();
		assertFalse(shadowOf(sensores).hasListener(t));
	}

	@Test
	public void elDpadEmpiezaYEmpujaLaPaleta() {
		contador.setMovimientoTactil(false);
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		// Center starts the game; the test expects each right or left press to change mDX by 5, so
		// right gives 5 and two lefts give -5.
		vista(juego).onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(STATE_RUNNING, t.mMode);
		vista(juego).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(5, t.mPaleta.mDX, 0);
		vista(juego).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		vista(juego).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(-5, t.mPaleta.mDX, 0);
	}

	@Test
	public void pausaGuardaYRestauraLaMismaPartida() {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		tocar(juego, 240);
		// Two points and one lost life before pausing; the pause must show its message and release
		// the wake lock, and resume must take the lock again.
		fuera(t, true);
		fuera(t, true);
		fuera(t, false);
		controlador.pause();
		idle();
		assertEquals(STATE_PAUSE, t.mMode);
		assertEquals("Paused: tap to resume", texto(juego, R.id.text).getText().toString());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controlador.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A recreate builds a new view and thread, which must restore the counters in the paused
		// state; the tap then resumes without resetting the points.
		controlador.recreate();
		idle();
		LunarLander otro = controlador.get();
		LunarView.LunarThread nuevo = hilo(otro);
		assertNotSame(t, nuevo);
		assertEquals(STATE_PAUSE, nuevo.mMode);
		assertEquals(2, contador.getPuntos());
		assertEquals(2, contador.getVidas());
		assertEquals("2", texto(otro, R.id.textPuntos).getText().toString());
		assertEquals("1", texto(otro, R.id.textPuntosContrario).getText().toString());
		tocar(otro, 240);
		assertEquals(STATE_RUNNING, nuevo.mMode);
		assertEquals(2, contador.getPuntos());
	}

	@Test
	public void salirYVolverSigueLaMismaPartidaConElMismoHilo() throws Exception {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		tocar(juego, 240);
		fuera(t, true);
		Pelota pelota = t.mPelota;
		ShadowSurfaceView.FakeSurfaceHolder superficie = shadowOf(vista(juego)).getFakeSurfaceHolder();
		// The surface callbacks are called by hand: the first surfaceCreated starts the thread,
		// surfaceDestroyed pauses the game, and a second surfaceCreated must keep the same live
		// thread.
		for (SurfaceHolder.Callback c : superficie.getCallbacks()) c.surfaceCreated(superficie);
		superficie.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 320);
		assertTrue(t.isAlive());
		for (SurfaceHolder.Callback c : superficie.getCallbacks()) c.surfaceDestroyed(superficie);
		assertEquals(STATE_PAUSE, t.mMode);
		for (SurfaceHolder.Callback c : superficie.getCallbacks()) c.surfaceCreated(superficie);
		assertTrue(t.isAlive());
		assertSame(t, hilo(juego));

		tocar(juego, 240);
		assertEquals(STATE_RUNNING, t.mMode);
		assertSame(pelota, t.mPelota);
		assertEquals(1, contador.getPuntos());
		// Destroying the activity detaches the view, so the thread must end within 2 s.
		controlador.pause().stop().destroy();
		t.join(2000);
		assertFalse(t.isAlive());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void laMesaLasPaletasYLaPelotaSePintan() {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		tocar(juego, 240);
		// Pixel rows are flipped because the sprites measure y from the bottom, so the paddle at
		// height 70 is sampled at row 250; each sample must have its sprite's colour.
		Bitmap imagen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		t.doDraw(new Canvas(imagen));
		assertEquals(0xFF795548, imagen.getPixel(20, 160));
		assertEquals(0xFFD32F2F, imagen.getPixel(240, 320 - 70));
		assertEquals(0xFFFF9800, imagen.getPixel(240, 320 - 260));
		assertEquals(0xFFFFFFFF, imagen.getPixel((int) t.mPelota.mX, 320 - (int) t.mPelota.mY));
	}

	@Test
	public void enviarPuntuacionAbreLaDireccionYCierra() {
		LunarLander juego = abrir();
		LunarView.LunarThread t = hilo(juego);
		tocar(juego, 240);
		for (int i = 0; i < 3; i++) fuera(t, true);
		// After three points the second menu entry must start an activity whose link carries the
		// name, points and level, and must finish the game.
		shadowOf(juego).clickMenuItem(1);
		assertEquals("http://www.games.example/pong/index.php?n=Ana%20Luz&p=3&nivel=1&cod=YOUR_SCORE_CODE",
				shadowOf(juego).getNextStartedActivity().getDataString());
		assertTrue(juego.isFinishing());
	}
}
