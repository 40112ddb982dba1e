/*
 * Drives the menu, level selection, tutorial and screen manager through Robolectric. Each test
 * builds a real activity with setup(), clicks its views with performClick, and then checks two
 * things: which activity was started next, and what the clicks wrote into the shared
 * ContadorNiveles singleton. Every test reads that same instance, so an expected value such as the
 * starting palette colour of 1 depends on the singleton's state when the test begins.
 */
package com.soltelio.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Menu, seleccion de nivel, tutorial y gestor de pantallas, a traves de las actividades reales. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

	/**
	 * Same singleton instance that the activities write to; the assertions read the activities'
	 * results from it.
	 */
	private final ContadorNiveles contador = ContadorNiveles.getInstance();

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each call yields the
	 * next start in order, which lets one test check two successive clicks.
	 */
	private static String siguiente(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuConBannerAbreLaSeleccionEnAmbosModos() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		RelativeLayout layout = menu.findViewById(R.id.relativeLayoutMain);
		// The banner must be the layout's last child, meaning it was added after the inflated
		// views.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);

		menu.findViewById(R.id.ImageButtonJugar).performClick();
		// Jugar sets arkanoid mode and Deathmatch clears it, yet both open the same selection
		// screen.
		assertTrue(contador.isArkanoid());
		assertEquals(SeleccionNivelActiviry.class.getName(), siguiente(menu));
		menu.findViewById(R.id.ImageButtonDeathmatch).performClick();
		assertFalse(contador.isArkanoid());
		assertEquals(SeleccionNivelActiviry.class.getName(), siguiente(menu));
	}

	@Test
	public void menuScoresAbreLaDireccionYExitCierra() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.ImageButtonScores).performClick();
		Intent navegador = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navegador.getAction());
		assertEquals("http://www.pong.games.example", navegador.getDataString());
		// Opening the browser with ACTION_VIEW leaves the menu running; only Exit finishes it.
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.ImageButtonExit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void cadaDificultadGuardaLosAjustesYEmpiezaElJuego() {
		int[] botones = { R.id.BotonEasey, R.id.BotonMedium, R.id.BotonHard };
		for (int i = 0; i < botones.length; i++) {
			SeleccionNivelActiviry sel = Robolectric.buildActivity(SeleccionNivelActiviry.class).setup().get();
			// Settings alternate with the index. i=0 is Easy with sound and sensor, i=1 is Medium
			// with no sound and touch, and i=2 is Hard with sound and sensor.
			boolean par = i % 2 == 0;
			((EditText) sel.findViewById(R.id.EditNombre)).setText("Jugador" + i);
			((CheckBox) sel.findViewById(R.id.CheckBoxSound)).setChecked(par);
			((RadioButton) sel.findViewById(par ? R.id.CheckBoxSensor : R.id.CheckBoxTouch)).setChecked(true);
			sel.findViewById(botones[i]).performClick();

			assertEquals("Jugador" + i, contador.getNombre());
			// Difficulty is the button's position plus one: Easy 1, Medium 2, Hard 3.
			assertEquals(i + 1, contador.getDificultad());
			assertEquals(par, contador.isSound());
			assertEquals(par, contador.isSensor());
			assertEquals(!par, contador.isMovimientoTactil());
			assertEquals(LunarLander.class.getName(), siguiente(sel));
			// The selection screen finishes itself once it has started the game.
			assertTrue(sel.isFinishing());
		}
	}

	@Test
	public void elColorDeLaPaletaDaLaVueltaEnAmbosSentidos() {
		SeleccionNivelActiviry sel = Robolectric.buildActivity(SeleccionNivelActiviry.class).setup().get();
		ImageButton paleta = sel.findViewById(R.id.ImageButtonPaleta);
		int[] imagenes = { R.drawable.paleta_grande_derecha, R.drawable.pala_grande_verde_derecha,
				R.drawable.pala_grande_rosa_derecha, R.drawable.pala_grande_negra_derecha,
				R.drawable.pala_grande_morada_derecha, R.drawable.pala_grande_azul_derecha };
		assertEquals(1, contador.getColorPaleta());
		for (int paso = 1; paso <= 6; paso++) {
			sel.findViewById(R.id.ButtonSiguientePaleta).performClick();
			// Colours run 1 to 6 and wrap around. Steps 1 to 5 give colours 2 to 6, and step 6
			// gives 6 % 6 + 1 = 1, so the loop ends back at the first colour.
			int color = paso % 6 + 1;
			assertEquals(color, contador.getColorPaleta());
			// The background must match the drawable at index color - 1.
			assertEquals(imagenes[color - 1], shadowOf(paleta.getBackground()).getCreatedFromResId());
		}
		// Going back from colour 1 wraps around to 6.
		sel.findViewById(R.id.ButtonAnteriorPaleta).performClick();
		assertEquals(6, contador.getColorPaleta());
		assertEquals(R.drawable.pala_grande_azul_derecha, shadowOf(paleta.getBackground()).getCreatedFromResId());
		// Clicking the palette image itself also advances the colour, from 6 back around to 1.
		paleta.performClick();
		assertEquals(1, contador.getColorPaleta());
		assertEquals(R.drawable.paleta_grande_derecha, shadowOf(paleta.getBackground()).getCreatedFromResId());
	}

	@Test
	public void elTutorialEmpiezaElJuegoYSeCierra() {
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		tutorial.findViewById(R.id.BotonComenzar).performClick();
		assertEquals(LunarLander.class.getName(), siguiente(tutorial));
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void elGestorConSusDatosAbreYEmpiezaElJuego() {
		// The extras supply the phase, points, name and lives; the test checks only that Easy then
		// starts LunarLander.
		Intent datos = new Intent(RuntimeEnvironment.getApplication(), GestorPantallaActivity.class)
				.putExtra("fase", 2).putExtra("puntos", 7).putExtra("nombre", "Ana").putExtra("vidas", 1);
		GestorPantallaActivity gestor = Robolectric.buildActivity(GestorPantallaActivity.class, datos).setup().get();
		gestor.findViewById(R.id.BotonEasey).performClick();
		assertEquals(LunarLander.class.getName(), siguiente(gestor));
	}
}
