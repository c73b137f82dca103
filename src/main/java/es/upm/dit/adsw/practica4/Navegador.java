package es.upm.dit.adsw.practica4;

/*
	Calcula la ruta de un vehiculo y le va dando sus tramos
 */
public interface Navegador {

	/** Calcula la secuencia de tramos hasta destino. */
	void setSecuenciaMovimientos(Vector destino);

	/** Siguiente tramo de la ruta, o null si no quedan. */
	Tramo siguienteMovimiento();
}
