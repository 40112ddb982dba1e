package com.soltelio.android.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;

/**
 * Ball whose side walls close in as mY grows. It plays a sound on wall contact when sound was
 * enabled at construction time.
 */
public class PelotaArkanoid extends Pelota{

	MediaPlayer mp;
	boolean sonido;
	
	public PelotaArkanoid(Context context, float velInicial, double xinicial, double yinicial, double mCanvasWidth, double mCanvasHeight) {
		super(context, velInicial, xinicial, yinicial, mCanvasWidth, mCanvasHeight);	
		
		mp = MediaPlayer.create(context, R.drawable.sound_metal);
		
		// Read once here, so a later change to the sound setting does not affect this ball.
		sonido = ContadorNiveles.getInstance().isSound();
	}
		
	public void pintar(Canvas canvas) {
        // mY grows upward while canvas y grows downward, so y is flipped and the bounds are
        // centred on (mX, mY).
        yTop = (int) (mCanvasHeight - ((int) mY + mLanderHeight / 2));
        xLeft = (int) mX - mLanderWidth / 2;
        Imagen.setBounds(xLeft, yTop, xLeft + mLanderWidth, yTop + mLanderHeight);
    	Imagen.draw(canvas);            
    }

	public void moverse(double elapsed) {
		double dxOld = mDX, dyOld = mDY;
		
//		 si va derecha o izquierda
		if(mDX>0){
			derecha = true;
			izquierda = false;
		}
		if(mDX<0){
			derecha = false;
			izquierda = true;
		}
		// With no horizontal speed, the side of mX relative to 240 picks the direction.
		if(mDX==0){
			if(mX<240){
				derecha = true;
				izquierda = false;
			}
			if(mX>=240){
				derecha = false;
				izquierda = true;
			}
		}

		// golpeable is re-armed only while mY lies strictly inside this 84-unit band above
		// mid-height.
		if(mY>mCanvasHeight/2 && mY<mCanvasHeight/2+84){
			golpeable = true;
			seGolpeara = false;	// reseteamos la indicacion de que la pelota se dirige hacia su ladrillo
		}
		
		// sube and baja are applied independently: both set cancel out, neither set leaves mY
		// unchanged.
		if(baja){
			 mY -= ((mDY+dyOld)*elapsed) / 2;
		}
		if(sube){
			 mY +=((mDY+dyOld)*elapsed) / 2;
		}
		
		// The wall moves inward by (mY-95)/1.44. For example, mY=239 puts it 100 units in from
		// each edge, plus half the ball width. Below mY=95 the offset is negative.
		if(mX<=mLanderWidth/2+ ((mY-95) / 1.44) && izquierda){	// cuando va a impactar contra la pared izquierda
			// tiene que animar la pelota un poco contra la pared, y luego cambiarle la trayectoria en el eje X
			if(sonido) sonar();
			// la animacion es contra la pared
			mX = mLanderWidth/2+ ((mY-95) / 1.44)+10;
			
			// cambiamos la trayectoria
			izquierda = false;
			derecha = true;
		
			// si no se queda en plano, le cambiamos la velocidad
			if(mDX!=0){
				// si su velocidad es muy rapida, cambia la direccion drasticamente
				if(mDX < -90*(mDY/velocidadInicial)){
					// si sube le metemos mas velocidad
					if(sube){
						// Example: mDX=-100 with mDY equal to velocidadInicial and sube gives
						// 150+110=260.
						mDX = mDX*(-1.5)+110*(mDY/velocidadInicial);
					}else{
						mDX = mDX*(-0.7)+90*(mDY/velocidadInicial);
					}
				}
				// si no va tan rapida, ponemos la trayectoria contraria mirando la velocidad de mDY
				else{
					// si sube le metemos mas velocidad
					if(sube){
						mDX = mDX*(-1.5)*(mDY/velocidadInicial);
					}else{
						mDX = mDX*(-1)*(mDY/velocidadInicial);
					}
				}	
			}
			// si se quedo en plano, cambia la velocidad en el eje X
			else{
				// sube le aumentamos la velocidad
				if(sube) mDX = 150*(mDY/velocidadInicial);
				// baja le bajamos la velocidad
				else mDX = 75*(mDY/velocidadInicial);
			}
			
		}
		// si va hacia la izquierda sin llegar a la pared, seguimos moviendonos
		else if(mX>mLanderWidth/2+ ((mY-95) / 1.44) && izquierda){
			// si no se queda en plano
			if(mDX!=0)  mX += ((mDX+dxOld)*elapsed) / 2;
			}
		else if(mX>=mCanvasWidth-mLanderWidth/2 - ((mY-95) / 1.44) && derecha){	// cuando va a impactar contra la pared derecha
			// tiene que animar la pelota un poco contra la pared, y luego cambiarle la trayectoria en el eje X
			if(sonido) sonar();
			
			// cambiamos la trayectoria
			izquierda = true;
			derecha = false;
		
			// si no se queda en plano, le cambiamos la velocidad
			if(mDX!=0){
				// si su velocidad es muy rapida, cambia la direccion drasticamente
				if(mDX < 90*(mDY/velocidadInicial)){
					// si sube le metemos mas velocidad
					if(sube){
						// Example: mDX=100 with ratio 1 and sube gives -150-140=-290.
						mDX = mDX*(-1.5)+(-140)*(mDY/velocidadInicial);
					}else{
						mDX = mDX*(-0.7)+(-90)*(mDY/velocidadInicial);
					}
				}
				// si no va tan rapida, ponemos la trayectoria contraria mirando la velocidad de mDY
				else{
					// si sube le metemos mas velocidad
					if(sube){
						mDX = mDX*(-1.5)*(mDY/velocidadInicial);
					}else{
						mDX = mDX*(-1)*(mDY/velocidadInicial);
					}
				}	
			}
			// si se quedo en plano, cambia la velocidad en el eje X
			else{
				// sube le aumentamos la velocidad
				if(sube) mDX = (-150)*(mDY/velocidadInicial);
				// baja le bajamos la velocidad
				else mDX = (-75)*(mDY/velocidadInicial);
			}			
			// la animacion es contra la pared
			mX = mCanvasWidth - mLanderWidth/2 - ((mY-95) / 1.44)-10;

		}
		// si va hacia la derecha sin llegar a la pared, seguimos moviendonos
		else if(mX<mCanvasWidth - mLanderWidth/2 - ((mY-95) / 1.44) && derecha){
			// si no se queda en plano
			if(mDX!=0){
				mX += ((mDX+dxOld)*elapsed) / 2;
			}
		}
		
		// si se ha quedado dentro de alguna pared, corregimos para que no se quede en ninguna de las paredes irregularmente
		// izquierda
		if(mX<=mLanderWidth/2+ ((mY-95) / 1.44) ){	// cuando va a impactar contra la pared izquierda
			// tiene que animar la pelota un poco contra la pared, y luego cambiarle la trayectoria en el eje X
			if(sonido) sonar();
			
			// Second pass for either direction: push the ball 15 units off the wall and enforce a
			// minimum speed of 110*(mDY/velocidadInicial) away from it.
			mX = mLanderWidth/2+ ((mY-95) / 1.44)+15;
			
			// si va hacia la derecha pero muy lenta, le damos una velocidad minima
			if(mDX>0){
				if(mDX<110*(mDY/velocidadInicial)){ mDX = 110*(mDY/velocidadInicial);}
			}
			// si va hacia la pared la corregimos
			if(mDX<0){
				// Flip first, then apply the minimum, so a slow ball heading into the wall leaves
				// at least at the minimum speed.
				mDX *= -1;
				if(mDX<110*(mDY/velocidadInicial)){ mDX = 110*(mDY/velocidadInicial);}
			}
			// cuando lo deja en vertical le damos un empujoncito
			if(mDX==0){
				mDX = 110*(mDY/velocidadInicial);
			}
		}
		// derecha
		if(mX>=mCanvasWidth - mLanderWidth/2 - ((mY-95) / 1.44)){	// cuando va a impactar contra la pared derecha
			// tiene que animar la pelota un poco contra la pared, y luego cambiarle la trayectoria en el eje X
			if(sonido) sonar();

			// si va hacia la pared la corregimos, con una velocidad minima
			if(mDX>0){
				mDX *= -1;
				if(mDX>-110*(mDY/velocidadInicial)){ mDX = (-1)*110*(mDY/velocidadInicial);}
			}
			// si va hacia la izquierda pero muy lenta, le damos una velocidad minima
			if(mDX<0){
				if(mDX>-110*(mDY/velocidadInicial)){mDX = (-1)*110*(mDY/velocidadInicial);}
			}
			// cuando lo deja en vertical le damos un empujoncito
			if(mDX==0){
				mDX = -110*(mDY/velocidadInicial);
			}
					
			// Position is set after the speed fix, mirroring the left side.
			mX = mCanvasWidth - mLanderWidth/2 - ((mY-95) / 1.44)-15;
		}

		// segun la altura se cambia de imagen
		if(mY<130  && Imagen == ImagenPeke){
			Imagen = ImagenGrande;
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
			mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
		}
		// se pone chiquitita
		else if(mY>130 && mY<165  && Imagen == ImagenGrande){
			Imagen = ImagenPeke;
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
			mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
			
			// bote1 marks the shrink between 130 and 165, and bote2 marks the shrink above 230.
			// Hits and going out clear both.
			bote1 = true;
		}
		// se pone grande
		else if(mY>165 && mY<230  && Imagen == ImagenPeke){
			Imagen = ImagenGrande;
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
			mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
		}
		
		// se la pone peke
		if(mY>230 && Imagen == ImagenGrande){
			Imagen = ImagenPeke;
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
			mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
			
			bote2 = true;
		}
	}

	
	
	private void sonar() {
		// Only starts when not already playing, so repeated contacts do not restart the sound.
		if(!mp.isPlaying()){
			// Any exception from prepare() is printed and start() still runs.
			try {mp.prepare();} catch (Exception e) {
				e.printStackTrace();
			}
			mp.start();
		}
	}

	public void setAceleracions(double acele) {
	}
	public void golpearRival(double pos, double ve) {
		// Bounce flags are cleared even when the ball is not golpeable.
		bote1 	= false;
		bote2 	= false;
		if(golpeable){				// solo se pega contra las rivales si se puede pegar
			Imagen 		= ImagenPeke;
			
			seGolpeara 	= false;	// reseteamos la indicacion de que la pelota se dirige hacia su ladrillo
			golpeable 	= false;	// reseteamos si es golpeabe porla nueva direccion
			
			// si el rival apenas se mueve, se invierte la velocidad en X que traia
			if(ve < 10 && ve > -10){
				// A rival moving slower than 10 either way sends back 70% of the ball's own
				// reversed mDX. For example, mDX=50 gives ve=-35.
				ve = 0.7*mDX*(-1);
			}
			
			mDX = 1.5*ve*(mDY/velocidadInicial);
			
			// al golpearla con algo cambiamos la trayectoria que tenia anteriormente
			if(mDX>0){izquierda = true; derecha = false;}
			// These flags are opposite to the sign rule at the top of moverse, which recomputes
			// them from mDX on its next call.
			if(mDX<0){izquierda = false; derecha = true;}
			
			// cambio vertical
			if(sube) sube = false;
			else sube = true;
			// Each flag is toggled separately, so exactly one stays set only if exactly one was
			// set before.
			if(baja) baja = false;
			else baja = true;
		}
	}
	
	public void  aumentarVelocidad(){
		// Each call adds 2.2, which also raises the mDY/velocidadInicial factor used in every mDX
		// formula.
		mDY = mDY +2.2;
	}
	
	public void  golpear(double pos){
		bote1 	= false;
		bote2 	= false;
		if(golpeable){				// solo se pega contra las rivales si se puede pegar
			seGolpeara 	= false;	// reseteamos la indicacion de que la pelota se dirige hacia su ladrillo
			golpeable 	= false;	// reseteamos si es golpeabe porla nueva direccion
			
			// si es mas a la izquierda de nuestra pala
			int dif = (int) (pos-tX);
			// reseteamos la trayectoria
			mDX = 0;
			// mDY is kept non-negative; vertical direction lives in sube and baja.
			if(mDY<0) mDY *= -1;
			
			// Example: pos-tX=-30 (truncated to int) with mDY equal to velocidadInicial gives
			// mDX=-30.
			mDX = dif*(mDY/velocidadInicial);
			
			// cambio vertical
			if(sube) sube = false;
			else sube = true;
			if(baja) baja = false;
			else baja = true;
		}	
	}
	
	public boolean fueraMia(){
		boolean fuera;
		fuera = false;
		// At or below 50 the ball is out on this side, and both bounce flags are cleared.
		if(mY<=50){
			bote1 = false;
			bote2 = false;
			fuera = true;
		}
		return fuera;
	}
	
	public boolean fueraRival(){
		boolean fuera;
		fuera = false;

		// mY-mLanderHeight/2 is the ball's lower edge, because y grows upward.
		if((mY-mLanderHeight/2)>=284){
			bote1 = false;
			bote2 = false;
			fuera = true;
		}
		return fuera;
	}
	
	public void choque(double techo){
	}
	
	public void destruir(){
		desaparecido = true;
	}

	@Override
	public boolean contiene(Paleta c){
		boolean contiene;
		contiene = false;
		
		// Horizontally only the ball centre is tested. Vertically the boxes must overlap,
		// inclusive below and exclusive above.
		if(     c.mX - c.mLanderWidth/2 <= mX 										// que la mitad de la izquierda del ladrillo este a la izquierda de la pelota, y
			&&  c.mX + c.mLanderWidth/2 >= mX 										// la mitad derecho del ladrillo este a la derecha de la pelota
			&&  mY + mLanderHeight/2 >= c.mY - c.mLanderHeight/2				// el bajo de la pelota debe estar entre la mitad de arriba de el ladrillo
			&&  mY - mLanderHeight/2 < c.mY + c.mLanderHeight/2)		// el bajo de la pelota debe estar entre la mitad de abajo de el ladrillo
		{ 	
			contiene = true;
		}
		return contiene;
	}
	
	@Override
	public boolean contieneCompletamente(Paleta c){
		boolean contiene;
		contiene = false;
		
		// No lower bound: the ball centre plus twice its height must be at or below the paddle's
		// top edge.
		if(     c.mX - c.mLanderWidth/2 <= mX 										// que la mitad de la izquierda del ladrillo este a la izquierda de la pelota, y
			&&  c.mX + c.mLanderWidth/2 >= mX 										// la mitad derecho del ladrillo este a la derecha de la pelota
			&&  mY + mLanderHeight*2 <= c.mY + c.mLanderHeight/2)		// el bajo de la pelota debe estar entre la mitad de abajo de el ladrillo
		{ 	
			contiene = true;
		}
		return contiene;
	}

	public void seGolpeara() {
		seGolpeara = true;
	}
	
	public void setAceleracionTouch(double f){
		
	}

	@Override
	public void actualizar() {
		// The drawable follows mY, and mLanderWidth and mLanderHeight follow the drawable.
		if(mY<230) 		Imagen = ImagenGrande;
		else if(mY>=230) 	Imagen = ImagenPeke;
		mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
		mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
	}
}
