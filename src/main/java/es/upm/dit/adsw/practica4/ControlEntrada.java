package es.upm.dit.adsw.practica4;

/*
	Control de acceso a un tramo: a lo sumo una hebra dentro
 */
public interface ControlEntrada {

	/**
	 * Entra en el tramo, esperando mientras otra hebra lo ocupa.
	 * Devuelve un valor negativo si estaba libre, o los milisegundos que ha esperado.
	 */
	long entrarEnTramo();

	/** Sale del tramo en el que entro la hebra que llama. */
	void salirDeTramo();
}
