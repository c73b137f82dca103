package es.upm.dit.adsw.practica4;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
	Vehiculo que conoce sus dos ultimas posiciones: pos0 en t0 y pos en t (segundos)
 */
public class Vehiculo {

	/** Distancia minima entre vehiculos. */
	public static final double DISTANCIA_MINIMA = 1;
	/** Velocidad por los tramos, en unidades por segundo. */
	public static final double VELOCIDAD_TRAMO = 10;

	private static final Logger LOGGER = Logger.getLogger(Vehiculo.class.getName());

	private final String id;
	private Vector pos0;
	private double t0;
	private Vector pos;
	private double t;
	private final Set<DetectorVehiculos> detectores = new HashSet<>();
	private Navegador navegador;

	public Vehiculo(String id, Vector pos0, double t0, Vector pos, double t) {
		this.id = id;
		this.pos0 = pos0;
		this.t0 = t0;
		this.pos = pos;
		this.t = t;
	}

	public static void setLogger(Handler handler, Level nivel) {
		LOGGER.addHandler(handler);
		LOGGER.setLevel(nivel);
	}

	public Vector getPos() {
		return pos;
	}

	public void setPos(Vector pos) {
		this.pos = pos;
	}

	public Vector getPos0() {
		return pos0;
	}

	public void setPos0(Vector pos0) {
		this.pos0 = pos0;
	}

	public double getT() {
		return t;
	}

	public void setT(double t) {
		this.t = t;
	}

	public double getT0() {
		return t0;
	}

	public void setT0(double t0) {
		this.t0 = t0;
	}

	public Vector getVelocidad() {
		if (t == t0)
			return new Vector(0, 0);
		return pos.restar(pos0).escalar(1 / (t - t0));
	}

	public boolean isParado() {
		return getVelocidad().equals(new Vector(0, 0));
	}

	/** Donde estara en el instante t siguiendo a su velocidad. */
	private Vector posicionEn(double t) {
		return pos.sumar(getVelocidad().escalar(t - this.t));
	}

	/** El vehiculo esta en p en el instante t. */
	public void mover(Vector p, double t) {
		pos0 = pos;
		t0 = this.t;
		pos = p;
		this.t = t;
		LOGGER.log(Level.FINE, "{0} en {1} en t={2}", new Object[] { id, p, t });
	}

	/** Sigue a su velocidad hasta el instante t. */
	public void mover(double t) {
		mover(posicionEn(t), t);
	}

	public boolean isPosicionCompatible(Vector p, double t) {
		return p.distancia(posicionEn(t)) >= DISTANCIA_MINIMA;
	}

	public boolean impacto(Vehiculo v) {
		return !isPosicionCompatible(v.pos, v.t);
	}

	public boolean isPeligroso(Vehiculo v) {
		double t1 = t + 1;
		return !isPosicionCompatible(v.posicionEn(t1), t1);
	}

	public Set<DetectorVehiculos> getDetector() {
		return detectores;
	}

	public void addDetector(DetectorVehiculos detector) {
		detectores.add(detector);
	}

	public Navegador getNavegador() {
		return navegador;
	}

	public void setNavegador(Navegador navegador) {
		this.navegador = navegador;
	}

	/** Recorre la ruta a destino tramo a tramo, sin ocupar nunca dos a la vez. */
	public void irA(Vector destino) {
		navegador.setSecuenciaMovimientos(destino);
		Tramo tramo;
		while ((tramo = navegador.siguienteMovimiento()) != null) {
			ControlEntrada control = tramo.getControl();
			control.entrarEnTramo();
			try {
				Vector fin = tramo.getOtroExtremo(pos);
				double duracion = fin.distancia(pos) / VELOCIDAD_TRAMO;
				Thread.sleep((long) (duracion * 1000));
				mover(fin, t + duracion);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			} finally {
				control.salirDeTramo();
			}
		}
	}

	public Thread arrancaVehiculo(final Vector destino, int prioridad) {
		Thread hebra = new Thread(() -> irA(destino));
		hebra.setPriority(prioridad);
		hebra.start();
		return hebra;
	}
}
