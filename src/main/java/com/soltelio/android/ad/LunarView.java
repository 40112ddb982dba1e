/*
 * Runs the game on a SurfaceView: a LunarThread loops over the surface holder, advancing the
 * player's paddle, the rival and the ball while running and drawing the table and sprites each
 * frame. The view passes touches and D-pad keys to the thread, and surface callbacks tell the
 * thread when it may draw or must pause. The game state that input, lifecycle callbacks and the
 * loop share is guarded by the SurfaceHolder's monitor, which is also what the loop waits on while
 * there is no surface. Score text, status text and the tutorial image change only through a
 * main-looper Handler. Points, lives, level and options live in the shared ContadorNiveles
 * singleton.
 */
package com.soltelio.android.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Vista del juego: una SurfaceView cuyo LunarThread mueve y pinta la mesa, las dos paletas y la
 * pelota. Los sprites miden y desde abajo, sobre una mesa de 480x320.
 */
public class LunarView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Game loop and game state. It listens to the accelerometer only while in STATE_RUNNING,
	 * because setState registers the listener on entering that state and unregisters it on every
	 * other state.
	 */
	class LunarThread extends Thread implements SensorEventListener {
		/* Estados, con los numeros de LunarLander */
		public static final int STATE_LOSE = 1;
		/**
		 * Only STATE_RUNNING advances physics; the other states only change the status text and
		 * whether the tutorial image shows.
		 */
		public static final int STATE_PAUSE = 2;
		public static final int STATE_READY = 3;
		public static final int STATE_RUNNING = 4;

		/* Posiciones y velocidades en coordenadas de la mesa */
		private static final double ALTURA_PALETA = 70;
		/**
		 * Heights are y values measured from the bottom: the player's paddle sits at 70 and the
		 * rival at 260, and sacar serves the ball 20 above the player's paddle, at y 90.
		 */
		private static final double ALTURA_RIVAL = 260;
		/**
		 * Base serve speed; sacar adds 20 per level above the first, so level 3 serves at 190.
		 */
		private static final double VELOCIDAD_PELOTA = 150;
		/**
		 * Speed the touch-driven paddle takes toward the finger, at full magnitude from the first
		 * frame with no easing.
		 */
		private static final double VELOCIDAD_PALETA = 250;
		/**
		 * Multiplier from the accelerometer's y-axis reading to paddle velocity: a reading of 5
		 * gives an mDX of 150.
		 */
		private static final double FACTOR_SENSOR = 30;

		/**
		 * Also the lock for the game state and the monitor the loop waits on; the view's callbacks
		 * synchronize on the same object through getHolder().
		 */
		private SurfaceHolder mSurfaceHolder;
		private Context mContext;
		private SensorManager mSensorManager;
		private ContadorNiveles contador = ContadorNiveles.getInstance();
		/**
		 * Cleared by setRunning(false) when the view is detached, which ends the loop after the
		 * current pass or wakes it from its wait.
		 */
		private boolean mRun = true;
		/**
		 * True between surfaceCreated and surfaceDestroyed; while it is false the loop blocks
		 * instead of locking a canvas.
		 */
		private boolean mSuperficie;
		/**
		 * Millisecond time of the last physics step; setState pushes it 100 ms into the future, so
		 * the first frames after starting or resuming do nothing.
		 */
		private long mLastTime;
		int mMode;
		/**
		 * The table is 480x320 until surfaceChanged reports the real size.
		 */
		double mCanvasWidth = 480;
		double mCanvasHeight = 320;
		/* x del dedo: la paleta tactil va hacia alli */
		double mDedoX;
		/**
		 * Points scored by the rival, one for each ball the player lets through; reset only when a
		 * new game starts.
		 */
		int mPuntosContrario;
		Mesa mMesa;
		/**
		 * Stays null until the first comenzar, and doDraw uses that to draw only the table.
		 */
		Paleta mPaleta;
		Rival mRival;
		Pelota mPelota;

		/**
		 * Builds only the table; the players and ball are created by comenzar, so until then
		 * mPaleta, mRival and mPelota are null.
		 */
		public LunarThread(SurfaceHolder surfaceHolder, Context context) {
			mSurfaceHolder = surfaceHolder;
			mContext = context;
			mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			mMesa = new Mesa(context, mCanvasWidth / 2, mCanvasHeight / 2, mCanvasWidth, mCanvasHeight);
		}

		@Override
		public void run() {
			// Each pass holds the holder lock for a whole step and draw, so input and lifecycle
			// callbacks run between frames, not during one.
			while (mRun) {
				Canvas c = null;
				synchronized (mSurfaceHolder) {
					if (!mSuperficie) {
						// Sin superficie el hilo espera a que vuelva
						try {
							// wait releases the lock; setSuperficie and setRunning call notifyAll
							// to wake it, and the continue rechecks mRun before doing anything
							// else.
							mSurfaceHolder.wait();
						} catch (InterruptedException e) {
							// An interrupt ends the thread at once instead of looping again.
							return;
						}
						continue;
					}
					// lockCanvas can return null; physics still advances in that case, and only
					// the drawing is skipped.
					c = mSurfaceHolder.lockCanvas(null);
					try {
						if (mMode == STATE_RUNNING) updatePhysics();
						if (c != null) doDraw(c);
					} finally {
						// Posting in finally keeps the surface from staying locked if a step
						// throws.
						if (c != null) mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
				// With no canvas the loop sleeps 30 ms instead of spinning; the sleep is outside
				// the lock, so other threads can take it meanwhile.
				if (c == null) {
					try {
						sleep(30);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}

		public void setRunning(boolean b) {
			synchronized (mSurfaceHolder) {
				mRun = b;
				mSurfaceHolder.notifyAll();
			}
		}

		void setSuperficie(boolean b) {
			synchronized (mSurfaceHolder) {
				mSuperficie = b;
				mSurfaceHolder.notifyAll();
			}
		}

		/**
		 * Only the table is rebuilt for the new size; a paddle, rival and ball that already exist
		 * keep the bounds they were built with.
		 */
		public void setSurfaceSize(int width, int height) {
			synchronized (mSurfaceHolder) {
				mCanvasWidth = width;
				mCanvasHeight = height;
				mMesa = new Mesa(mContext, width / 2, height / 2, width, height);
			}
		}

		/**
		 * Entering running registers the accelerometer if chosen, hides the status text and delays
		 * physics by 100 ms; any other state unregisters the listener and shows its message, the
		 * lose message carrying the current points. The tutorial image shows only in STATE_READY.
		 */
		public void setState(int mode) {
			synchronized (mSurfaceHolder) {
				mMode = mode;
				if (mode == STATE_RUNNING) {
					mLastTime = System.currentTimeMillis() + 100;
					if (contador.isSensor()) {
						mSensorManager.registerListener(this,
								mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
								SensorManager.SENSOR_DELAY_GAME);
					}
					mostrar(mStatusText, null, View.INVISIBLE);
				} else {
					mSensorManager.unregisterListener(this);
					CharSequence texto;
					if (mode == STATE_READY) texto = mContext.getText(R.string.modo_listo);
					else if (mode == STATE_PAUSE) texto = mContext.getText(R.string.modo_pausa);
					else texto = mContext.getString(R.string.modo_perdido, contador.getPuntos());
					mostrar(mStatusText, texto, View.VISIBLE);
				}
				mostrar(mImagenMapa, null, mode == STATE_READY ? View.VISIBLE : View.INVISIBLE);
			}
		}

		/** Un toque (o el centro del D-pad) fuera del juego: sigue la pausa o empieza de nuevo */
		void comenzar() {
			// Outside a pause this starts a new game: level 1, 0 points, 3 lives, a zero rival
			// score, and a null paddle so that new players and a new ball are made. From a pause
			// with players present it keeps everything and only resumes.
			synchronized (mSurfaceHolder) {
				if (mMode != STATE_PAUSE) {
					contador.setNivel(1);
					contador.setPuntos(0);
					contador.setVidas(3);
					mPuntosContrario = 0;
					mostrarPuntos();
					mPaleta = null;
				}
				// After restoreState the paddle is null even in a pause, so the players are
				// rebuilt here while the restored score is kept.
				if (mPaleta == null) {
					crearJugadores();
					sacar();
				}
				setState(STATE_RUNNING);
			}
		}

		public void pause() {
			synchronized (mSurfaceHolder) {
				// Only a running game becomes paused, so a ready or lost screen keeps its message.
				if (mMode == STATE_RUNNING) setState(STATE_PAUSE);
			}
		}

		public void saveState(Bundle map) {
			synchronized (mSurfaceHolder) {
				// Only the mode and the counters are saved; the ball and paddle positions are not.
				map.putInt("modo", mMode);
				map.putInt("puntos", contador.getPuntos());
				map.putInt("vidas", contador.getVidas());
				map.putInt("nivel", contador.getNivel());
				map.putInt("puntosContrario", mPuntosContrario);
			}
		}

		public void restoreState(Bundle map) {
			synchronized (mSurfaceHolder) {
				contador.setPuntos(map.getInt("puntos"));
				contador.setVidas(map.getInt("vidas"));
				contador.setNivel(map.getInt("nivel"));
				mPuntosContrario = map.getInt("puntosContrario");
				mostrarPuntos();
				int modo = map.getInt("modo");
				// A saved running game comes back paused, so the player has to tap to resume.
				setState(modo == STATE_RUNNING ? STATE_PAUSE : modo);
			}
		}

		private void crearJugadores() {
			mPaleta = new Paleta(mContext, mCanvasWidth / 2, ALTURA_PALETA, mCanvasWidth, mCanvasHeight,
					contador.getColorPaleta());
			// The finger target starts at the paddle's own x, so the touch paddle begins at rest.
			mDedoX = mPaleta.mX;
			// Mas dificil: apunta mas a menudo, pega mas fuerte y se mueve mas rapido
			int dificultad = Math.max(1, contador.getDificultad());
			mRival = new Rival(mContext, 0.2 * dificultad, 4 - dificultad, 50 + 50 * dificultad,
					mCanvasWidth / 2, ALTURA_RIVAL, mCanvasWidth, mCanvasHeight, dificultad, dificultad);
		}

		/** Una pelota nueva sale desde la paleta del jugador, mas rapida en cada nivel */
		private void sacar() {
			// The previous Arkanoid ball's media player is released before that ball is replaced.
			if (mPelota instanceof PelotaArkanoid && ((PelotaArkanoid) mPelota).mp != null) {
				((PelotaArkanoid) mPelota).mp.release();
			}
			// Level 1 serves at 150 and level 2 at 170.
			float velocidad = (float) (VELOCIDAD_PELOTA + 20 * (contador.getNivel() - 1));
			double x = mPaleta.mX;
			double y = ALTURA_PALETA + 20;
			if (contador.isArkanoid()) {
				mPelota = new PelotaArkanoid(mContext, velocidad, x, y, mCanvasWidth, mCanvasHeight);
			} else {
				mPelota = new Pelota(mContext, velocidad, x, y, mCanvasWidth, mCanvasHeight);
			}
			mPelota.almacenarTrayectoria(x, y);
			mRival.prepararGolpe();
		}

		private void updatePhysics() {
			long now = System.currentTimeMillis();
			// Steps are skipped while mLastTime is still in the future, the 100 ms grace set by
			// setState. Elapsed time is in seconds, so 30 ms gives 0.03.
			if (mLastTime > now) return;
			actualizar((now - mLastTime) / 1000.0);
			mLastTime = now;
		}

		/** Un cuadro del juego: mueve, devuelve la pelota y cuenta los puntos */
		void actualizar(double elapsed) {
			// In touch mode the paddle stops once the finger's x is inside it and otherwise runs
			// at full speed toward it; with touch off, mDX comes from the D-pad or the
			// accelerometer.
			if (contador.isMovimientoTactil()) {
				if (mPaleta.contiene(mDedoX, mPaleta.mY)) mPaleta.mDX = 0;
				else mPaleta.mDX = mDedoX > mPaleta.mX ? VELOCIDAD_PALETA : -VELOCIDAD_PALETA;
			}
			mPaleta.moverse(elapsed);
			// The paddle moves first, then the rival following the ball's x, then the ball; hits
			// are tested on the new positions.
			mRival.moverse(elapsed, mPelota.mX);
			mPelota.moverse(elapsed);

			// The player's hit is checked only while the ball is falling and the rival's only
			// while it is rising, so a single contact cannot count for both.
			if (mPelota.baja && mPelota.golpeable && mPaleta.contiene(mPelota)) {
				mPelota.golpear(mPaleta.mX);
				mPelota.aumentarVelocidad();
				mRival.prepararGolpe();
			} else if (mPelota.sube && mPelota.golpeable && mRival.contiene(mPelota)) {
				mPelota.golpearRival(mRival.mX, mRival.cuadrarBola(mPaleta.mX, mRival.golpeCritico, mPelota.mDY));
				mRival.irAlcentro();
			}

			// Each rival miss scores a point, and every fifth point raises the level: the 5th
			// point moves level 1 to level 2, and the next serve is faster.
			if (mPelota.sube && mPelota.fueraRival()) {
				int puntos = contador.getPuntos() + 1;
				contador.setPuntos(puntos);
				if (puntos % 5 == 0) contador.setNivel(contador.getNivel() + 1);
				mostrarPuntos();
				sacar();
			} else if (mPelota.baja && mPelota.fueraMia()) {
				mPuntosContrario++;
				contador.setVidas(contador.getVidas() - 1);
				mostrarPuntos();
				if (contador.getVidas() <= 0) setState(STATE_LOSE);
				else sacar();
			}
		}

		/**
		 * Draws the table, rival, paddle and ball in that order, so the ball is on top; before the
		 * first game only the table is drawn.
		 */
		void doDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			mMesa.pintar(canvas);
			if (mPaleta != null) {
				mRival.pintar(canvas);
				mPaleta.pintar(canvas);
				mPelota.pintar(canvas);
			}
		}

		private void mostrarPuntos() {
			mostrar(mTextPuntos, String.valueOf(contador.getPuntos()), View.VISIBLE);
			mostrar(mTextPuntosContrario, String.valueOf(mPuntosContrario), View.VISIBLE);
		}

		/* El acelerometro inclina la paleta */
		public void onSensorChanged(SensorEvent event) {
			// values[1] is the accelerometer's y axis, and it replaces mDX directly; in touch mode
			// actualizar overwrites it on each frame.
			synchronized (mSurfaceHolder) {
				mPaleta.mDX = event.values[1] * FACTOR_SENSOR;
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	/**
	 * mostrar posts to this main-looper Handler, so view changes run on the UI thread after the
	 * current call returns.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private LunarThread thread;
	/**
	 * These views must be set before any state change, since the Runnables that mostrar posts use
	 * them.
	 */
	private TextView mStatusText;
	private TextView mTextPuntos;
	private TextView mTextPuntosContrario;
	private ImageView mImagenMapa;

	/**
	 * The thread is created with the view but started only in surfaceCreated.
	 */
	public LunarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		thread = new LunarThread(holder, context);
		// Focusable so that onKeyDown receives the D-pad keys.
		setFocusable(true);
	}

	public LunarThread getThread() {
		return thread;
	}

	public void setTextView(TextView textView) {
		mStatusText = textView;
	}

	public void setTextViewPuntos(TextView textView) {
		mTextPuntos = textView;
	}

	public void setTextViewPuntosContrario(TextView textView) {
		mTextPuntosContrario = textView;
	}

	public void setImagenMapa(ImageView imagen) {
		mImagenMapa = imagen;
	}

	/** Las vistas solo se tocan desde el hilo de la interfaz */
	private void mostrar(final View vista, final CharSequence texto, final int visibilidad) {
		mHandler.post(new Runnable() {
			public void run() {
				// A null text leaves the current text and changes only visibility; when text is
				// given, the view is cast to TextView.
				if (texto != null) ((TextView) vista).setText(texto);
				vista.setVisibility(visibilidad);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (getHolder()) {
			// While running, any touch event moves the target x; otherwise only a press starts or
			// resumes the game. The event is consumed either way.
			if (thread.mMode == LunarThread.STATE_RUNNING) thread.mDedoX = event.getX();
			else if (event.getAction() == MotionEvent.ACTION_DOWN) thread.comenzar();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		synchronized (getHolder()) {
			// Center starts or resumes only outside play, left and right act only during play, and
			// any other key goes to the superclass.
			boolean jugando = thread.mMode == LunarThread.STATE_RUNNING;
			if (!jugando && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) thread.comenzar();
			else if (jugando && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) thread.mPaleta.desaceleraIzquierda();
			else if (jugando && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) thread.mPaleta.desaceleraDerecha();
			else return super.onKeyDown(keyCode, msg);
		}
		return true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.setSurfaceSize(width, height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Marks the surface as present, which wakes a loop that is waiting.
		thread.setSuperficie(true);
		// El mismo hilo sigue al volver a la pantalla: un Thread no se arranca dos veces
		if (thread.getState() == Thread.State.NEW) thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pausing before the surface is cleared means that when a surface returns it shows the
		// pause message instead of resuming the game by itself.
		thread.pause();
		thread.setSuperficie(false);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the loop for good; the thread is not started again for this view.
		thread.setRunning(false);
	}
}
