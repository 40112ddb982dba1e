/*
 * Main menu screen: it shows a banner ad, raises the music stream to its maximum volume and wires
 * four buttons. The play and deathmatch buttons start the same level selection activity and differ
 * only in the boolean they store on the ContadorNiveles singleton just before starting it, so that
 * flag is the state the two modes share with later screens. The scores button opens a web page in
 * the browser, and the exit button closes this activity with finish().
 */
package com.soltelio.android.ad;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);
        AdView adView;
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativeLayoutMain);
        layout.addView(adView);
        AdRequest request = new AdRequest();
        adView.loadAd(request);
        /*AUDIO MAXIMO*/
        AudioManager am=(AudioManager)getSystemService(Activity.AUDIO_SERVICE);
    	// getStreamMaxVolume returns the top of the device's own volume scale, so passing it to
    	// setStreamVolume sets music to full volume; FLAG_PLAY_SOUND makes the system play a sound
    	// for the change.
    	int vol=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	
    	am.setStreamVolume(AudioManager.STREAM_MUSIC,vol,AudioManager.FLAG_PLAY_SOUND);
        
    	/*BOTONES DE SELECCION*/
    	Button imagen=(Button)findViewById(R.id.ImageButtonJugar);
        imagen.setOnClickListener(new OnClickListener(){
        	/*BOTON DE JUGAR*/
			@Override
			public void onClick(View v) {
				

				Intent intent = new Intent(MainActivity.this,SeleccionNivelActiviry.class);
				// The flag is written before startActivity, so the singleton already holds the
				// chosen mode when the new screen is created.
				ContadorNiveles.getInstance().setArkanoid(true);
				startActivity(intent);
				
			}
            	
            });
        Button dea=(Button)findViewById(R.id.ImageButtonDeathmatch);
        dea.setOnClickListener(new OnClickListener(){
        	/*BOTON DE MULTIJUGADOR*/
			@Override
			public void onClick(View v) { 
				

				Intent intent = new Intent(MainActivity.this,SeleccionNivelActiviry.class);
				// Same target as the play button; only this false flag tells the two modes apart.
				ContadorNiveles.getInstance().setArkanoid(false);
				startActivity(intent);
				
			}
            	
            });
        Button puntuaciones=(Button)findViewById(R.id.ImageButtonScores);
        puntuaciones.setOnClickListener(new OnClickListener(){
        	/*BOTON DE PUNTUCION MAS ALTA*/
			@Override
			public void onClick(View v) {

				Uri busqueda = Uri.parse("http://www.pong.games.example");
				Intent navegador = new Intent("android.intent.action.VIEW", busqueda);
				startActivity(navegador);
				
			}
            	
            });
        Button salir=(Button)findViewById(R.id.ImageButtonExit);
        salir.setOnClickListener(new OnClickListener(){
        	/*BOTON DE SALIDA DE LA APLICACION*/
			@Override
			public void onClick(View v) {
				// finish() closes only this activity; other activities in the task are left as
				// they are.
				finish();
			}
            	
            });
        }
        
}
