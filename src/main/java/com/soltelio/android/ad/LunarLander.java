package com.soltelio.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Game screen. It hosts LunarView and its thread and a banner ad, and it holds a full wake lock
 * while the activity is in the foreground.
 */
public class LunarLander extends Activity {

	private   static final int  MENU_ENVIAR_PUNTUACION = 1;
    private   static final int  MENU_HARD       = 2;
    private   static final int  MENU_MEDIUM     = 3;
    private   static final int  MENU_PAUSE      = 4;
    private   static final int  MENU_RESUME     = 5;
    private   static final int  MENU_START      = 6;
    private   static final int  MENU_STOP       = 7;
		
	
	
	private ContadorNiveles contador;
	private LunarView.LunarThread mLunarThread;
	private LunarView mLunarView;
	private Bundle bundle;
	private int fase;
	private boolean touch;
	private boolean sensor;
	@Override
    public boolean onCreateOptionsMenu(Menu     menu)
    {
        super.onCreateOptionsMenu(menu);
        // The only menu item; onOptionsItemSelected matches on its id to send the score.
        menu.add(0, MENU_ENVIAR_PUNTUACION, 0, "Send score");
        return true;
    }
	/*ENVIO DE REPUESTA DE LA NUEVA ACTIVITY*/
	@Override
    public boolean  onOptionsItemSelected(MenuItem   item)
    {
        switch (item.getItemId())
        {
            
            case MENU_ENVIAR_PUNTUACION:
            	enviarPuntuacion();
                
            break;
        }

        // Returns false in every case, even after the score has been sent.
        return  false;
    }
	/*SE INICIA LA NUEVA ACTIVITY PARA ENVIAR LA PUNTUACION*/
	private void enviarPuntuacion() {
		// Only the name is URL-encoded; points and level are appended as plain numbers.
		Uri busqueda = Uri
				.parse("http://www.games.example/pong/index.php?n="+Uri.encode(contador.getNombre())+"&p="+contador.getPuntos()+"&nivel="+contador.getNivel()+"&cod=YOUR_SCORE_CODE");
		Intent navegador = new Intent("android.intent.action.VIEW", busqueda);
		startActivity(navegador);
		// Closes this game screen after handing the score to the browser.
		finish();
	}
	
	PowerManager.WakeLock wl;
	
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// The title feature must be requested before setContentView, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lunarlayout);
        
        AdView adView;
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		FrameLayout layout = (FrameLayout) findViewById(R.id.layoutLunar);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
        
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);  
        // The lock is acquired in onResume and released in onPause, so each acquire is paired
        // with exactly one release.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");  	
	    
        mLunarView = (LunarView) findViewById(R.id.lunar);
        mLunarThread = mLunarView.getThread();
        contador = ContadorNiveles.getInstance();
     
        fase = 1;
        // The shared singleton is reset to level 1, 0 points and 3 lives on every create,
        // including when a saved game is restored below.
        contador.setNivel(1);
		contador.setPuntos(0);
		contador.setVidas(3);
       
        mLunarView.setTextView((TextView) findViewById(R.id.text));
        mLunarView.setTextViewPuntos((TextView)findViewById(R.id.textPuntos));
        mLunarView.setTextViewPuntosContrario((TextView)findViewById(R.id.textPuntosContrario));
        ImageView mapas=(ImageView)findViewById(R.id.ImageMapas);
        
		// The input mode chooses which tutorial image is shown.
		touch=contador.isMovimientoTactil();
		sensor=contador.isSensor();
		if(touch){
			mapas.setBackgroundResource(R.drawable.tutoria_touch_1);
		}else{
			mapas.setBackgroundResource(R.drawable.tutorial_sensor_1);
		}
		mLunarView.setImagenMapa(mapas);
         
        // A fresh launch puts the thread in the ready state; a restore takes its state from the
        // bundle instead.
        if (savedInstanceState == null) {
            // we were just launched: set up a new game
            mLunarThread.setState(LunarView.LunarThread.STATE_READY);
            Log.w(this.getClass().getName(), "SIS is null");

        } else {
            // we are being restored: resume a previous game
            mLunarThread.restoreState(savedInstanceState);
            Log.w(this.getClass().getName(), "SIS is nonnull");
        }
        
    }
    
    
    
    @Override
    protected void onResume() {
        super.onResume();
        wl.acquire();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The game thread is paused and the wake lock released whenever the activity leaves the
        // foreground.
        mLunarView.getThread().pause(); 
        wl.release();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // just have the View's thread save its state into our Bundle
        super.onSaveInstanceState(outState);
        // Writes into the same bundle that onCreate later passes to restoreState.
        mLunarThread.saveState(outState);
        Log.w(this.getClass().getName(), "SIS called");
    }
    
}
