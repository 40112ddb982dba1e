/*
 * Draws the table image centred on (mX, mY), where mY is measured upward from the bottom of the
 * canvas, so pintar flips it into the canvas's top-down coordinates. The movement and collision
 * methods have empty bodies and leDa always returns true, so the object only holds position, image
 * size and canvas size for drawing.
 */
package com.soltelio.android.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Mesa {
    
    /** The drawable to use as the Mesa image */
    Drawable Imagen;
    
    //Coordenadas para dibujar
    int xLeft; 
    int yTop;
    Context con;
    public int mLanderWidth;
    public int mLanderHeight;
    /*Variables para la posicion de la mesa*/
    double mX, mY;
    double mCanvasHeight;
    double  mCanvasWidth;
    /*VARIABLES DE LA MESA*/
    public void setCon(Context con) {
		this.con = con;
	}
	public void setMCanvasHeight(double canvasHeight) {
		mCanvasHeight = canvasHeight;
	}
	public void setMCanvasWidth(double canvasWidth) {
		mCanvasWidth = canvasWidth;
	}
	public Mesa(Context context,
    		double xinicial,double yinicial ,double mCanvasWidth,double mCanvasHeight){
    	
    			this.con = context;
    			Imagen = context.getResources().getDrawable(R.drawable.mesa);
    	        // The size is the drawable's full intrinsic size, whereas Paleta and Pelota scale
    	        // theirs to 80%.
    	        mLanderWidth = Imagen.getIntrinsicWidth();
    	        mLanderHeight = Imagen.getIntrinsicHeight();
    	        
    	        mX = xinicial;
    	        mY = yinicial;
    	        
    	        this.mCanvasHeight = mCanvasHeight;
    	        this.mCanvasWidth = mCanvasWidth;
    }
    
    /*Funciones para la mesa*/
    public void pintar(Canvas canvas) {
    	// Flips y for the canvas: with canvas height 480, mY 100 and image height 40, yTop is 480
    	// - 100 - 20 = 360.
    	yTop = (int) (mCanvasHeight-(int)mY-(mLanderHeight/2));
        xLeft = (int) mX - (mLanderWidth / 2);
        Imagen.draw(canvas);
        // Bounds span exactly the intrinsic width and height, so the image is drawn unscaled
        // around the centre point.
        Imagen.setBounds(xLeft, yTop, xLeft + mLanderWidth, yTop+ mLanderHeight);
        Imagen.draw(canvas);
    }
	
	public void moverse(double elapsed){
		
	}
	
	
    public void moverse(double elapsed,double Xninja){
		
	}
    
    /*Funciones para la interaccion del jugador*/
    public void choca(int i) {
		
	}

    public void choque(double techo) {
		
	}
    
    public boolean leDa(){return true;}
}
