package es.upm.dit.adsw.practica4;

/*
	Tramo de doble sentido entre dos posiciones, con su propio control de entrada
 */
public class Tramo {

	private final Vector extremo1;
	private final Vector extremo2;
	private final ControlEntrada control = new ControlEntradaImpl();

	public Tramo(Vector extremo1, Vector extremo2) {
		this.extremo1 = extremo1;
		this.extremo2 = extremo2;
	}

	/** El extremo opuesto a extremo. */
	public Vector getOtroExtremo(Vector extremo) {
		return extremo.equals(extremo1) ? extremo2 : extremo1;
	}

	public ControlEntrada getControl() {
		return control;
	}
}
