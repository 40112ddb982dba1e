/*
 * Shows a tutorial image whose button starts LunarLander and then finishes this activity, so
 * pressing Back from the game skips the tutorial instead of showing it again.
 */
package com.soltelio.android.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class TutorialActivity extends Activity {
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagentutorial);
		ImageButton imagen= (ImageButton)findViewById(R.id.BotonComenzar);
		imagen.setFocusable(true);
		imagen.setClickable(true);
		imagen.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent= new Intent(TutorialActivity.this, LunarLander.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
}
