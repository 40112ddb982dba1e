/*
 * Shows a full-screen settings screen where the player types a name, toggles sound, picks sensor
 * or touch control, cycles through six paddle colours and then taps one of three difficulty
 * buttons. Every choice is written to the object returned by ContadorNiveles.getInstance(). The
 * three difficulty listeners differ only in the level number they store, and each copies the
 * current form values before starting LunarLander and closing this screen. The palette index is
 * kept only in that object, so each palette listener reads it, steps it and writes it back.
 */
package com.soltelio.android.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

public class SeleccionNivelActiviry extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// These window calls come before setContentView because Android requires window features
		// to be requested before content is set and throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cambiomapalayout);
		
		// Declared final so the anonymous listeners below can capture it; they all read and write
		// this one instance.
		final ContadorNiveles contador = ContadorNiveles.getInstance();
		Button botonFacil= (Button)findViewById(R.id.BotonEasey);
		botonFacil.setOnClickListener(new OnClickListener() {
			
			// Fields are read at click time, not in onCreate, so edits made after the screen
			// opened are the ones saved.
			public void onClick(View v) {
				Intent intent= new Intent(SeleccionNivelActiviry.this, LunarLander.class);
				EditText editar= (EditText) findViewById(R.id.EditNombre);
				contador.setNombre(editar.getText().toString());
				// This button stores 1; the medium and hard buttons store 2 and 3.
				contador.setDificultad(1);
				CheckBox check= (CheckBox)findViewById(R.id.CheckBoxSound);
				contador.setSound(check.isChecked());
				RadioButton boton= (RadioButton)findViewById(R.id.CheckBoxSensor);
				contador.setSensor(boton.isChecked());
				RadioButton boton1= (RadioButton)findViewById(R.id.CheckBoxTouch);
				contador.setMovimientoTactil(boton1.isChecked());
				startActivity(intent);
				// Finishing removes this screen from the back stack, so Back from the game does
				// not return here.
				finish();
			}
		});
		Button botonMedio= (Button)findViewById(R.id.BotonMedium);
		botonMedio.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent= new Intent(SeleccionNivelActiviry.this, LunarLander.class);
				EditText editar= (EditText) findViewById(R.id.EditNombre);
				contador.setNombre(editar.getText().toString());
				contador.setDificultad(2);
				CheckBox check= (CheckBox)findViewById(R.id.CheckBoxSound);
				contador.setSound(check.isChecked());
				RadioButton boton= (RadioButton)findViewById(R.id.CheckBoxSensor);
				contador.setSensor(boton.isChecked());
				RadioButton boton1= (RadioButton)findViewById(R.id.CheckBoxTouch);
				contador.setMovimientoTactil(boton1.isChecked());
				startActivity(intent);
				finish();
			}
		});
		Button dificil= (Button)findViewById(R.id.BotonHard);
		dificil.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent= new Intent(SeleccionNivelActiviry.this, LunarLander.class);
				EditText editar= (EditText) findViewById(R.id.EditNombre);
				contador.setNombre(editar.getText().toString());
				contador.setDificultad(3);
				CheckBox check= (CheckBox)findViewById(R.id.CheckBoxSound);
				contador.setSound(check.isChecked());
				RadioButton boton= (RadioButton)findViewById(R.id.CheckBoxSensor);
				contador.setSensor(boton.isChecked());
				RadioButton boton1= (RadioButton)findViewById(R.id.CheckBoxTouch);
				contador.setMovimientoTactil(boton1.isChecked());
				startActivity(intent);
				finish();
			}
		});
		
		
		// The palette index is reset to 1 on every creation, so cycling starts from the first
		// colour rather than a value left from an earlier visit.
		contador.setColorPaleta(1);
		final ImageButton botonPaleta=(ImageButton)findViewById(R.id.ImageButtonPaleta);
		botonPaleta.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Tapping the image steps forward like the next button: 6 or more wraps to 1,
				// anything else rises by one, e.g. 3 becomes 4 and shows
				// pala_grande_negra_derecha.
				int cogercolor= contador.getColorPaleta();
				if(cogercolor>=6){cogercolor=1;}
				else cogercolor++;
				switch(cogercolor){
					case 1:
						botonPaleta.setBackgroundResource(R.drawable.paleta_grande_derecha);
						break;
					case 2:
						botonPaleta.setBackgroundResource(R.drawable.pala_grande_verde_derecha);
						break;
					case 3:
						botonPaleta.setBackgroundResource(R.drawable.pala_grande_rosa_derecha);
						break;
					case 4:
						botonPaleta.setBackgroundResource(R.drawable.pala_grande_negra_derecha);
						break;
					case 5:
						botonPaleta.setBackgroundResource(R.drawable.pala_grande_morada_derecha);
						break;
					case 6:
						botonPaleta.setBackgroundResource(R.drawable.pala_grande_azul_derecha);
						break;
				}
				// Saved after the image changes, so the next tap steps from the colour now shown.
				contador.setColorPaleta(cogercolor);
			}
		});
		Button botonSiguiente=(Button)findViewById(R.id.ButtonSiguientePaleta);
		botonSiguiente.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				int pala=contador.getColorPaleta();
				if(pala>=6)pala=1;
				else pala++;
				switch(pala){
				case 1:
					botonPaleta.setBackgroundResource(R.drawable.paleta_grande_derecha);
					break;
				case 2:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_verde_derecha);
					break;
				case 3:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_rosa_derecha);
					break;
				case 4:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_negra_derecha);
					break;
				case 5:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_morada_derecha);
					break;
				case 6:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_azul_derecha);
					break;
				}
				contador.setColorPaleta(pala);
			}
		});
		Button botonAnterior=(Button)findViewById(R.id.ButtonAnteriorPaleta);
		botonAnterior.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				int pala=contador.getColorPaleta();
				// Stepping backward: 1 or less wraps to 6, otherwise down by one, e.g. 2 becomes 1
				// and shows paleta_grande_derecha.
				if(pala<=1)pala=6;
				else pala--;
				switch(pala){
				case 1:
					botonPaleta.setBackgroundResource(R.drawable.paleta_grande_derecha);
					break;
				case 2:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_verde_derecha);
					break;
				case 3:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_rosa_derecha);
					break;
				case 4:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_negra_derecha);
					break;
				case 5:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_morada_derecha);
					break;
				case 6:
					botonPaleta.setBackgroundResource(R.drawable.pala_grande_azul_derecha);
					break;
				}
				contador.setColorPaleta(pala);
			}
		});
	}
}
